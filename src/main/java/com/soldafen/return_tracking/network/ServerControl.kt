/*
 * Sends the app's login, tracking lookup and receipt requests as JSON through one of two Retrofit
 * clients, each bound to a regional base URL. Both clients are built when the object is first
 * initialised, with equal 30-second timeouts and logging of failures, request metadata and
 * response status. Login stores the client chosen from the user's country in a shared field, and
 * the other two calls use whatever client that field holds. login must therefore run before either
 * of them, or the non-null assertion throws.
 */
package com.soldafen.return_tracking.network

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.soldafen.return_tracking.BuildConfig
import com.soldafen.return_tracking.data.request.LoginInfo
import com.soldafen.return_tracking.data.request.SubmittedForm
import com.soldafen.return_tracking.data.request.TrackingNumberRequest
import com.soldafen.return_tracking.data.response.BaseServerResp
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Description:
 * 服务请求
 */
object ServerControl {

    const val LOGIN_ENDPOINT = "/AndroidAppScanCode/Login"
    const val TRACKING_ENDPOINT = "/AndroidAppScanCode/TrackingInfo"
    const val RECEIPT_ENDPOINT = "/AndroidAppScanCode/GoodsReceipt"

    /**
     * Result codes come back as strings; login success has its own code, 600, separate from the
     * general success code, 300.
     */
    const val NORMAL_SUCCESS = "300"
    const val PROGRAM_EXCEPTION = "310"
    const val REQUIRED_PARAM_MISS = "307"
    const val TRACKING_NOT_EXIST_MARKETING = "306" //跟踪单不存在&营销
    const val TRACKING_NOT_EXIST = "305" //跟踪单不存在
    const val LOGIN_SUCCESS = "600"
    const val LOGIN_PASSWORD_ERROR = "301"  //密码错误
    const val LOGIN_ACCOUNT_NOT_EXIST = "303"  //用户不存在
    const val LOGIN_ACCOUNT_LOCK = "302"  //用户被锁定

    /**
     * Every request body is sent with this JSON UTF-8 content type.
     */
    private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()

    /**
     * Null until the first login call; after that it keeps the last chosen client until login runs
     * again.
     */
    private var serverApi: ServerApi? = null

    // 美国服务请求
    private var usServerApi: ServerApi =
        Retrofit.Builder().apply {
            // A JVM system property named "us.domain" overrides the base URL from the build config
            // when it is set.
            baseUrl(System.getProperty("us.domain", BuildConfig.US_DOMAIN))
            client(OkHttpClient.Builder().apply {
                // Lets OkHttp retry a request after a connection-level failure before reporting an
                // error.
                retryOnConnectionFailure(true)
                connectTimeout(30, TimeUnit.SECONDS)
                readTimeout(30, TimeUnit.SECONDS)
                writeTimeout(30, TimeUnit.SECONDS)
                // Each failure callback keeps the default behaviour via super and adds only an
                // error log of the exception message.
                eventListener(object : EventListener() {
                    override fun callFailed(call: Call, ioe: IOException) {
                        super.callFailed(call, ioe)
                        LogUtils.e(ioe.message)
                    }

                    override fun connectFailed(
                        call: Call,
                        inetSocketAddress: InetSocketAddress,
                        proxy: Proxy,
                        protocol: Protocol?,
                        ioe: IOException
                    ) {
                        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
                        LogUtils.e(ioe.message)
                    }

                    override fun requestFailed(call: Call, ioe: IOException) {
                        super.requestFailed(call, ioe)
                        LogUtils.e(ioe.message)
                    }

                    override fun responseFailed(call: Call, ioe: IOException) {
                        super.responseFailed(call, ioe)
                        LogUtils.e(ioe.message)
                    }
                })
                // Logs the URL, each header name with its value and the body's content type, but
                // not the body bytes.
                addInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val request = chain.request()
                        LogUtils.e(request.url)
                        for (str in request.headers.names()) {
                            LogUtils.e(str, request.header(str))
                        }
                        request.body?.let {
                            LogUtils.e(it.contentType())
                        }
                        // The request continues down the chain here; an IOException from it
                        // reaches the suspend caller.
                        val response = chain.proceed(request)
                        // Only the status, message and the body object's own toString are logged,
                        // so the body stream is not read and is left for the converter.
                        LogUtils.e(
                            response.code,
                            response.message,
                            response.toString(),
                            response.body?.toString()
                        )
                        return response
                    }
                })
            }.build())
            // Gson decodes the BaseServerResp replies; raw ResponseBody returns bypass this
            // converter.
            addConverterFactory(GsonConverterFactory.create())
        }.build().create(ServerApi::class.java)

    // 英国服务请求
    private var ukServerApi: ServerApi =
        Retrofit.Builder().apply {
            // The setup matches the US client; only the property name "uk.domain" and the build
            // config default differ.
            baseUrl(System.getProperty("uk.domain", BuildConfig.UK_DOMAIN))
            client(OkHttpClient.Builder().apply {
                retryOnConnectionFailure(true)
                connectTimeout(30, TimeUnit.SECONDS)
                readTimeout(30, TimeUnit.SECONDS)
                writeTimeout(30, TimeUnit.SECONDS)
                eventListener(object : EventListener() {
                    override fun callFailed(call: Call, ioe: IOException) {
                        super.callFailed(call, ioe)
                        LogUtils.e(ioe.message)
                    }

                    override fun connectFailed(
                        call: Call,
                        inetSocketAddress: InetSocketAddress,
                        proxy: Proxy,
                        protocol: Protocol?,
                        ioe: IOException
                    ) {
                        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
                        LogUtils.e(ioe.message)
                    }

                    override fun requestFailed(call: Call, ioe: IOException) {
                        super.requestFailed(call, ioe)
                        LogUtils.e(ioe.message)
                    }

                    override fun responseFailed(call: Call, ioe: IOException) {
                        super.responseFailed(call, ioe)
                        LogUtils.e(ioe.message)
                    }
                })
                addInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val request = chain.request()
                        LogUtils.e(request.url)
                        for (str in request.headers.names()) {
                            LogUtils.e(str, request.header(str))
                        }
                        request.body?.let {
                            LogUtils.e(it.contentType())
                        }
                        val response = chain.proceed(request)
                        LogUtils.e(
                            response.code,
                            response.message,
                            response.toString(),
                            response.body?.toString()
                        )
                        return response
                    }
                })
            }.build())
            addConverterFactory(GsonConverterFactory.create())
        }.build().create(ServerApi::class.java)

    // 根据用户选择的国家赋值对应的请求接口
    private fun checkApi(info: LoginInfo) {
        // Only the exact string "US" selects the US client; any other value, including "us" or
        // null, selects the UK one.
        serverApi = when (info.loginCountry) {
            "US" -> usServerApi
            else -> ukServerApi
        }
    }

    suspend fun login(info: LoginInfo): BaseServerResp<String> {
        // The client is selected before the request, so it stays selected even if this login fails
        // or throws.
        checkApi(info)
        return serverApi!!.login(
            GsonUtils.toJson(info).toRequestBody(JSON_MEDIA_TYPE)
        )
    }

    /**
     * Uses the client chosen by the most recent login and returns the undecoded body.
     */
    suspend fun getTrackingInfo(request: TrackingNumberRequest) = serverApi!!.getTrackingInfo(
        GsonUtils.toJson(request).toRequestBody(JSON_MEDIA_TYPE)
    )

    /**
     * Like getTrackingInfo, it depends on a prior login having set serverApi.
     */
    suspend fun confirmReceipt(form: SubmittedForm) = serverApi!!.confirmReceipt(
        GsonUtils.toJson(form).toRequestBody(JSON_MEDIA_TYPE)
    )
}
