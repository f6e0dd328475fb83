/*
 * Robolectric tests that drive ScanActivity by feeding it generated PNG pictures and checking
 * which tracking number it hands back. picture() encodes text with zxing into a temp file, and
 * pick() answers the gallery's ACTION_GET_CONTENT request with that file's Uri. read() reports the
 * result extra only once the screen is finishing, so a picture that is not decoded reads as null.
 * The first test sends the result back to the report screen to check the filled field and carrier;
 * the others cover menu decode modes, the camera and the flashlight.
 */
package com.soldafen.return_tracking.ui.scan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.soldafen.return_tracking.R
import com.soldafen.return_tracking.openReport
import com.soldafen.return_tracking.prepareDevice
import com.soldafen.return_tracking.shows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ScanActivityTest {
    /**
     * Both hold the same text in different formats, so a mode test can tell which format was
     * accepted; lazy means each is encoded only on first use in a test.
     */
    private val qrCode by lazy { picture("1Z1001", BarcodeFormat.QR_CODE) }
    private val barcode by lazy { picture("1Z1001", BarcodeFormat.CODE_128) }

    @Before
    fun setUp() {
        prepareDevice()
        // Granted before any screen is built, so the camera test can expect the camera opened by
        // setup() alone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    /**
     * A PNG file holding [text] as [format], or nothing but white for an empty text; in a [scene], a
     * dark bar lies below the code.
     */
    private fun picture(text: String, format: BarcodeFormat, scene: Boolean = false): File {
        val image = BufferedImage(300, if (scene) 360 else 300, BufferedImage.TYPE_INT_RGB)
        val matrix = if (text.isEmpty()) null else MultiFormatWriter().encode(text, format, 300, 300)
        for (x in 0 until 300) for (y in 0 until image.height) {
            // Rows below 300 copy the code matrix (all white when it is null); in a 360-high
            // scene, rows 330 to 349 are black across the full width and rows 300 to 329 and 350
            // to 359 stay white.
            val dark = if (y < 300) matrix != null && matrix[x, y] else y in 330 until 350
            image.setRGB(x, y, if (dark) 0 else 0xFFFFFF)
        }
        return File.createTempFile("code", ".png").also { ImageIO.write(image, "png", it) }
    }

    /**
     * setup() takes the screen through creation to resumed; a null intent means it was opened
     * without a caller's request.
     */
    private fun scanScreen(intent: Intent? = null) =
        Robolectric.buildActivity(ScanActivity::class.java, intent).setup().get()

    private fun ScanActivity.pick(picture: File) {
        findViewById<View>(R.id.iv_gallery).performClick()
        // Fails here unless the gallery click started an activity for a result with
        // ACTION_GET_CONTENT.
        val request = shadowOf(this).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        // Returns RESULT_OK with the picture's file Uri, as a gallery would after the user chose
        // it.
        shadowOf(this).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
    }

    /**
     * Null while the screen is still open, so a stale or missing extra cannot pass for a read.
     */
    private fun ScanActivity.read() = if (isFinishing) shadowOf(this).resultIntent.getStringExtra(RESULT_KEY) else null

    @Test
    fun `a scanned picture's tracking number is looked up on the report screen`() {
        val report = openReport()
        report.findViewById<View>(R.id.iv_scan).performClick()
        val request = shadowOf(report).nextStartedActivityForResult.intent
        val scan = scanScreen(request)
        // An empty text gives a blank white picture: nothing decodes, so the screen must stay open
        // and keep spotting.
        scan.pick(picture("", BarcodeFormat.QR_CODE))
        assertFalse(scan.isFinishing)
        assertTrue(scan.findViewById<ZXingView>(R.id.zxingview).isSpotting)

        scan.pick(qrCode)
        assertEquals("1Z1001", scan.read())
        // Passes the finished scan's code and intent to the report screen, as the system would on
        // finish.
        shadowOf(report).receiveResult(request, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        assertEquals("1Z1001", report.findViewById<EditText>(R.id.et_tracking_id).text.toString())
        report.shows(R.id.tv_carrier, "Carrier: UPS")
    }

    @Test
    fun `the menu's modes choose which codes a picture is read for`() {
        // Uses a fresh screen per mode; the unread picture must leave it open with no result, and
        // the same screen must then read the other picture.
        fun readsIn(mode: Int, unread: File?, read: File) {
            val scan = scanScreen()
            shadowOf(scan).clickMenuItem(mode)
            if (unread != null) {
                scan.pick(unread)
                assertEquals(null, scan.read())
            }
            scan.pick(read)
            assertEquals("1Z1001", scan.read())
        }
        // Barcode mode must reject the QR picture, QR mode the CODE_128 one, and the all mode
        // reads either, including a QR with a dark bar below it.
        readsIn(R.id.menu_barcode, qrCode, barcode)
        readsIn(R.id.menu_qrcode, barcode, qrCode)
        readsIn(R.id.menu_all, null, barcode)
        readsIn(R.id.menu_all, null, picture("1Z1001", BarcodeFormat.QR_CODE, scene = true))
    }

    @Test
    fun `the camera starts once granted, and the light toggle turns the flashlight on and off`() {
        val scan = scanScreen()
        assertTrue(scan.findViewById<ZXingView>(R.id.zxingview).isCameraOpened)
        val light = scan.findViewById<View>(R.id.icb_light)
        // Each click flips the light toggle: the first turns the flashlight on, the second off.
        light.performClick()
        assertTrue(scan.findViewById<ZXingView>(R.id.zxingview).isFlashlightOpened)
        light.performClick()
        assertFalse(scan.findViewById<ZXingView>(R.id.zxingview).isFlashlightOpened)
    }
}
