/*
 * Holds a token string and a user info object, both nullable.
 */
package com.ixnerix.shortdrama.data.remote.dto

data class LoginResp(
    val token: String?,
    val user: UserInfoVO?
)
