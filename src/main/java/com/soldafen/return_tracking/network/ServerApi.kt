package com.soldafen.return_tracking.network

import com.soldafen.return_tracking.data.response.BaseServerResp
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

interface ServerApi {

    @POST("/AndroidAppScanCode/Login")
    suspend fun login(
        @Body requestBody: RequestBody
    ): BaseServerResp<String>

    @POST("/AndroidAppScanCode/TrackingInfo")
    suspend fun getTrackingInfo(
        @Body requestBody: RequestBody
    ): ResponseBody

    @POST("/AndroidAppScanCode/GoodsReceipt")
    suspend fun confirmReceipt(
        @Body requestBody: RequestBody
    ): BaseServerResp<String>
}
