package com.ixnerix.shortdrama

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import com.ixnerix.shortdrama.data.remote.TokenManager
import com.ixnerix.shortdrama.di.ServiceLocator
import com.ixnerix.shortdrama.stub.BackendStub
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowLooper

/** One backend stand-in per test JVM; the app's base-URL setting points at it. */
object TestBackend {
    val stub: BackendStub by lazy {
        BackendStub().start().also { System.setProperty("shortdrama.baseUrl", it.baseUrl) }
    }
}

/** Starts the backend stand-in and logs out before the activity starts. */
class BackendRule : ExternalResource() {
    override fun before() {
        TestBackend.stub
        TokenManager.token = null
        TokenManager.user = null
    }
}

/** Logs a new user in through the app's own repository, answering the captcha and SMS from the stand-in. */
fun loginNewUser(phone: String = "13" + (100000000..999999999).random()): String = runBlocking {
    val auth = ServiceLocator.authRepository
    val captchaId = auth.captcha()!!.captchaId!!
    check(auth.sendCode(phone, captchaId, TestBackend.stub.captchas.getValue(captchaId)) == null)
    check(auth.login(phone, code = TestBackend.stub.smsCodes.getValue(phone)) == null)
    phone
}

/** Runs the main looper until [done] holds, for view-model work that waits on the network. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
}

/** The real MainActivity, against the backend stand-in. */
@OptIn(ExperimentalTestApi::class)
abstract class AppTest {
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>(effectContext())

    open fun effectContext(): CoroutineContext = EmptyCoroutineContext

    fun waitFor(text: String, substring: Boolean = false) = try {
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) { println(rule.onRoot().printToString()); throw e }

    fun gone(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    fun tap(text: String, substring: Boolean = false) {
        waitFor(text, substring)
        rule.onAllNodesWithText(text, substring)[0].performClick()
    }
}
