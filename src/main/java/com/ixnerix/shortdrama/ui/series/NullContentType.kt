package com.ixnerix.shortdrama.ui.series

/** 默认的 contentType：始终为 null */
val NullContentType: (Any?) -> Nothing? = { null }
