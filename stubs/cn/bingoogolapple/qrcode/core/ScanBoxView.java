// Stand-in for BGAQRCode's ScanBoxView (not served by any registry): keeps one flag, draws nothing.
package cn.bingoogolapple.qrcode.core;

public class ScanBoxView {
    private boolean onlyDecodeScanBoxArea;

    public void setOnlyDecodeScanBoxArea(boolean b) { onlyDecodeScanBoxArea = b; }
}
