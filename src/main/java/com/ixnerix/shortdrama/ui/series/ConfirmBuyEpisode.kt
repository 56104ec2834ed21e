package com.ixnerix.shortdrama.ui.series

import androidx.compose.runtime.MutableState

import com.ixnerix.shortdrama.data.remote.dto.EpisodeVO

/** 确认购买：下单后关闭购买弹窗 */
internal fun ConfirmBuyEpisode(
    vm: SeriesDetailViewModel,
    ep: EpisodeVO,
    buyTargetState: MutableState<EpisodeVO?>,
): () -> Unit = {
    vm.buyEpisode(ep.id)
    buyTargetState.value = null
}
