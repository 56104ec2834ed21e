/*
 * Holds the login token and user in memory only, per process.
 */
package com.ixnerix.shortdrama.data.remote

import com.ixnerix.shortdrama.data.remote.dto.UserInfoVO

/**
 * 与授权相关的简单内存缓存：保存登录 token 与当前用户信息。
 */
object TokenManager {
    @Volatile var token: String? = null
    @Volatile var user: UserInfoVO? = null
}
