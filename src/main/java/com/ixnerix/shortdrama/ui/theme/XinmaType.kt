/*
 * Holds the app's text styles as fixed TextStyle constants. XinmaTypography maps most of them onto
 * Material3 slots, so components pick them up through MaterialTheme.typography; CaptionStrong has
 * no slot there and must be used directly. Sizes step down from 32sp to 11sp, with line heights 3
 * to 8sp above the font size.
 */
package com.ixnerix.shortdrama.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object XinmaType {
    val Display = TextStyle(
        fontSize = 32.sp, fontWeight = FontWeight.SemiBold,
        lineHeight = 40.sp,
    )
    val H1 = TextStyle(
        fontSize = 26.sp, fontWeight = FontWeight.SemiBold,
        lineHeight = 34.sp,
    )
    val H2 = TextStyle(
        fontSize = 20.sp, fontWeight = FontWeight.SemiBold,
        lineHeight = 28.sp,
    )
    val H3 = TextStyle(
        fontSize = 18.sp, fontWeight = FontWeight.SemiBold,
        lineHeight = 26.sp,
    )
    val H4 = TextStyle(
        fontSize = 16.sp, fontWeight = FontWeight.Medium,
        lineHeight = 22.sp,
    )
    val Body = TextStyle(
        fontSize = 15.sp, fontWeight = FontWeight.Normal,
        lineHeight = 22.sp,
    )
    /**
     * XinmaTypography maps this style to both titleMedium and bodyMedium, so a change here alters
     * both slots.
     */
    val BodySm = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Normal,
        lineHeight = 20.sp,
    )
    val Label = TextStyle(
        fontSize = 13.sp, fontWeight = FontWeight.Medium,
        lineHeight = 18.sp,
    )
    val Caption = TextStyle(
        fontSize = 12.sp, fontWeight = FontWeight.Normal,
        lineHeight = 16.sp,
    )
    val CaptionStrong = TextStyle(
        // 小标题:12sp 600,比 caption 强但不抢正文。
        fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
        lineHeight = 16.sp,
    )
    /**
     * This is the only style that sets letterSpacing; every other style leaves it unspecified.
     */
    val Overline = TextStyle(
        fontSize = 11.sp, fontWeight = FontWeight.Medium,
        letterSpacing = 0.5.sp,
        lineHeight = 14.sp,
    )
    /**
     * Same size as Body but with Medium weight and a tighter 20sp line height. It fills
     * labelLarge, which Material3 buttons use for their text.
     */
    val Button = TextStyle(
        fontSize = 15.sp, fontWeight = FontWeight.Medium,
        lineHeight = 20.sp,
    )
}
