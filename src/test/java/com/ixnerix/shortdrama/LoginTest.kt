/*
 * Walks the full SMS login through the UI: open the login screen, refresh the captcha, fail once
 * with a wrong captcha, and send the code with the right one. It then enters the SMS code read
 * from the stub and must land back on the profile with a stored token.
 */
package com.ixnerix.shortdrama

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.ixnerix.shortdrama.data.remote.TokenManager
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {
    // The login screen's own scope resumes on the test's main thread, as on a device, not on the network thread.
    override fun effectContext() = StandardTestDispatcher()

    @Test
    fun loginBySmsCodeStoresTheTokenAndReturns() {
        tap("我的")
        tap("去登录")
        waitFor("登录 / 注册")
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("图形验证码").fetchSemanticsNodes().isNotEmpty() }
        val issued = TestBackend.stub.captchas.size
        rule.onNodeWithContentDescription("图形验证码").performClick()
        // Tapping the captcha image must make the stub issue a new captcha.
        rule.waitUntil(10_000) { TestBackend.stub.captchas.size > issued }
        val phone = "139" + (10000000..99999999).random()
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextInput(phone)
        fields[1].performTextInput("abcd")
        tap("获取验证码")
        waitFor("图形验证码错误")
        // Takes the last entry in the stub's captcha map as the right answer.
        fields[1].performTextInput(TestBackend.stub.captchas.values.last())
        tap("获取验证码")
        waitFor("验证码已发送")
        // A resend countdown must follow a sent code.
        waitFor("s后重发", substring = true)
        fields[2].performTextInput(TestBackend.stub.smsCodes.getValue(phone))
        tap("登录")
        waitFor("昵称：用户" + phone.takeLast(4))
        assertNotNull(TokenManager.token)
    }

}
