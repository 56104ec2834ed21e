/*
 * Requests an SMS code for the current phone using the captcha id and typed captcha, keeping
 * loading true until the request ends and putting the result message in tip. Success sets the
 * countdown to 60. The captcha is refreshed both on success and when sendCode returns an error.
 */
package com.ixnerix.shortdrama.ui.profile

import androidx.compose.runtime.MutableState
import com.ixnerix.shortdrama.data.repository.AuthRepository
import kotlinx.coroutines.CoroutineScope

/**
 * 发送短信验证码的逻辑
 */
internal class SendSmsCode(
    private val authRepo: AuthRepository,
    private val loading: MutableState<Boolean>,
    private val phone: MutableState<String>,
    private val captchaId: MutableState<String?>,
    private val captcha: MutableState<String>,
    private val countdown: MutableState<Int>,
    private val captchaImage: MutableState<String?>,
    private val tip: MutableState<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        loading.value = true
        tip.value = try {
            val errorMessage = authRepo.sendCode(phone.value, captchaId.value, captcha.value)
            if (errorMessage == null) {
                countdown.value = 60
                refreshCaptcha(captcha, authRepo, captchaId, captchaImage)
                "验证码已发送"
            } else {
                refreshCaptcha(captcha, authRepo, captchaId, captchaImage)
                errorMessage
            }
        } catch (e: Exception) {
            // When sendCode throws, no captcha refresh happens, and the exception message or a
            // fixed fallback becomes the tip.
            e.message ?: "发送失败"
        }
        loading.value = false
    }
}
