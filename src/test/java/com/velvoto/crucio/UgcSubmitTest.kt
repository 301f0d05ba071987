package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.home.dialog.publisher.PublisherDialog
import com.velvoto.crucio.feature.storylist.storypage.UgcStoryTabFragment
import com.velvoto.crucio.feature.ugc.collectionlist.UgcCollectionPageFragment
import com.velvoto.crucio.feature.ugc.collectionlist.adapter.UgcCollectionPageViewHolder
import com.velvoto.crucio.feature.ugc.detail.UgcDetailActivity2
import com.velvoto.crucio.feature.ugc.detail.adapter.UgcDetailStoryViewHolder2
import com.velvoto.crucio.feature.ugc.preview.UgcPreviewActivity
import com.velvoto.crucio.feature.ugc.submit.UgcSubmitActivity2
import com.velvoto.crucio.feature.ugc.submit.UgcSubmitErrorFragment
import com.velvoto.crucio.feature.ugc.submit.UgcSubmitSuccessFragment
import com.velvoto.crucio.feature.ugc_short.publish.SugcPublishActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

/**
 * Logged in as 林小舟 (u1), a short story drafted from the works page's publish entry is opened from the works list:
 * its detail page lists the draft as not submitted, the row opens the preview with the draft's text, and the submit
 * button sends it for review: the stand-in puts the story and its collection under review, the submit screen shows
 * its success page, and the author's note written there is published with the story.
 */
@RunWith(RobolectricTestRunner::class)
class UgcSubmitTest {

    @Test
    fun aDraftIsPreviewedAndSubmittedForReview() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true", "crucio.out" to "target/start-ugcsubmit")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        run.logIn("13800000001")

        // The works page's publish entry: a short story drafted with two paragraphs, then back on the works page.
        run.topActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://my_ugc_list")))
        val tab = waitFor(run) {
            (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<UgcStoryTabFragment>()?.singleOrNull()
        }
        fun rows() = tab.childFragmentManager.fragments.filterIsInstance<UgcCollectionPageFragment>().single()
            .binding.recyclerView.rows<UgcCollectionPageViewHolder>()
        waitFor(run) { rows().takeIf { it.isNotEmpty() } }
        tab.binding.publishView.performClick()
        run.proceed(0.5)
        (run.topActivity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<PublisherDialog>().single()
            .binding.createSugcLayout.performClick()
        val editor = waitFor(run) { run.topActivity as? SugcPublishActivity }
        waitFor(run) { editor.repository.isLoaded().takeIf { it } }
        run.proceed(0.25)
        val story = shortStories().values.single()
        val storyUuid = story["uuid"].asString
        editor.binding.editTextView.setText("雨夜，旧书店的门铃响了。\n\n门外站着一个浑身湿透的少年。")
        waitFor(run) { (shortStories()[storyUuid]!!["dialogs"].asJsonArray.size() == 2).takeIf { it } }
        editor.toolbarComponent.binding.closeView.performClick()
        val draftRow = waitFor(run) { rows().firstOrNull { it.binding.titleView.text.toString() == "未命名短篇" } }

        // Its row opens the collection's detail page: the draft, not submitted, with its submit button.
        draftRow.itemView.performClick()
        val detail = waitFor(run) { run.topActivity as? UgcDetailActivity2 }
        val row = waitFor(run) { detail.binding.recyclerView.rows<UgcDetailStoryViewHolder2>().singleOrNull() }
        assertEquals("未提交", row.binding.stateView.text.toString())
        assertTrue(row.binding.storySubmitView.isShown)

        // The row opens the preview of the draft, under the collection's name.
        row.binding.rootLayout.performClick()
        val preview = waitFor(run) { run.topActivity as? UgcPreviewActivity }
        waitFor(run) { preview.binding.toolbarTitleView.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("预览：未命名短篇", preview.binding.toolbarTitleView.text.toString())
        // The preview reads as the reader does, a paragraph at a time: the first is shown, of the draft's two.
        waitFor(run) { texts(preview.binding.recyclerView).takeIf { it.contains("雨夜，旧书店的门铃响了。") } }
        assertEquals(2, preview.binding.progressBar.max)
        preview.binding.closeView.performClick()
        waitFor(run) { (run.topActivity as? UgcDetailActivity2) }

        // Submit: the stand-in puts the story and its collection under review; the submit screen shows its success
        // page, where the author's note is published.
        row.binding.storySubmitView.performClick()
        val submit = waitFor(run) { run.topActivity as? UgcSubmitActivity2 }
        val success = waitFor(run) {
            submit.supportFragmentManager.fragments.filterIsInstance<UgcSubmitSuccessFragment>().singleOrNull()?.takeIf { it.isVisible }
        }
        assertEquals("in_review", shortStories()[storyUuid]!!["status"].asString)
        assertTrue(stored { collections()[story["collection_uuid"].asString]!!["is_in_review"].asBoolean })
        assertEquals("确认发布", success.binding.doneView.text.toString())
        success.binding.authorSaysEditorLayout.editTextView.setText("第一次写短篇，请多指教！")
        success.binding.doneView.performClick()
        waitFor(run) { submit.isFinishing.takeIf { it } }
        assertEquals("第一次写短篇，请多指教！", stored { authorSays()[storyUuid]!!["text"].asString })

        // An empty draft is refused: a second short story, closed unwritten and submitted from its detail page, gets the
        // submit screen's error page with the stand-in's reason, and stays a draft.
        waitFor(run) { run.topActivity as? UgcDetailActivity2 }.onBackPressedDispatcher.onBackPressed()
        waitFor(run) { tab.takeIf { run.topActivity === it.requireActivity() } }.binding.publishView.performClick()
        run.proceed(0.5)
        (run.topActivity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<PublisherDialog>().single()
            .binding.createSugcLayout.performClick()
        val empty = waitFor(run) { (run.topActivity as? SugcPublishActivity)?.takeIf { it.repository.isLoaded() } }
        val emptyUuid = shortStories().keys.single { it != storyUuid }
        empty.toolbarComponent.binding.closeView.performClick()
        waitFor(run) { rows().takeIf { it.size == 3 } }.last().itemView.performClick()
        val emptyDetail = waitFor(run) { (run.topActivity as? UgcDetailActivity2)?.takeIf { it !== detail } }
        waitFor(run) { emptyDetail.binding.recyclerView.rows<UgcDetailStoryViewHolder2>().singleOrNull() }.binding.storySubmitView.performClick()
        val refused = waitFor(run) { (run.topActivity as? UgcSubmitActivity2)?.takeIf { it !== submit } }
        val error = waitFor(run) { refused.supportFragmentManager.fragments.filterIsInstance<UgcSubmitErrorFragment>().singleOrNull()?.view }
        assertEquals("内容为空，写点什么再提交吧", error.findViewById<TextView>(R.id.subtitle_view)!!.text.toString())
        assertEquals("writing", shortStories()[emptyUuid]!!["status"].asString)
    }

    /** The stand-in's short stories (SugcHandlers' store). */
    @Suppress("UNCHECKED_CAST")
    private fun shortStories(): Map<String, JsonObject> = stored {
        val store = Server.store()
        Class.forName("server.SugcHandlers").getDeclaredMethod("storiesOf", store.javaClass).apply { isAccessible = true }
            .invoke(null, store) as Map<String, JsonObject>
    }

    @Suppress("UNCHECKED_CAST")
    private fun collections(): Map<String, JsonObject> {
        val store = Server.store()
        return store.javaClass.getDeclaredField("collections").apply { isAccessible = true }.get(store) as Map<String, JsonObject>
    }

    @Suppress("UNCHECKED_CAST")
    private fun authorSays(): Map<String, JsonObject> {
        val store = Server.store()
        return Class.forName("server.UgcSubmitHandlers").getDeclaredMethod("authorSaysOf", store.javaClass)
            .apply { isAccessible = true }.invoke(null, store) as Map<String, JsonObject>
    }

    private fun <T> stored(read: () -> T): T = Server.store().let { synchronized(it) { read() } }

    /** The texts shown in [view]'s rows. */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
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
