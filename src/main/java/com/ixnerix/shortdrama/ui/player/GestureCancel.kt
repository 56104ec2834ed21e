/*
 * Abandons a drag without switching episode by clearing the axis lock and the hint.
 */
package com.ixnerix.shortdrama.ui.player

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class GestureCancel(
    private val axis: Ref.ObjectRef<String>,
    private val gestureHint: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Seeks already applied during the drag stay in place.
        axis.element = ""
        gestureHint.value = ""
    }
}
