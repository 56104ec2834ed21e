/*
 * Draws one series card for each list index, so a lazy list can render cards by position and
 * report clicks by series id.
 */
package com.ixnerix.shortdrama.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixnerix.shortdrama.data.remote.dto.SeriesVO
import com.ixnerix.shortdrama.ui.components.SeriesCard

class SeriesRowItemContent(
    private val items: List<SeriesVO>,
    private val onSeriesClick: (Long) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this lookup throws.
        val s = items[index]
        // The click reports the series id, not the card's index.
        SeriesCard(s) { onSeriesClick(s.id) }
    }
}
