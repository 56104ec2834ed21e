package com.ixnerix.shortdrama.ui.favorite

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixnerix.shortdrama.data.remote.dto.SeriesVO

@Composable
fun FavoriteScreen(
    onSeriesClick: (Long) -> Unit,
    vm: FavoriteViewModel = viewModel(initializer = FavoriteViewModelInitializer),
) {
    val series by vm.series.collectAsState()
    val loading by vm.loading.collectAsState()

    LaunchedEffect(Unit) { vm.load() }

    Column(Modifier.fillMaxSize()) {
        Text("我的收藏", fontSize = 18.sp, modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp))
        when {
            loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            series.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("暂无收藏")
            }
            else -> LazyColumn(Modifier.fillMaxSize()) {
                items(
                    count = series.size,
                    key = IndexedItemKey({ (it as SeriesVO).id }, series),
                    contentType = IndexedItemContentType(NullContentType, series),
                ) { index -> FavoriteItemContent(series[index], onSeriesClick, vm) }
            }
        }
    }
}
