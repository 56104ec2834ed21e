/*
 * Holds one series' data; only id is non-null, so every other field may be absent and readers must
 * handle null.
 */
package com.ixnerix.shortdrama.data.remote.dto

data class SeriesVO(
    val id: Long,
    val title: String?,
    val cover: String?,
    val description: String?,
    val totalEpisodes: Int?,
    val freeEpisodes: Int?,
    val singlePrice: Int?,
    val playCount: Long?
)
