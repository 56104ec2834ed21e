package com.ixnerix.shortdrama.ui.series

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/** 按下标取条目的 span */
fun <T> IndexedItemSpan(
    span: LazyGridItemSpanScope.(T) -> GridItemSpan,
    items: List<T>,
): LazyGridItemSpanScope.(Int) -> GridItemSpan =
    { index -> span(this, items[index]) }
