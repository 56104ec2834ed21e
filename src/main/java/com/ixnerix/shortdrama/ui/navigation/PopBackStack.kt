/*
 * Wraps popBackStack in a plain no-argument, non-composable function object.
 */
package com.ixnerix.shortdrama.ui.navigation

import androidx.navigation.NavHostController

internal class PopBackStack(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
