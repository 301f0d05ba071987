package com.velvoto.crucio

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.feature.comment2.thread.adapter.CommentThreadViewHolder
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.report.remove.RemoveComment2Fragment
import com.velvoto.crucio.feature.report.remove.RemoveCommentDialog
import com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import server.Server
import unnamed.CommentThreadItem
import java.time.Duration

/**
 * Signed in as u1, who wrote s1: on s1's comment page, 青山's comment "等更新中。" has "delete" in its long-press menu;
 * the remove sheet, the reason "other", whose text the remove screen asks for (done disabled while blank), then its
 * done: the stand-in reports 青山 for the comment with the text and no longer holds it, and the comment page,
 * refreshed, no longer lists it.
 */
@RunWith(RobolectricTestRunner::class)
class RemoveCommentTest {

    @Test
    fun theStoryAuthorRemovesAnotherUsersCommentFromTheCommentPage() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")

        DeepLinkRouter.route(home, Uri.parse("crucio://story_comments?story=s1"))
        val page = await(run) { fragmentIn<StoryCommentPage2Fragment>(run)?.takeIf { "青山: 等更新中。" in rows(it) } }
        assertTrue("s1-cm4" in storeComments("s1"))

        // Long press on 青山's comment: its menu has "delete" (u1 wrote the story).
        val row = await(run) { row(page, "s1-cm4") }
        row.itemView.performLongClick()
        val delete = home.getString(R.string.delete)
        await(run) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { shown(it.window!!.decorView, delete) } }
            .performClick()

        // The remove sheet's reasons: "other"; the remove screen opens. That reason needs its text: done stays
        // disabled while it is blank, and a tap on it only asks for the text. Written, done removes the comment.
        val sheet = await(run) { page.childFragmentManager.fragments.filterIsInstance<RemoveCommentDialog>().singleOrNull()?.view }
        val other = home.getString(R.string.dialog_report_other)
        await(run) {
            val list = sheet.findViewById<RecyclerView>(R.id.recycler_view)!!
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.text_view)?.text?.toString() == other }
        }.performClick()
        val remove = await(run) { fragmentIn<RemoveComment2Fragment>(run)?.takeIf { it.isResumed } }
        remove.binding.editText.setText("  ")
        run.proceed(0.5)
        assertFalse(remove.binding.doneButton.isEnabled)
        remove.binding.doneButton.performClick()
        await(run) { ShadowToast.getTextOfLatestToast()?.takeIf { it == home.getString(R.string.report_description) } }
        assertTrue("s1-cm4" in storeComments("s1"))
        remove.binding.editText.setText("评论区引流")
        await(run) { remove.binding.doneButton.isEnabled.takeIf { it } }
        remove.binding.doneButton.performClick()

        await(run) { storeComments("s1").takeIf { "s1-cm4" !in it } }
        assertEquals(listOf("s1-cm1", "s1-cm2", "s1-cm3"), storeComments("s1"))
        val report = await(run) { reports().singleOrNull() }
        assertEquals(listOf("u1", "u3", "s1-cm4", "others", "评论区引流"), listOf(report["reporter"].asString,
            report["object"].asJsonObject["uuid"].asString, report["object"].asJsonObject["story_comment_uuid"].asString,
            report["reason"].asString, report["text"]?.asString))
        await(run) { rows(page).takeIf { it.isNotEmpty() && "青山: 等更新中。" !in it } }
        assertTrue(rows(page).toString(), "青山: 二十年前的信，我猜和父亲的旧案有关。" in rows(page))
    }

    /** The shown view under [root] whose text is [text]. */
    private fun shown(root: View, text: String): View? {
        if (root is TextView && root.isShown && root.text.toString() == text) return root
        if (root is ViewGroup) (0 until root.childCount).forEach { i -> shown(root.getChildAt(i), text)?.let { return it } }
        return null
    }

    private fun rows(page: StoryCommentPage2Fragment) = page.adapter.currentList.map { item ->
        when (item) {
            is CommentThreadItem.CommentItemWrapper -> item.thread.let { thread ->
                (listOf(thread.top) + thread.replies).joinToString(" / ") { "${it.detail.user.name}: ${it.detail.comment.text}" }
            }
            else -> item.toString()
        }
    }

    /** The shown row of the top comment [uuid], the list scrolled to it (rows its first screen does not show). */
    private fun row(page: StoryCommentPage2Fragment, uuid: String): CommentThreadViewHolder? {
        val list = page.binding.recyclerView
        val at = page.adapter.currentList.indexOfFirst { (it as? CommentThreadItem.CommentItemWrapper)?.thread?.top?.detail?.comment?.uuid == uuid }
        if (at >= 0 && list.findViewHolderForAdapterPosition(at) == null) list.scrollToPosition(at)
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<CommentThreadViewHolder>()
            .firstOrNull { (page.adapter.currentList.getOrNull(it.bindingAdapterPosition) as? CommentThreadItem.CommentItemWrapper)?.thread?.top?.detail?.comment?.uuid == uuid }
    }

    private inline fun <reified T> fragmentIn(run: StartRun): T? =
        (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.flatMap { listOf(it) + it.childFragmentManager.fragments }?.filterIsInstance<T>()?.singleOrNull()

    /** The uuids of the stand-in's comments of a story, oldest first (its handler keeps them per store). */
    @Suppress("UNCHECKED_CAST")
    private fun storeComments(story: String): List<String> {
        val store = Server.store()
        val field = Class.forName("server.StoryCommentHandlers").getDeclaredField("COMMENTS").apply { isAccessible = true }
        return synchronized(store) {
            ((field.get(null) as Map<Any, Map<String, List<JsonObject>>>)[store]?.get(story)).orEmpty().map { it["uuid"].asString }
        }
    }

    /** The stand-in's stored reports (its store keeps the seed to itself). */
    private fun reports(): List<JsonObject> {
        val store = Server.store()
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        return synchronized(store) { seed.getAsJsonArray("reports")?.map { it.asJsonObject.deepCopy() }.orEmpty() }
    }

    private fun <T : Any> await(run: StartRun, value: () -> T?): T {
        repeat(60) {
            value()?.let { return it }
            run.proceed(0.5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return value() ?: throw AssertionError("not shown in time; top: ${run.topActivity}")
    }
}
