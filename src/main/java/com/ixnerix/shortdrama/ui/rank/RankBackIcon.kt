/*
 * Draws a back-arrow icon that flips direction in right-to-left layouts, with a content
 * description read out by accessibility services.
 */
package com.ixnerix.shortdrama.ui.rank

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun RankBackIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "返回",
    )
}
