/*
 * Holds one tracking order as parsed by Gson from the server's PascalCase JSON keys, plus three
 * checks that turn its status, per-package check state and received carton/pallet count into a
 * completed-or-not answer.
 */
package com.soldafen.return_tracking.data.response

import com.google.gson.annotations.SerializedName

/**
 * Description:
 * 寄件单信息
 */
data class TrackingInfo(
    @SerializedName("MainId")
    var mainId: String?,
    @SerializedName(value = "StoreId")
    var storeId: String?,
    @SerializedName(value = "Carrier")
    var carrier: String?,
    @SerializedName(value = "TotalQty")
    var totalQty: Int,
    @SerializedName(value = "CartonPalletTotalQty")
    var cartonPalletTotalQty: Int,
    @SerializedName(value = "SkuQty")
    var skuQty: Int,
    @SerializedName(value = "OrderStatus")
    var orderStatus: String?,            //Completed=收货完成
    @SerializedName(value = "TrackQty")
    var trackQty: Int,
    @SerializedName(value = "TrackNumberItems")
    var trackNumberItems: MutableList<TrackNumberItem>?,
    @SerializedName(value = "SkuItems")
    var skuItems: MutableList<SkuItem>?
) {
    // 是否都被领取了
    fun isCompleted(): Boolean {
        // A null status gives false; the match is case-sensitive, so "completed" is not treated as
        // done.
        return orderStatus.equals("Completed")
    }

    // 是否收完包裹
    fun isMultiNormalCompleted(): Boolean {
        // A null list gives false, an empty list gives true, and otherwise the first item failing
        // rawChecked ends the loop with false.
        trackNumberItems?.let {
            it.forEach { item ->
                if (!item.rawChecked()) {
                    return false
                }
            }
            return true
        }
        return false
    }

    // 是否勾选且数量完全收完
    fun isSingleNormalCompleted(): Boolean {
        trackNumberItems?.let {
            // Only the first tracking item is considered; for example, a received quantity of 4
            // against a total of 4 gives true, and 3 against 4 gives false.
            if (it.size > 0 && it[0].receiveCartonPalletQty != null) {
                return it[0].receiveCartonPalletQty?.toInt() == cartonPalletTotalQty
            }
        }
        return false
    }
}
