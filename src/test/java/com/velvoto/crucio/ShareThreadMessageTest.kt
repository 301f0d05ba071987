package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.ai.share.bot.AiCharacterShareFragment
import com.velvoto.crucio.feature.message.detail2.MessageDetail2Activity
import com.velvoto.crucio.feature.message.detail2.adapter.MessageAiCharacter2ViewHolder
import com.velvoto.crucio.feature.message.detail2.adapter.MessageText2ViewHolder
import com.velvoto.crucio.feature.share.message.ShareThreadMessageActivity
import com.velvoto.crucio.feature.share.message.dialog.ShareMessageDialog
import com.velvoto.crucio.feature.share.message.recent.adapter.ShareMessageThreadRecentPageViewHolder
import com.velvoto.crucio.feature.storylist.storypage.UgcStoryTabFragment
import com.velvoto.crucio.feature.ugc.collectionlist.UgcCollectionPageFragment
import com.velvoto.crucio.feature.ugc.collectionlist.adapter.UgcCollectionPageViewHolder
import com.velvoto.crucio.feature.ugc.detail.UgcDetailActivity2
import com.velvoto.crucio.feature.ugc.detail.adapter.UgcDetailStoryViewHolder2
import com.velvoto.crucio.feature.ugc.preview.UgcPreviewActivity
import com.velvoto.crucio.ui.ai.detail.AiMessageDetailActivity
import com.velvoto.crucio.ui.role.detail.RoleDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.Server

/**
 * Logged in as 林小舟 (u1), the AI chat with 沈听澜 (reached as AiMessageDetailTest reaches it) shares the character: the
 * toolbar's share menu opens the character's share page, whose share-in-app entry lists u1's message threads; 白露's
 * thread picked, the share dialog sends the character's card and a line of text to her, and the thread (its link,
 * crucio://message/mt1) shows the card with the character's name after the seeded messages, then the text, as the
 * stand-in's store holds them.
 */
@RunWith(RobolectricTestRunner::class)
class ShareThreadMessageTest {

    @Test
    fun aCharacterSharedToAThreadShowsThereAsItsCard() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true", "crucio.out" to "target/start-sharemessage")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        run.logIn("13800000001")

        // The AI chat with 沈听澜: works page, the chapter's preview, 林默's role page, its AI chat button.
        run.topActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://my_ugc_list")))
        val tab = waitFor(run) {
            (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<UgcStoryTabFragment>()?.singleOrNull()
        }
        fun rows() = tab.childFragmentManager.fragments.filterIsInstance<UgcCollectionPageFragment>().single()
            .binding.recyclerView.rows<UgcCollectionPageViewHolder>()
        waitFor(run) { rows().firstOrNull { it.binding.titleView.text.toString() == "雾城来信" } }.itemView.performClick()
        val detail = waitFor(run) { run.topActivity as? UgcDetailActivity2 }
        waitFor(run) { detail.binding.recyclerView.rows<UgcDetailStoryViewHolder2>().firstOrNull { "第一封信" in texts(it.itemView) } }
            .binding.rootLayout.performClick()
        val preview = waitFor(run) { run.topActivity as? UgcPreviewActivity }
        waitFor(run) { speakerAvatar(preview.binding.recyclerView, "林默") ?: null.also { tap(run, preview.binding.recyclerView) } }
            .performClick()
        val role = waitFor(run) {
            (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<RoleDetailFragment>()?.singleOrNull()
        }
        // The layout shows the AI chat button before the page has loaded the role; the loaded page wires it.
        waitFor(run) { role.requireView().findViewById<View>(R.id.ai_chat_view)?.takeIf { it.isShown && it.hasOnClickListeners() } }.performClick()
        val chat = waitFor(run) { run.topActivity as? AiMessageDetailActivity }
        waitFor(run) { texts(chat.binding.recyclerView).takeIf { it.isNotEmpty() } }

        // The toolbar's share menu: "分享智能体" opens the character's share page; its in-app entry, the thread picker.
        val menuItem = waitFor(run) {
            chat.binding.toolbar.shareView.performClick()
            run.proceed(0.25)
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView
                ?.let { views(it).filterIsInstance<TextView>().firstOrNull { v -> v.text.toString() == "分享智能体" } }
        }
        menuItem.performClick()
        val share = waitFor(run) {
            (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<AiCharacterShareFragment>()?.singleOrNull()
        }
        // 沈听澜 has no portrait video: the share preflight leaves the page without its video download entry.
        waitFor(run) { (share.requireView().findViewById<View>(R.id.download_video_view)!!.visibility == View.GONE).takeIf { it } }
        share.requireView().findViewById<View>(R.id.share_link_view)!!.performClick()
        val picker = waitFor(run) { run.topActivity as? ShareThreadMessageActivity }

        // u1's threads, newest first; 白露's opens the share dialog for her.
        val threads = waitFor(run) { picker.binding.recyclerView.rows<ShareMessageThreadRecentPageViewHolder>().takeIf { it.size >= 2 } }
        assertEquals(listOf("白露", "青山"), threads.map { it.binding.nameView.text.toString() })
        threads[0].itemView.performClick()
        val dialog = waitFor(run) { picker.supportFragmentManager.fragments.filterIsInstance<ShareMessageDialog>().singleOrNull()?.takeIf { it.isResumed } }
        assertEquals("白露", dialog.user.displayName())
        assertEquals("沈听澜", dialog.binding.subtitleView.text.toString())

        // Sent with a line of text: the share is done and the picker closes.
        val text = "推荐你和沈听澜聊聊雾城的旧书。"
        dialog.binding.editTextView.setText(text)
        dialog.binding.doneView.performClick()
        waitFor(run) { picker.takeIf { it.isFinishing || it.isDestroyed } }
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())

        // The store's thread with 白露 ends with the card and the text, from u1.
        val stored = stored {
            storedThread("mt1")["messages"].asJsonArray.toList().takeLast(2).map { it.asJsonObject }
                .map { m -> listOf(m["from_user_uuid"].asString, m["type"].asString, (m["ai_character_uuid"] ?: m["text"]).asString) }
        }
        assertEquals(listOf(listOf("u1", "ai_character", "aic-shen"), listOf("u1", "text", text)), stored)

        // The thread shows the card (the character's name) and then the text, after the seeded messages.
        run.topActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://message/mt1")))
        val thread = waitFor(run) { run.topActivity as? MessageDetail2Activity }
        val me = thread.getString(R.string.me) + " 林小舟"
        val card = waitFor(run) { thread.binding.recyclerView.rows<MessageAiCharacter2ViewHolder>().singleOrNull() }
        assertEquals(listOf(me, "沈听澜"), listOf(card.contentView.text.toString(), card.extraView.text.toString()))
        assertTrue(card.isRight)
        val lines = waitFor(run) {
            thread.binding.recyclerView.rows<MessageText2ViewHolder>().map { it.nameView.text.toString() to it.contentView.text.toString() }
                .takeIf { it.size >= 4 }
        }
        assertEquals(me to text, lines.last())
        val adapterRows = (0 until thread.binding.recyclerView.childCount).map {
            thread.binding.recyclerView.getChildViewHolder(thread.binding.recyclerView.getChildAt(it))
        }
        assertTrue(adapterRows.indexOf(card) in 0 until adapterRows.indexOfLast { it is MessageText2ViewHolder })
    }

    /** The thread of that uuid in MessageHandlers' store (its per-store map of threads). */
    @Suppress("UNCHECKED_CAST")
    private fun storedThread(uuid: String): JsonObject {
        val field = Class.forName("server.MessageHandlers").getDeclaredField("THREADS").apply { isAccessible = true }
        val threads = (field.get(null) as Map<Any, Map<String, JsonObject>>)[Server.store()]!!
        return threads.getValue(uuid)
    }

    private fun <T> stored(read: () -> T): T = Server.store().let { synchronized(it) { read() } }

    /** The avatar of the first shown row whose texts include [name] (a dialogue row's speaker). */
    private fun speakerAvatar(list: RecyclerView, name: String): View? = (0 until list.childCount).map { list.getChildAt(it) }
        .filter { name in texts(it) }
        .firstNotNullOfOrNull { row -> views(row).firstOrNull { it is SimpleDraweeView && it.hasOnClickListeners() } }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View): List<String> = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    /** A single tap on [view], as the reader takes one to show the next line. */
    private fun tap(run: StartRun, view: View) {
        run.proceed(0.4)
        val time = SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y = view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Runs the program until [read] gives a value (up to 10 s). */
    private fun <T> waitFor(run: StartRun, read: () -> T?): T {
        for (step in 1..40) {
            read()?.let { return it }
            run.proceed(0.25)
        }
        return read() ?: throw AssertionError("nothing came within 10 s (top: ${run.topActivity})")
    }

    private inline fun <reified H> RecyclerView.rows(): List<H> =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<H>()
}
