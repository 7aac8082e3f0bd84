/*
 * Retrofit interface whose paths resolve against ScanRepository's base URL, with request bodies
 * and responses converted by Gson. Each method suspends and throws on failure, and ScanRepository
 * turns that into ResultData.
 */
package com.soldalin.onekey.scan.net

import com.google.gson.JsonObject
import com.soldalin.onekey.scan.bean.AdBean
import com.soldalin.onekey.scan.bean.ChannelBean
import com.soldalin.onekey.scan.bean.FeedbackBean
import com.soldalin.onekey.scan.bean.FloatBean
import com.soldalin.onekey.scan.bean.GetAdTypeRequest
import com.soldalin.onekey.scan.bean.GetMineAdRequest
import com.soldalin.onekey.scan.bean.UpdateBean
import com.soldalin.onekey.scan.bean.UpdateRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ApiService {

    @POST("update")
    suspend fun fetchUpdate(@Body body: UpdateRequest): UpdateBean

    /**
     * The map entries become query parameters; SplashActivity sends the app source, channel,
     * version and device id.
     */
    @GET("channel")
    suspend fun fetchChannel(@QueryMap map: MutableMap<String, String>): ChannelBean

    /**
     * The caller's headers are added to this request only.
     */
    @POST("float")
    suspend fun fetchFloatConfig(@HeaderMap headers: MutableMap<String, String>, @Body body: GetMineAdRequest): FloatBean

    /** Ad placements keyed by AdPosition name. */
    @POST("config")
    suspend fun fetchConfig(@Body body: GetAdTypeRequest): Map<String, AdBean>

    @POST("feedback")
    suspend fun submit(@Body body: FeedbackBean): JsonObject
}
