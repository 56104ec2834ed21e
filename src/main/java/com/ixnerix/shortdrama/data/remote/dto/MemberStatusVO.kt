/*
 * The member flag defaults to false when the constructor omits it, and expiry stays a raw string.
 */
package com.ixnerix.shortdrama.data.remote.dto

data class MemberStatusVO(
    val member: Boolean = false,
    val memberExpireAt: String?
)
