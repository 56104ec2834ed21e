/*
 * Keeps a series' comment list as observable state, fetched from the repository; add posts a
 * comment, then calls load, which replaces the whole list.
 */
package com.ixnerix.shortdrama.ui.series

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixnerix.shortdrama.data.remote.dto.CommentVO
import com.ixnerix.shortdrama.data.repository.ContentRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** 评论的状态：评论列表 + 发送。 */
class CommentsViewModel(
    private val repo: ContentRepository,
) : ViewModel() {

    private val _comments = MutableStateFlow<List<CommentVO>>(emptyList())
    val comments: StateFlow<List<CommentVO>> = _comments.asStateFlow()

    /** 重新拉取评论列表 */
    fun load(seriesId: Long) {
        // A null result from the repository becomes an empty list, clearing any earlier comments.
        viewModelScope.launch { _comments.value = repo.comments(seriesId) ?: emptyList() }
    }

    /** 发送评论并刷新列表 */
    fun add(seriesId: Long, content: String) {
        viewModelScope.launch {
            repo.addComment(seriesId, content)
            // This runs only after addComment returns, so the reloaded list can include the new
            // comment.
            load(seriesId)
        }
    }
}
