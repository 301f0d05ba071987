package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velvoto.crucio.feature.commentinput.CommentInputDialog
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2Fragment
import com.velvoto.crucio.feature.story3.detail.Story3DetailFragment
import com.velvoto.crucio.feature.story3.detail.about.Story3DetailAboutFragment
import com.velvoto.crucio.feature.story3.reader.Story3Activity
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.CollectionUserBadgeItemBean
import unnamed.CommentThreadItem
import unnamed.FragmentContainerActivity
import unnamed.RoleCardComposite
import java.time.Duration

/**
 * A story's detail and comments: the reader's more button slides in the collection's detail page (its current tab's
 * title in the selected colour); then a story_comments link opens the story's comment page. Both show what the
 * stand-in's store holds (stubs/server/seed.json). A guest's tap on the comment send bar asks to sign in.
 */
@RunWith(RobolectricTestRunner::class)
class StoryDetailTest {

    @Test
    fun readerMoreButtonOpensTheCollectionDetailThenTheStoryCommentsLinkListsItsComments() {
        val run = start("crucio://collection/c1")
        repeat(40) { if (run.topActivity !is Story3Activity) run.proceed(0.25) }
        val reader = run.topActivity as Story3Activity
        val fragment = reader.supportFragmentManager.fragments.filterIsInstance<Story3ReaderFragment>().single()
        fragment.binding.toolbarLayout.moreView.performClick()
        run.proceed(3.0)
        val detail = fragment.childFragmentManager.fragments.filterIsInstance<Story3DetailFragment>().single()
        val shown = texts(detail.requireView())

        // Collection c1, its author u1, its click count and its chapters s1 and s2 in order.
        assertEquals("雾城来信", shown["story_title_view"]?.first())
        assertEquals("林小舟", shown["author_view"]?.first())
        assertEquals("1.53万", shown["story_click_count_view"]?.first())
        assertEquals("一封来自雾城的信，揭开尘封往事。", shown["expandable_text"]?.first())
        assertEquals(listOf("第一封信", "旧照片"), shown["story_title_view"]?.drop(1))
        // The panel's tab strip: the current tab's title in the selected colour, the next tab's in the other one.
        val tabs = detail.binding.tabGroup.tabLayout
        fun titleColor(position: Int) = tabs.getTabAt(position)!!.findViewById<TextView>(R.id.text_view)!!.currentTextColor
        assertEquals(0, tabs.currentItem)
        assertTrue(tabs.getTabAt(0)!!.isSelected && !tabs.getTabAt(1)!!.isSelected)
        assertNotEquals(titleColor(0), titleColor(1))
        // The collection's extras: its author's fan club entrance, its roles' cards and that club's member badge.
        val about = detail.childFragmentManager.fragments.filterIsInstance<Story3DetailAboutFragment>().single()
        assertTrue(shown.toString(), "milerex_view" in shown)
        assertEquals(listOf("雨夜的旧书店", "记者的采访本"),
            about.thirdHorizontalListBinder.value.adapter.currentList.map { (it as RoleCardComposite).roleCard.name })
        assertEquals(listOf("雾城会员"),
            about.fourthHorizontalListBinder.value.adapter.currentList.map { (it as CollectionUserBadgeItemBean).name })

        // The first chapter's comments, by the link a push or a web page opens while the program runs.
        reader.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://story_comments?story=s1")))
        run.proceed(3.0)
        val page = (run.topActivity as FragmentContainerActivity).supportFragmentManager.fragments
            .filterIsInstance<StoryCommentPage2Fragment>().single()
        fun rows() = page.adapter.currentList.map { item ->
            when (item) {
                is CommentThreadItem.CommentItemWrapper -> item.thread.let { thread ->
                    (listOf(thread.top) + thread.replies).joinToString(" / ") { "${it.detail.user.name}: ${it.detail.comment.text}" }
                }
                else -> item.toString()
            }
        }
        // The list adapter diffs on a background thread: wait for the page to be posted.
        repeat(50) { if (rows().isEmpty()) settle() }

        // s1's comments: the liked ones by likes (hot), then every top comment newest first, each with its reply.
        val first = "白露: 开头的雨夜氛围太棒了，信到底是谁寄的？ / 林小舟: 谢谢喜欢，下一话揭晓寄信人！"
        val second = "青山: 二十年前的信，我猜和父亲的旧案有关。"
        val third = "青山: 等更新中。"
        assertEquals(listOf("HotSection", first, second, "LatestSection", third, second, first), rows())
        // Shown: the first row on the list's first screen, the latest section's first row once the list is scrolled to it.
        fun onScreen() = texts(page.binding.recyclerView)["expandable_text"].orEmpty()
        repeat(50) { if (onScreen().isEmpty()) settle() }
        assertTrue(texts(page.binding.recyclerView).toString(), "开头的雨夜氛围太棒了，信到底是谁寄的？" in onScreen())
        page.binding.recyclerView.scrollToPosition(4)
        repeat(50) { if ("等更新中。" !in onScreen()) settle() }
        assertTrue(texts(page.binding.recyclerView).toString(), "等更新中。" in onScreen())

        // A guest's tap on the send bar: the landing screen to sign in, no comment input, s1's comments unchanged.
        val commentsScreen = run.topActivity
        page.binding.sendbar.inputButton.performClick()
        repeat(20) { if (run.topActivity !is LandingActivity) run.proceed(0.25) }
        assertTrue("top is ${run.topActivity}", run.topActivity is LandingActivity)
        assertTrue((commentsScreen as FragmentContainerActivity).supportFragmentManager.fragments.none { it is CommentInputDialog })
        assertEquals(listOf("HotSection", first, second, "LatestSection", third, second, first), rows())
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
