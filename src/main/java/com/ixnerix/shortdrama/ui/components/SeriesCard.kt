/*
 * Renders a tappable card 110 dp wide for one series. It shows a cover image that Coil loads
 * asynchronously, with a one-line title below it.
 */
package com.ixnerix.shortdrama.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.ixnerix.shortdrama.data.remote.dto.SeriesVO

@Composable
fun SeriesCard(series: SeriesVO, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .width(110.dp)
            .clickable(onClick = onClick)
            .padding(4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The cover requests a 110 by 150 dp box and is cropped to fill it with rounded corners,
        // so covers of any aspect ratio keep the same card shape. The title doubles as its
        // accessibility description.
        AsyncImage(
            model = series.cover,
            contentDescription = series.title,
            modifier = Modifier
                .width(110.dp)
                .height(150.dp)
                .clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop
        )

        // A null title shows as empty text. A long title is cut to one line ending in an ellipsis.
        Text(
            text = series.title ?: "",
            modifier = Modifier.padding(top = 4.dp),
            fontSize = 13.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
