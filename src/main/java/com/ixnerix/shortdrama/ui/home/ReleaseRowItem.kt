/*
 * Renders the home data's released series through SeriesRow as a lazy list item, handing clicks
 * along unchanged.
 */
package com.ixnerix.shortdrama.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixnerix.shortdrama.data.remote.dto.HomeVO

internal class ReleaseRowItem(
    private val home: HomeVO,
    private val onSeriesClick: (Long) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // A null release list is passed as an empty list instead of the row being skipped.
        SeriesRow(home.release.orEmpty(), onSeriesClick)
    }
}
