/*
 * Defines the fixed set of bottom navigation destinations, each pairing a route string with a
 * display label and a Material icon.
 */
package com.ixnerix.shortdrama.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Sealed, so the four objects below are the only possible items; their route strings are distinct,
 * which is what tells one item from another.
 */
sealed class BottomItem(val route: String, val label: String, val icon: ImageVector) {
    object Home : BottomItem("home", "发现", Icons.Filled.Home)
    object Favorite : BottomItem("favorite", "收藏", Icons.Filled.Favorite)
    object Feed : BottomItem("feed", "刷剧", Icons.Filled.PlayArrow)
    object Profile : BottomItem("profile", "我的", Icons.Filled.Person)
}
