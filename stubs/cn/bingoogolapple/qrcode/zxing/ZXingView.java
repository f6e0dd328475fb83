// Stand-in for BGAQRCode's ZXingView (not served by any registry): decodes with zxing core.
package cn.bingoogolapple.qrcode.zxing;

import static com.google.zxing.BarcodeFormat.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import com.google.zxing.*;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import java.util.*;

public class ZXingView extends QRCodeView {
    private static final List<BarcodeFormat> ONE_D = List.of(CODABAR, CODE_39, CODE_93, CODE_128,
            EAN_8, EAN_13, ITF, RSS_14, RSS_EXPANDED, UPC_A, UPC_E, UPC_EAN_EXTENSION);
    private static final List<BarcodeFormat> TWO_D = List.of(AZTEC, DATA_MATRIX, MAXICODE, PDF_417, QR_CODE);

    public ZXingView(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override protected String processBitmapData(Bitmap bitmap) {
        try {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            LuminanceSource source = new RGBLuminanceSource(w, h, pixels);
            MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(currentHints());
            try {
                return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
            } catch (NotFoundException e) {
                return reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source))).getText();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private Map<DecodeHintType, ?> currentHints() {
        if (type == BarcodeType.CUSTOM) return hints;
        Map<DecodeHintType, Object> map = new EnumMap<>(DecodeHintType.class);
        map.put(DecodeHintType.POSSIBLE_FORMATS, type == BarcodeType.ONE_DIMENSION ? ONE_D
                : type == BarcodeType.TWO_DIMENSION ? TWO_D : Arrays.asList(BarcodeFormat.values()));
        map.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        return map;
    }
}
