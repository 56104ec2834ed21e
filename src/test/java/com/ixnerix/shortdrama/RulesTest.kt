/*
 * Checks the repositories directly against the stub backend, then the rules the UI relies on:
 * server refusals that surface as messages, locked episodes, the player queue, drag gestures,
 * retries and failure tips. View-model work is driven by pumping the Robolectric main looper with
 * idleUntil or idle rather than by awaiting. Failures are injected by wrapping the real ApiService
 * in a dynamic proxy that throws from chosen methods, so a test can fail one call while its other
 * calls still reach the stub.
 */
package com.ixnerix.shortdrama

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import com.ixnerix.shortdrama.data.remote.ApiClient
import com.ixnerix.shortdrama.data.remote.ApiService
import com.ixnerix.shortdrama.data.remote.TokenManager
import com.ixnerix.shortdrama.data.repository.AuthRepository
import com.ixnerix.shortdrama.data.repository.ContentRepository
import com.ixnerix.shortdrama.data.repository.OrderRepository
import com.ixnerix.shortdrama.di.ServiceLocator
import com.ixnerix.shortdrama.ui.home.HomeUiState
import com.ixnerix.shortdrama.ui.home.HomeViewModel
import com.ixnerix.shortdrama.ui.member.MemberViewModel
import com.ixnerix.shortdrama.ui.player.GestureCancel
import com.ixnerix.shortdrama.ui.player.GestureDrag
import com.ixnerix.shortdrama.ui.player.GestureDragEnd
import com.ixnerix.shortdrama.ui.player.GestureDragStart
import com.ixnerix.shortdrama.ui.player.PlaybackListener
import com.ixnerix.shortdrama.ui.player.PlayerViewModel
import com.ixnerix.shortdrama.ui.profile.refreshCaptcha
import com.ixnerix.shortdrama.ui.series.SeriesDetailViewModel
import java.lang.reflect.Proxy
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The repositories' calls with no screen yet, then the rules the jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    /**
     * With no compose rule, BackendRule alone starts the stub and logs out before each test.
     */
    @get:Rule val backend = BackendRule()

    private val auth get() = ServiceLocator.authRepository
    private val content get() = ServiceLocator.contentRepository
    private val orders get() = ServiceLocator.orderRepository
    private val stub get() = TestBackend.stub

    /** The app's ApiService, but [methods] fail while [failing] holds. */
    private fun api(vararg methods: String, failing: () -> Boolean = { true }) = Proxy.newProxyInstance(
        ApiService::class.java.classLoader, arrayOf(ApiService::class.java),
    ) { _, method, args ->
        if (method.name in methods && failing()) throw IllegalStateException("服务不可用")
        // Calls not chosen to fail go to the real client; a method with no parameters arrives with
        // null args, hence orEmpty.
        method.invoke(ApiClient.api, *args.orEmpty())
    } as ApiService

    /**
     * A fixed pump of 30 looper rounds, for checks that something did not happen, where there is
     * no condition to wait on.
     */
    private fun idle() = repeat(30) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }

    @Test
    fun callsWithNoScreenWorkAgainstTheBackend() = runBlocking {
        assertFalse(auth.isLoggedIn())
        val phone = "137" + (10000000..99999999).random()
        val captchaId = auth.captcha()!!.captchaId!!
        assertNull(auth.sendCode(phone, captchaId, stub.captchas.getValue(captchaId)))
        assertNull(auth.register(phone, "secret", stub.smsCodes.getValue(phone), "小明"))
        assertTrue(auth.isLoggedIn())
        assertEquals("小明", auth.me()!!.nickname)
        // Dropping the token logs out, so the password login below proves the registered password
        // works.
        TokenManager.token = null
        assertNull(auth.login(phone, password = "secret"))

        assertEquals(listOf("都市", "逆袭"), content.categories()!!.map { it.name })
        auth.addFavorite(3)
        assertEquals(listOf(3L), auth.favorites()!!.map { it.id })
        auth.reportWatch(3, 302, 40)
        assertEquals(302L to 40, auth.watchHistory()!!.first().let { it.episodeId to it.progress })
        assertEquals(emptyList<Any>(), orders.purchases())
        val order = orders.createOrder("member", 2)!!
        assertEquals(12800, order.amount)
        assertEquals("alipay", orders.pay(order.orderNo!!, "alipay")!!.channel)
        // Paying returns the chosen channel, but with billing not paying, the order stays UNPAID.
        assertEquals("UNPAID", orders.orderStatus(order.orderNo!!)!!.status)
    }

    @Test
    fun refusalsComeBackAsTheServerMessage() = runBlocking {
        val phone = "136" + (10000000..99999999).random()
        val captchaId = auth.captcha()!!.captchaId!!
        val captcha = stub.captchas.getValue(captchaId)
        assertEquals("手机号格式不正确", auth.sendCode("123", captchaId, captcha))
        assertNull(auth.sendCode(phone, captchaId, captcha))
        // Each captcha is good once.
        assertEquals("图形验证码错误", auth.sendCode(phone, captchaId, captcha))
        assertEquals("短信验证码错误", auth.login(phone, code = "x"))
        assertEquals("手机号或密码错误", auth.login(phone, password = "x"))
        assertNull(TokenManager.token)
        // play does not return the refusal; it throws, and the exception's message is the server's
        // text.
        assertEquals("本集需付费解锁", assertThrows(RuntimeException::class.java) { runBlocking { content.play(104) } }.message)
        // Calls that need a user answer nothing without a login.
        assertNull(orders.createOrder("episode", 104))
        assertNull(auth.favorites())
    }

    @Test
    fun lockedEpisodeIsRefusedUntilItsOrderIsPaid() {
        loginNewUser()
        val vm = PlayerViewModel(content)
        vm.playEpisode(104)
        // playEpisode works through the view model's scope, so the looper is pumped until the
        // refusal lands in error.
        idleUntil { vm.error.value != null }
        assertEquals("本集需付费解锁", vm.error.value)
        runBlocking {
            val order = orders.createOrder("episode", 104)!!
            assertEquals(90, order.amount)
            // The first mockPay runs while the stub's billing does not pay, so the status stays
            // UNPAID; the try/finally resets billingPays so later tests see unpaid billing again.
            orders.mockPay(order.orderNo!!)
            assertEquals("UNPAID", orders.orderStatus(order.orderNo!!)!!.status)
            stub.billingPays = true
            try {
                orders.mockPay(order.orderNo!!)
            } finally {
                stub.billingPays = false
            }
            assertEquals("PAID", orders.orderStatus(order.orderNo!!)!!.status)
            // After payment the fourth episode of series 1 reads as free, while the fifth stays
            // locked.
            assertEquals(listOf(true, false), content.seriesDetail(1)!!.episodes!!.drop(3).map { it.free })
        }
        vm.retry()
        // retry replays the same episode, now paid, so playInfo arrives and error is cleared.
        idleUntil { vm.playInfo.value?.episodeId == 104L }
        assertNull(vm.error.value)
    }

    @Test
    fun playerQueueStopsAtBothEndsWithAHint() {
        val vm = PlayerViewModel(content)
        vm.playEpisode(301)
        // Series 3's two episodes form the queue; previous at 301 and next at 302 only set a hint.
        idleUntil { vm.queue.value == listOf(301L, 302L) }
        vm.previous()
        assertEquals("已经是第一集了", vm.hint.value)
        vm.next()
        idleUntil { vm.playInfo.value?.episodeId == 302L }
        vm.next()
        assertEquals("已经是最后一集了", vm.hint.value)
        vm.previous()
        idleUntil { vm.playInfo.value?.episodeId == 301L }
    }

    @Test
    fun endOfEpisodeMovesOnByTheServersNextIdWhenTheQueueIsEmpty() {
        // seriesDetail fails, so no queue can be built, yet the player must still move on at the
        // end of an episode.
        val vm = PlayerViewModel(ContentRepository(api("seriesDetail")))
        vm.playEpisode(101)
        idleUntil { vm.playInfo.value != null }
        idle()
        assertEquals(emptyList<Long>(), vm.queue.value)
        val listener = PlaybackListener(vm)
        // A ready state must not move on; only STATE_ENDED does, to episode 102.
        listener.onPlaybackStateChanged(Player.STATE_READY)
        idle()
        assertEquals(101L, vm.playInfo.value?.episodeId)
        listener.onPlaybackStateChanged(Player.STATE_ENDED)
        idleUntil { vm.playInfo.value?.episodeId == 102L }
    }

    @Test
    fun dragLocksOneAxisClampsTheSeekAndSwitchesPastTheThreshold() {
        val player = ExoPlayer.Builder(ApplicationProvider.getApplicationContext()).build()
        val axis = Ref.ObjectRef<String>()
        val x = Ref.FloatRef()
        val y = Ref.FloatRef()
        val start = Ref.LongRef()
        val hint = mutableStateOf("")
        val change = PointerInputChange(PointerId(0), 0L, Offset.Zero, true, 0L, Offset.Zero, true, false)
        val begin = GestureDragStart(axis, x, y, start, player)
        // The Ref objects carry the gesture's state from call to call: the chosen axis, x and y,
        // and the start position. begin, drag and end all read and write the same objects.
        val drag = GestureDrag(x, y, axis, 10f, start, player, mutableStateOf(20_000L), hint)

        // Within the slop nothing locks; a tie goes to the vertical swipe.
        begin(Offset.Zero)
        drag(change, Offset(6f, 6f))
        assertEquals("", axis.element)
        drag(change, Offset(14f, 14f))
        assertEquals("vertical", axis.element)
        assertEquals("下滑 · 上一集", hint.value)

        // Sideways: 30 ms a pixel from where the drag began, within 0 and the duration.
        player.seekTo(10_000)
        begin(Offset.Zero)
        drag(change, Offset(200f, 0f))
        assertEquals("seek", axis.element)
        // 10,000 + 200 × 30 = 16,000 ms, formatted against the 20,000 ms duration passed to
        // GestureDrag.
        assertEquals(16_000L, player.currentPosition)
        assertEquals("0:16 / 0:20", hint.value)
        drag(change, Offset(1000f, 5f))
        // A 1,000 px drag goes past the duration, so the position is held at 20,000.
        assertEquals(20_000L, player.currentPosition)
        begin(Offset.Zero)
        drag(change, Offset(-1000f, 0f))
        assertEquals(0L, player.currentPosition)
        GestureCancel(axis, hint)()
        assertEquals("" to "", axis.element to hint.value)

        // Only a vertical drag past the threshold switches episode.
        val vm = PlayerViewModel(content)
        vm.playEpisode(301)
        idleUntil { vm.queue.value.size == 2 }
        val end = GestureDragEnd(axis, y, 100f, vm, hint)
        axis.element = "seek"
        y.element = -150f
        // On the seek axis nothing switches, even at 150 past the 100 threshold.
        end()
        axis.element = "vertical"
        y.element = -80f
        // A vertical drag of 80 is under the 100 threshold, so after idling the episode is still
        // 301.
        end()
        idle()
        assertEquals(301L, vm.playInfo.value?.episodeId)
        y.element = -150f
        hint.value = "上滑 · 下一集"
        // Past the threshold upward, the player moves to 302 and the hint is cleared.
        end()
        idleUntil { vm.playInfo.value?.episodeId == 302L }
        assertEquals("", hint.value)
        player.release()
    }

    @Test
    fun homeFailureShowsTheMessageAndRetryLoads() {
        var down = true
        val vm = HomeViewModel(ContentRepository(api("home") { down }))
        // The proxy fails home while down holds, so the first load ends in Error with the thrown
        // message; load after clearing the flag must succeed.
        idleUntil { vm.state.value is HomeUiState.Error }
        assertEquals("服务不可用", (vm.state.value as HomeUiState.Error).msg)
        down = false
        vm.load()
        idleUntil { vm.state.value is HomeUiState.Success }
    }

    @Test
    fun buyingWithNoOrderNumberOrAFailureSaysSo() {
        // Logged out, no order comes back; then the order call itself fails.
        for ((repo, expected) in listOf(orders to "下单失败", OrderRepository(api("createOrder")) to "服务不可用")) {
            // Both view models get the same check: the detail sets its tip directly, while the
            // member screen first shows a pending tip, so the wait is for that tip to change.
            val detail = SeriesDetailViewModel(content, auth, repo)
            detail.buyEpisode(104)
            idleUntil { detail.tip.value != null }
            assertEquals(expected, detail.tip.value)
            val member = MemberViewModel(repo)
            member.buy(1)
            idleUntil { member.tip.value != "下单中..." }
            assertEquals(expected, member.tip.value)
        }
    }

    @Test
    fun captchaRefreshClearsTheFieldAndKeepsTheOldImageOnFailure() = runBlocking {
        val captcha = mutableStateOf("12")
        val captchaId = mutableStateOf<String?>("old")
        val image = mutableStateOf<String?>("old-image")
        // The captcha call fails: the typed answer is cleared, but the old id and image stay.
        refreshCaptcha(captcha, AuthRepository(api("captcha")), captchaId, image)
        assertEquals(listOf("", "old", "old-image"), listOf(captcha.value, captchaId.value, image.value))
        // With the real repository, a new id issued by the stub replaces the old one and the image
        // changes.
        refreshCaptcha(captcha, auth, captchaId, image)
        assertTrue(captchaId.value in stub.captchas)
        assertNotEquals("old-image", image.value)
    }
}
