package com.ixnerix.shortdrama.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixnerix.shortdrama.data.remote.dto.CategoryVO

internal class HomeScreenHomeContentClosure1x2x1(
    private val cat: CategoryVO,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        SectionTitle(cat.name ?: "")
    }
}
