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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.commentinput.CommentInputDialog
import com.velvoto.crucio.feature.story3.dialogue_comment.Story3DialogueCommentTabFragment
import com.velvoto.crucio.feature.story3.dialogue_comment.comments.Story3DialogueCommentPageFragment
import com.velvoto.crucio.feature.story3.reader.Story3Activity
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment
import com.velvoto.crucio.feature.story3.dialogue_comment.render.Story3DialogueCommentViewHolder
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentDialogueTextViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.Server
import unnamed.CommentListItem32
import unnamed.ReaderBlock
import java.time.Duration

/**
 * A dialogue line's comments in the chat reader: signed in as 白露, the c1 link opens the reader; the second line
 * (s1-d1) shows its comment count from the stand-in (stubs/server/seed.json, dialog_comments), a tap on its bubble
 * opens the line's comment panel listing those comments, and what is sent from the panel's comment entry is stored
 * under that line and counted on the panel's tab and on the line; a longer text than a line's comment takes is cut.
 * Opened again, the panel's like button on a comment likes it (the row and the store count it; a second tap takes it
 * back), and 白露's own comment is deleted from its long-press menu after the confirm: gone from the list and the store.
 * The panel's audio tab then drops the bottom bar's text comment entry.
 */
@RunWith(RobolectricTestRunner::class)
class DialogCommentTest {

    @Test
    fun aTapOnADialogueLineListsItsCommentsTakesANewOneThatTheLineCountsALikeAndARemoval() {
        val run = start("crucio.seconds" to "6", "crucio.server.port443" to "true")
        run.logIn("13800000002")
        (run.topActivity as FragmentActivity).startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://collection/c1")))
        run.proceed(4.0)
        val reader = (run.topActivity as Story3Activity).supportFragmentManager.fragments
            .filterIsInstance<Story3ReaderFragment>().single()

        // One tap shows the second line; its bubble carries its two comments.
        val text = "信箱里怎么会有一封二十年前的信？"
        tap(reader.binding.recyclerView)
        repeat(50) { if (line(reader, text) == null) settle() }
        assertEquals("2", line(reader, text)!!.actionButton.text.toString())
        assertTrue(line(reader, text)!!.actionButton.isShown)

        // A tap on the bubble opens the line's comment panel: the liked one, then all newest first.
        line(reader, text)!!.contentView.performClick()
        var tab: Story3DialogueCommentTabFragment? = null
        repeat(50) {
            tab = reader.childFragmentManager.findFragmentById(R.id.comment_container) as? Story3DialogueCommentTabFragment
            if (tab == null) settle()
        }
        val panel = tab!!
        fun page() = panel.childFragmentManager.fragments.filterIsInstance<Story3DialogueCommentPageFragment>().single()
        repeat(50) { if (panel.childFragmentManager.fragments.isEmpty() || rows(page()).isEmpty()) settle() }
        val first = "青山: 二十年前的信？开头就有悬念了。"
        val second = "林小舟: 这封信是整部故事的钥匙。"
        assertEquals(listOf("HotTitle", first, "LatestTitle", second, first), rows(page()))
        fun tabCount() = panel.tabBinder.binding!!.commentTabCountView.text.toString()
        assertEquals("2", tabCount())

        // The panel's comment entry opens the comment input; what is sent is stored under the line by 白露.
        panel.binding.bottomBar.commentView.performClick()
        run.proceed(1.0)
        val input = reader.childFragmentManager.fragments.filterIsInstance<CommentInputDialog>().single()
        val comment = "原来信是这么来的！"
        input.binding.editText.setText(comment)
        input.binding.sendView.performClick()
        repeat(40) { if (storeComments("s1-d1").size < 3) run.proceed(0.25) }
        val stored = storeComments("s1-d1").last()
        assertEquals(ShadowToast.getTextOfLatestToast()?.toString(), listOf("u2", comment), listOf(stored["author_uuid"].asString, stored["text"].asString))

        // The count follows: 3 on the panel's tab and on the line's bubble.
        repeat(40) { if (tabCount() != "3" || line(reader, text)?.actionButton?.text?.toString() != "3") run.proceed(0.25) }
        assertEquals("3", tabCount())
        assertEquals("3", line(reader, text)!!.actionButton.text.toString())

        // A line's comment takes at most 256 characters: a longer text is cut there as typed, and stored so.
        panel.binding.bottomBar.commentView.performClick()
        run.proceed(1.0)
        val again = reader.childFragmentManager.fragments.filterIsInstance<CommentInputDialog>().single()
        again.binding.editText.setText("信".repeat(300))
        assertEquals(256, again.binding.editText.text.length)
        again.binding.sendView.performClick()
        repeat(40) { if (storeComments("s1-d1").size < 4) run.proceed(0.25) }
        assertEquals("信".repeat(256), storeComments("s1-d1").last()["text"].asString)

        // The panel's close button closes it, and the spacer row that opening it put under the line goes too.
        @Suppress("UNCHECKED_CAST")
        val adapter = reader.binding.recyclerView.adapter as ListAdapter<ReaderBlock, *>
        fun spacers() = adapter.currentList.count { it is ReaderBlock.DialogueCommentPlaceholder }
        val rowsOpen = adapter.itemCount
        assertEquals(1, spacers())
        panel.binding.closeView.performClick()
        repeat(50) { if (reader.childFragmentManager.findFragmentById(R.id.comment_container) != null || spacers() > 0) settle() }
        assertEquals(null, reader.childFragmentManager.findFragmentById(R.id.comment_container))
        assertEquals(0, spacers())
        assertEquals(rowsOpen - 1, adapter.itemCount)

        // Opened again, the panel lists 白露's comments. 林小舟's comment's like button likes it: counted on the row
        // and in the store; a second tap takes the like back.
        line(reader, text)!!.contentView.performClick()
        val reopened = await { (reader.childFragmentManager.findFragmentById(R.id.comment_container) as? Story3DialogueCommentTabFragment)
            ?.childFragmentManager?.fragments?.filterIsInstance<Story3DialogueCommentPageFragment>()?.singleOrNull()
            ?.takeIf { "白露: $comment" in rows(it) } }
        fun likes() = storeComments("s1-d1").single { it["uuid"].asString == "s1-d1-cm2" }["like_count"].asInt
        fun like() = await { row(reopened, "s1-d1-cm2") }.contentHelper.binding
        assertEquals(0, likes())
        like().likeView.performClick()
        await { like().takeIf { likes() == 1 && it.likeCountButton.text.toString() == "1" && it.likeCountButton.isActivated } }
        like().likeView.performClick()
        await { like().takeIf { likes() == 0 && !it.likeCountButton.isActivated } }

        // 白露's own comment's long press offers delete, which asks first; confirmed, the comment leaves the store and
        // the list, and the tab counts 3 again (the long one stays).
        val own = storeComments("s1-d1").single { it["text"].asString == comment }["uuid"].asString
        await { row(reopened, own) }.itemView.performLongClick()
        val delete = reader.getString(R.string.delete)
        await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { shown(it.window!!.decorView, delete) } }.performClick()
        val message = reader.getString(R.string.comment_remove_dialog_message)
        await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && shown(it.window!!.decorView, message) != null }
            ?.let { shown(it.window!!.decorView, delete) } }.performClick()
        await { rows(reopened).takeIf { storeComments("s1-d1").none { it["uuid"].asString == own } && "白露: $comment" !in it } }
        assertEquals(3, storeComments("s1-d1").size)
        val reopenedTab = reopened.requireParentFragment() as Story3DialogueCommentTabFragment
        await { reopenedTab.tabBinder.binding!!.commentTabCountView.text.toString().takeIf { it == "3" } }

        // The audio tab puts the line's audio comments in front, where the bottom bar has no text comment entry.
        assertTrue(reopenedTab.binding.bottomBar.commentView.isShown)
        reopenedTab.tabBinder.binding!!.audioTabView.performClick()
        await { reopenedTab.binding.bottomBar.commentView.takeIf { !it.isShown } }
    }

    /** The shown comment row of [uuid] in the panel's list, scrolled to. */
    private fun row(page: Story3DialogueCommentPageFragment, uuid: String): Story3DialogueCommentViewHolder? {
        val list = page.binding.recyclerView
        val index = page.adapter.currentList.indexOfFirst { (it as? CommentListItem32.Comment)?.entry?.detail?.comment?.uuid == uuid }
        if (index < 0) return null
        (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
        settle()
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<Story3DialogueCommentViewHolder>().firstOrNull { it.bindingAdapterPosition == index }
    }

    /** The shown view under [root] whose text is [text]. */
    private fun shown(root: View, text: String): View? {
        if (root is TextView && root.isShown && root.text.toString() == text) return root
        if (root is ViewGroup) (0 until root.childCount).forEach { i -> shown(root.getChildAt(i), text)?.let { return it } }
        return null
    }

    private fun <T : Any> await(value: () -> T?): T {
        repeat(60) {
            value()?.let { return it }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        }
        return value() ?: throw AssertionError("not shown in time")
    }

    /** The shown text row of the reader whose bubble reads [text]. */
    private fun line(reader: Story3ReaderFragment, text: String): Story3SegmentDialogueTextViewHolder? {
        val list = reader.binding.recyclerView
        // The header and footer spaces each fill the screen: the list is scrolled to the line, as a reader scrolls.
        @Suppress("UNCHECKED_CAST")
        val index = (list.adapter as ListAdapter<ReaderBlock, *>).currentList
            .indexOfFirst { it is ReaderBlock.Dialogue && it.model.dialog.text == text }
        if (index < 0) return null
        (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
        settle()
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<Story3SegmentDialogueTextViewHolder>()
            .firstOrNull { it.contentView.text.toString() == text }
    }

    private fun rows(page: Story3DialogueCommentPageFragment) = page.adapter.currentList.map { item ->
        when (item) {
            is CommentListItem32.Comment -> "${item.entry.detail.user.name}: ${item.entry.detail.comment.text}"
            else -> item.javaClass.simpleName
        }
    }

    /** The stand-in's comments of a dialog, oldest first (its handler keeps them per store). */
    @Suppress("UNCHECKED_CAST")
    private fun storeComments(dialog: String): List<JsonObject> {
        val store = Server.store()
        val field = Class.forName("server.DialogCommentHandlers").getDeclaredField("COMMENTS").apply { isAccessible = true }
        return synchronized(store) {
            ((field.get(null) as Map<Any, Map<String, List<JsonObject>>>)[store]?.get(dialog)).orEmpty().toList()
        }
    }

    private fun start(vararg props: Pair<String, String>): StartRun {
        props.forEach { (key, value) -> System.setProperty(key, value) }
        return try {
            StartRun().also { it.start() }
        } finally {
            props.forEach { System.clearProperty(it.first) }
        }
    }

    private fun tap(view: View) {
        // Taps further apart than the double-tap timeout, so each one is a single tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val time = SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y = view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    private fun settle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
