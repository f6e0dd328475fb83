/*
 * Robolectric tests of the report screen against the stub servers. Each starts from a real login
 * through openReport and drives the screen through its views and menu items. They cover looking up
 * single- and multi-track shipments, validating and submitting single and multi receipts
 * (including with the server unreachable), the check-all header, the product image dialog and the
 * two-step home button. A fixed 411×891 dp screen gives the lists a known size for laying out
 * rows.
 */
package com.soldafen.return_tracking.ui.report

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldafen.return_tracking.R
import com.soldafen.return_tracking.latestToast
import com.soldafen.return_tracking.lookUp
import com.soldafen.return_tracking.openReport
import com.soldafen.return_tracking.shows
import com.soldafen.return_tracking.waitForToast
import com.soldafen.return_tracking.waitUntil
import com.soldafen.return_tracking.withServerDown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import soldafen.nginx.image_compound_button.ImageCompoundButton

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ReportActivityTest {
    /**
     * The toast expected when an already submitted receipt is submitted again.
     */
    private val received = "Submission received. No repeat needed."

    /**
     * A RecyclerView has a holder for a row only after that row is laid out, so this waits until
     * the row at the given position is bound. A row that never comes on screen times out after 20
     * seconds.
     */
    private fun ReportActivity.row(list: Int, position: Int): View {
        val rv = findViewById<RecyclerView>(list)
        waitUntil { rv.findViewHolderForAdapterPosition(position) != null }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Presses the done menu item, which submits the current receipt.
     */
    private fun ReportActivity.done() = shadowOf(this).clickMenuItem(R.id.menu_done)

    private fun ReportActivity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun `looks up a single-track shipment`() {
        val report = openReport()
        report.lookUp("1Z1001")
        report.shows(R.id.tv_carrier, "Carrier: UPS")
        // The expected values come from the stub server's data for 1Z1001.
        report.shows(R.id.tv_sku, "SKU: 2")
        report.shows(R.id.tv_total, "Total: 6")
        report.shows(R.id.tv_carton_or_pallet, "Cartons/pallets: 3")
        val returnIds = report.findViewById<TextView>(R.id.tv_return_id).text
        // Both return ids must appear, but the separator between them is not checked.
        assertTrue(returnIds.contains("R-5001") && returnIds.contains("R-5002"))
        assertTrue(report.visible(R.id.group_single))
        assertFalse(report.visible(R.id.group_multi))
        // Position 1 of the single list shows the product code PC-A2.
        assertEquals("PC-A2", report.row(R.id.rv_single, 1).findViewById<TextView>(R.id.tv_sku).text.toString())
    }

    @Test
    fun `looks up a multi-track shipment with the queried row checked, and toasts an unknown number`() {
        val report = openReport()
        // 1Z1003B belongs to a DHL shipment with three numbers.
        report.lookUp("1Z1003B")
        report.shows(R.id.tv_carrier, "Carrier: DHL")
        assertTrue(report.visible(R.id.group_multi))
        assertFalse(report.visible(R.id.group_single))
        assertEquals(3, report.findViewById<RecyclerView>(R.id.rv_tracking_id).adapter!!.itemCount)
        val queried = report.row(R.id.rv_tracking_id, 1).findViewById<ImageCompoundButton>(R.id.icb_check)
        // The queried number's row, at position 1, starts checked and locked; row 0 starts
        // unchecked.
        assertTrue(queried.isChecked && !queried.isEnabled)
        assertFalse(report.row(R.id.rv_tracking_id, 0).findViewById<ImageCompoundButton>(R.id.icb_check).isChecked)

        // Once the check-all animations end, rows rebound from the pool keep the new lookup's states.
        report.findViewById<View>(R.id.icb_multi_check_title).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A lookup of 1Z1003A replaces the check-all states. Row 0, now the queried row, ends up
        // checked, while rows 1 and 2 end up unchecked.
        report.lookUp("1Z1003A")
        waitUntil { !report.row(R.id.rv_tracking_id, 1).findViewById<ImageCompoundButton>(R.id.icb_check).isChecked }
        assertTrue(report.row(R.id.rv_tracking_id, 0).findViewById<ImageCompoundButton>(R.id.icb_check).isChecked)
        assertFalse(report.row(R.id.rv_tracking_id, 2).findViewById<ImageCompoundButton>(R.id.icb_check).isChecked)

        // A number the server does not know produces a toast instead of shipment details.
        report.lookUp("NO-SUCH-NUMBER")
        waitForToast("Tracking number does not exist")
    }

    @Test
    fun `confirms a single receipt`() {
        val report = openReport()
        // Submitting before any lookup gives the empty tracking id toast.
        report.done()
        waitForToast(report.getString(R.string.empty_tracking_id))
        report.lookUp("1Z1002")
        report.shows(R.id.tv_carrier, "Carrier: FedEx")
        // After a lookup, submitting without a received count gives the empty quantity toast.
        report.done()
        waitForToast(report.getString(R.string.empty_received_qty))

        val count = report.findViewById<EditText>(R.id.et_received_carton_or_pallet)
        count.setText("2")
        report.findViewById<EditText>(R.id.et_note).setText("all good")
        // serverApi is the field swapped here. The submission fails with the connection error
        // toast and is not recorded.
        withServerDown("serverApi") {
            report.done()
            waitUntil { latestToast()?.startsWith("Failed to connect") == true }
        }
        // The same form then submits. Afterwards, the count field locks but keeps its value, and
        // the note keeps its text.
        report.done()
        waitForToast(report.getString(R.string.submit_success))
        waitUntil { !count.isEnabled }
        assertEquals("2", count.text.toString())
        assertEquals("all good", report.findViewById<EditText>(R.id.et_note).text.toString())
        // Submitting again is refused with the already-received message.
        report.done()
        waitForToast(received)
    }

    @Test
    fun `confirms the checked rows of a multi receipt`() {
        val report = openReport()
        report.lookUp("1Z1004C")
        report.shows(R.id.tv_carrier, "Carrier: DHL")
        report.done()
        waitForToast("Please check the data to be submitted")

        report.lookUp("1Z1004A")
        // A lookup of 1Z1004A starts with row 0, the queried number, already checked.
        waitUntil { report.row(R.id.rv_tracking_id, 0).findViewById<ImageCompoundButton>(R.id.icb_check).isChecked }
        val rowB = report.row(R.id.rv_tracking_id, 1)
        // Checking row B and giving it a note adds that row to the submission.
        rowB.findViewById<View>(R.id.icb_check).performClick()
        rowB.findViewById<EditText>(R.id.et_note).setText("dented")
        report.done()
        waitForToast(report.getString(R.string.submit_success))
        // After a successful submission, row B's note field locks but keeps "dented".
        waitUntil { !report.row(R.id.rv_tracking_id, 1).findViewById<View>(R.id.et_note).isEnabled }
        assertEquals("dented", report.row(R.id.rv_tracking_id, 1).findViewById<EditText>(R.id.et_note).text.toString())
        report.done()
        waitForToast(received)
    }

    @Test
    fun `checks every row with the header box`() {
        // Country 2 with the UK test user reaches the UK stub server, which serves the GB numbers.
        val report = openReport(2, "carol", "carol123")
        report.lookUp("GB2002B")
        report.shows(R.id.tv_carrier, "Carrier: DPD")
        // Waits until row 0 is laid out, so the header click has rows to check.
        report.row(R.id.rv_tracking_id, 0)
        report.findViewById<View>(R.id.icb_multi_check_title).performClick()
        waitUntil { report.row(R.id.rv_tracking_id, 0).findViewById<ImageCompoundButton>(R.id.icb_check).isChecked }
        report.done()
        waitForToast(report.getString(R.string.submit_success))
        // After submission, the submitted row's check box is disabled.
        waitUntil { !report.row(R.id.rv_tracking_id, 0).findViewById<View>(R.id.icb_check).isEnabled }
        report.done()
        waitForToast(received)
    }

    @Test
    fun `shows a product's image and closes it`() {
        val report = openReport()
        report.lookUp("1Z1001")
        val productCode = report.row(R.id.rv_single, 0).findViewById<TextView>(R.id.tv_sku)
        val text = productCode.text as Spanned
        // The product code text holds exactly one ClickableSpan; otherwise single() fails. Calling
        // its onClick acts as a tap on the text.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(productCode)
        // The dialog is added under the tag "ImageDialog". Fragment transactions finish on the
        // looper, so the test polls.
        waitUntil { report.supportFragmentManager.findFragmentByTag("ImageDialog") != null }
        val dialog = report.supportFragmentManager.findFragmentByTag("ImageDialog") as ImageDialog
        // The URL must end with the stub server's image path for this SKU.
        assertTrue(dialog.imageUrl!!.endsWith("/images/sku-a.png"))
        val image = dialog.requireView().findViewById<ImageView>(R.id.iv_product)
        // A non-null drawable shows that the image finished loading.
        waitUntil { image.drawable != null }
        dialog.requireView().findViewById<View>(R.id.iv_close).performClick()
        waitUntil { report.supportFragmentManager.findFragmentByTag("ImageDialog") == null }
        assertFalse(dialog.isShowing())
    }

    @Test
    fun `home clears the lookup first, then closes the screen`() {
        val report = openReport()
        report.lookUp("1Z1001")
        report.shows(R.id.tv_carrier, "Carrier: UPS")
        // The first home press clears the tracking id and hides the base info, but the screen
        // stays open.
        shadowOf(report).clickMenuItem(android.R.id.home)
        assertEquals("", report.findViewById<EditText>(R.id.et_tracking_id).text.toString())
        assertFalse(report.visible(R.id.group_base_info))
        assertFalse(report.isFinishing)
        // A second home press, with nothing left to clear, finishes the activity.
        shadowOf(report).clickMenuItem(android.R.id.home)
        assertTrue(report.isFinishing)
    }
}
