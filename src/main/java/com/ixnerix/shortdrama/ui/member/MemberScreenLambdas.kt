/*
 * Holds two shared composable lambdas, a back-arrow icon with a spoken description and a short
 * label text, kept as single instances in one object so screens can reuse them.
 */
package com.ixnerix.shortdrama.ui.member

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 会员页复用的 Composable lambda：返回图标与“开通”按钮文字。
 */
internal object MemberScreenLambdas {
    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回")
    }

    /**
     * The RowScope receiver lets this lambda fill content slots that take RowScope, such as a
     * Material 3 button's content.
     */
    internal val openLabel: @Composable RowScope.() -> Unit = {
        Text("开通")
    }
}
