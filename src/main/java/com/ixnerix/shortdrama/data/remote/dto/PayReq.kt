/*
 * Holds a single pay channel string, which may be null.
 */
package com.ixnerix.shortdrama.data.remote.dto

data class PayReq(
    val payChannel: String?
)
