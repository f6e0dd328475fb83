/*
 * Holds the report screen's state: the tracking id being queried, the login account, the server's
 * TrackingInfo in LiveData, and the form to submit. submitTrackingID fetches TrackingInfo on an IO
 * coroutine and publishes it on the main thread. One of the generate methods then builds a
 * SubmittedForm from that info. confirmReceipt posts the form and, on success, queries the same id
 * again. The generate methods need setLoginInfo, setCurrentTrackingId or submitTrackingID, and a
 * completed query first.
 */
package com.soldafen.return_tracking.ui.report

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.soldafen.return_tracking.R
import com.soldafen.return_tracking.data.request.LoginInfo
import com.soldafen.return_tracking.data.request.PostTrackItem
import com.soldafen.return_tracking.data.request.SubmittedForm
import com.soldafen.return_tracking.data.request.TrackingNumberRequest
import com.soldafen.return_tracking.data.response.BaseServerResp
import com.soldafen.return_tracking.data.response.TrackNumberItem
import com.soldafen.return_tracking.data.response.TrackingInfo
import com.soldafen.return_tracking.network.ServerControl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReportViewModel : ViewModel() {
    private var trackingInfo = MutableLiveData<TrackingInfo>()
    private var receiptData: SubmittedForm? = null
    private var loginInfo: LoginInfo? = null
    private var currentTrackingId: String? = null
    private var lastMainId: String? = null


    fun getTrackingInfo(): MutableLiveData<TrackingInfo> {
        return trackingInfo
    }

    /**
     * Replaces the LiveData object itself, so observers registered on the previous object receive
     * no later values from submitTrackingID.
     */
    fun setTrackingInfo(trackingInfo: MutableLiveData<TrackingInfo>) {
        this.trackingInfo = trackingInfo
    }

    fun getReceiptData(): SubmittedForm? {
        return receiptData
    }

    fun setReceiptData(receiptData: SubmittedForm?) {
        this.receiptData = receiptData
    }

    fun getLoginInfo(): LoginInfo? {
        return loginInfo
    }

    fun setLoginInfo(loginInfo: LoginInfo?) {
        this.loginInfo = loginInfo
    }

    fun getCurrentTrackingId(): String? {
        return currentTrackingId
    }

    fun setCurrentTrackingId(currentTrackingId: String?) {
        this.currentTrackingId = currentTrackingId
    }

    fun getLastMainId(): String? {
        return lastMainId
    }

    fun setLastMainId(lastMainId: String?) {
        this.lastMainId = lastMainId
    }

    fun submitTrackingID(trackingId: String) {
        // Stored before the request starts, so confirmReceipt and the generate methods use this id
        // even if the query fails.
        currentTrackingId = trackingId
        LogUtils.e("提交数据 $trackingId")
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            try {
                // loginInfo must already be set; otherwise this throws, and the outer catch logs
                // the error and toasts its message.
                val request = TrackingNumberRequest(trackingId, loginInfo!!.loginAccount)
                val resp = ServerControl.getTrackingInfo(request)
                // The body is kept as a string so that both parse attempts below can read it.
                val respString = resp.string()
                LogUtils.e(respString)

                try {
                    val respInfo = GsonUtils.fromJson<BaseServerResp<TrackingInfo?>>(
                        respString,
                        object : TypeToken<BaseServerResp<TrackingInfo?>?>() {}.getType()
                    )
                    withContext(Dispatchers.Main) {
                        LogUtils.e(respInfo)
                        // Posted on Main because LiveData.value may only be set from the main
                        // thread; a null responseData sets the value to null.
                        trackingInfo.value = respInfo.responseData
                    }
                } catch (e: Exception) {
                    // Not a tracking info response, parse it as an error message instead
                    val respInfo = GsonUtils.fromJson<BaseServerResp<String?>>(
                        respString,
                        object : TypeToken<BaseServerResp<String?>?>() {}.getType()
                    )
                    // If this second parse also fails, the outer catch handles the exception.
                    withContext(Dispatchers.Main) { ToastUtils.showShort(respInfo.responseMsg) }
                }
            } catch (e: Exception) {
                LogUtils.e(e)
                ToastUtils.showShort(e.message)
            }
        }
    }


    /**
     * 单一入库数据
     * mainId
     * trackingId
     * @param qty 数量
     * @param note 备注
     */
    fun generateSingleReceiptData(qty: Int, note: String?) {
        // Requires a completed query, a current tracking id, loginInfo and a non-null mainId; any
        // missing one throws here, outside any catch.
        val info = trackingInfo.value!!
        val confirmQty = PostTrackItem(
            currentTrackingId!!,
            info.cartonPalletTotalQty,
            qty,
            note
        )
        receiptData = SubmittedForm(
            info.mainId!!, currentTrackingId!!, loginInfo!!.loginAccount,
            listOf<PostTrackItem?>(confirmQty)
        )
    }


    /**
     * 批量入库数据
     * mainId
     * trackingId
     */
    fun generateMultiReceiptData(dataList: ArrayList<TrackNumberItem>) {
        val info = trackingInfo.value!!
        val confirmList = ArrayList<PostTrackItem?>()
        for (i in dataList.indices) {
            // An item is kept only if it is checked or is the query item, and rawChecked() is
            // false; for example, checked=true with rawChecked()=false is posted, while
            // isQueryItem=true with rawChecked()=true is skipped.
            if (!(dataList[i].checked || dataList[i].isQueryItem) || dataList[i].rawChecked()) continue
            confirmList.add(
                PostTrackItem(
                    dataList[i].trackingNumber!!, 1, 1, dataList[i].note
                )
            )
        }
        // An empty confirmList still produces a form, and it replaces any earlier receiptData.
        receiptData = SubmittedForm(
            info.mainId!!, currentTrackingId!!,
            loginInfo!!.loginAccount, confirmList
        )
    }

    fun confirmReceipt() {
        LogUtils.e(receiptData)
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            // With no generated form, nothing is sent and no message is shown.
            if (receiptData == null) return@launch
            try {
                val resp: BaseServerResp<String> = ServerControl.confirmReceipt(receiptData!!)
                LogUtils.e(resp)
                // Only NORMAL_SUCCESS counts as success; the same tracking id is then queried again
                // to refresh trackingInfo.
                if (resp.responseCode == ServerControl.NORMAL_SUCCESS) {
                    ToastUtils.showShort(R.string.submit_success)
                    submitTrackingID(currentTrackingId!!)
                } else {
                    ToastUtils.showShort(resp.responseMsg)
                }
            } catch (e: Exception) {
                // A failed request or an unreadable body is logged and toasted, as in submitTrackingID.
                LogUtils.e(e)
                ToastUtils.showShort(e.message)
            }
        }
    }
}
