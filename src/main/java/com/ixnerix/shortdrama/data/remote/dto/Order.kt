/*
 * Holds an order with a required id; amount is an Int, and the pay, creation and update times stay
 * strings.
 */
package com.ixnerix.shortdrama.data.remote.dto

data class Order(
    val id: Long,
    val orderNo: String?,
    val userId: Long?,
    val orderType: String?,
    val bizId: Long?,
    val amount: Int?,
    val status: String?,
    val payChannel: String?,
    val payTime: String?,
    val createdAt: String?,
    val updatedAt: String?
)
