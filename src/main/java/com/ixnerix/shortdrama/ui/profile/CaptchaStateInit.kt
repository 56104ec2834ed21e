/*
 * Makes a new Compose state for the typed captcha text, starting empty on every call.
 */
package com.ixnerix.shortdrama.ui.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * 验证码表单状态
 */
internal object CaptchaStateInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
