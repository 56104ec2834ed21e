/*
 * Shows the user's watch history as a tappable list, with a back button above it. The view model
 * is built from the shared auth repository. Its list state is collected into `list`, and `load` is
 * started once when the screen enters composition. Each change in the list state recomposes the
 * screen. The screen shows either a centered placeholder or one card per entry. Tapping a card
 * reports its episode id to the caller.
 */
package com.ixnerix.shortdrama.ui.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixnerix.shortdrama.di.ServiceLocator

@Composable
fun WatchHistoryScreen(
    onBack: () -> Unit,
    onEpisodeClick: (episodeId: Long) -> Unit,
    vm: WatchHistoryViewModel = viewModel {
        // viewModel runs this factory only when no instance is stored yet for the current owner,
        // so recomposition reuses the same view model.
        WatchHistoryViewModel(ServiceLocator.authRepository)
    },
) {
    val list by vm.list.collectAsState()

    // The Unit key runs load once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) { vm.load() }

    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            Modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
            }
            Text("观看记录", fontSize = 18.sp)
        }

        // Any empty list shows the placeholder, whatever caused it.
        if (list.isEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("暂无观看记录")
            }
        } else {
            LazyColumn(Modifier.fillMaxSize()) {
                items(list) { item ->
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { item.episodeId?.let(onEpisodeClick) }
                            .padding(horizontal = 16.dp, vertical = 4.dp),
                    ) {
                        Column(Modifier.padding(12.dp)) {
                            Text("${item.seriesTitle}  第${item.episodeNo}集", fontSize = 14.sp)
                        }
                    }
                }
            }
        }
    }
}
