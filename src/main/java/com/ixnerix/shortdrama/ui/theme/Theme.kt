/*
 * Wraps content in a MaterialTheme built from the Xinma tokens: a dark color scheme filled from
 * XinmaColor, plus XinmaTypography and XinmaShapes from the design-token file. There is only one
 * scheme and no check of the system light or dark setting, so every screen under this theme
 * renders dark. Color roles not named in darkColorScheme, such as tertiary or onError, keep the
 * Material3 dark defaults.
 */
package com.ixnerix.shortdrama.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

/** 暗色方案（当前唯一模式） */
private val DarkColors = darkColorScheme(
    // 品牌主色：粉品牌（按钮/选中/高亮）
    primary = XinmaColor.BrandPrimary,            // brand-primary
    onPrimary = XinmaColor.TextOnAccent,          // text-on-accent
    primaryContainer = XinmaColor.BrandContainer, // brand-container（Chip 底）
    onPrimaryContainer = XinmaColor.BrandOnContainer,

    // 强调色
    secondary = XinmaColor.AccentAmber,           // accent-amber
    onSecondary = XinmaColor.TextInverse,         // text-inverse
    secondaryContainer = XinmaColor.AccentContainer, // accent-container
    onSecondaryContainer = XinmaColor.Gold,

    // 背景与表面
    background = XinmaColor.BgBase,               // I1 app 底
    onBackground = XinmaColor.TextHigh,           // T1 标题/正文
    surface = XinmaColor.Surface1,                // 卡片
    onSurface = XinmaColor.TextHigh,
    surfaceVariant = XinmaColor.Surface2,         // 弹窗/搜索框（层级 2）
    onSurfaceVariant = XinmaColor.TextMedium,     // T2 次要元信息

    // 语义色
    error = XinmaColor.Danger,                    // semantic-danger
    errorContainer = XinmaColor.DangerContainer,  // semantic-danger-container

    outline = XinmaColor.White6,                  // 发丝分割线
    outlineVariant = XinmaColor.White12,          // 卡片边框
)

/**
 * 统一暗色主题。不启用动态取色（保持 Xinma 品牌一致）。
 */
@Composable
fun ShortDramaTheme(
    content: @Composable () -> Unit,
) {
    // All three values are top-level vals, created once and reused on every recomposition.
    // Descendants read them through MaterialTheme.colorScheme, typography and shapes instead of
    // importing the tokens.
    MaterialTheme(
        colorScheme = DarkColors,
        typography = XinmaTypography,
        shapes = XinmaShapes,
        content = content,
    )
}
