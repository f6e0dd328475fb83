/*
 * Unit-tests the receipt rules on plain objects, without Robolectric. It covers when a tracking
 * row counts as received, how rows compare for equality, when a shipment counts as completed, and
 * which rows a multi receipt posts. Two builders keep every value fixed except the ones a test
 * varies, so each assertion isolates one rule.
 */
package com.soldafen.return_tracking.data

import androidx.lifecycle.MutableLiveData
import com.soldafen.return_tracking.data.request.LoginInfo
import com.soldafen.return_tracking.data.request.PostTrackItem
import com.soldafen.return_tracking.data.response.TrackNumberItem
import com.soldafen.return_tracking.data.response.TrackingInfo
import com.soldafen.return_tracking.ui.report.ReportViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ReceiptRulesTest {
    /**
     * Builds a row whose second argument is 1 and whose note is "note" plus the number. checked
     * and query both default to false.
     */
    private fun item(number: String, received: String?, checked: Boolean = false, query: Boolean = false) =
        TrackNumberItem(number, 1, received, "note $number", checked, query)

    /**
     * Every shipment has main id "M1", the value the last test expects as the form's mainId. The
     * argument after status is the item count, taken from items.size.
     */
    private fun info(status: String?, total: Int, vararg items: TrackNumberItem) =
        TrackingInfo("M1", "S1", "UPS", 1, total, 1, status, items.size, items.toMutableList(), null)

    @Test
    fun `a tracking number counts as received only with a positive count`() {
        // A null count and "0" do not count as received; "3" does.
        assertFalse(item("A", null).rawChecked())
        assertFalse(item("A", "0").rawChecked())
        assertTrue(item("A", "3").rawChecked())
    }

    @Test
    fun `rows are equal by number and by being received or checked`() {
        // Equality ignores the count's value: a received row equals a checked, unreceived row that
        // has the same number.
        assertEquals(item("A", "2"), item("A", "0", checked = true))
        // Two unreceived rows with the same number differ when only one of them is checked.
        assertNotEquals(item("A", null), item("A", null, checked = true))
        assertNotEquals(item("A", "1"), item("B", "1"))
    }

    @Test
    fun `a shipment is completed by its status, and normally completed once all is received`() {
        assertTrue(info("Completed", 3).isCompleted())
        assertFalse(info("Pending", 3).isCompleted())
        // With a total of 3, a row received as "3" completes the shipment, while "2" or null does
        // not.
        assertTrue(info("Completed", 3, item("A", "3")).isSingleNormalCompleted())
        assertFalse(info("Completed", 3, item("A", "2")).isSingleNormalCompleted())
        assertFalse(info("Completed", 3, item("A", null)).isSingleNormalCompleted())
        // With a total of 2, two rows received as "1" each complete the shipment; one unreceived
        // row stops it.
        assertTrue(info("Completed", 2, item("A", "1"), item("B", "1")).isMultiNormalCompleted())
        assertFalse(info("Completed", 2, item("A", "1"), item("B", null)).isMultiNormalCompleted())
    }

    @Test
    fun `a multi receipt posts the checked or queried rows not yet received`() {
        // Row A is checked, B is queried, C is neither, and D is checked but already received.
        val rows = arrayListOf(
            item("A", null, checked = true), item("B", null, query = true), item("C", null),
            item("D", "1", checked = true)
        )
        val viewModel = ReportViewModel()
        viewModel.setTrackingInfo(MutableLiveData(info(null, 4, *rows.toTypedArray())))
        viewModel.setLoginInfo(LoginInfo("alice", "hash", "US"))
        viewModel.setCurrentTrackingId("B")
        // Only A and B are posted: C is not selected, and D already has a positive count. Each
        // posted row becomes PostTrackItem(number, 1, 1, its note).
        viewModel.generateMultiReceiptData(rows)
        val form = viewModel.getReceiptData()!!
        // mainId comes from the tracking info, while trackingId comes from setCurrentTrackingId.
        assertEquals("M1" to "B", form.mainId to form.trackingId)
        assertEquals(listOf(PostTrackItem("A", 1, 1, "note A"), PostTrackItem("B", 1, 1, "note B")), form.postTrackItems)
    }
}
