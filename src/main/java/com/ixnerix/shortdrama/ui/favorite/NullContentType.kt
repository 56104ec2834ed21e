/*
 * Returns null for any argument, so every item shares one content type.
 */
package com.ixnerix.shortdrama.ui.favorite

object NullContentType : Function1<Any?, Any?> {
  override fun invoke(p0: Any?): Any? = null
}
