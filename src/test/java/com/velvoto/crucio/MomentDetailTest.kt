package com.velvoto.crucio

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.moment.detail2.MomentDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.CommentThreadItem
import unnamed.FragmentContainerActivity
import java.time.Duration

/**
 * A moment link opens the moment's page: the moment's author, text and linked story, then its comments, as the stand-in's store
 * holds them (stubs/server/seed.json, moments).
 */
@RunWith(RobolectricTestRunner::class)
class MomentDetailTest {

    @Test
    fun momentLinkShowsTheMomentAndItsComments() {
        val run = start("crucio://moment/m1")
        for (step in 1..40) if (run.topActivity !is FragmentContainerActivity) run.proceed(0.25)
        val page = (run.topActivity as FragmentContainerActivity).supportFragmentManager.fragments
            .filterIsInstance<MomentDetailFragment>().single()
        repeat(50) { if (texts(page.binding.headerLayoutBinding.root)["expandable_text"].isNullOrEmpty()) settle() }

        // Moment m1 by u2.
        val header = texts(page.binding.headerLayoutBinding.root)
        assertEquals(listOf("读完《第一封信》，雾城的雨好像下到了我窗外。寄信人到底是谁？"), header["expandable_text"])
        assertTrue(header.toString(), header["name_view"].orEmpty().any { it.contains("白露") })
        // The story it links: s1 of collection c1.
        assertEquals(listOf("雾城来信"), header["story_collection_view"])

        // m1's comments: the liked one (hot) with its reply, then every top comment newest first.
        fun rows() = page.adapter.currentList.map { item ->
            when (item) {
                is CommentThreadItem.CommentItemWrapper -> item.thread.let { thread ->
                    (listOf(thread.top) + thread.replies).joinToString(" / ") { "${it.detail.user.name}: ${it.detail.comment.text}" }
                }
                else -> item.toString()
            }
        }
        repeat(50) { if (rows().isEmpty()) settle() }
        val liked = "青山: 我也在等第二话，邮戳那里一定有线索。 / 林小舟: 作者本人路过：第二话就揭晓一半。"
        val latest = "林小舟: 谢谢喜欢，雾城还会继续下雨。"
        assertEquals(listOf("HotSection", liked, "LatestSection", latest, liked), rows())
        fun onScreen() = texts(page.binding.recyclerView)["expandable_text"].orEmpty()
        repeat(50) { if (onScreen().isEmpty()) settle() }
        assertTrue(onScreen().toString(), onScreen().containsAll(listOf("我也在等第二话，邮戳那里一定有线索。", "谢谢喜欢，雾城还会继续下雨。")))

        // Logged out, the send bar's comment input leads to the landing (login) screen, not to an input.
        page.binding.sendbarBinding.inputView.performClick()
        for (step in 1..40) if (run.topActivity !is LandingActivity) run.proceed(0.25)
        assertTrue("top: ${run.topActivity}", run.topActivity is LandingActivity)
        assertEquals(listOf("HotSection", liked, "LatestSection", latest, liked), rows())
    }

    private fun start(link: String): StartRun {
        val props = mapOf("crucio.seconds" to "9", "crucio.link" to link, "crucio.linkAt" to "4")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        return try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
    }

    /** The shown text views under [root] by their id name, in layout order. */
    private fun texts(root: View): Map<String, List<String>> {
        val found = mutableListOf<Pair<String, String>>()
        fun walk(view: View) {
            if (view is TextView && view.isShown && view.id != View.NO_ID) {
                found += view.resources.getResourceEntryName(view.id) to view.text.toString()
            }
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(root)
        return found.groupBy({ it.first }, { it.second })
    }

    private fun settle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
