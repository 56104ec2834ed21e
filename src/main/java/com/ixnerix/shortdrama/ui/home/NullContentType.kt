package com.ixnerix.shortdrama.ui.home

// Default content type for items: no content type
object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
