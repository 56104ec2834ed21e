/*
 * Declares the backend endpoints as suspend functions that Retrofit turns into HTTP calls. Paths
 * have no leading slash, so they resolve under ApiClient's base URL. Each call returns the
 * ApiResponse wrapper around its payload. Each request carries the bearer token whenever
 * TokenManager holds one. pay, mockPay and orderStatus address an existing order by its number in
 * the path.
 */
package com.ixnerix.shortdrama.data.remote

import com.ixnerix.shortdrama.data.remote.dto.ApiResponse
import com.ixnerix.shortdrama.data.remote.dto.CaptchaResp
import com.ixnerix.shortdrama.data.remote.dto.CategoryVO
import com.ixnerix.shortdrama.data.remote.dto.CommentReq
import com.ixnerix.shortdrama.data.remote.dto.CommentVO
import com.ixnerix.shortdrama.data.remote.dto.CreateOrderReq
import com.ixnerix.shortdrama.data.remote.dto.CreateOrderResp
import com.ixnerix.shortdrama.data.remote.dto.HomeVO
import com.ixnerix.shortdrama.data.remote.dto.LikeReq
import com.ixnerix.shortdrama.data.remote.dto.LoginReq
import com.ixnerix.shortdrama.data.remote.dto.LoginResp
import com.ixnerix.shortdrama.data.remote.dto.MemberPlan
import com.ixnerix.shortdrama.data.remote.dto.MemberStatusVO
import com.ixnerix.shortdrama.data.remote.dto.Order
import com.ixnerix.shortdrama.data.remote.dto.PayReq
import com.ixnerix.shortdrama.data.remote.dto.PayResp
import com.ixnerix.shortdrama.data.remote.dto.PlayVO
import com.ixnerix.shortdrama.data.remote.dto.PurchaseVO
import com.ixnerix.shortdrama.data.remote.dto.RegisterReq
import com.ixnerix.shortdrama.data.remote.dto.SendCodeReq
import com.ixnerix.shortdrama.data.remote.dto.SeriesDetailVO
import com.ixnerix.shortdrama.data.remote.dto.SeriesVO
import com.ixnerix.shortdrama.data.remote.dto.UserInfoVO
import com.ixnerix.shortdrama.data.remote.dto.WatchHistoryReq
import com.ixnerix.shortdrama.data.remote.dto.WatchHistoryVO

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 后端 Retrofit 接口定义。
 * 后端基础路径：/api/v1
 */
interface ApiService {

    @GET("auth/captcha")
    suspend fun captcha(): ApiResponse<CaptchaResp>

    @POST("auth/send-code")
    suspend fun sendCode(@Body body: SendCodeReq): ApiResponse<Any?>

    @POST("auth/login")
    suspend fun login(@Body body: LoginReq): ApiResponse<LoginResp>

    @POST("auth/register")
    suspend fun register(@Body body: RegisterReq): ApiResponse<LoginResp>

    @GET("categories")
    suspend fun categories(): ApiResponse<List<CategoryVO>>

    @GET("home")
    suspend fun home(): ApiResponse<HomeVO>

    @GET("rank")
    suspend fun rank(): ApiResponse<List<SeriesVO>>

    @GET("series/{id}")
    suspend fun seriesDetail(@Path("id") id: Long): ApiResponse<SeriesDetailVO>

    @GET("episode/{id}/play")
    suspend fun play(@Path("id") id: Long): ApiResponse<PlayVO>

    @POST("user/watch-history")
    suspend fun reportWatch(@Body body: WatchHistoryReq): ApiResponse<Any?>

    /**
     * episodeId defaults to null and Retrofit drops null query values, so comments(7) requests
     * comments?seriesId=7 while comments(7, 3) adds episodeId=3.
     */
    @GET("comments")
    suspend fun comments(
        @Query("seriesId") seriesId: Long,
        @Query("episodeId") episodeId: Long? = null,
    ): ApiResponse<List<CommentVO>>

    @POST("comments")
    suspend fun addComment(@Body body: CommentReq): ApiResponse<CommentVO>

    /**
     * Gson parses the untyped map from JSON, so numbers in it arrive as Double.
     */
    @POST("user/like")
    suspend fun like(@Body body: LikeReq): ApiResponse<Map<String, Any>>

    /**
     * The same path is POSTed to add and, below, DELETEd to remove; neither call sends a body.
     */
    @POST("user/favorites/{seriesId}")
    suspend fun addFavorite(@Path("seriesId") seriesId: Long): ApiResponse<Any?>

    @DELETE("user/favorites/{seriesId}")
    suspend fun removeFavorite(@Path("seriesId") seriesId: Long): ApiResponse<Any?>

    @GET("user/favorites")
    suspend fun favorites(): ApiResponse<List<SeriesVO>>

    @GET("user/watch-history")
    suspend fun watchHistory(): ApiResponse<List<WatchHistoryVO>>

    @GET("user/me")
    suspend fun me(): ApiResponse<UserInfoVO>

    @GET("user/purchases")
    suspend fun purchases(): ApiResponse<List<PurchaseVO>>

    @GET("user/member")
    suspend fun member(): ApiResponse<MemberStatusVO>

    @GET("member-plans")
    suspend fun memberPlans(): ApiResponse<List<MemberPlan>>

    @POST("orders")
    suspend fun createOrder(@Body body: CreateOrderReq): ApiResponse<CreateOrderResp>

    @POST("orders/{orderNo}/pay")
    suspend fun pay(@Path("orderNo") orderNo: String, @Body body: PayReq): ApiResponse<PayResp>

    /**
     * Unlike pay, sends no body; only the order number identifies it.
     */
    @POST("orders/{orderNo}/mock-pay")
    suspend fun mockPay(@Path("orderNo") orderNo: String): ApiResponse<Any?>

    @GET("orders/{orderNo}/status")
    suspend fun orderStatus(@Path("orderNo") orderNo: String): ApiResponse<Order>
}
