package com.ixnerix.shortdrama.ui.series

/** 按下标取条目的 contentType */
fun <T> IndexedItemContentType(
    contentType: (T) -> Any?,
    items: List<T>,
): (Int) -> Any? =
    { index -> contentType(items[index]) }
