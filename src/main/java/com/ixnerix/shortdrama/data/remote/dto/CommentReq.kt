package com.ixnerix.shortdrama.data.remote.dto

// ---- 评论 ----
data class CommentReq(val seriesId: Long?, val episodeId: Long?, val content: String?, val parentId: Long?)
