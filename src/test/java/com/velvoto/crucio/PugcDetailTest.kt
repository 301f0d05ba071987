package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.ugc_video.detail.PugcDetailActivity2
import com.velvoto.crucio.feature.ugc_video.detail.adapter.PugcDetailViewHolder2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Logged in as 林小舟 (u1), the ugc_collection link opens u1's video collection 雨巷回声 (pv1, stubs/server/seed.json
 * "pugc") on its author's page, PugcDetailActivity2: the header shows its name, intro, total duration, counts and tags,
 * the rows its three episodes (chapter number, name, video duration, counts, review state), and the sort button lists
 * them the other way round. Another author's video collection (白露's pv2) is not opened: the stand-in answers only its
 * writers.
 */
@RunWith(RobolectricTestRunner::class)
class PugcDetailTest {

    @Test
    fun theAuthorOpensTheVideoCollectionAndSortsItsEpisodes() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true", "crucio.out" to "target/start-pugc")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")

        // As a web page or a push opens the link.
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://ugc_collection/pv1")))
        val screen = waitFor(run) { run.topActivity as? PugcDetailActivity2 }
        val header = screen.binding.header
        waitFor(run) { header.storyTitleView.text.toString().takeIf { it.isNotEmpty() } }
        waitFor(run) { screen.adapter.itemCount.takeIf { it == 3 } }
        assertEquals("雨巷回声", header.storyTitleView.text.toString())
        assertEquals("每逢雨夜，巷口的旧唱片店就会亮灯。", header.introductionView.text.toString())
        assertEquals("07:00", header.storyDurationView.text.toString())
        assertEquals("1.2万", header.storyClickCountView.text.toString())
        assertEquals("36", header.storyCommentCountView.text.toString())
        assertEquals("845", header.storyLikeCountView.text.toString())
        assertEquals("128", header.storySubscribedCountView.text.toString())
        assertEquals(listOf("悬疑", "短剧", "雨夜"), screen.headerComponent.tagAdapter.value.currentList)
        assertFalse(header.reviewView.isShown)
        assertTrue(header.editView.isShown)

        assertEquals(listOf("pv1-e1", "pv1-e2", "pv1-e3"), screen.adapter.currentList.map { it.uuid })
        val first = firstRow(screen.binding.recyclerView)
        assertEquals(screen.getString(R.string.story_title_format, 1), first.storyChapterIndexView.text.toString())
        assertEquals("唱片店亮灯", first.storyChapterTitleView.text.toString())
        assertEquals("02:45", first.timeView.text.toString())
        assertEquals("530", first.storyLikeCountView.text.toString())
        assertEquals("8200", first.storyClickCountView.text.toString())
        assertEquals("21", first.storyCommentCountView.text.toString())
        assertEquals("已上架", first.stateView.text.toString())

        // Sort: the page is fetched again in reverse, the last episode (still in review) first, counted down.
        screen.binding.sortView.performClick()
        waitFor(run) { screen.adapter.currentList.firstOrNull()?.uuid?.takeIf { it == "pv1-e3" } }
        assertEquals(listOf("pv1-e3", "pv1-e2", "pv1-e1"), screen.adapter.currentList.map { it.uuid })
        val last = waitFor(run) { firstRow(screen.binding.recyclerView).takeIf { it.storyChapterTitleView.text.toString() == "最后一张唱片" } }
        assertEquals(screen.getString(R.string.story_title_format, 3), last.storyChapterIndexView.text.toString())
        assertEquals("02:00", last.timeView.text.toString())
        assertEquals("审核中", last.stateView.text.toString())

        // Another author's collection: the stand-in does not give it to u1 (its answer is shown), no page opens.
        screen.finish()
        run.proceed(0.5)
        ShadowToast.reset()
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://ugc_collection/pv2")))
        assertEquals("no such collection", waitFor(run) { ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() } })
        run.proceed(0.5)
        assertTrue(run.topActivity === home)
    }

    private fun firstRow(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<PugcDetailViewHolder2>().minByOrNull { it.bindingAdapterPosition }?.binding
            ?: throw AssertionError("no episode row shown")

    /** Runs the program until [read] gives a value (up to 10 s). */
    private fun <T> waitFor(run: StartRun, read: () -> T?): T {
        for (step in 1..40) {
            read()?.let { return it }
            run.proceed(0.25)
        }
        return read() ?: throw AssertionError("nothing came within 10 s (top: ${run.topActivity})")
    }
}
