/*
 * Runs a camera barcode and QR scanner and hands the first decoded text back to the calling screen
 * as an activity result. The lifecycle drives the ZXingView: onResume makes sure the camera
 * permission is granted and then calls start(), onStop closes the preview and onDestroy releases
 * the view. Menu items switch decoding between two-dimensional, one-dimensional and an all-formats
 * custom hint set. A gallery button decodes an image picked through CoCo, and a toggle drives the
 * flashlight. Scan results arrive in onScanQRCodeSuccess, which either returns the text and
 * finishes or resumes spotting.
 */
package com.soldafen.return_tracking.ui.scan

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.view.Menu
import android.view.MenuItem
import cn.bingoogolapple.qrcode.core.BarcodeType
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.soldafen.return_tracking.R
import com.soldafen.return_tracking.databinding.ActivityScanBinding
import com.qw.photo.CoCo
import com.qw.photo.callback.CoCoAdapter
import com.qw.photo.pojo.PickResult
import androidx.appcompat.app.AppCompatActivity
import java.util.EnumMap

/**
 * Intent extra key under which the decoded text is placed; the caller must read the result with
 * this same key.
 */
const val RESULT_KEY = "result_key"

class ScanActivity : AppCompatActivity(), QRCodeView.Delegate {
    private lateinit var binding: ActivityScanBinding
    /**
     * Assigned in onCreate; every later callback uses it, so nothing may touch it before onCreate
     * runs.
     */
    lateinit var mZXingView: ZXingView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mZXingView = binding.zxingview
        // Registering this activity as the delegate routes decode results, camera errors and
        // brightness changes to the overrides below.
        mZXingView.setDelegate(this)
        initActionBar()
        initEvent()
    }

    private fun initActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
    }

    private fun initEvent() {
        // The toggle's checked state maps directly to the torch being on or off.
        binding.icbLight.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mZXingView.openFlashlight();
            } else {
                mZXingView.closeFlashlight();
            }
        }
        binding.ivGallery.setOnClickListener {
            CoCo.with(this)
                .pick()
                .start(object : CoCoAdapter<PickResult>() {
                    override fun onSuccess(pickResult: PickResult) {
                        //处理成功结果
                        if (pickResult.localPath != null) {
                            mZXingView.decodeQRCode(pickResult.localPath);
                        }
                    }
                });
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.scan_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Finishing here without calling setResult leaves the caller with RESULT_CANCELED and
            // no extra.
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.menu_qrcode -> {
                LogUtils.e()
                mZXingView.changeToScanQRCodeStyle()
                // Null hints let the library use its own two-dimensional format set.
                mZXingView.setType(BarcodeType.TWO_DIMENSION, null)
                mZXingView.startSpotAndShowRect()
                return true
            }
            R.id.menu_barcode -> {
                LogUtils.e()
                mZXingView.changeToScanBarcodeStyle()
                mZXingView.setType(BarcodeType.ONE_DIMENSION, null)
                mZXingView.startSpotAndShowRect()
                return true
            }
            R.id.menu_all -> {
                LogUtils.e()
                mZXingView.changeToScanQRCodeStyle()
                // Custom mode builds hints for every ZXing format, with TRY_HARDER for more
                // thorough decoding and UTF-8 as the text charset.
                val hints: MutableMap<DecodeHintType, Any> = EnumMap(DecodeHintType::class.java)
                val allFormats: MutableList<BarcodeFormat> = BarcodeFormat.values().toMutableList()
                LogUtils.e(allFormats)
                hints[DecodeHintType.POSSIBLE_FORMATS] = allFormats
                hints[DecodeHintType.TRY_HARDER] = true
                hints[DecodeHintType.CHARACTER_SET] = "utf-8"
                mZXingView.setType(BarcodeType.CUSTOM, hints)
                // Spotting restarts after each mode change so the new type takes effect at once.
                mZXingView.startSpotAndShowRect()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // This check runs on every resume because onStop closes the camera. If permission is
        // denied, start() is never called and no preview runs.
        if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            PermissionUtils.permission(Manifest.permission.CAMERA)
                .callback { isAllGranted, _, _, _ ->
                    if (isAllGranted) {
                        start()
                    }
                }
                .request()
        } else {
            start()
        }
    }

    /**
     * Order matters: camera first, then type, then spotting. Because the type is reset to ALL
     * here, a menu mode chosen earlier is replaced after the activity returns from the background.
     */
    private fun start() {
        mZXingView.startCamera() // 打开后置摄像头开始预览，但是并未开始识别
        mZXingView.setType(BarcodeType.ALL, null) // 识别所有类型的码
        mZXingView.startSpotAndShowRect() // 显示扫描框，并且开始识别
        // Only the area inside the scan box is decoded, not the whole preview frame.
        mZXingView.scanBoxView.setOnlyDecodeScanBoxArea(true)
    }

    private fun vibrate() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        // A 200 ms buzz confirms a successful scan.
        vibrator.vibrate(200)
    }

    override fun onStop() {
        super.onStop()
        mZXingView.stopCamera() // 关闭摄像头预览，并且隐藏扫描框
    }

    override fun onDestroy() {
        super.onDestroy()
        mZXingView.onDestroy() // 销毁二维码扫描控件
    }

    override fun onScanQRCodeOpenCameraError() {
    }

    /**
     * A non-null result vibrates, is returned with RESULT_OK and closes the screen. A null result
     * restarts spotting so scanning continues.
     */
    override fun onScanQRCodeSuccess(result: String?) {
        LogUtils.e(result)
        if (result != null) {
            vibrate()
            val intent = Intent()
            intent.putExtra(RESULT_KEY, result) // 传递结果数据
            setResult(RESULT_OK, intent)
            finish()
        } else {
            mZXingView.startSpot()
        }
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

    }


}
