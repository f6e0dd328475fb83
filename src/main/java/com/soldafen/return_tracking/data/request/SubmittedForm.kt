package com.soldafen.return_tracking.data.request

import com.google.gson.annotations.SerializedName

/**
 * Description:
 * 收货提交数据
 */
data class SubmittedForm(
    @SerializedName("MainId")
    val mainId: String,
    @SerializedName("TrackingId")
    val trackingId: String,
    @SerializedName("LoginAccount")
    val loginAccount: String,
    @SerializedName("PostTrackItems")
    val postTrackItems: List<PostTrackItem?>?
)
