package com.ixnerix.shortdrama.ui.series

import androidx.compose.runtime.MutableState

import com.ixnerix.shortdrama.data.remote.dto.EpisodeVO

/** 关闭购买弹窗 */
internal fun DismissBuyDialog(
    buyTargetState: MutableState<EpisodeVO?>,
): () -> Unit = {
    buyTargetState.value = null
}
