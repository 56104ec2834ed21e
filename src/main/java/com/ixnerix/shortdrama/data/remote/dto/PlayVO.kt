/*
 * Carries one episode's playback data; all fields but episodeId are nullable, including
 * nextEpisodeId.
 */
package com.ixnerix.shortdrama.data.remote.dto

data class PlayVO(
    val episodeId: Long,
    val seriesId: Long?,
    val episodeNo: Int?,
    /** 视频地址 */
    val url: String?,
    /** 封面图 */
    val cover: String?,
    val duration: Int?,
    val nextEpisodeId: Long?
)
