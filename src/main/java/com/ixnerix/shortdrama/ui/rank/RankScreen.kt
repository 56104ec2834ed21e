/*
 * Shows the rank list: a header row with a back button and title over a lazy column with one row
 * per series held by the view model. Tapping a row hands that series' id to onSeriesClick, and the
 * back button calls onBack.
 */
package com.ixnerix.shortdrama.ui.rank

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixnerix.shortdrama.di.ServiceLocator

@Composable
fun RankScreen(
    onBack: () -> Unit,
    onSeriesClick: (Long) -> Unit,
    vm: RankViewModel = viewModel { RankViewModel(ServiceLocator.contentRepository) },
) {
    // collectAsState with no initial value applies to a StateFlow, so the screen starts from its
    // current list and recomposes on each new one.
    val series by vm.series.collectAsState()

    Column(Modifier.fillMaxSize()) {
        Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { RankBackIcon() }
            Text("排行榜", fontSize = 18.sp)
        }
        LazyColumn(Modifier.fillMaxSize()) {
            items(series.size) { index -> RankItemContent(series, { onSeriesClick(it.id) }, index) }
        }
    }
}
