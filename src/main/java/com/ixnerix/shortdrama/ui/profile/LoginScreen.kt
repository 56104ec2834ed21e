/*
 * Phone-number login screen that keeps its inputs in Compose state and passes those state holders
 * to coroutine blocks launched on a screen-scoped scope. On first entry it fetches an image
 * captcha from the auth repository unless one was restored from saved state. The Base64 image is
 * decoded to a bitmap, and tapping the image, or the fallback text, requests a new one. The send
 * button stays disabled while loading or while the countdown is above zero, and an effect lowers
 * the countdown by one each second.
 */
package com.ixnerix.shortdrama.ui.profile

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnerix.shortdrama.data.repository.AuthRepository
import com.ixnerix.shortdrama.di.ServiceLocator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 手机号登录页：短信验证码 + 图形验证码。
 */
@Composable
fun LoginScreen(onBack: () -> Unit) {
    val authRepo = ServiceLocator.authRepository
    val scope = rememberCoroutineScope()

    // Inputs, captcha data and countdown use rememberSaveable so they survive recreation such as
    // rotation, while the tip and loading flags below use plain remember and start over empty and
    // false.
    val phone = rememberSaveable(init = PhoneStateInit)
    val code = rememberSaveable(init = CodeStateInit)
    val captcha = rememberSaveable(init = CaptchaStateInit)
    val captchaId = rememberSaveable(init = CaptchaIdStateInit)
    val captchaImage = rememberSaveable(init = CaptchaImageStateInit)
    val countdown = rememberSaveable(init = CountdownStateInit)
    val tip = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(false) }

    // 还没有图形验证码时先拉取一张。
    LaunchedEffect(Unit) {
        // Runs once when the screen enters composition, and an image restored from saved state is
        // kept rather than fetched again.
        if (captchaImage.value == null) refreshCaptcha(captcha, authRepo, captchaId, captchaImage)
    }

    // 倒计时大于 0 时每秒减一。
    LaunchedEffect(countdown.value) {
        // Keying the effect on countdown.value restarts it after every decrement, so 60 reaches 0
        // after about 60 one-second steps, and at 0 the effect does nothing, which ends the loop.
        if (countdown.value > 0) {
            delay(1000)
            countdown.value -= 1
        }
    }

    // 按 captchaImage 记忆解码结果，解码失败时为 null。
    val captchaBitmap = remember(captchaImage.value) {
        // A null image string gives null, and so does a failed Base64 decode or a null result from
        // decodeByteArray, which makes the UI show the refresh text instead of an image.
        captchaImage.value?.let { b64 ->
            runCatching {
                val bytes = Base64.decode(b64, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
            }.getOrNull()
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("登录 / 注册", fontSize = 22.sp, modifier = Modifier.padding(top = 40.dp, bottom = 24.dp))

        OutlinedTextField(
            value = phone.value,
            onValueChange = { v -> phone.value = v.filterNot { it.isWhitespace() } },
            label = { Text("手机号") },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
        )
        Spacer(Modifier.height(12.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // 点图即刷新。
            OutlinedTextField(
                value = captcha.value,
                onValueChange = { v -> captcha.value = v.filterNot { it.isWhitespace() } },
                label = { Text("验证码") },
                modifier = Modifier.weight(1f),
                singleLine = true,
            )
            Spacer(Modifier.width(12.dp))
            // Falls back to clickable text when there is no image or it failed to decode, so the
            // user can still ask for a new captcha.
            if (captchaBitmap != null) {
                Image(
                    bitmap = captchaBitmap,
                    contentDescription = "图形验证码",
                    modifier = Modifier.height(44.dp).clickable {
                        scope.launch(
                            block = RefreshCaptchaOnImageTap(captcha, authRepo, captchaId, captchaImage)
                        )
                    },
                )
            } else {
                Text(
                    "点我刷新",
                    modifier = Modifier.clickable {
                        scope.launch(
                            block = RefreshCaptchaOnTextTap(captcha, authRepo, captchaId, captchaImage)
                        )
                    },
                    fontSize = 12.sp,
                )
            }
        }
        Spacer(Modifier.height(12.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = code.value,
                onValueChange = { v -> code.value = v.filterNot { it.isWhitespace() } },
                label = { Text("验证码") },
                modifier = Modifier.weight(1f),
                singleLine = true,
            )
            Spacer(Modifier.width(12.dp))
            OutlinedButton(
                enabled = !loading.value && countdown.value == 0,
                onClick = {
                    scope.launch(
                        block = SendSmsCode(
                            authRepo, loading, phone, captchaId, captcha, countdown, captchaImage, tip
                        )
                    )
                },
            ) { Text(if (countdown.value > 0) "${countdown.value}s后重发" else "获取验证码") }
        }
        Spacer(Modifier.height(20.dp))
        // Login is blocked only by loading, not by the countdown.
        Button(
            modifier = Modifier.fillMaxWidth(),
            enabled = !loading.value,
            onClick = {
                scope.launch(
                    block = LoginWithSmsCode(authRepo, onBack, loading, phone, code, tip)
                )
            },
        ) { Text(if (loading.value) "请稍候..." else "登录") }
        // The message line and its spacer appear only while tip holds non-empty text.
        if (tip.value.isNotEmpty()) {
            Spacer(Modifier.height(16.dp))
            Text(tip.value, fontSize = 13.sp)
        }
    }
}

/** 重新拉一张图形验证码，并清空已填的 captcha 字段。 */
internal suspend fun refreshCaptcha(
    captcha: MutableState<String>,
    authRepo: AuthRepository,
    captchaId: MutableState<String?>,
    captchaImage: MutableState<String?>,
) {
    // Cleared before the request, so the typed answer is dropped even when the fetch fails and the
    // old image stays on screen.
    captcha.value = ""
    // 请求失败或图片为空时保持原状态不变。
    val img = runCatching { authRepo.captcha() }.getOrNull() ?: return
    // A blank image also leaves captchaId and captchaImage untouched, so the pair is never
    // half-replaced.
    if (img.image.isNullOrBlank()) return
    // Id and image are written together so the id held in state always belongs to the image being
    // shown.
    captchaId.value = img.captchaId
    captchaImage.value = img.image
}
