/*
 * Renders one category's series through SeriesRow as a lazy list item, handing the click callback
 * along unchanged.
 */
package com.ixnerix.shortdrama.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixnerix.shortdrama.data.remote.dto.CategoryVO

internal class CategoryRowItem(
    private val cat: CategoryVO,
    private val onSeriesClick: (Long) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // A null series list is passed as an empty list instead of the row being skipped.
        SeriesRow(cat.series.orEmpty(), onSeriesClick)
    }
}
