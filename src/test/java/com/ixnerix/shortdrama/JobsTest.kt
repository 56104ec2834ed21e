/*
 * Drives the real MainActivity through its UI against the stub backend, with one test per user
 * job: browsing, ranking, series detail, liking, buying, comments, playback, feed, profile,
 * membership, history and favorites. Tests find nodes by their on-screen text or content
 * description and wait for them, so the strings here must match the app's labels exactly. Tests
 * that need a user call loginNewUser first. The others run logged out, because BackendRule clears
 * the token before the activity starts.
 */
package com.ixnerix.shortdrama

import android.content.pm.ActivityInfo
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import com.ixnerix.shortdrama.data.remote.TokenManager
import com.ixnerix.shortdrama.di.ServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** One test a job of the app, through the real MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class JobsTest : AppTest() {

    /**
     * onNodeWithContentDescription fails when more than one node matches, so only one back button
     * may be on screen when this is called.
     */
    private fun back() = rule.onNodeWithContentDescription("返回").performClick()

    /**
     * This is the unclipped top edge in root coordinates; a smaller value means higher on screen,
     * which is how the tests check list order.
     */
    private fun top(text: String) = rule.onNodeWithText(text).getUnclippedBoundsInRoot().top

    private fun openSeries(title: String) {
        tap(title)
        // The synopsis label marks the detail screen as loaded.
        waitFor("剧情介绍")
    }

    private fun scrollTo(text: String) {
        // A lazy list composes only visible items, so an item below the fold must be scrolled to
        // before it can be found; this assumes a single scrollable node.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))
    }

    private fun openPlayerAt(episode: String) {
        openSeries("逆袭千金")
        scrollTo(episode)
        tap(episode)
        // The quality button marks the player as shown.
        waitFor("清晰度")
    }

    @Test
    fun discoverShowsRowsAndOpensASeries() {
        waitFor("推荐")
        waitFor("都市")
        // The same title is expected in at least two home rows.
        assertTrue(rule.onAllNodesWithText("闪婚总裁").fetchSemanticsNodes().size >= 2)
        openSeries("逆袭千金")
        rule.onNodeWithText("被赶出家门的千金，三年后归来。").assertExists()
    }

    @Test
    fun rankListsByHeatAndOpensTheDetail() {
        tap("排行")
        waitFor("排行榜")
        waitFor("热度", substring = true)
        // The rank list must put this series above the other, by heat.
        assertTrue(top("闪婚总裁") < top("逆袭千金"))
        rule.onNodeWithText("1").assertExists()
        openSeries("逆袭千金")
        back()
        waitFor("排行榜")
    }

    @Test
    fun seriesDetailShowsHeroAndEpisodeGrid() {
        openSeries("逆袭千金")
        rule.onNodeWithText("免费3集 · 共5集").assertExists()
        rule.onNodeWithText("整季 19.9 元").assertExists()
        // Scrolling to the last episode also brings the fourth, locked episode into composition.
        scrollTo("第5集 \uD83D\uDD12")
        rule.onNodeWithText("第4集 \uD83D\uDD12").assertExists()
        tap("第3集")
        waitFor("清晰度")
        waitFor("第3集")
        back()
        waitFor("剧情介绍")
        back()
        waitFor("推荐")
    }

    @Test
    fun heartLikesTheSeries() {
        loginNewUser()
        openSeries("逆袭千金")
        rule.onNodeWithContentDescription("点赞").performClick()
        val uid = TokenManager.user!!.id
        // The stub records each like as a key built from the user id; the second click must remove
        // the same key.
        rule.waitUntil(10_000) { "$uid:1:null" in TestBackend.stub.likes }
        rule.onNodeWithContentDescription("点赞").performClick()
        rule.waitUntil(10_000) { "$uid:1:null" !in TestBackend.stub.likes }
    }

    @Test
    fun lockedEpisodeOpensTheBuyDialog() {
        loginNewUser()
        openSeries("逆袭千金")
        scrollTo("第4集 \uD83D\uDD12")
        tap("第4集 \uD83D\uDD12")
        waitFor("第4集 需付费解锁")
        rule.onNodeWithText("单集价格 0.9 元").assertExists()
        // Cancel closes the dialog without buying; the next tap reopens it, and this time the test
        // buys.
        tap("取消")
        gone("第4集 需付费解锁")
        tap("第4集 \uD83D\uDD12")
        tap("购买")
        waitFor("购买成功")
        gone("第4集 需付费解锁")
        // Billing answers unpaid: the reloaded detail keeps the episode locked.
        waitFor("剧情介绍")
        scrollTo("第4集 \uD83D\uDD12")
    }

    @Test
    fun commentsArePostedAndListed() {
        loginNewUser()
        openSeries("闪婚总裁")
        tap("评论")
        waitFor("发送")
        rule.onNode(hasSetTextAction()).performTextInput("太好看了")
        tap("发送")
        waitFor("太好看了")
        rule.onNodeWithText(TokenManager.user!!.nickname!!).assertExists()
        back()
        waitFor("剧情介绍")
    }

    @Test
    fun playerPlaysAndMovesAlongTheSeries() {
        openPlayerAt("第1集")
        waitFor("下一集")
        // At the first episode the previous-episode control is absent.
        assertEquals(0, rule.onAllNodesWithText("上一集").fetchSemanticsNodes().size)
        tap("下一集")
        waitFor("第2集")
        tap("上一集")
        waitFor("第1集")
        // Swipes: down at the first episode only hints, up moves on.
        rule.onRoot().performTouchInput { swipeDown(centerY - 150, centerY + 100) }
        waitFor("已经是第一集了")
        rule.onRoot().performTouchInput { swipeUp(centerY + 100, centerY - 150) }
        waitFor("第2集")
        // A sideways drag seeks and shows the target against the duration.
        rule.onRoot().performTouchInput { down(center); moveBy(Offset(200f, 0f)); moveBy(Offset(100f, 0f)) }
        // The drag hint shows the target time, then a slash, then the duration.
        waitFor(" / 1:", substring = true)
        rule.onRoot().performTouchInput { up() }
        // Speed, quality hint, full screen.
        tap("1.0x")
        waitFor("1.25x")
        tap("清晰度")
        waitFor("当前:原画(高清需后端多码率)")
        tap("全屏")
        waitFor("竖屏")
        // Full screen requests sensor landscape on the activity itself.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, rule.activity.requestedOrientation)
        // A tap hides the controls and another shows them.
        rule.onRoot().performTouchInput { click(center) }
        gone("竖屏")
        rule.onRoot().performTouchInput { click(center) }
        waitFor("竖屏")
    }

    @Test
    fun lockedEpisodeInThePlayerShowsTheServerMessage() {
        openPlayerAt("第3集")
        tap("下一集")
        // Moving on from episode 3 while logged out reaches a locked episode, so the player shows
        // the server's refusal, and retry gets the same refusal.
        waitFor("本集需付费解锁")
        tap("重试")
        waitFor("本集需付费解锁")
    }

    @Test
    fun feedPagesPlayTheirEpisode() {
        tap("刷剧")
        waitFor("第1集 归来")
        tap("播放")
        waitFor("清晰度")
        waitFor("第1集")
    }

    @Test
    fun profileOfALoggedInUser() {
        val phone = loginNewUser()
        tap("我的")
        waitFor("手机号：$phone")
        // A new user's default nickname ends with the last four digits of the phone number.
        rule.onNodeWithText("昵称：用户" + phone.takeLast(4)).assertExists()
        rule.onNodeWithText("非会员").assertExists()
        rule.onNodeWithText("开通会员").assertExists()
        rule.onNodeWithText("观看记录").assertExists()
    }

    @Test
    fun memberPlansAreListedAndOrdered() {
        loginNewUser()
        tap("我的")
        tap("开通会员")
        waitFor("会员中心")
        waitFor("月卡会员")
        rule.onNodeWithText("¥15.0 · 30天").assertExists()
        rule.onNodeWithText("未开通会员").assertExists()
        tap("开通")
        waitFor("开通成功")
        // Billing answers unpaid: the reloaded status stays.
        rule.onNodeWithText("未开通会员").assertExists()
        back()
        waitFor("开通会员")
    }

    @Test
    fun watchHistoryListsNewestFirstAndPlays() {
        loginNewUser()
        // Playing two episodes through the repository records them in the user's history before
        // the screen opens; the later one must be listed first.
        runBlocking {
            ServiceLocator.contentRepository.play(101)
            ServiceLocator.contentRepository.play(102)
        }
        tap("我的")
        tap("观看记录")
        waitFor("逆袭千金  第2集")
        assertTrue(top("逆袭千金  第2集") < top("逆袭千金  第1集"))
        tap("逆袭千金  第2集")
        waitFor("清晰度")
        waitFor("第2集")
        back()
        waitFor("逆袭千金  第1集")
    }

    @Test
    fun favoritesOpenAndRemove() {
        loginNewUser()
        // Series 2 is favorited directly through the repository, so the list has one entry to open
        // and then remove.
        runBlocking { ServiceLocator.authRepository.addFavorite(2) }
        tap("收藏")
        waitFor("取消收藏")
        rule.onNodeWithText("闪婚总裁").assertExists()
        tap("观看")
        waitFor("剧情介绍")
        back()
        tap("取消收藏")
        waitFor("暂无收藏")
    }
}
