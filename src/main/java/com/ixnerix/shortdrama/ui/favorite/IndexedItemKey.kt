/*
 * Adapts an item-based key function to take a list index, so an out-of-range index throws.
 */
package com.ixnerix.shortdrama.ui.favorite

/**
 * Returns the [key] of the item found at the given index in [items].
 */
class IndexedItemKey(
  private val key: (Any?) -> Any,
  private val items: List<*>,
) : Function1<Int, Any> {
  override fun invoke(index: Int): Any = key(items[index])
}
