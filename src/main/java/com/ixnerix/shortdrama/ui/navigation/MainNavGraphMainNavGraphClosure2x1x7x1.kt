package com.ixnerix.shortdrama.ui.navigation

import androidx.navigation.NavHostController

internal class MainNavGraphMainNavGraphClosure2x1x7x1(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
