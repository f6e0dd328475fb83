/*
 * A screen for recording the receipt of a return shipment found by a tracking ID, which is typed
 * in or scanned. The ID goes to ReportViewModel, and its tracking-info LiveData drives the UI. It
 * fills in base info, then shows either the single-package view, with received-count and note
 * fields when trackQty is 1, or the multi-package view, with a checkable tracking-number list and
 * an SKU list. Lists are updated with DiffUtil against snapshots of each adapter's previous data.
 * The done menu item validates input, builds receipt data in the view model and calls
 * confirmReceipt, unless the shipment is already completed.
 */
package com.soldafen.return_tracking.ui.report

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.soldafen.return_tracking.R
import com.soldafen.return_tracking.data.request.LoginInfo
import com.soldafen.return_tracking.data.response.TrackNumberItem
import com.soldafen.return_tracking.databinding.ActivityReportBinding
import com.soldafen.return_tracking.ui.scan.RESULT_KEY
import com.soldafen.return_tracking.ui.scan.ScanActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Request code matched in onActivityResult to pick out results from ScanActivity.
 */
const val REQUEST_CODE_SCAN = 1

class ReportActivity : AppCompatActivity() {

    private lateinit var binding: ActivityReportBinding
    private lateinit var viewModel: ReportViewModel

    /**
     * The single and multi views use separate SkuAdapter instances, each keeping its own dataList
     * to diff against.
     */
    private val mSingleSkuAdapter = SkuAdapter()
    private val mTrackingIDAdapter = TrackingIDAdapter()
    private val mMultiSkuAdapter = SkuAdapter()
    /**
     * A single dialog instance is reused for every image; its URL is replaced before each show.
     */
    private val mImageDialog = ImageDialog()

    private var mOnImageShowListener=object:OnImageShowListener{
        override fun showImage(url: String?) {
            // Set before show, so onCreateView reads the new URL.
            mImageDialog.imageUrl = url
            mImageDialog.show(supportFragmentManager,"ImageDialog")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReportBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(ReportViewModel::class.java)
        setContentView(binding.root)
        initActionBar()
        initView()
        initEvent()
        // Passed after initEvent has registered the observers; it is null if the launching intent
        // lacks the extra.
        viewModel.setLoginInfo(intent.getParcelableExtra<LoginInfo>("key_login_info"))
    }

    private fun initActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
    }

    private fun initView() {
        binding.rvTrackingId.let { rv ->
            rv.setHasFixedSize(true)
            rv.layoutManager = LinearLayoutManager(rv.context)
            rv.adapter = mTrackingIDAdapter
        }

        binding.rvSingle.let { rv ->
            rv.setHasFixedSize(true)
            rv.layoutManager = LinearLayoutManager(rv.context)
            rv.adapter = mSingleSkuAdapter
        }

        binding.rvMulti.let { rv ->
            rv.setHasFixedSize(true)
            rv.layoutManager = LinearLayoutManager(rv.context)
            rv.adapter = mMultiSkuAdapter
        }
    }

    private fun initEvent() {
        // Only the IME Done action submits; returning false for other actions leaves them to the
        // default handling.
        binding.etTrackingId.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewModel.submitTrackingID(binding.etTrackingId.text.toString())
                true
            } else
                false
        }

        binding.ivScan.setOnClickListener {
            startActivityForResult(Intent(this, ScanActivity::class.java), REQUEST_CODE_SCAN)
        }

        // Runs on each value the view model posts; a null value hides all three groups.
        viewModel.getTrackingInfo().observe(this) {
            LogUtils.e(it)
            it?.let {
                KeyboardUtils.hideSoftInput(binding.etTrackingId)

                // a different shipment invalidates the notes typed so far
                if (viewModel.getLastMainId() != null) {
                    if (!it.mainId.equals(viewModel.getLastMainId())) {
                        mTrackingIDAdapter.noteArray.clear()
                    }
                }
                // Stored after the comparison, so the next result is compared against this
                // shipment.
                viewModel.setLastMainId(it.mainId)
                binding.groupBaseInfo.visibility = View.VISIBLE
                binding.tvCarrier.text = getString(R.string.carrier, it.carrier)
                binding.tvSku.text = getString(R.string.sku, it.skuQty)
                binding.tvTotal.text = getString(R.string.total, it.totalQty)
                binding.tvCartonOrPallet.text =
                    getString(R.string.carton_or_pallet, it.cartonPalletTotalQty)

                val trackNumberList = it.trackNumberItems
                val skuList = it.skuItems

                // The set removes duplicate order IDs, so rows from orders A, A and B give two
                // entries; HashSet gives no fixed join order.
                val orderIds = HashSet<String>()
                if (!skuList.isNullOrEmpty()) {
                    for (item in skuList) {
                        orderIds.add(item.orderId!!)
                    }
                }

                val sb = StringBuilder()
                if (orderIds.isNotEmpty()) {
                    sb.append(orderIds.joinToString(","))
                }

                binding.tvReturnId.text = getString(R.string.return_id, sb.toString())
                // If either list is null or empty, only the base info is updated, and the single
                // and multi groups keep their previous visibility.
                if (!trackNumberList.isNullOrEmpty() && !skuList.isNullOrEmpty()) {
                    if (it.trackQty == 1) {
                        binding.groupSingle.visibility = View.VISIBLE
                        binding.groupMulti.visibility = View.GONE

                        // Snapshot copied before dataList is replaced, so DiffUtil compares the
                        // old contents with the new.
                        val oldList = ArrayList(mSingleSkuAdapter.dataList)

                        val newList = ArrayList(skuList)
                        mSingleSkuAdapter.dataList = newList

                        val myDiffCallback = SkuDiffCallback(oldList, newList)
                        val result = DiffUtil.calculateDiff(myDiffCallback)
                        result.dispatchUpdatesTo(mSingleSkuAdapter)

                        // For a single-package shipment, the first tracking item holds the saved
                        // received count and note.
                        it.trackNumberItems?.get(0)?.let { item ->
                            LogUtils.e(item)
                            // A saved count equal to the expected carton/pallet total locks both
                            // fields with the saved values. For example, "5" with a total of 5
                            // locks them, while "3" with a total of 5 leaves them editable; a
                            // non-numeric saved count throws NumberFormatException.
                            if (item.receiveCartonPalletQty != null&&item.receiveCartonPalletQty!!.toInt()==it.cartonPalletTotalQty) {
                                binding.etReceivedCartonOrPallet.setText(item.receiveCartonPalletQty!!)
                                binding.etReceivedCartonOrPallet.isEnabled = false

                                binding.etNote.setText(item.note!!)
                                binding.etNote.isEnabled = false
                            } else {
                                // The count field is cleared even when a partial count was saved;
                                // only the note is restored.
                                binding.etReceivedCartonOrPallet.setText("")
                                binding.etReceivedCartonOrPallet.isEnabled = true

                                if (item.note == null) {
                                    binding.etNote.setText("")
                                } else {
                                    binding.etNote.setText(item.note)
                                }
                                binding.etNote.isEnabled = true

                                // A shipment already completed still locks both fields, even if
                                // the counts don't match.
                                if(it.isCompleted()){
                                    binding.etReceivedCartonOrPallet.isEnabled=false
                                    binding.etNote.isEnabled=false
                                }
                            }
                        }
                    } else {//多货
                        LogUtils.e()
                        binding.groupSingle.visibility = View.GONE
                        binding.groupMulti.visibility = View.VISIBLE

                        // Flags every row whose tracking number equals the ID being queried; rows
                        // are only set here and never cleared.
                        for (i in trackNumberList.indices) {
                            val trackingNumberItem = trackNumberList[i]
                            if (trackingNumberItem.trackingNumber == viewModel.getCurrentTrackingId()) {
                                trackNumberList[i].isQueryItem = true
                            }
                        }

                        // Set before the rows are replaced, so rows that are rebound see the
                        // completed state.
                        mTrackingIDAdapter.completed = it.isCompleted()

                        val oldList = ArrayList(mTrackingIDAdapter.dataList)
                        // The deep clone gives the adapter its own copies of the rows, so the
                        // snapshot taken just above still holds the earlier objects. DiffUtil can
                        // then see changed fields such as isQueryItem instead of comparing an object
                        // with itself.
                        val newList = CloneUtils.deepClone(trackNumberList, object : TypeToken<ArrayList<TrackNumberItem>>(){}.type) as ArrayList<TrackNumberItem>

                        // The adapter's list object is cleared and refilled rather than replaced,
                        // after the snapshot above was taken.
                        mTrackingIDAdapter.dataList.clear()
                        mTrackingIDAdapter.dataList.addAll(newList)

                        val myDiffCallback = TrackingDiffCallback(oldList, newList)
                        val result = DiffUtil.calculateDiff(myDiffCallback)
                        result.dispatchUpdatesTo(mTrackingIDAdapter)

                        // The multi SKU list follows the same snapshot, replace and diff steps as
                        // the single view.
                        val oldList2 = ArrayList(mMultiSkuAdapter.dataList)

                        val newList2 = ArrayList(skuList)
                        mMultiSkuAdapter.dataList = newList2

                        val myDiffCallback2 = SkuDiffCallback(oldList2, newList2)
                        val result2 = DiffUtil.calculateDiff(myDiffCallback2)
                        result2.dispatchUpdatesTo(mMultiSkuAdapter)
                    }
                }
            } ?: run {
                binding.groupBaseInfo.visibility = View.GONE
                binding.groupSingle.visibility = View.GONE
                binding.groupMulti.visibility = View.GONE
            }
        }

        // Ticks select-all only when every row is checked: 3 of 4 checked leaves it unticked, and
        // an empty list (0 >= 0) ticks it.
        mTrackingIDAdapter.onDataChangeListener = object : OnDataChangeListener {
            override fun onChange() {
                val list = mTrackingIDAdapter.dataList
                val total = list.size
                var count = 0
                for (i in 0 until total) {
                    if (list[i].checked) {
                        count++
                    }
                }
                binding.icbMultiCheckTitle.isChecked = count >= total
            }
        }

        mSingleSkuAdapter.onImageShowListener = mOnImageShowListener
        mMultiSkuAdapter.onImageShowListener = mOnImageShowListener

        // Applies the header's state to every row, but sends notifyItemChanged only for rows whose
        // rawChecked() returns false.
        binding.icbMultiCheckTitle.setOnCheckedChangeListener { buttonView, isChecked ->
            LogUtils.e(isChecked)
            val list = mTrackingIDAdapter.dataList
            for (pos in list.indices) {
                list[pos].checked = isChecked
                if (!list[pos].rawChecked()) {
                    mTrackingIDAdapter.notifyItemChanged(pos)
                }
            }
        }
    }

    private fun loadData() {

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.report_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // With an ID entered, home clears the field and hides the result groups; a second
                // press on an empty field closes the screen.
                if (binding.etTrackingId.text.toString().isNotEmpty()) {
                    binding.etTrackingId.setText("")
                    binding.groupBaseInfo.visibility = View.GONE
                    binding.groupSingle.visibility = View.GONE
                    binding.groupMulti.visibility = View.GONE
                } else {
                    finish()
                }
                true
            }
            R.id.menu_done -> {
                // An empty ID field blocks submission with a toast.
                if (binding.etTrackingId.text.toString().isEmpty()) {
                    ToastUtils.showShort(R.string.empty_tracking_id)
                } else {
                    // Uses the last posted tracking info; if no lookup has returned yet, nothing
                    // happens.
                    viewModel.getTrackingInfo().value?.let {
                        if (it.trackQty == 1) {
                            // A completed shipment is never resubmitted; the message depends on
                            // whether it ended normally or was forced to end.
                            if (it.isCompleted()) {
                                if (it.isSingleNormalCompleted()) {
                                    ToastUtils.showLong("Submission received. No repeat needed.")
                                } else {
                                    ToastUtils.showLong("Tracking number has been forced to end, please contact the marketing staff.")
                                }
                            } else {
                                if (binding.etReceivedCartonOrPallet.text.toString().isBlank()) {
                                    ToastUtils.showShort(R.string.empty_received_qty)
                                } else {
                                    // toInt throws NumberFormatException for non-integer text such
                                    // as "2.5".
                                    val qty =
                                        binding.etReceivedCartonOrPallet.text.toString().toInt()
                                    val note = binding.etNote.text?.toString()

                                    // Receipt data is built from this input before confirmReceipt
                                    // is called.
                                    viewModel.generateSingleReceiptData(qty, note)
                                    viewModel.confirmReceipt()
                                }
                            }
                        } else {//多货
                            LogUtils.e(mTrackingIDAdapter.dataList, mTrackingIDAdapter.noteArray)

                            if(it.isCompleted()){
                                if (it.isMultiNormalCompleted()) {
                                    ToastUtils.showLong("Submission received. No repeat needed.")
                                } else {
                                    ToastUtils.showLong("Tracking number has been forced to end, please contact the marketing staff.")
                                }
                            }else{
                                // Copies each typed note in noteArray onto the row at its key
                                // position; for example, keys 0 and 2 update only rows 0 and 2.
                                val size=mTrackingIDAdapter.noteArray.size()

                                for(i in 0 until size){
                                    val pos=mTrackingIDAdapter.noteArray.keyAt(i)
                                    val note=mTrackingIDAdapter.noteArray[pos]
                                    mTrackingIDAdapter.dataList[pos].note=note
                                }

                                viewModel.generateMultiReceiptData(mTrackingIDAdapter.dataList)

                                LogUtils.e(viewModel.getReceiptData())

                                // Submits only when the built data has at least one post item;
                                // otherwise a toast asks the user to check the data.
                                viewModel.getReceiptData()?.let {
                                    if (it.postTrackItems!!.isNotEmpty()) {
                                        viewModel.confirmReceipt()
                                    } else {
                                        ToastUtils.showShort("Please check the data to be submitted")
                                    }
                                }
                            }
                        }
                    }
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled scans or results without an intent change nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                REQUEST_CODE_SCAN -> {
                    // Handle the scan data received from the ScanActivity
                    val scanResult = data.getStringExtra(RESULT_KEY)
                    LogUtils.e("扫码结果 $scanResult")
                    // The scanned text is shown even when blank, but only a non-blank value is
                    // submitted.
                    binding.etTrackingId.setText(scanResult)
                    if (null != scanResult && scanResult.isNotBlank()) {
                        viewModel.submitTrackingID(scanResult)
                    }
                }
            }
        }
    }
}
