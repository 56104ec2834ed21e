package com.ixnerix.shortdrama.ui.home

class HomeScreenSeriesRowInvokeInlinedItemsDefaultClosure1x3(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
