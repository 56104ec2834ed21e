/*
 * Holds one watch-history entry with series and episode IDs and titles, cover, episode number,
 * progress and update time; every field is nullable.
 */
package com.ixnerix.shortdrama.data.remote.dto

data class WatchHistoryVO(
    val seriesId: Long?,
    val episodeId: Long?,
    val seriesTitle: String?,
    val episodeTitle: String?,
    val cover: String?,
    val episodeNo: Int?,
    val progress: Int?,
    val updatedAt: String?
)
