package com.ixnerix.shortdrama.ui.series

/** 按下标取条目的 key */
fun <T> IndexedItemKey(
    key: (T) -> Any,
    items: List<T>,
): (Int) -> Any =
    { index -> key(items[index]) }
