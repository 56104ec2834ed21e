/*
 * Maps a list index to the content type the supplied function gives for the item there.
 */
package com.ixnerix.shortdrama.ui.home

class IndexedItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
