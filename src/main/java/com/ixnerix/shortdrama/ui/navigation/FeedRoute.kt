/*
 * Supplies the feed destination as a composable function object that a navigation graph invokes
 * with an animation scope and back-stack entry, neither of which it reads.
 */
package com.ixnerix.shortdrama.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixnerix.shortdrama.ui.feed.FeedScreen

internal class FeedRoute(private val navController: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A value of 42 from FeedScreen navigates to "player/42".
        FeedScreen({ navController.navigate("player/" + it) })
    }
}
