package com.velvoto.crucio

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailActivity
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcContainerActivity
import com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor.VideoHighlightUgcPromptEditorFragment
import com.velvoto.crucio.feature.video_highlight.ugc.publish.VideoHighlightUgcPublishFragment
import com.velvoto.crucio.feature.video_highlight.ugc.select_chat.VideoHighlightUgcSelectChatFragment
import com.velvoto.crucio.feature.video_highlight.ugc.select_story.VideoHighlightUgcSelectChapterFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.Server
import unnamed.FragmentContainerActivity

/**
 * Logged in, New highlight opens the chapter picker on c1's chapters from the stand-in (stubs/server/seed.json), the
 * chapter being read marked; another chapter picked and confirmed opens the highlight editor on its dialogs, two of
 * which make the draft, its card naming c1; generating its video (the free model) moves it to the publish step, and publishing it with a
 * description stores the highlight on the stand-in and opens it on the highlight page.
 */
@RunWith(RobolectricTestRunner::class)
class VideoHighlightCreateTest {

    @Test
    fun aPickedChapterGeneratesAndPublishesTheHighlight() {
        val props = mapOf("crucio.seconds" to "8", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")

        // New highlight (the story detail's Video highlight tab) opens the picker on the chapter being read, s1.
        VideoHighlightUgcSelectChapterFragment.start(home, "c1", "s1")
        val picker = await(run) { (run.topActivity as? FragmentContainerActivity)?.takeIf { texts(it).containsKey("旧照片") } }
        val title = texts(picker).getValue("选择当前设定对应的章节")
        assertEquals(picker.window.decorView.width / 2f, title.boundsInWindow.center.x, 1f)
        assertEquals(Color.White, color(title))
        assertEquals(accent, color(texts(picker).getValue("第一封信")))
        assertEquals(Color.White, color(texts(picker).getValue("旧照片")))
        click(picker, "旧照片")
        run.proceed(0.25)
        assertEquals(accent, color(texts(picker).getValue("旧照片")))
        assertEquals(Color.White, color(texts(picker).getValue("第一封信")))
        click(picker, "确认")

        // The new draft of s2 starts at its dialogs: one is too few for a clip, two make the draft.
        val chats = await(run) { shown(run, VideoHighlightUgcSelectChatFragment::class.java)?.takeIf { it.binding.chatList.adapter?.itemCount ?: 0 > 0 } }
        val list = chats.binding.chatList
        fun row(position: Int) = await(run) { list.scrollToPosition(position); list.findViewHolderForAdapterPosition(position) }
        row(0).itemView.performClick()
        chats.binding.actionButton.performClick()
        run.proceed(0.25)
        assertEquals("请至少选择2条段落", ShadowToast.getTextOfLatestToast())
        row(1).itemView.performClick()
        chats.binding.actionButton.performClick()
        val editor = await(run) { shown(run, VideoHighlightUgcPromptEditorFragment::class.java) }
        // The draft's card names the collection that the chosen dialogs come from.
        for (step in 1..40) if (editor.collectionCardBinder.binding?.titleView?.text?.toString() != "雾城来信") run.proceed(0.25)
        assertEquals("雾城来信", editor.collectionCardBinder.binding!!.titleView.text.toString())
        editor.binding.editTextView.setText("雨夜，信箱前的两个人")

        editor.binding.doneView.performClick()
        val publish = await(run) { shown(run, VideoHighlightUgcPublishFragment::class.java) }
        publish.binding.editTextView.setText("信箱里的那封信，终于被打开了。")
        publish.binding.doneView.performClick()

        val detail = await(run) { (run.topActivity as? VideoHighlightDetailActivity)?.takeIf { it.binding.messageView.text.isNotEmpty() } }
        assertEquals("信箱里的那封信，终于被打开了。", detail.binding.messageView.text.toString())
        assertEquals("林小舟", detail.binding.authorView.text.toString())
        val stored = highlights().filter { it.get("story_uuid").asString == "s2" && it.get("author_uuid").asString == "u1" }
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

    private val accent = Color(0xFF45DDEA)

    private fun <F> shown(run: StartRun, type: Class<F>): F? {
        val container = run.topActivity as? VideoHighlightUgcContainerActivity ?: return null
        return container.supportFragmentManager.fragments.firstOrNull { type.isInstance(it) && it.isResumed }?.let(type::cast)
    }

    /** The picker's Compose texts as drawn, each with its node (unmerged). */
    private fun texts(page: FragmentContainerActivity): Map<String, SemanticsNode> {
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val owner = root(page.window.decorView) ?: return emptyMap()
        owner.measureAndLayoutForTest()
        return all(owner.semanticsOwner.unmergedRootSemanticsNode)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text to node } }.toMap()
    }

    /** The colour that a text node is drawn in. */
    private fun color(node: SemanticsNode): Color {
        val layouts = mutableListOf<TextLayoutResult>()
        node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        return layouts.single().layoutInput.style.color
    }

    /** Taps the picker's row or button that holds [text], through its click action, as a tap does. */
    private fun click(page: FragmentContainerActivity, text: String) {
        var node: SemanticsNode? = texts(page).getValue(text)
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The stand-in's story highlights (seed "video_story", which VideoStoryHandlers serves). */
    private fun highlights(): List<JsonObject> {
        val store = Server.store()
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        return synchronized(store) { seed.getAsJsonObject("video_story").getAsJsonArray("story_highlights").map { it.asJsonObject } }
    }
}
