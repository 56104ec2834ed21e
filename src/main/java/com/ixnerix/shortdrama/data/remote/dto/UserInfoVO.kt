/*
 * Holds a user's profile data; member defaults to false when the constructor is not given a value.
 */
package com.ixnerix.shortdrama.data.remote.dto

data class UserInfoVO(
    val id: Long,
    val phone: String?,
    val nickname: String?,
    val avatar: String?,
    val memberExpireAt: String?,
    val member: Boolean = false
)
