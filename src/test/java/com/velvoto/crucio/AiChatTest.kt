package com.velvoto.crucio

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.ai.home.AiHomeTabFragment
import com.velvoto.crucio.feature.ai.home.page.AiCharacterIndexPageFragment
import com.velvoto.crucio.feature.ai.home.page.adapter.AiCharacterIndexCharacterViewHolder
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity
import com.velvoto.crucio.feature.ai_chat.chat_single.adapter.AiChatSingleDetailTextLeftViewHolder
import com.velvoto.crucio.feature.ai_chat.chat_single.adapter.AiChatSingleDetailTextRightViewHolder
import com.velvoto.crucio.feature.ai_chat.chat_single.adapter.AiChatSingleDetailTextViewHolder
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.AiChatSingleProfileFragment
import com.velvoto.crucio.feature.home.HomeContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.Server

/**
 * Logged in, a character on the AI tab opens the chat with it: the chat shows the user's history with the character
 * from the stand-in's store (seed.json, ai_chat_stories); a text sent from the send bar shows, followed by the
 * character's answer, which the stand-in computes from the chat (the character's name, the turn, the text and the
 * user's turn before it), and the store holds both. The toolbar's profile panel, its tab 评论, shows the character's
 * comments from the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AiChatTest {

    @Test
    fun aCharactersChatShowsItsHistoryAndAnswersATextSent() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")

        // The AI tab's recommend page; the character 沈听澜 opens its chat.
        home.findViewById<View>(R.id.navigation_live_button)!!.performClick()
        run.proceed(1.0)
        val tab = home.supportFragmentManager.find<AiHomeTabFragment>()
        val row = waitFor(run, 1) {
            tab.childFragmentManager.fragments.filterIsInstance<AiCharacterIndexPageFragment>()
                .flatMap { it.binding.recyclerView.rows<AiCharacterIndexCharacterViewHolder>() }
                .filter { it.binding.textView.text.toString() == "沈听澜" }
        }.first()
        row.itemView.performClick()
        val chat = awaitChat(run)

        // The history of u1 with 沈听澜 (the seed's story): the character's lines on the left, the user's on the right.
        val history = listOf(
            "沈听澜" to "欢迎光临，今晚想读点什么？",
            "me" to "有没有讲雾城的旧书？",
            "沈听澜" to "最里面那排有一本《雾城志》，封面都褪色了。",
        )
        assertEquals(history, waitFor(run, 3) { messages(chat) })

        // The toolbar shows the character's follow state (is_following): u1 does not follow 沈听澜, so the follow button
        // shows; a tap follows it (POST /v13/ai/characters/aic-shen/follow), the button hides and the store holds it.
        val follow = chat.toolbarBinder.value.binding!!.followView
        assertEquals(View.VISIBLE, follow.visibility)
        follow.performClick()
        waitFor(run, 1) { listOf(follow.visibility).filter { it == View.GONE } }
        assertEquals(View.GONE, follow.visibility)
        assertEquals(true, synchronized(Server.store()) { seedOf(Server.store()).getAsJsonArray("ai_character_follows").any { it.toString() == "[\"aic-shen\",\"u1\"]" } })

        // A text sent from the send bar: it shows, then the character's answer for the second turn.
        val text = "我想借那本《雾城志》。"
        val answer = "我是沈听澜。这是我们的第2轮对话，你说「$text」；上一轮你说「有没有讲雾城的旧书？」，我还记得。"
        val sendbar = chat.sendbarBinder.binding!!
        // Only blanks: nothing to send (no text, no image), the chat's own notice; nothing shows or is stored.
        sendbar.editView.setText("   ")
        sendbar.actionButton6.performClick()
        run.proceed(0.5)
        assertEquals("缺少文字或图片", ShadowToast.getTextOfLatestToast())
        assertEquals(history, messages(chat))
        assertEquals(3, storedDialogs("ais-u1-shen").size)
        sendbar.editView.setText(text)
        sendbar.actionButton6.performClick()
        // The newest rows, at the list's end: the text sent and the answer.
        val list = chat.binding.recyclerView
        for (step in 1..40) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            if (messages(chat).lastOrNull() == ("沈听澜" to answer)) break
            run.proceed(0.25)
        }
        assertEquals(listOf("me" to text, "沈听澜" to answer), messages(chat).takeLast(2))
        assertEquals("", sendbar.editView.text.toString())

        // The store holds both, after the history.
        val stored = storedDialogs("ais-u1-shen")
        assertEquals(listOf("user" to text, "ai" to answer), stored.takeLast(2))
        assertEquals(5, stored.size)

        // The toolbar's profile button opens the character's profile panel; its tab 评论 lists the seed's comments on
        // 沈听澜, on screen once the panel's header is scrolled away (as a swipe up does).
        run.tap(chat.toolbarBinder.value.binding!!.toolbarButton0, 1.0)
        val profile = chat.supportFragmentManager.find<AiChatSingleProfileFragment>()
        run.tap(shownText(profile.binding.tabLayout, "评论")!!, 1.0)
        profile.binding.appbarLayout.setExpanded(false, false)
        val onScreen = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[1] + v.height <= v.rootView.height }
        assertTrue(waitFor(run, 1) { listOfNotNull(shownText(profile.requireView(), "夜班书店的灯光太温柔了。")).filter(onScreen) }.isNotEmpty())

        // A text typed and left unsent: the chat closed and opened again from the AI tab shows it in the send bar.
        sendbar.editView.setText("那本书明天还在吗？")
        chat.binding.toolbar.closeView.performClick()
        run.proceed(1.0)
        waitFor(run, 1) {
            tab.childFragmentManager.fragments.filterIsInstance<AiCharacterIndexPageFragment>()
                .flatMap { it.binding.recyclerView.rows<AiCharacterIndexCharacterViewHolder>() }
                .filter { it.binding.textView.text.toString() == "沈听澜" }
        }.first().itemView.performClick()
        val reopened = awaitChat(run)
        assertTrue(reopened !== chat)
        assertEquals("那本书明天还在吗？", reopened.sendbarBinder.binding!!.editView.text.toString())
    }

    /** The shown text view under [root] that reads [text], if any. */
    private fun shownText(root: View, text: String): View? =
        if (root is TextView) root.takeIf { it.isShown && it.text.toString() == text }
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shownText(g.getChildAt(it), text) } }

    /** The chat's text rows on screen: the character's name for its lines ("me" for the user's), and the text. */
    private fun messages(chat: AiChatSingleDetailActivity): List<Pair<String, String>> =
        chat.binding.recyclerView.rows<AiChatSingleDetailTextViewHolder>().map {
            when (it) {
                is AiChatSingleDetailTextRightViewHolder -> "me" to it.contentText.text.toString()
                is AiChatSingleDetailTextLeftViewHolder -> chat.viewModel2.character.name to it.contentText.text.toString()
                else -> "?" to it.contentText.text.toString()
            }
        }

    /** The stand-in's stored dialogs of a chat story, as [who, text] (its store keeps the seed to itself). */
    private fun storedDialogs(storyUuid: String): List<Pair<String, String>> {
        val store = Server.store()
        val seed = seedOf(store)
        return synchronized(store) {
            seed.getAsJsonArray("ai_chat_stories").map { it.asJsonObject }.single { it.get("uuid").asString == storyUuid }
                .getAsJsonArray("dialogs").map { (it as JsonArray).let { line -> line[0].asString to line[1].asString } }
        }
    }

    /** The stand-in store's seed (its store keeps it to itself). */
    private fun seedOf(store: Any): JsonObject =
        store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject

    /** Runs the program until the chat screen is on top (up to 10 s). */
    private fun awaitChat(run: StartRun): AiChatSingleDetailActivity {
        for (step in 1..40) {
            (run.topActivity as? AiChatSingleDetailActivity)?.let { return it }
            run.proceed(0.25)
        }
        throw AssertionError("the chat did not open (top: ${run.topActivity})")
    }

    /** Runs the program until [read] gives [count] rows (up to 10 s), and returns what it gives then. */
    private fun <T> waitFor(run: StartRun, count: Int, read: () -> List<T>): List<T> {
        for (step in 1..40) {
            if (read().size >= count) break
            run.proceed(0.25)
        }
        return read()
    }

    private inline fun <reified H> RecyclerView.rows(): List<H> =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<H>()

    private inline fun <reified T> androidx.fragment.app.FragmentManager.find(): T =
        fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<T>().single()
}
