package com.ixnerix.shortdrama.data.remote.dto

/** 已购记录。 */
data class PurchaseVO(
    val id: Long,
    val purchaseType: String?,
    val bizId: Long?,
    val title: String?,
    val cover: String?,
    val createdAt: String?
)
