package com.ixnerix.shortdrama.ui.series

/** 按下标取条目的 key */
fun <T> SeriesDetailScreenSeriesDetailContentInvokeInlinedItemsDefaultClosure1x2x2(
    key: (T) -> Any,
    items: List<T>,
): (Int) -> Any =
    { index -> key(items[index]) }
