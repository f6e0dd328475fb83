// Stand-in for BGAQRCode's BarcodeType (not served by any registry).
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType { ALL, ONE_DIMENSION, TWO_DIMENSION, CUSTOM }
