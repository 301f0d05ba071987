package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velvoto.crucio.feature.discuss.detail2.DiscussDetail2Fragment
import com.velvoto.crucio.feature.discuss.editor.DiscussEditorActivity
import com.velvoto.crucio.feature.story.domain.StoryDetailTab
import com.velvoto.crucio.feature.story3.detail.Story3DetailFragment
import com.velvoto.crucio.feature.story3.detail.discussion.Story3DiscussionFragment
import com.velvoto.crucio.feature.story3.reader.Story3Activity
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.Server
import unnamed.CommentThreadItem
import unnamed.FragmentContainerActivity
import unnamed.HomeItem
import java.time.Duration

/**
 * A collection's discussions, signed in: the reader's detail panel's Discussion tab lists c1's discussions, its publish
 * button's editor posts a new one, and a collection_discussion_detail link opens a discussion's page with its text,
 * author and comments, all as the stand-in's store holds them (stubs/server/seed.json, discussions). With more rows,
 * the tab's list stays where a finger scrolls it, and a tap at its section header takes it back to the top.
 */
@RunWith(RobolectricTestRunner::class)
class DiscussionTest {

    @Test
    fun theDiscussionTabListsACollectionsDiscussionsTakesANewOneAndTheLinkShowsOneWithItsComments() {
        val run = start("crucio.server.port443" to "true")
        val home = run.topActivity as FragmentActivity
        run.logIn("13800000003")

        // The reader's detail panel, its Discussion tab: c1's discussions, the liked one (hot) then all newest first.
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://collection/c1")))
        run.proceed(4.0)
        val reader = run.topActivity as Story3Activity
        val fragment = reader.supportFragmentManager.fragments.filterIsInstance<Story3ReaderFragment>().single()
        fragment.binding.toolbarLayout.moreView.performClick()
        run.proceed(3.0)
        val detail = fragment.childFragmentManager.fragments.filterIsInstance<Story3DetailFragment>().single()
        // The panel's Discussion tab counts c1's two discussions, and its dot tells of discussions by others newer than
        // any 青山 was shown (none yet); opening the tab clears the dot.
        val discussionTab = detail.binding.tabGroup.tabLayout.getTabAt(StoryDetailTab.Discussion.ordinal)!!
        fun tip() = discussionTab.findViewById<View>(R.id.notification_tip_view)!!.isShown
        repeat(50) { if (!tip() || texts(discussionTab)["subtitle_view"] == null) settle() }
        assertTrue(tip())
        assertEquals(mapOf("subtitle_view" to listOf("2")), texts(detail.binding.tabGroup.root).filterKeys { it == "subtitle_view" })
        assertEquals(listOf("2"), texts(discussionTab)["subtitle_view"])
        detail.binding.viewPager.currentItem = StoryDetailTab.Discussion.ordinal
        run.proceed(3.0)
        repeat(50) { if (tip()) settle() }
        assertFalse(tip())
        val tab = detail.childFragmentManager.fragments.filterIsInstance<Story3DiscussionFragment>().single()
        fun discussions() = tab.adapter.currentList.map { item ->
            when (item) {
                is HomeItem.Discuss -> item.discussComposite.let { "${it.user.name}: ${it.discuss.text}" }
                else -> item::class.simpleName
            }
        }
        repeat(50) { if (discussions().isEmpty()) settle() }
        val d1 = "白露: 雾城的信会不会是旧书店店主替人保管的那一封？大家来猜寄信人。"
        val d2 = "青山: 旧照片里第三个人的背影，好像在第一话的雨夜出现过。"
        assertEquals(listOf("HotTitle", d1, "LatestTitle", d2, d1), discussions())
        // Shown: the hot section's d1 on the list's first screen (the panel leaves the list a row's room).
        fun listed() = texts(tab.binding.recyclerView)["expandable_text"].orEmpty()
        repeat(50) { if (listed().isEmpty()) settle() }
        assertEquals(d1.substringAfter(": "), listed().first())

        // d1's like (not liked yet): the stand-in counts it and the list shows it liked.
        tab.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.like_view)!!.performClick()
        fun d1Like() = tab.adapter.currentList.filterIsInstance<HomeItem.Discuss>().first().discussComposite.discuss.let { it.liked to it.likeCount }
        repeat(50) { if (!d1Like().first) settle() }
        assertEquals(true to 7, d1Like())

        // The panel's publish button opens the editor; what 青山 writes is stored and put at the list's top.
        detail.binding.publishView.performClick()
        run.proceed(2.0)
        val editor = run.topActivity as DiscussEditorActivity
        // Only blanks are no text (the editor trims them): done stays disabled.
        editor.binding.editorView.setText("   ")
        assertFalse(editor.binding.doneView.isEnabled)
        val text = "旧书店的钥匙和信封上的火漆，应该是同一个人的。"
        // Text under the editor's 10 characters: done is on, but its listener refuses it with the program's message,
        // the editor stays open and the stand-in stores nothing.
        val stored = storedTexts()
        editor.binding.editorView.setText("钥匙是谁的？")
        assertTrue(editor.binding.doneView.isEnabled)
        editor.binding.doneView.performClick()
        run.proceed(1.0)
        assertEquals(editor.getString(R.string.discuss_editor_text_too_short), ShadowToast.getTextOfLatestToast()?.toString())
        assertFalse(editor.isFinishing)
        assertEquals(stored, storedTexts())
        editor.binding.editorView.setText(text)
        assertTrue(editor.binding.doneView.isEnabled)
        editor.binding.doneView.performClick()
        for (step in 1..40) if (!editor.isFinishing) run.proceed(0.25)
        assertTrue(ShadowToast.getTextOfLatestToast()?.toString(), editor.isFinishing)
        assertEquals(stored + text, storedTexts())
        for (step in 1..40) if (discussions().first() != "青山: $text") run.proceed(0.25)
        assertEquals(listOf("青山: $text", "HotTitle", d1, "LatestTitle", d2, d1), discussions())

        // The link to d1 (as a push or a web page opens it): its text, its author and its comments, the liked one
        // (hot), then every top comment newest first, each with its reply.
        reader.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://collection_discussion_detail/d1")))
        run.proceed(3.0)
        val page = (run.topActivity as FragmentContainerActivity).supportFragmentManager.fragments
            .filterIsInstance<DiscussDetail2Fragment>().single()
        fun comments() = page.threadAdapterLazy.value.currentList.map { item ->
            when (item) {
                is CommentThreadItem.CommentItemWrapper -> item.thread.let { thread ->
                    (listOf(thread.top) + thread.replies).joinToString(" / ") { "${it.detail.user.name}: ${it.detail.comment.text}" }
                }
                else -> item.toString()
            }
        }
        repeat(50) { if (comments().isEmpty()) settle() }
        val header = texts(page.binding.headerBinding.root)
        assertEquals(d1.substringAfter(": "), header["content_text"]?.single())
        assertEquals("白露", header["name_view"]?.single())
        val first = "青山: 我猜是记者的父亲，信封上的邮戳是二十年前的。 / 林小舟: 邮戳是个好线索，第二话会再出现。"
        val second = "林小舟: 感谢大家的推理，寄信人下一话揭晓。"
        assertEquals(listOf("HotSection", first, "LatestSection", second, first), comments())
        fun onScreen() = texts(page.binding.recyclerView)["expandable_text"].orEmpty()
        repeat(50) { if (onScreen().isEmpty()) settle() }
        assertTrue(onScreen().toString(), onScreen().containsAll(listOf("我猜是记者的父亲，信封上的邮戳是二十年前的。", "感谢大家的推理，寄信人下一话揭晓。")))

        // c1 again: 青山 has been shown its list since, and no one else wrote after, so no dot; the count has his too.
        page.requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://collection/c1")))
        repeat(40) { if ((run.topActivity as? Story3Activity)?.supportFragmentManager?.fragments?.any { it is Story3ReaderFragment } != true) run.proceed(0.25) }
        val again = (run.topActivity as Story3Activity).supportFragmentManager.fragments.filterIsInstance<Story3ReaderFragment>().single()
        again.binding.toolbarLayout.moreView.performClick()
        repeat(40) { if (again.childFragmentManager.fragments.none { it is Story3DetailFragment }) run.proceed(0.25) }
        val detailAgain = again.childFragmentManager.fragments.filterIsInstance<Story3DetailFragment>().single()
        val tabAgain = detailAgain.binding.tabGroup.tabLayout.getTabAt(StoryDetailTab.Discussion.ordinal)!!
        repeat(50) { if (detailAgain.readerViewModel.selectedText.value == null || texts(tabAgain)["subtitle_view"] == null) settle() }
        assertEquals(false, detailAgain.readerViewModel.selectedText.value?.hasNewDiscussion)
        assertFalse(tabAgain.findViewById<View>(R.id.notification_tip_view)!!.isShown)
        assertEquals(listOf("3"), texts(tabAgain)["subtitle_view"])
    }

    @Test
    fun theDiscussionListStaysWhereItIsScrolledAndItsSectionHeaderTakesItBackToTheTop() {
        val run = start()
        // 18 more discussions on c1, older than the seed's, so the list has rows to scroll through.
        val store = Server.store()
        synchronized(store) {
            @Suppress("UNCHECKED_CAST")
            val all = discussionsOf.invoke(null, store) as MutableMap<String, JsonObject>
            for (i in 1..18) all["c1-more-$i"] = JsonParser.parseString("{\"uuid\": \"c1-more-$i\", \"collection_uuid\": \"c1\", " +
                "\"author_uuid\": \"u2\", \"text\": \"雾城的第${i}条猜想。\", \"create_time\": ${1796000000000 - i}, \"comments\": []}").asJsonObject
        }
        (run.topActivity as FragmentActivity).startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://collection/c1")))
        run.proceed(4.0)
        val fragment = (run.topActivity as Story3Activity).supportFragmentManager.fragments.filterIsInstance<Story3ReaderFragment>().single()
        fragment.binding.toolbarLayout.moreView.performClick()
        run.proceed(3.0)
        val detail = fragment.childFragmentManager.fragments.filterIsInstance<Story3DetailFragment>().single()
        detail.binding.viewPager.currentItem = StoryDetailTab.Discussion.ordinal
        run.proceed(3.0)
        val tab = detail.childFragmentManager.fragments.filterIsInstance<Story3DiscussionFragment>().single()
        val list = tab.binding.recyclerView
        fun listed() = texts(list)["expandable_text"].orEmpty()
        repeat(50) { if (tab.adapter.itemCount < 20 || listed().isEmpty()) settle() }
        val top = "雾城的信会不会是旧书店店主替人保管的那一封？大家来猜寄信人。"
        assertEquals(top, listed().first())

        // A finger's drag up the list: it stays where it was moved to, two seconds on.
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        val distance = 300 * list.resources.displayMetrics.density
        val time = SystemClock.uptimeMillis()
        for (step in 0..11) {
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val y = at[1] + list.height - 1f - distance * minOf(step, 10) / 10
            MotionEvent.obtain(time, time + step * 16L, action, at[0] + list.width / 2f, y, 0).also { list.rootView.dispatchTouchEvent(it) }.recycle()
        }
        run.proceed(2.0)
        assertTrue(list.computeVerticalScrollOffset() > 0)
        assertTrue(listed().toString(), top !in listed())

        // A tap at the section header: back to the list's first row.
        run.tap(tab.binding.sectionLayout.root, 2.0)
        assertEquals(0, list.computeVerticalScrollOffset())
        assertEquals(top, listed().first())
    }

    private val discussionsOf get() = Class.forName("server.DiscussHandlers").getDeclaredMethod("discussionsOf", Server.store().javaClass)
        .apply { isAccessible = true }

    private fun start(vararg more: Pair<String, String>): StartRun {
        val props = mapOf("crucio.seconds" to "9", "crucio.out" to "target/start-discuss") + more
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

    /** The texts of c1's discussions in the stand-in's store, in the order stored. */
    private fun storedTexts(): List<String> {
        val store = Server.store()
        return synchronized(store) {
            @Suppress("UNCHECKED_CAST")
            (discussionsOf.invoke(null, store) as Map<String, JsonObject>).values
                .filter { it.get("collection_uuid")?.asString == "c1" }.mapNotNull { it.get("text")?.asString }
        }
    }

    private fun settle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
