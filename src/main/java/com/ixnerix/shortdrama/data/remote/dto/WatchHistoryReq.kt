/*
 * Carries a series ID, episode ID and progress value together, and any of the three may be null.
 */
package com.ixnerix.shortdrama.data.remote.dto

data class WatchHistoryReq(
    val seriesId: Long?,
    val episodeId: Long?,
    val progress: Int?
)
