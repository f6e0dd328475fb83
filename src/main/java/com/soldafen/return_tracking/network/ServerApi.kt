/*
 * Declares the three POST calls as suspend functions that take a ready JSON body; login and
 * receipt are decoded into BaseServerResp, while tracking info comes back raw.
 */
package com.soldafen.return_tracking.network

import com.soldafen.return_tracking.data.response.BaseServerResp
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

interface ServerApi {

    @POST(ServerControl.LOGIN_ENDPOINT)
    suspend fun login(
        @Body requestBody: RequestBody
    ): BaseServerResp<String>

    /**
     * The raw ResponseBody leaves decoding of the tracking reply to the caller.
     */
    @POST(ServerControl.TRACKING_ENDPOINT)
    suspend fun getTrackingInfo(
        @Body requestBody: RequestBody
    ): ResponseBody

    @POST(ServerControl.RECEIPT_ENDPOINT)
    suspend fun confirmReceipt(
        @Body requestBody: RequestBody
    ): BaseServerResp<String>
}
