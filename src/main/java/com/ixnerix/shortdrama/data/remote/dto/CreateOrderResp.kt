/*
 * Order creation result: a nullable order number and a nullable integer amount.
 */
package com.ixnerix.shortdrama.data.remote.dto

data class CreateOrderResp(val orderNo: String?, val amount: Int?)
