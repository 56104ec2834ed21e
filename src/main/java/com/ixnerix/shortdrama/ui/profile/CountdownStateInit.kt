/*
 * Makes a new Compose state for the countdown, starting at 0; SendSmsCode sets it to 60.
 */
package com.ixnerix.shortdrama.ui.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * 倒计时状态
 */
internal object CountdownStateInit : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> = mutableStateOf(0)
}
