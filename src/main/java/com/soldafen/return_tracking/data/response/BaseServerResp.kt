/*
 * Generic JSON envelope where code, message and status strings wrap a payload of type B, which
 * stays null when the server sends no ResponseData.
 */
package com.soldafen.return_tracking.data.response

import com.google.gson.annotations.SerializedName

data class BaseServerResp<B>(
    @SerializedName("ResponseCode")
    var responseCode: String,
    @SerializedName("ResponseMsg")
    var responseMsg: String,
    @SerializedName("ResponseStatus")
    var responseStatus: String,
    @SerializedName("ResponseData")
    var responseData: B? = null
)
