/*
 * Exposes three StateFlows to the screen: the detail load state, the like flag and a one-off tip
 * message. load records the series id that toggleLike and the post-purchase refresh later reuse,
 * so it must be called first or those act on id 0. Buying creates an order, pays it, then calls
 * load again so the detail is fetched anew.
 */
package com.ixnerix.shortdrama.ui.series

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixnerix.shortdrama.data.repository.AuthRepository
import com.ixnerix.shortdrama.data.repository.ContentRepository
import com.ixnerix.shortdrama.data.repository.OrderRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** 详情页：加载短剧详情、喜欢切换、单集购买（下单后 mock 支付）。 */
class SeriesDetailViewModel(
    private val contentRepo: ContentRepository,
    private val authRepo: AuthRepository,
    private val orderRepo: OrderRepository
) : ViewModel() {

    private val _state = MutableStateFlow<SeriesDetailUiState>(SeriesDetailUiState.Loading)
    val state: StateFlow<SeriesDetailUiState> = _state.asStateFlow()

    private val _liked = MutableStateFlow(false)
    val liked: StateFlow<Boolean> = _liked.asStateFlow()

    private val _tip = MutableStateFlow<String?>(null)
    val tip: StateFlow<String?> = _tip.asStateFlow()

    private var seriesId: Long = 0

    fun load(id: Long) {
        seriesId = id
        viewModelScope.launch {
            // Reset on every call, so the refresh after a purchase also passes through Loading
            // before the new result.
            _state.value = SeriesDetailUiState.Loading
            try {
                val d = contentRepo.seriesDetail(id)
                _state.value = if (d != null) SeriesDetailUiState.Success(d) else SeriesDetailUiState.Error("加载失败")
            } catch (e: Exception) {
                _state.value = SeriesDetailUiState.Error(e.message ?: "网络错误")
            }
        }
    }

    fun toggleLike() {
        viewModelScope.launch {
            // A null answer from like is treated as not liked, so the flag becomes false.
            val now = authRepo.like(seriesId) ?: false
            _liked.value = now
        }
    }

    fun buyEpisode(episodeId: Long) {
        viewModelScope.launch {
            try {
                val order = orderRepo.createOrder("episode", episodeId)
                val no = order?.orderNo
                // A missing order or order number stops here without paying or refreshing.
                if (no == null) {
                    _tip.value = "下单失败"
                    return@launch
                }
                orderRepo.mockPay(no)
                _tip.value = "购买成功"
                load(seriesId) // 刷新详情
            } catch (e: Exception) {
                _tip.value = e.message ?: "购买失败"
            }
        }
    }
}
