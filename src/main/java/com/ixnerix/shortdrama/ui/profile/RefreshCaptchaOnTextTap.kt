/*
 * Works the same as the image-tap handler: it calls refreshCaptcha with the stored captcha text,
 * repository, id and image states. The given scope is ignored.
 */
package com.ixnerix.shortdrama.ui.profile

import androidx.compose.runtime.MutableState
import com.ixnerix.shortdrama.data.repository.AuthRepository
import kotlinx.coroutines.CoroutineScope

/**
 * 获取验证码的逻辑
 */
internal class RefreshCaptchaOnTextTap(
    private val captcha: MutableState<String>,
    private val authRepo: AuthRepository,
    private val captchaId: MutableState<String?>,
    private val captchaImage: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        refreshCaptcha(captcha, authRepo, captchaId, captchaImage)
    }
}
