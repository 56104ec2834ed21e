/*
 * Wraps the content endpoints of ApiService as suspend calls that return each response's data
 * field. Only play checks the business code. The other methods return data whatever the code is,
 * so a caller cannot tell a failed request from an empty result.
 */
package com.ixnerix.shortdrama.data.repository

import com.ixnerix.shortdrama.data.remote.ApiService
import com.ixnerix.shortdrama.data.remote.dto.CategoryVO
import com.ixnerix.shortdrama.data.remote.dto.CommentReq
import com.ixnerix.shortdrama.data.remote.dto.CommentVO
import com.ixnerix.shortdrama.data.remote.dto.HomeVO
import com.ixnerix.shortdrama.data.remote.dto.PlayVO
import com.ixnerix.shortdrama.data.remote.dto.SeriesDetailVO
import com.ixnerix.shortdrama.data.remote.dto.SeriesVO

/** 点播：聚合内容域接口。 */
class ContentRepository(private val api: ApiService) {
    suspend fun home(): HomeVO? = api.home().data
    suspend fun categories(): List<CategoryVO>? = api.categories().data
    suspend fun rank(): List<SeriesVO>? = api.rank().data
    suspend fun seriesDetail(id: Long): SeriesDetailVO? = api.seriesDetail(id).data

    /**
     * 播放：业务码非 0 时显式转成异常，优先使用网关返回的提示信息。
     */
    suspend fun play(id: Long): PlayVO? {
        val resp = api.play(id)
        // Any non-zero code throws instead of returning data. A null message falls back to a text
        // that carries the code, so code 401 gives 请求失败(401).
        if (resp.code != 0) throw RuntimeException(resp.message ?: "请求失败(${resp.code})")
        return resp.data
    }

    /**
     * A null episodeId is passed straight through to the API call.
     */
    suspend fun comments(seriesId: Long, episodeId: Long? = null): List<CommentVO>? =
        api.comments(seriesId, episodeId).data

    suspend fun addComment(seriesId: Long, content: String, episodeId: Long? = null): CommentVO? =
        api.addComment(CommentReq(seriesId, episodeId, content, null)).data
}
