/*
 * Renders the home feed from HomeViewModel's state: a fixed header row with a rank button sits
 * above a body that shows a spinner, an error message with a retry button, or the loaded feed.
 * HomeContent turns a HomeVO into a vertical list of titled horizontal rows. It adds the
 * recommend, category and release sections only when their lists are non-empty. SectionTitle and
 * SeriesRow are internal helpers for section headers and horizontal series strips, and a tapped
 * series id leaves through onSeriesClick.
 */
package com.ixnerix.shortdrama.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixnerix.shortdrama.data.remote.dto.HomeVO
import com.ixnerix.shortdrama.data.remote.dto.SeriesVO

@Composable
fun HomeScreen(
    onSeriesClick: (Long) -> Unit,
    onRankClick: () -> Unit,
    model: HomeViewModel = viewModel(initializer = HomeViewModelInitializer)
) {
    // collectAsState recomposes the screen on each new state value, and the by delegate reads the
    // current one.
    val st by model.state.collectAsState()

    Column(Modifier.fillMaxSize()) {

        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) takes all leftover width, so the rank button stays at the right end.
            Text("发现", Modifier.weight(1f), fontSize = 20.sp)
            TextButton(onClick = onRankClick) { Text("排行") }
        }

        // Binding st to the local s lets each branch smart-cast to read msg or home, which a
        // delegated property cannot do.
        when (val s = st) {
            is HomeUiState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            is HomeUiState.Error -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(s.msg)
                    // Retry calls load() again; the screen then shows whatever state the model
                    // emits next.
                    Button(onClick = { model.load() }, modifier = Modifier.padding(top = 12.dp)) {
                        Text("重试")
                    }
                }
            }
            is HomeUiState.Success -> HomeContent(s.home, onSeriesClick)
        }
    }
}

@Composable
private fun HomeContent(home: HomeVO, onSeriesClick: (Long) -> Unit) {
    // The item classes are called through their own invoke (see MainNavRoutes).
    LazyColumn(Modifier.fillMaxSize()) {
        // isNullOrEmpty treats null like an empty list, so a missing section adds neither a title
        // nor a row.
        if (!home.recommend.isNullOrEmpty()) {
            item(content = HomeScreenLambdas.recommendTitle)
            item { RecommendRowItem(home, onSeriesClick)(this) }
        }
        // Each category with series adds two items, a title and then its row; a null categories
        // list adds nothing.
        home.categories?.forEach { cat ->
            if (!cat.series.isNullOrEmpty()) {
                item { CategoryTitleItem(cat)(this) }
                item { CategoryRowItem(cat, onSeriesClick)(this) }
            }
        }
        if (!home.release.isNullOrEmpty()) {
            item {
                SectionTitle("新剧上线")
            }
            item { ReleaseRowItem(home, onSeriesClick)(this) }
        }
    }
}

@Composable
internal fun SectionTitle(s: String) {
    Text(
        s, fontSize = 18.sp,
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
    )
}

@Composable
internal fun SeriesRow(list: List<SeriesVO>, onClick: (Long) -> Unit) {
    LazyRow(contentPadding = PaddingValues(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        // Creates one item per element of list, so an empty list gives an empty row.
        items(
            count = list.size,
            contentType = IndexedItemContentType(NullContentType, list),
            itemContent = { SeriesRowItemContent(list, onClick)(this, it) },
        )
    }
}
