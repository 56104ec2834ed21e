package com.ixnerix.shortdrama.ui.home

// Default content type for items: no content type
object HomeScreenSeriesRowInvokeInlinedItemsDefaultClosure1x1 : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
