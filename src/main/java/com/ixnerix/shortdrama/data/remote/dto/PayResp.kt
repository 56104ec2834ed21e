/*
 * Holds an order number, a channel and a map of untyped pay parameters, all nullable.
 */
package com.ixnerix.shortdrama.data.remote.dto

data class PayResp(
    val orderNo: String?,
    val channel: String?,
    val payParams: Map<String, Any>?
)
