package com.ixnerix.shortdrama.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object HomeScreenLambdas {
    // Shared composable content used by the home screen's buttons and list headers.

    internal var hotRankLabel: @Composable RowScope.() -> Unit = {
        Text("\u70ed\u699c")
    }

    internal var retryLabel: @Composable RowScope.() -> Unit = {
        Text("\u91cd\u8bd5")
    }

    internal var recommendTitle: @Composable LazyItemScope.() -> Unit = {
        SectionTitle("\u63a8\u8350")
    }

    internal var latestTitle: @Composable LazyItemScope.() -> Unit = {
        SectionTitle("\u6700\u65b0")
    }
}
