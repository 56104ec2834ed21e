/*
 * Holds phone, password and code strings, each of which may be null.
 */
package com.ixnerix.shortdrama.data.remote.dto

data class LoginReq(
    val phone: String?,
    val password: String?,
    val code: String?
)
