package com.ixnerix.shortdrama

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.onRoot
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start in its host (see README): Robolectric launches the real MainActivity against the
 * backend stand-in, the home screen loads, and the texts on it are printed. Not a test: its name
 * keeps it out of the test run, and it asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart : AppTest() {
    @Test
    fun start() {
        waitFor("推荐")
        rule.waitForIdle()
        println("ShortDrama, home screen:")
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
        texts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach { println("  $it") }
    }
}
