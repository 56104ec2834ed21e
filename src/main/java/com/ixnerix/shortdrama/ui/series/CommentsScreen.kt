/*
 * Lists the comments of one series and posts new ones. The screen asks its view model to load the
 * series' comments and renders whatever list the comments flow holds. It sends the input field's
 * text through add, so what appears after posting depends on the view model updating that flow.
 */
package com.ixnerix.shortdrama.ui.series

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixnerix.shortdrama.di.ServiceLocator
import com.ixnerix.shortdrama.ui.theme.XinmaColor

/** 评论区：评论列表 + 发表评论。 */
@Composable
fun CommentsScreen(
    seriesId: Long,
    onBack: () -> Unit,
    vm: CommentsViewModel = viewModel { CommentsViewModel(ServiceLocator.contentRepository) },
) {
    val comments by vm.comments.collectAsState()
    // The draft is kept in composition through remember, not in the view model, so it is lost if
    // the screen leaves composition.
    var text by remember { mutableStateOf("") }

    // Keyed on seriesId: the load runs when the screen enters composition and again only if the id
    // changes, not on every recomposition.
    LaunchedEffect(seriesId) { vm.load(seriesId) }

    Column(Modifier.fillMaxSize()) {
        Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
            }
            Text("评论", fontSize = 18.sp)
        }
        // weight(1f) gives the list all the height left after the header and the input row, which
        // keeps the input row at the bottom.
        LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
            items(comments) { c ->
                Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                    // A null nickname, content or time is shown as empty text rather than hiding
                    // the row.
                    Text(c.nickname ?: "", color = XinmaColor.TextMedium, fontSize = 13.sp)
                    Text(c.content ?: "", fontSize = 15.sp, modifier = Modifier.padding(top = 4.dp))
                    Text(c.createdAt ?: "", color = XinmaColor.TextLow, fontSize = 11.sp)
                }
            }
        }
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                label = { Text("说点什么") },
                modifier = Modifier.weight(1f),
                singleLine = true,
            )
            // The field is cleared as soon as add is called, without waiting for its result; add
            // receives the text as typed, even when it is empty.
            Button(onClick = { vm.add(seriesId, text); text = "" }, modifier = Modifier.padding(start = 8.dp)) {
                Text("发送")
            }
        }
    }
}
