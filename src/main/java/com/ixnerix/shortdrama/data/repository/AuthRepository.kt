/*
 * Wraps the remote API calls for sign-in, registration, profile, watch history, favourites and
 * likes, reducing each response to its data or to an error message. Login and register are the
 * only calls here that write the returned token and user into the shared TokenManager, and
 * isLoggedIn reads that same token.
 */
package com.ixnerix.shortdrama.data.repository

import com.ixnerix.shortdrama.data.remote.ApiService
import com.ixnerix.shortdrama.data.remote.TokenManager
import com.ixnerix.shortdrama.data.remote.dto.CaptchaResp
import com.ixnerix.shortdrama.data.remote.dto.LikeReq
import com.ixnerix.shortdrama.data.remote.dto.LoginReq
import com.ixnerix.shortdrama.data.remote.dto.LoginResp
import com.ixnerix.shortdrama.data.remote.dto.MemberStatusVO
import com.ixnerix.shortdrama.data.remote.dto.RegisterReq
import com.ixnerix.shortdrama.data.remote.dto.SendCodeReq
import com.ixnerix.shortdrama.data.remote.dto.SeriesVO
import com.ixnerix.shortdrama.data.remote.dto.UserInfoVO
import com.ixnerix.shortdrama.data.remote.dto.WatchHistoryReq
import com.ixnerix.shortdrama.data.remote.dto.WatchHistoryVO

/**
 * 认证 + 个人中心 仓库。封装 ApiService 调用与 token 存储。
 */
class AuthRepository(private val api: ApiService) {

    suspend fun captcha(): CaptchaResp? = api.captcha().data

    suspend fun sendCode(phone: String, captchaId: String?, captchaCode: String): String? {
        val resp = api.sendCode(SendCodeReq(phone, captchaId, captchaCode))
        // A response code of 0 means success and yields null. Any other code yields the server
        // message, or the fallback text when the message is null.
        return if (resp.code == 0) null else resp.message ?: "验证码发送失败"
    }

    /** 登录成功返回 null；失败返回错误信息 */
    suspend fun login(phone: String, password: String? = null, code: String? = null): String? {
        val resp = api.login(LoginReq(phone, password, code))
        if (resp.code != 0) return resp.message ?: "登录失败"
        // A success code without data still counts as failure, so TokenManager keeps its previous
        // token and user.
        val data = resp.data ?: return "登录失败"
        TokenManager.token = data.token
        TokenManager.user = data.user
        return null
    }

    /**
     * Follows the same steps as login, so a successful registration also leaves the user signed
     * in.
     */
    suspend fun register(phone: String, password: String, code: String, nickname: String?): String? {
        val resp = api.register(RegisterReq(phone, password, code, nickname))
        if (resp.code != 0) return resp.message ?: "注册失败"
        val data = resp.data ?: return "注册失败"
        TokenManager.token = data.token
        TokenManager.user = data.user
        return null
    }

    suspend fun me(): UserInfoVO? = api.me().data

    suspend fun member(): MemberStatusVO? = api.member().data

    /**
     * Only checks the locally stored token, with no network call, so a null or blank token counts
     * as logged out.
     */
    suspend fun isLoggedIn(): Boolean = !TokenManager.token.isNullOrBlank()

    // ---- 观看历史 ----
    suspend fun watchHistory(): List<WatchHistoryVO>? = api.watchHistory().data
    suspend fun reportWatch(seriesId: Long, episodeId: Long, progress: Int) {
        // The response is discarded, so callers get no signal about whether the report was stored.
        api.reportWatch(WatchHistoryReq(seriesId, episodeId, progress))
    }

    // ---- 收藏 ----
    suspend fun favorites(): List<SeriesVO>? = api.favorites().data
    suspend fun addFavorite(seriesId: Long) { api.addFavorite(seriesId) }
    /**
     * As with addFavorite, the call's result is ignored.
     */
    suspend fun removeFavorite(seriesId: Long) { api.removeFavorite(seriesId) }

    // ---- 点赞 ----
    suspend fun like(seriesId: Long, episodeId: Long? = null): Boolean? =
        api.like(LikeReq(seriesId, episodeId)).data?.get("liked") as? Boolean
}
