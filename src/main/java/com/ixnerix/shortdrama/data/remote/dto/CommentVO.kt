/*
 * Comment record with user details, series and episode ids, content and a createdAt string; only
 * id is non-null.
 */
package com.ixnerix.shortdrama.data.remote.dto

data class CommentVO(
    val id: Long,
    val userId: Long?,
    val nickname: String?,
    val avatar: String?,
    val seriesId: Long?,
    val episodeId: Long?,
    val content: String?,
    val parentId: Long?,
    val createdAt: String?
)
