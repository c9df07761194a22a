package com.cytaria.clear.kyushu.api

import com.cytaria.clear.kyushu.bean.FeedJbackBean
import com.cytaria.clear.kyushu.bean.UpdateJBean
import com.cytaria.clear.kyushu.bean.UpdateJRequest
import com.cytaria.clear.kyushu.util.ConfigUtil
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/** Every answer of the server: code 200 is success, message says why otherwise. */
class BaseJResponse<T>(val code: Int, val message: String?, val data: T?)

interface ApiJService {
    @POST("api/update")
    suspend fun getUpdate(@Body body: UpdateJRequest): BaseJResponse<UpdateJBean>

    @POST("api/feedback")
    suspend fun getFeedResult(@Body body: FeedJbackBean): BaseJResponse<String>
}

/**
 * The client of the app's server, at the base URL that ConfigUtil holds. type names the kind of
 * client the caller wants; this server has one kind.
 */
class JRetrofitClient(val type: Int) {
    val service: ApiJService = Retrofit.Builder()
        .baseUrl(ConfigUtil.config.baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiJService::class.java)
}
