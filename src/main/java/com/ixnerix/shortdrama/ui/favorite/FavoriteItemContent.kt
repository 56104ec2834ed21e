/*
 * Draws one favorites row: a cropped cover image beside a column holding the title and two
 * buttons. The watch button passes the series id to the caller's callback. The unfavorite button
 * calls remove on the shared view model, which deletes the favorite and then reloads the list. The
 * row disappears only when that reload returns a list without the series.
 */
package com.ixnerix.shortdrama.ui.favorite

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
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
fun LazyItemScope.FavoriteItemContent(vo: SeriesVO, onSeriesClick: (Long) -> Unit, vm: FavoriteViewModel) {
	Row(modifier = Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){
		AsyncImage(model = vo.cover, contentDescription = vo.title, modifier = Modifier.width(80.dp).height(110.dp).clip(RoundedCornerShape(6.dp)), contentScale = ContentScale.Crop)
		// weight(1f) gives the column all the width left after the fixed 80dp cover, and its 10dp
		// start padding is taken from that share.
		Column(modifier = Modifier.weight(1f).padding(start = 10.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
			// A null title shows as blank, and a long title is cut to one line ending in an
			// ellipsis.
			Text(text = vo.title ?: "", fontSize = 15.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
			Button(onClick = { onSeriesClick(vo.id) }, modifier = Modifier.padding(top = 8.dp)){
				Text(text = "观看")
			}
			Button(onClick = { vm.remove(vo.id) }, modifier = Modifier.padding(top = 4.dp)){
				Text(text = "取消收藏")
			}
		}
	}
}
