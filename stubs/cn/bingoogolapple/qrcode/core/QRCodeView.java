// Stand-in for BGAQRCode's QRCodeView (not served by any registry). The camera is not emulated:
// camera/spot/flashlight calls only keep state. decodeQRCode(path) really decodes, synchronously.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.zxing.DecodeHintType;
import java.util.Map;

public abstract class QRCodeView extends FrameLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);
        void onCameraAmbientBrightnessChanged(boolean isDark);
        void onScanQRCodeOpenCameraError();
    }

    protected BarcodeType type = BarcodeType.ALL;
    protected Map<DecodeHintType, Object> hints;
    protected boolean barcodeStyle;
    private final ScanBoxView scanBoxView = new ScanBoxView();
    private Delegate delegate;
    private boolean cameraOpened, spotting, flashlightOpened;

    public QRCodeView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setDelegate(Delegate delegate) { this.delegate = delegate; }
    public ScanBoxView getScanBoxView() { return scanBoxView; }

    public void setType(BarcodeType type, Map<DecodeHintType, Object> hints) {
        this.type = type;
        this.hints = hints;
    }

    public void changeToScanQRCodeStyle() { barcodeStyle = false; }
    /**
     * This stub only records the flag; the library's style calls also switch the ScanBoxView
     * between its barcode and QR frames.
     */
    public void changeToScanBarcodeStyle() { barcodeStyle = true; }
    public void startCamera() { cameraOpened = true; }
    public void stopCamera() { cameraOpened = spotting = false; }
    public void startSpot() { spotting = true; }
    /**
     * This stub does the same as startSpot; the library's version also shows the scan box.
     */
    public void startSpotAndShowRect() { spotting = true; }
    public void openFlashlight() { flashlightOpened = true; }
    public void closeFlashlight() { flashlightOpened = false; }
    public void onDestroy() { stopCamera(); delegate = null; }
    public boolean isCameraOpened() { return cameraOpened; }
    public boolean isSpotting() { return spotting; }
    public boolean isFlashlightOpened() { return flashlightOpened; }

    public void decodeQRCode(String picturePath) {
        String result = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
            if (bitmap != null) result = processBitmapData(bitmap);
        } catch (Exception ignored) {
        }
        if (delegate != null) delegate.onScanQRCodeSuccess(result);
    }

    // decoded text, or null when nothing is found
    protected abstract String processBitmapData(Bitmap bitmap);
}
