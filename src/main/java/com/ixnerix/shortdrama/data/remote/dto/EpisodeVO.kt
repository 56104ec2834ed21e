/*
 * Episode data with a required id and nullable details; free is the only field with a default,
 * false.
 */
package com.ixnerix.shortdrama.data.remote.dto

data class EpisodeVO(
    val id: Long,
    val episodeNo: Int?,
    val title: String?,
    val cover: String?,
    val duration: Int?,
    val singlePrice: Int?,
    val free: Boolean = false
)
