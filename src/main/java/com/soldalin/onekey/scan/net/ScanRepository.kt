/*
 * Wraps each ApiService call so that callers get ResultData instead of exceptions. Every public
 * method is a suspend function that delegates to the endpoint with the same name through the
 * shared call helper.
 */
package com.soldalin.onekey.scan.net

import com.soldalin.onekey.scan.R
import com.soldalin.onekey.scan.app.MyApplication
import com.soldalin.onekey.scan.bean.FeedbackBean
import com.soldalin.onekey.scan.bean.GetAdTypeRequest
import com.soldalin.onekey.scan.bean.GetMineAdRequest
import com.soldalin.onekey.scan.bean.UpdateRequest
import com.soldalin.onekey.scan.bean.base.ResultData
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ScanRepository {

    /**
     * Built when the repository is constructed, from the base_url string resource, so
     * MyApplication.context must already be set by then.
     */
    private val api = Retrofit.Builder()
        .baseUrl(MyApplication.context.getString(R.string.base_url))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    suspend fun fetchUpdate(body: UpdateRequest) = call { api.fetchUpdate(body) }

    suspend fun fetchChannel(map: MutableMap<String, String>) = call { api.fetchChannel(map) }

    suspend fun fetchFloatConfig(headers: MutableMap<String, String>, body: GetMineAdRequest) =
        call { api.fetchFloatConfig(headers, body) }

    suspend fun fetchConfig(body: GetAdTypeRequest) = call { api.fetchConfig(body) }

    suspend fun submit(body: FeedbackBean) = call { api.submit(body) }

    /**
     * Retrofit's HTTP errors and Gson parsing failures are Exceptions, so they come back as Error
     * carrying that exception.
     */
    private suspend fun <T> call(block: suspend () -> T): ResultData<T> =
        try {
            ResultData.Success(block())
        } catch (e: Exception) {
            ResultData.Error(e)
        }
}
