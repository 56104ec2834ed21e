package com.ixnerix.shortdrama.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Xinma 深色系色值 token（单一数据源，禁止业务代码硬编码）。
 */
object XinmaColor {

    // ---------- ② 背景与表面（分层 = 层级 + 描边 1px，基本无阴影） ----------
    val BgBase = Color(0xFF0E0E12)       // I1 app 底 bg-base
    val BgSunken = Color(0xFF0A0A0D)     // I2 sunken
    val Surface1 = Color(0xFF16161C)     // S1 卡片 Surface-1（比 bg-base 亮一级）
    val Surface2 = Color(0xFF1D1D25)     // S2 弹窗/搜索框（再亮一级）
    val Surface3 = Color(0xFF26262F)     // S3 次级
    val SurfacePress = Color(0xFF33333E) // S4 按下

    // 描边 & 蒙层
    val White6 = Color(0x0FFFFFFF)       // B1 分割/描边（白 6%） → 发丝分割线
    val White12 = Color(0x1FFFFFFF)      // B2 卡片描边（白 12%） → outline-variant
    val Scrim = Color(0x8C000000)        // 约 55% 黑蒙层 → 弹层遮罩

    // ---------- ② 文字 ----------
    val TextHigh = Color(0xFFF2F2F5)     // T1 标题/正文 text-high
    val TextMedium = Color(0xFFA3A3AD)   // T2 次要元信息 text-medium
    val TextLow = Color(0xFF6E6E78)      // T3 辅助 text-low
    val TextFaint = Color(0xFF4F4F58)    // T4 失活 text-faint
    val TextOnAccent = Color(0xFFFFFFFF) // 白色
    val TextInverse = Color(0xFF0E0E12)  // 亮底上深色字

    // ---------- ① 品牌与强调 ----------
    val BrandPrimary = Color(0xFFE91E63)   // 粉品牌 primary（按钮/选中/高亮）
    val BrandStrong = Color(0xFFFF4D8D)    // 粉 强
    val BrandPressed = Color(0xFFC2185B)   // 粉 按下
    val BrandContainer = Color(0xFF331724) // 粉 Chip 底
    val BrandOnContainer = Color(0xFFFFD0E0)

    val AccentAmber = Color(0xFFFF9800)    // 强调色 accent
    val AccentPressed = Color(0xFFF57C00)  // 强调色 按下
    val AccentContainer = Color(0xFF3A2B13)
    val Gold = Color(0xFFFFC04D)           // 金

    // ---------- ② 语义 ----------
    val Success = Color(0xFF2FD573); val SuccessContainer = Color(0xFF12342A)
    val Warning = Color(0xFFFFA940); val WarningContainer = Color(0xFF38291A)
    val Danger = Color(0xFFFF5A5F);  val DangerContainer = Color(0xFF3A1F22)
    val Info = Color(0xFF4E9EFF);    val InfoContainer = Color(0xFF1A2B45)

    // ---------- 渐变（一份，端点只在此） ----------
    val GradientCtaStart = Color(0xFFFF337A)
    val GradientCtaEnd = Color(0xFFFF7A00)

    // 播放全屏叠加用半透明黑（固定值）
    val PlayerTopScrim = Color(0x66000000)
    val PlayerBottomScrim = Color(0xE6000000)

    /** CTA 渐变画笔；disabled 时为半透明白。 */
    fun ctaBrush(disabled: Boolean = false): Brush =
        Brush.horizontalGradient(
            if (disabled) listOf(Color.White.copy(alpha = 0.40f), Color.White.copy(alpha = 0.40f))
            else listOf(GradientCtaStart, GradientCtaEnd),
        )

    /** 播放器底部暗蒙版（保证白字可读）。 */
    fun bottomScrim(): Brush =
        Brush.verticalGradient(listOf(Color.Transparent, PlayerBottomScrim))

    /** 播放器顶部暗蒙版。 */
    fun topScrim(): Brush =
        Brush.verticalGradient(listOf(PlayerTopScrim, Color.Transparent))
}
