/*
 * Runs under Robolectric: waits for 推荐, then taps 收藏, 刷剧, 我的 and 发现 in turn, waiting after each
 * for text from the screen it opens.
 */
package com.ixnerix.shortdrama

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {
    @Test
    fun opensOnHomeAndEachTabOpensItsScreen() {
        waitFor("推荐")
        tap("收藏")
        waitFor("我的收藏")
        tap("刷剧")
        waitFor("第1集 归来")
        tap("我的")
        waitFor("未登录")
        waitFor("去登录")
        tap("发现")
        waitFor("推荐")
    }
}
