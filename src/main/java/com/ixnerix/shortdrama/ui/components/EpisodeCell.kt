/*
 * Draws one tappable episode tile whose fill and label colour come from the EpisodeState passed
 * in. Two when blocks map the state to a background and a text colour. The Playing state then
 * skips that background and paints the gradient brush instead.
 */
package com.ixnerix.shortdrama.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ixnerix.shortdrama.ui.theme.XinmaColor
import com.ixnerix.shortdrama.ui.theme.XinmaType

/**
 * 选集 Grid 单元格。三态视觉：
 *
 * - Playable：surface2 底 + textHigh 字
 * - Playing：[XinmaColor.ctaBrush] 渐变铺满 + textOnAccent 字
 * - Locked：accentContainer 底 + accentAmber 字
 */
@Composable
fun EpisodeCell(
    text: String,
    state: EpisodeState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val bg = when (state) {
        EpisodeState.Playable -> XinmaColor.Surface2
        // Transparent is never drawn. The Playing branch below swaps in the gradient, so this
        // value only keeps the when exhaustive.
        EpisodeState.Playing -> Color.Transparent // 由 ctaBrush 接管
        EpisodeState.Locked -> XinmaColor.AccentContainer
    }
    val textColor = when (state) {
        EpisodeState.Playable -> XinmaColor.TextHigh
        EpisodeState.Playing -> XinmaColor.TextOnAccent
        EpisodeState.Locked -> XinmaColor.AccentAmber
    }

    // Clip comes before background and clickable, so the fill and the press ripple are both cut to
    // 8 dp rounded corners. The 14 dp vertical padding sets the tile height around the label,
    // while the width comes from the caller's modifier.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .then(
                if (state == EpisodeState.Playing) Modifier.background(XinmaColor.ctaBrush())
                else Modifier.background(bg),
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 0.dp, vertical = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = textColor,
            style = XinmaType.Label,
        )
    }
}
