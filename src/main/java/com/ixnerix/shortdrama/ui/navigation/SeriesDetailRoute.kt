/*
 * Parses the series id from the back-stack arguments and renders the series detail screen with
 * callbacks for going back, opening the player and opening comments.
 */
package com.ixnerix.shortdrama.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixnerix.shortdrama.ui.series.SeriesDetailScreen

internal class SeriesDetailRoute(private val navController: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Nothing is shown when the route argument is missing or not a number
        val seriesIdText = backStackEntry.arguments?.getString("seriesId") ?: return
        // For "17" this gives 17L.
        val seriesId = seriesIdText.toLongOrNull() ?: return
        // Player navigation uses the value the screen passes back, while comments always use this
        // route's own id, for example "comments/17".
        SeriesDetailScreen(seriesId, { navController.popBackStack() }, { navController.navigate("player/" + it) }, { navController.navigate("comments/" + seriesId) })
    }
}
