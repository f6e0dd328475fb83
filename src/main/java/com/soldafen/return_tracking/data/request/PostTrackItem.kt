/*
 * One tracking number's line in a receipt submission, under Gson field names; only the note may be
 * null.
 */
package com.soldafen.return_tracking.data.request

import com.google.gson.annotations.SerializedName

data class PostTrackItem(
    @SerializedName("TrackingNumber")
    val trackingNumber: String,
    @SerializedName("CartonPalletQty")
    val cartonPalletQty: Int,
    @SerializedName("ReceiveCartonPalletQty")
    val receiveCartonPalletQty: Int,
    @SerializedName("Note")
    val note: String?
)
