package com.ixnerix.shortdrama.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixnerix.shortdrama.ui.home.HomeScreen

internal class HomeRoute(private val navController: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        HomeScreen({ navController.navigate("series/" + it) }, { navController.navigate("rank") })
    }
}
