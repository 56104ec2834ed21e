/*
 * Top-level composable lambdas, each showing one fixed Text as RowScope content, such as a
 * Button's.
 */
package com.ixnerix.shortdrama.ui.favorite

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Compose singleton lambdas used as Button content on the favorite screen.
 */

internal val watchLabel: @Composable RowScope.() -> Unit =
    { Text("看剧") }

/**
 * Built once at top level, so every composition reuses this same instance.
 */
internal val unfavoriteLabel: @Composable RowScope.() -> Unit =
    { Text("取消收藏") }
