/*
 * Adapts an item-based content-type function to take a list index by reading the item first, so an
 * out-of-range index throws.
 */
package com.ixnerix.shortdrama.ui.favorite

/**
 * Returns the [contentType] of the item found at the given index in [items].
 */
class IndexedItemContentType(
  private val contentType: (Any?) -> Any?,
  private val items: List<*>,
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
