/*
 * Performs a login with the current phone and code values, keeping loading true while the call
 * runs and writing the outcome to tip. A null error from login means success: onBack runs and tip
 * becomes empty, while any returned string is shown as the tip.
 */
package com.ixnerix.shortdrama.ui.profile

import androidx.compose.runtime.MutableState
import com.ixnerix.shortdrama.data.repository.AuthRepository
import kotlinx.coroutines.CoroutineScope

/**
 * 验证码登录的逻辑
 */
internal class LoginWithSmsCode(
    private val authRepo: AuthRepository,
    private val onBack: () -> Unit,
    private val loading: MutableState<Boolean>,
    private val phone: MutableState<String>,
    private val code: MutableState<String>,
    private val tip: MutableState<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        loading.value = true
        tip.value = try {
            // 第二个参数使用默认值
            val errorMessage = authRepo.login(phone.value, code = code.value)
            if (errorMessage == null) {
                onBack()
                ""
            } else {
                errorMessage
            }
        } catch (e: Exception) {
            // Uses a fixed failure text when the thrown exception carries no message.
            e.message ?: "登录失败"
        }
        loading.value = false
    }
}
