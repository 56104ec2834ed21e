/*
 * Shows a category's name as a section title inside a lazy list item.
 */
package com.ixnerix.shortdrama.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixnerix.shortdrama.data.remote.dto.CategoryVO

internal class CategoryTitleItem(
    private val cat: CategoryVO,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // A missing name gives an empty title rather than dropping the title.
        SectionTitle(cat.name ?: "")
    }
}
