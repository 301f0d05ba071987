package com.velvoto.crucio

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.home.dialog.publisher.PublisherDialog
import com.velvoto.crucio.feature.storylist.storypage.UgcStoryTabFragment
import com.velvoto.crucio.feature.ugc.collectionlist.UgcCollectionPageFragment
import com.velvoto.crucio.feature.ugc.collectionlist.adapter.UgcCollectionPageViewHolder
import com.velvoto.crucio.feature.ugc_short.publish.SugcPublishActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

/**
 * Logged in, the works page's publish button, tapped at its place, opens the publisher sheet over the screen's width,
 * whose short story row shows its word; the editor it opens makes a new short story in the
 * stand-in, the text written there is saved as the story's paragraphs, and after closing it the works page lists the
 * new story beside the user's collection (stubs/server/seed.json: u1 wrote 雾城来信).
 */
@RunWith(RobolectricTestRunner::class)
class ShortStoryPublishTest {

    @Test
    fun aShortStoryWrittenInTheEditorIsSavedAndListedInTheWorks() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true", "crucio.out" to "target/start-shortstory")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        run.logIn("13800000001")

        // The works page (my_ugc_list, as a push or a web page opens it) lists u1's collection.
        run.topActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://my_ugc_list")))
        for (step in 1..40) if (tabOf(run) == null) run.proceed(0.25)
        val works = run.topActivity as FragmentActivity
        val tab = tabOf(run)!!
        fun rows() = tab.childFragmentManager.fragments.filterIsInstance<UgcCollectionPageFragment>().single()
            .binding.recyclerView.rows<UgcCollectionPageViewHolder>().map { it.binding.titleView.text.toString() }
        for (step in 1..40) if (rows().isEmpty()) run.proceed(0.25)
        assertEquals(listOf("雾城来信"), rows())

        // Its publish button, tapped at its place: the publisher sheet covers the screen's width, its short story row
        // shows its word, and that row, tapped at its place, opens the editor on a new short story.
        run.tap(tab.binding.publishView)
        val publisher = works.supportFragmentManager.fragments.filterIsInstance<PublisherDialog>().single()
        assertEquals(works.resources.displayMetrics.widthPixels, publisher.requireDialog().window!!.decorView.width)
        val row = publisher.binding.createSugcLayout
        val word = (0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance<TextView>().single()
        assertEquals("Short story", word.text.toString())
        assertTrue("the short story row's word is not on screen", word.isShown && word.getGlobalVisibleRect(Rect()))
        run.tap(row)
        for (step in 1..40) if (run.topActivity !is SugcPublishActivity) run.proceed(0.25)
        val editor = run.topActivity as SugcPublishActivity
        for (step in 1..40) if (!editor.repository.isLoaded()) run.proceed(0.25)
        run.proceed(0.25)
        val created = stories().values.single()
        assertEquals("u1", Server.store().let { synchronized(it) { collectionAuthor(created) } })

        // u1 writes two paragraphs; the editor saves them on its own, as one dialog each.
        editor.binding.editTextView.setText("雨夜，旧书店的门铃响了。\n\n  \n门外站着一个浑身湿透的少年。")
        val paragraphs = listOf("雨夜，旧书店的门铃响了。", "门外站着一个浑身湿透的少年。")
        val status = editor.toolbarComponent.binding.statusView
        for (step in 1..40) if (texts(created["uuid"].asString) != paragraphs || status.text.toString() != "已自动保存") run.proceed(0.25)
        assertEquals(paragraphs, texts(created["uuid"].asString))
        assertEquals("已自动保存", status.text.toString())

        // Closed, back on the works page: the new short story is listed after u1's collection.
        editor.toolbarComponent.binding.closeView.performClick()
        for (step in 1..40) if (!editor.isFinishing) run.proceed(0.25)
        assertTrue("the editor is still open", editor.isFinishing)
        for (step in 1..40) if (rows().size < 2) run.proceed(0.25)
        assertEquals(listOf("雾城来信", "未命名短篇"), rows())
    }

    private fun tabOf(run: StartRun): UgcStoryTabFragment? =
        (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<UgcStoryTabFragment>()?.singleOrNull()

    /** The stand-in's short stories (SugcHandlers' store). */
    @Suppress("UNCHECKED_CAST")
    private fun stories(): Map<String, JsonObject> {
        val store = Server.store()
        val storiesOf = Class.forName("server.SugcHandlers").getDeclaredMethod("storiesOf", store.javaClass)
            .apply { isAccessible = true }
        return synchronized(store) { LinkedHashMap(storiesOf.invoke(null, store) as Map<String, JsonObject>) }
    }

    private fun collectionAuthor(story: JsonObject): String {
        val store = Server.store()
        val collections = store.javaClass.getDeclaredField("collections").apply { isAccessible = true }.get(store) as Map<String, JsonObject>
        return collections[story["collection_uuid"].asString]!!["author_uuid"].asString
    }

    /** The saved paragraphs of the stand-in's short story [uuid]. */
    private fun texts(uuid: String): List<String> {
        val store = Server.store()
        return synchronized(store) { stories()[uuid]!!.getAsJsonArray("dialogs").map { it.asJsonObject["text"].asString } }
    }

    private inline fun <reified H> RecyclerView.rows(): List<H> =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<H>()
}
