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
import androidx.compose.ui.unit.dp
import com.ixnerix.shortdrama.ui.theme.XinmaColor
import com.ixnerix.shortdrama.ui.theme.XinmaType

/** 主行动按钮：[XinmaColor.ctaBrush] 渐变铺满 + textOnAccent 字。 */
@Composable
fun PlayCtaButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(24.dp))
            .background(XinmaColor.ctaBrush())
            .clickable(onClick = onClick)
            .padding(horizontal = 32.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = text, color = XinmaColor.TextOnAccent, style = XinmaType.Button)
    }
}
