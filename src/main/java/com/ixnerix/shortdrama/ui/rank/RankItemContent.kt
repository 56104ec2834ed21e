/*
 * Draws one tappable row of a ranked list inside a lazy list. The caller passes the whole list and
 * an index, and that index both picks the item and gives the rank shown in the row. The cover and
 * title come from that item, and a tap anywhere on the row passes the item to onSeriesClick.
 */
package com.ixnerix.shortdrama.ui.rank

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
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

// One row of the rank list: position, cover, title and play count.
@Composable
fun LazyItemScope.RankItemContent(
    items: List<SeriesVO>,
    onSeriesClick: (SeriesVO) -> Unit,
    index: Int,
) {
    // index must be inside items' bounds, or this lookup throws IndexOutOfBoundsException.
    val vo = items[index]
    // clickable comes before padding, so the 8dp padding is part of the tappable area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSeriesClick(vo) }
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The shown rank is one-based: index 0 displays "1".
        Text(
            text = (index + 1).toString(),
            modifier = Modifier.padding(horizontal = 8.dp),
            fontSize = 20.sp,
        )
        // Crop fills the fixed 60 by 80 dp box and cuts off whatever doesn't fit its aspect ratio;
        // clip then rounds the corners.
        AsyncImage(
            model = vo.cover,
            contentDescription = vo.title,
            modifier = Modifier
                .width(60.dp)
                .height(80.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier.padding(start = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ){
            // A null title shows as blank; a long title is cut to one line with an ellipsis.
            Text(
                text = vo.title ?: "",
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // A null play count shows as 0, and the number is printed raw with no grouping or
            // units.
            Text(text = "热度 ${vo.playCount ?: 0L}", modifier = Modifier.padding(top = 4.dp), fontSize = 12.sp)
        }

    }
}
