package com.ixnerix.shortdrama.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.ui.unit.dp

/**
 * Xinma 深色系 Design Token 的 Material3 接入。
 * - 色值 → [XinmaColor]；Compose 内禁止硬编码 Color
 * - 字号 → [XinmaType]
 * - 圆角阶梯 → [XinmaShapes]
 */

// ---------- M3 接入：XinmaTypography / XinmaShapes ----------

/** Xinma 字号映射到 Material3 槽位；未列出的槽位沿用 Material3 默认值。 */
val XinmaTypography = Typography(
    displayLarge = XinmaType.Display,
    headlineLarge = XinmaType.H1,
    headlineMedium = XinmaType.H2,
    headlineSmall = XinmaType.H3,
    titleLarge = XinmaType.H4,
    titleMedium = XinmaType.BodySm,
    bodyLarge = XinmaType.Body,
    bodyMedium = XinmaType.BodySm,
    bodySmall = XinmaType.Caption,
    labelLarge = XinmaType.Button,
    labelMedium = XinmaType.Label,
    labelSmall = XinmaType.Overline,
)

// ---------- 圆角：4/8/12/16/24 ----------

val XinmaShapes = Shapes(
    extraSmall = RoundedCornerShape(4.dp),
    small = RoundedCornerShape(8.dp),
    medium = RoundedCornerShape(12.dp),
    large = RoundedCornerShape(16.dp),
    extraLarge = RoundedCornerShape(24.dp),
)
