/*
 * Entry activity: on creation it sets the Compose content to the navigation graph wrapped in the
 * app theme.
 */
package com.ixnerix.shortdrama

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.ixnerix.shortdrama.ui.navigation.MainNavGraph
import com.ixnerix.shortdrama.ui.theme.ShortDramaTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Every screen in the graph inherits this theme.
            ShortDramaTheme {
                MainNavGraph()
            }
        }
    }
}
