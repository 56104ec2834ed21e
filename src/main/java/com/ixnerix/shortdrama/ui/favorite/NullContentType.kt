/*
 * Returns null for any argument, so every item shares one content type.
 */
package com.ixnerix.shortdrama.ui.favorite

object NullContentType : Function1<Any?, Any?> {
  override fun invoke(item: Any?): Any? = null
}
