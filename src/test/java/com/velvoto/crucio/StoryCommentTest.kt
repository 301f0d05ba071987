package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.comment2.reply.CommentReplyDetail2Dialog
import com.velvoto.crucio.feature.comment2.reply.adapter.CommentReply2ItemViewHolder
import com.velvoto.crucio.feature.comment2.thread.adapter.CommentThreadViewHolder
import com.velvoto.crucio.feature.commentinput.CommentInputDialog
import com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.Server
import unnamed.CommentThreadItem
import unnamed.FragmentContainerActivity
import java.time.Duration

/**
 * A story's comments: a story_comments link lists s1's comments as the stand-in's store holds them
 * (stubs/server/seed.json, story_comments), the list's top showing its own hot section row and no floating copy of it;
 * signed in, the page's send bar opens the comment input, and what is sent is stored and listed (only spaces are
 * refused); a like on a comment is counted in the store; a comment's reply card opens its replies, where an answer is
 * stored in that thread and listed; there a reply's like is counted in the store and on the row and a second tap takes
 * it back, and one's own reply is deleted from its long-press menu after the confirm: gone from the sheet and the store.
 */
@RunWith(RobolectricTestRunner::class)
class StoryCommentTest {

    @Test
    fun theStoryCommentsLinkListsTheCommentsAndTakesANewOneALikeAndAReplyThatCanBeLikedAndRemoved() {
        val link = "crucio://story_comments?story=s1"
        val run = start("crucio.link" to link, "crucio.linkAt" to "4", "crucio.seconds" to "12", "crucio.server.port443" to "true")

        // s1's comments as a guest: the liked ones (hot), then every top comment newest first, each with its reply.
        var page = page(run)
        val first = "白露: 开头的雨夜氛围太棒了，信到底是谁寄的？ / 林小舟: 谢谢喜欢，下一话揭晓寄信人！"
        val second = "青山: 二十年前的信，我猜和父亲的旧案有关。"
        val third = "青山: 等更新中。"
        assertEquals(listOf("HotSection", first, second, "LatestSection", third, second, first), rows(page))
        // At the list's top its hot section row is on screen: the floating section header stays hidden (no title twice).
        val hot = page.getString(R.string.comment_section_hot)
        repeat(40) { if (shown(page.binding.recyclerView, hot) == null) settle() }
        assertTrue(shown(page.binding.recyclerView, hot) != null)
        assertFalse(page.binding.sectionView.root.isShown)

        // Posting needs a user: back to home, log in as 白露, open the link again.
        page.requireActivity().onBackPressedDispatcher.onBackPressed()
        run.proceed(1.0)
        run.logIn("13800000002")
        (run.topActivity as FragmentActivity).startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        run.proceed(3.0)
        page = page(run)

        // The send bar opens the comment input; what is sent is stored under s1 by 白露 and listed first of the latest.
        page.binding.sendbar.inputButton.performClick()
        run.proceed(1.0)
        val input = page.parentFragmentManager.fragments.filterIsInstance<CommentInputDialog>().single()
        // Only spaces count as empty: refused with the notice, the input stays open, nothing stored.
        input.binding.editText.setText("   ")
        input.binding.sendView.performClick()
        run.proceed(0.5)
        assertEquals(input.getString(R.string.comment_empty_content_message), ShadowToast.getTextOfLatestToast()?.toString())
        assertTrue(input.isAdded && input.binding.sendView.isShown)
        assertEquals(4, storeComments("s1").size)
        val text = "寄信人会不会就是旧书店的店主？"
        input.binding.editText.setText(text)
        input.binding.sendView.performClick()
        repeat(40) { if (storeComments("s1").size < 5) run.proceed(0.25) }
        val stored = storeComments("s1").last()
        assertEquals(ShadowToast.getTextOfLatestToast()?.toString(), listOf("u2", text), listOf(stored["author_uuid"].asString, stored["text"].asString))
        repeat(40) { if (rows(page).none { it == "白露: $text" }) run.proceed(0.25) }
        assertEquals(rows(page).toString(), rows(page).indexOf("LatestSection") + 1, rows(page).indexOf("白露: $text"))

        // The like button of 青山's comment (3 likes): counted in the store, and the row shows 4.
        fun likeCount() = storeComments("s1").single { it["uuid"].asString == "s1-cm2" }["like_count"].asInt
        assertEquals(3, likeCount())
        fun likeLayout() = row(page, "s1-cm2").likeView.binding
        likeLayout().likeView.performClick()
        repeat(40) { if (likeCount() == 3 || likeLayout().likeCountButton.text.toString() != "4") run.proceed(0.25) }
        assertEquals(4, likeCount())
        assertEquals("4", likeLayout().likeCountButton.text.toString())
        assertTrue(likeLayout().likeCountButton.isActivated)

        // 白露's comment's reply card opens its replies: the comment, then 林小舟's reply.
        row(page, "s1-cm1").binding.cardLayout.performClick()
        run.proceed(2.0)
        val replies = page.parentFragmentManager.fragments.filterIsInstance<CommentReplyDetail2Dialog>().single()
        fun replyTexts() = texts(replies.binding.recyclerView)["expandable_text"].orEmpty()
        repeat(40) { if (replyTexts().size < 2) run.proceed(0.25) }
        assertEquals(listOf("开头的雨夜氛围太棒了，信到底是谁寄的？", "谢谢喜欢，下一话揭晓寄信人！"), replyTexts())

        // Its send bar answers in the thread: stored as a reply to 白露's comment and listed in the sheet.
        replies.binding.sendbar.inputButton.performClick()
        run.proceed(1.0)
        val replyInput = page.parentFragmentManager.fragments.filterIsInstance<CommentInputDialog>().single()
        val reply = "期待揭晓！"
        replyInput.binding.editText.setText(reply)
        replyInput.binding.sendView.performClick()
        repeat(40) { if (storeComments("s1").size < 6 || reply !in replyTexts()) run.proceed(0.25) }
        val storedReply = storeComments("s1").last()
        assertEquals(listOf("u2", reply, "s1-cm1"), listOf("author_uuid", "text", "top_comment_uuid").map { storedReply[it].asString })
        assertTrue(replyTexts().toString(), reply in replyTexts())

        // In the sheet, 林小舟's reply's like button likes it: counted in the store and on the row; a second tap takes
        // the like back.
        fun replyLikes() = storeComments("s1").single { it["uuid"].asString == "s1-cm3" }["like_count"]?.asInt ?: 0
        fun replyLike() = replyRow(replies, "谢谢喜欢，下一话揭晓寄信人！")!!.expandHelper.binding
        replyLike().likeView.performClick()
        repeat(40) { if (replyLikes() != 1 || replyLike().likeCountButton.text.toString() != "1") run.proceed(0.25) }
        assertEquals(1, replyLikes())
        assertTrue(replyLike().likeCountButton.isActivated)
        replyLike().likeView.performClick()
        repeat(40) { if (replyLikes() != 0 || replyLike().likeCountButton.isActivated) run.proceed(0.25) }
        assertEquals(0, replyLikes())
        assertFalse(replyLike().likeCountButton.isActivated)

        // 白露's own reply: its long press offers delete, which asks first; confirmed, it leaves the store and the sheet.
        val replyUuid = storedReply["uuid"].asString
        replyRow(replies, reply)!!.itemView.performLongClick()
        val delete = page.getString(R.string.delete)
        val message = page.getString(R.string.comment_remove_dialog_message)
        fun dialogView(text: String) = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { shown(it.window!!.decorView, text) }
        repeat(40) { if (dialogView(delete) == null) run.proceed(0.25) }
        dialogView(delete)!!.performClick()
        repeat(40) { if (dialogView(message) == null) run.proceed(0.25) }
        dialogView(delete)!!.performClick()
        repeat(40) { if (storeComments("s1").any { it["uuid"].asString == replyUuid } || reply in replyTexts()) run.proceed(0.25) }
        assertTrue(storeComments("s1").none { it["uuid"].asString == replyUuid })
        assertEquals(listOf("开头的雨夜氛围太棒了，信到底是谁寄的？", "谢谢喜欢，下一话揭晓寄信人！"), replyTexts())
    }

    /** The shown reply row of the sheet whose text is [text]. */
    private fun replyRow(replies: CommentReplyDetail2Dialog, text: String): CommentReply2ItemViewHolder? {
        val list = replies.binding.recyclerView
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<CommentReply2ItemViewHolder>().firstOrNull { shown(it.itemView, text) != null }
    }

    /** The shown view under [root] whose text is [text]. */
    private fun shown(root: View, text: String): View? {
        if (root is TextView && root.isShown && root.text.toString() == text) return root
        if (root is ViewGroup) (0 until root.childCount).forEach { i -> shown(root.getChildAt(i), text)?.let { return it } }
        return null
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

    /** The shown row of the top comment [uuid], the list scrolled to it (rows its first screen does not show). */
    private fun row(page: StoryCommentPage2Fragment, uuid: String): CommentThreadViewHolder {
        val list = page.binding.recyclerView
        val at = page.adapter.currentList.indexOfFirst { (it as? CommentThreadItem.CommentItemWrapper)?.thread?.top?.detail?.comment?.uuid == uuid }
        if (list.findViewHolderForAdapterPosition(at) == null) {
            list.scrollToPosition(at)
            repeat(5) { settle() }
        }
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<CommentThreadViewHolder>()
            .first { (page.adapter.currentList[it.bindingAdapterPosition] as? CommentThreadItem.CommentItemWrapper)?.thread?.top?.detail?.comment?.uuid == uuid }
    }

    private fun page(run: StartRun): StoryCommentPage2Fragment {
        val page = (run.topActivity as FragmentContainerActivity).supportFragmentManager.fragments
            .filterIsInstance<StoryCommentPage2Fragment>().single()
        // The list adapter diffs on a background thread: wait for the page to be posted.
        repeat(50) { if (rows(page).isEmpty()) settle() }
        return page
    }

    private fun rows(page: StoryCommentPage2Fragment) = page.adapter.currentList.map { item ->
        when (item) {
            is CommentThreadItem.CommentItemWrapper -> item.thread.let { thread ->
                (listOf(thread.top) + thread.replies).joinToString(" / ") { "${it.detail.user.name}: ${it.detail.comment.text}" }
            }
            else -> item.toString()
        }
    }

    /** The stand-in's comments of a story, oldest first (its handler keeps them per store). */
    @Suppress("UNCHECKED_CAST")
    private fun storeComments(story: String): List<JsonObject> {
        val store = Server.store()
        val field = Class.forName("server.StoryCommentHandlers").getDeclaredField("COMMENTS").apply { isAccessible = true }
        return synchronized(store) {
            ((field.get(null) as Map<Any, Map<String, List<JsonObject>>>)[store]?.get(story)).orEmpty().toList()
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

    private fun settle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
