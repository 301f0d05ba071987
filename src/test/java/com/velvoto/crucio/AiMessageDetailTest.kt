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
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.role.donate.RoleDonateGiftFragment
import com.velvoto.crucio.feature.role.donate.adapter.RoleDonateGift2ViewHolder
import com.velvoto.crucio.feature.storylist.storypage.UgcStoryTabFragment
import com.velvoto.crucio.feature.ugc.collectionlist.UgcCollectionPageFragment
import com.velvoto.crucio.feature.ugc.collectionlist.adapter.UgcCollectionPageViewHolder
import com.velvoto.crucio.feature.ugc.detail.UgcDetailActivity2
import com.velvoto.crucio.feature.ugc.detail.adapter.UgcDetailStoryViewHolder2
import com.velvoto.crucio.feature.ugc.preview.UgcPreviewActivity
import com.velvoto.crucio.ui.ai.detail.AiMessageDetailActivity
import com.velvoto.crucio.ui.role.detail.RoleDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

/**
 * Logged in as 林小舟 (u1), the author's released chapter is previewed from the works page (雾城来信, 第一封信); a tap
 * on 林默's avatar in a dialogue row opens his role page, whose AI chat button opens the message screen of the role's
 * AI character (沈听澜, seed: role-c1-lin's ai_character_uuid): it shows the user's chat history with the character as
 * the stand-in holds it, and a message sent shows with the character's answer, both kept in the stand-in's store. Back on
 * the role page, its toolbar's donate button opens the role's gift sheet.
 */
@RunWith(RobolectricTestRunner::class)
class AiMessageDetailTest {

    @Test
    fun theRolesAiChatShowsItsHistoryAndASentMessageWithTheAnswer() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true", "crucio.out" to "target/start-aimessage")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        run.logIn("13800000001")

        // The works page: the collection's row opens its detail page, the chapter's row its preview.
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

        // The preview reads a line a tap; 林默's line shows with his avatar, which opens his role page.
        val avatar = waitFor(run) {
            speakerAvatar(preview.binding.recyclerView, "林默") ?: null.also { tap(run, preview.binding.recyclerView) }
        }
        avatar.performClick()
        val role = waitFor(run) {
            (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<RoleDetailFragment>()?.singleOrNull()
        }
        // The layout shows the AI chat button before the page has loaded the role; the loaded page wires it.
        val aiChat = waitFor(run) { role.requireView().findViewById<View>(R.id.ai_chat_view)?.takeIf { it.isShown && it.hasOnClickListeners() } }
        aiChat.performClick()

        // The message screen: the chat's history as the stand-in holds it.
        val screen = waitFor(run) { run.topActivity as? AiMessageDetailActivity }
        val history = listOf("欢迎光临，今晚想读点什么？", "有没有讲雾城的旧书？", "最里面那排有一本《雾城志》，封面都褪色了。")
        waitFor(run) { screen.detailAdapter.currentList.map { it.dialog.text }.takeIf { it == history } }
        waitFor(run) { shown(screen).takeIf { it.containsAll(history) } }

        // Only blanks typed: the send button stays disabled (the bar trims the text).
        screen.binding.sendbarLayout.editView.setText("   ")
        assertFalse(screen.binding.sendbarLayout.voiceButton.isEnabled)

        // A message sent: it shows, then the character's answer under it; the stand-in keeps both.
        screen.binding.sendbarLayout.editView.setText("那本书讲的是什么？")
        assertTrue(screen.binding.sendbarLayout.voiceButton.isEnabled)
        screen.binding.sendbarLayout.voiceButton.performClick()
        val answer = "我是沈听澜。这是我们的第2轮对话，你说「那本书讲的是什么？」；上一轮你说「有没有讲雾城的旧书？」，我还记得。"
        // The newest rows, at the list's end (scrolled there as the chat keeps it).
        waitFor(run) {
            screen.binding.recyclerView.let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
            shown(screen).takeIf { it.containsAll(listOf("那本书讲的是什么？", answer)) }
        }
        assertEquals(history + listOf("那本书讲的是什么？", answer), screen.detailAdapter.currentList.map { it.dialog.text })
        assertEquals(listOf("ai", "user", "ai", "user", "ai"), stored { chat()["dialogs"].asJsonArray.map { (it as JsonArray)[0].asString } })
        assertEquals(answer, stored { chat()["dialogs"].asJsonArray[4].asJsonArray[1].asString })

        // Back on 林默's role page (the role allows gifts): the toolbar's donate button opens the role's gift sheet with
        // the stand-in's gifts.
        screen.finish()
        waitFor(run) { role.takeIf { it.isResumed } }
        val donate = role.requireView().findViewById<View>(R.id.role_donate_electric)
        assertTrue(donate.isShown)
        donate.performClick()
        val sheet = waitFor(run) {
            role.childFragmentManager.fragments.filterIsInstance<RoleDonateGiftFragment>().singleOrNull()?.takeIf { it.view != null }
        }
        waitFor(run) { sheet.binding.recyclerView.rows<RoleDonateGift2ViewHolder>().firstOrNull { it.binding.nameView.text.toString() == "雾城信笺" } }
        assertTrue(sheet.requireDialog().isShowing)
    }

    /** u1's chat with 沈听澜 in the stand-in's store (AiChatHandlers' seed key ai_chat_stories). */
    private fun chat(): JsonObject = Server.store().let { store ->
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        seed["ai_chat_stories"].asJsonArray.map { it.asJsonObject }.single { it["uuid"].asString == "ais-u1-shen" }
    }

    private fun <T> stored(read: () -> T): T = Server.store().let { synchronized(it) { read() } }

    /** The texts shown in the message screen's rows. */
    private fun shown(screen: AiMessageDetailActivity): List<String> = texts(screen.binding.recyclerView)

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
