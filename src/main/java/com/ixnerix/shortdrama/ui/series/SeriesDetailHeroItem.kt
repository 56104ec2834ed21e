package com.ixnerix.shortdrama.ui.series

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.ixnerix.shortdrama.data.remote.dto.SeriesDetailVO

/** 网格顶部的详情头 */
internal fun SeriesDetailHeroItem(
    detail: SeriesDetailVO,
): @Composable LazyGridItemScope.() -> Unit =
    { SeriesDetailHero(detail) }
