/*
 * Builds one shared OkHttp client and a Retrofit service created on first use; each request passes
 * the auth interceptor, then the logger.
 */
package com.ixnerix.shortdrama.data.remote

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit 客户端单例。基座地址见 [BASE_URL]。
 * OkHttp 自动从 [TokenManager] 注入 Authorization 头。
 */
object ApiClient {

    const val BASE_URL = "http://192.168.40.102:8088/api/v1/"

    private val logging = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BASIC
    }

    /**
     * Reads TokenManager on every request, so login or logout takes effect on the next call
     * without rebuilding the client; a null or blank token leaves the request unchanged.
     */
    private val authInterceptor = Interceptor { chain ->
        val token = TokenManager.token
        val req = if (token.isNullOrBlank()) {
            chain.request()
        } else {
            chain.request().newBuilder()
                .addHeader("Authorization", "Bearer $token")
                .build()
        }
        chain.proceed(req)
    }

    internal val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(authInterceptor)
        .addInterceptor(logging)
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    val api: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("shortdrama.baseUrl", BASE_URL))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
