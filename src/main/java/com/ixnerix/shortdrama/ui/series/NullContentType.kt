package com.ixnerix.shortdrama.ui.series

/** 默认的 contentType：始终为 null */
val SeriesDetailScreenSeriesDetailContentInvokeInlinedItemsDefaultClosure1x2x1: (Any?) -> Nothing? = { null }
