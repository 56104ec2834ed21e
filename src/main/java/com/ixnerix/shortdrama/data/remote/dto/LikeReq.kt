/*
 * Holds a series id and an episode id, either of which may be null.
 */
package com.ixnerix.shortdrama.data.remote.dto

data class LikeReq(
    val seriesId: Long?,
    val episodeId: Long?
)
