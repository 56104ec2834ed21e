/*
 * Holds composable lambdas as single shared instances, so every composition reuses the same object
 * instead of creating a new lambda each time.
 */
package com.ixnerix.shortdrama.ui.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Shared composable lambdas used by the player screen: the back icon and
 * the previous / next / retry button labels.
 */
public object PlayerScreenLambdas {
  /**
   * White tint; the AutoMirrored arrow flips direction under a right-to-left layout.
   */
  internal val backIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = "返回",
      tint = Color.White
    )
  }

  /**
   * The RowScope receiver matches the content slot of Material 3 buttons, so these lambdas can be
   * passed straight in as button content.
   */
  internal val previousLabel: @Composable RowScope.() -> Unit = {
    Text(text = "上一集")
  }

  internal val nextLabel: @Composable RowScope.() -> Unit = {
    Text(text = "下一集")
  }

  internal val retryLabel: @Composable RowScope.() -> Unit = {
    Text(text = "重试")
  }
}
