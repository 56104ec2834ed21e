/*
 * Makes a new Compose state for the login code text, starting as an empty string.
 */
package com.ixnerix.shortdrama.ui.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * 验证码登录状态管理
 */
internal object CodeStateInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
