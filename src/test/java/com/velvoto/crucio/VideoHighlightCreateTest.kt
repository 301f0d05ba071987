package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.ListAdapter
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailActivity
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcContainerActivity
import com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor.VideoHighlightUgcPromptEditorFragment
import com.velvoto.crucio.feature.video_highlight.ugc.publish.VideoHighlightUgcPublishFragment
import com.velvoto.crucio.feature.video_highlight.ugc.select_chat.VideoHighlightUgcSelectChatFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.Server
import unnamed.VideoHighlightChat

/**
 * Logged in, a story_highlight_draft link opens the stand-in's draft hd1 (stubs/server/seed.json "highlight_ugc") in the
 * highlight editor with its prompt; generating its video (the free model) moves it to the publish step, and publishing
 * it with a description stores the highlight on the stand-in and opens it on the highlight page.
 */
@RunWith(RobolectricTestRunner::class)
class VideoHighlightCreateTest {

    @Test
    fun aDraftLinkGeneratesAndPublishesTheHighlight() {
        val props = mapOf("crucio.seconds" to "8", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")

        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://story_highlight_draft/hd1")).addCategory(Intent.CATEGORY_BROWSABLE))
        val editor = await(run) { shown(run, VideoHighlightUgcPromptEditorFragment::class.java)?.takeIf { it.binding.editTextView.text.toString().isNotEmpty() } }
        assertEquals("雨夜，信箱前的两个人", editor.binding.editTextView.text.toString())

        // The segment: the card opens the story's dialogs with the draft's two chosen; a third is added.
        editor.binding.cardLayout.root.performClick()
        val chats = await(run) { shown(run, VideoHighlightUgcSelectChatFragment::class.java)?.takeIf { it.binding.chatList.adapter?.itemCount == 6 } }
        // One dialog is too few for a clip: s1-d2 unticked, the action only shows the 2-to-10 rule; the draft keeps its two.
        val list = chats.binding.chatList
        val d2 = (list.adapter as ListAdapter<*, *>).currentList.indexOfFirst { (it as VideoHighlightChat).dialog.uuid == "s1-d2" }
        assertTrue(d2 >= 0)
        fun row(position: Int) = await(run) { list.scrollToPosition(position); list.findViewHolderForAdapterPosition(position) }
        row(d2).itemView.performClick()
        chats.binding.actionButton.performClick()
        run.proceed(0.25)
        assertEquals("请至少选择2条段落", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("s1-d1", "s1-d2"), draftDialogs())
        row(d2).itemView.performClick()
        row(3).itemView.performClick()
        chats.binding.actionButton.performClick()
        await(run) { shown(run, VideoHighlightUgcPromptEditorFragment::class.java) }
        assertEquals(listOf("s1-d1", "s1-d2", "s1-d3"), draftDialogs())

        editor.binding.doneView.performClick()
        val publish = await(run) { shown(run, VideoHighlightUgcPublishFragment::class.java) }
        publish.binding.editTextView.setText("信箱里的那封信，终于被打开了。")
        publish.binding.doneView.performClick()

        val detail = await(run) { (run.topActivity as? VideoHighlightDetailActivity)?.takeIf { it.binding.messageView.text.isNotEmpty() } }
        assertEquals("信箱里的那封信，终于被打开了。", detail.binding.messageView.text.toString())
        assertEquals("林小舟", detail.binding.authorView.text.toString())
        val stored = highlights().filter { it.get("story_uuid").asString == "s1" && it.get("author_uuid").asString == "u1" }
        assertEquals(1, stored.size)
        assertEquals("信箱里的那封信，终于被打开了。", stored[0].get("desc").asString)
        assertEquals(
            "https://${Server.apiDomain()}/video/${stored[0].get("video_uuid").asString}.mp4",
            detail.player.currentMediaItem?.localConfiguration?.uri.toString(),
        )
    }

    private fun <T : Any> await(run: StartRun, found: () -> T?): T {
        for (step in 1..60) {
            found()?.let { return it }
            run.proceed(0.25)
        }
        return found() ?: error("not shown; top: ${run.topActivity} " +
            (run.topActivity as? VideoHighlightUgcContainerActivity)?.supportFragmentManager?.fragments?.map { "$it ${it.isResumed} ${(it as? VideoHighlightUgcPromptEditorFragment)?.binding?.editTextView?.text}" })
    }

    private fun <F> shown(run: StartRun, type: Class<F>): F? {
        val container = run.topActivity as? VideoHighlightUgcContainerActivity ?: return null
        return container.supportFragmentManager.fragments.firstOrNull { type.isInstance(it) && it.isResumed }?.let(type::cast)
    }

    /** The dialogs of the stand-in's draft hd1 (HighlightUgcHandlers' store). */
    private fun draftDialogs(): List<String> {
        val store = Server.store()
        val drafts = Class.forName("server.HighlightUgcHandlers").getDeclaredMethod("drafts", store.javaClass).apply { isAccessible = true }
        return synchronized(store) { (drafts.invoke(null, store) as Map<*, *>)["hd1"].let { it as JsonObject }.getAsJsonArray("dialog_uuids").map { it.asString } }
    }

    /** The stand-in's story highlights (seed "video_story", which VideoStoryHandlers serves). */
    private fun highlights(): List<JsonObject> {
        val store = Server.store()
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        return synchronized(store) { seed.getAsJsonObject("video_story").getAsJsonArray("story_highlights").map { it.asJsonObject } }
    }
}
