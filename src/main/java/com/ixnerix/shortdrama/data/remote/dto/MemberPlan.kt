/*
 * Holds a required id plus a nullable name, type, price, duration in days and status.
 */
package com.ixnerix.shortdrama.data.remote.dto

data class MemberPlan(
    val id: Long,
    val name: String?,
    val type: String?,
    val price: Int?,
    val durationDays: Int?,
    val status: Int?
)
