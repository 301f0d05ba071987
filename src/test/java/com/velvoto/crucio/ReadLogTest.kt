package com.velvoto.crucio

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.feature.story3.reader.Story3Activity
import com.velvoto.crucio.feature.storylist.readlog.ReadLogPageFragment
import com.velvoto.crucio.feature.storylist.readlog.adapter.ReadLogPageViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Logged in, the Me tab's read log opens the read log page: the collections the user read, newest first. */
@RunWith(RobolectricTestRunner::class)
class ReadLogTest {

    @Test
    fun theMeTabsReadLogListsTheUsersReadStoriesNewestFirst() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")
        val me = home.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<ProfileMeFragment>().single()

        // u1's read log in the stand-in's seed (read_logs): s1, s5, s2, then s3; one row per collection, newest first.
        assertEquals(listOf("星河便利店", "雾城来信", "夏日回声"), openReadLog(run, me.binding.selfReadLogLayout.root))

        // Reading 夏日回声 from the list (the reader posts its read log) puts it first the next time.
        val page = run.topActivity as FragmentActivity
        val rows = readLogRows(page)
        rows.first { it.binding.storyLayout.titleView.text.toString() == "夏日回声" }.itemView.performClick()
        for (step in 1..40) if (run.topActivity !is Story3Activity) run.proceed(0.25)
        assertTrue("reader: ${run.topActivity}", run.topActivity is Story3Activity)
        run.proceed(3.0)
        run.topActivity!!.finish()
        run.proceed(1.0)
        page.onBackPressedDispatcher.onBackPressed()
        for (step in 1..20) if (run.topActivity !== home) run.proceed(0.25)
        assertEquals(listOf("夏日回声", "星河便利店", "雾城来信"), openReadLog(run, me.binding.selfReadLogLayout.root))
    }

    /** Taps the Me page's read log row once it shows, and returns the titles the read log page lists. */
    private fun openReadLog(run: StartRun, row: View): List<String> {
        for (step in 1..40) if (!row.isShown) run.proceed(0.25)
        assertTrue("the Me page's read log row is not shown", row.isShown)
        row.performClick()
        for (step in 1..40) {
            run.proceed(0.25)
            val rows = run.topActivity?.let { readLogRows(it) }.orEmpty()
            if (rows.size >= 3) break
        }
        return readLogRows(run.topActivity!!).map { it.binding.storyLayout.titleView.text.toString() }
    }

    private fun readLogRows(activity: android.app.Activity): List<ReadLogPageViewHolder> {
        val page = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filterIsInstance<ReadLogPageFragment>()?.singleOrNull() ?: return emptyList()
        val list = page.binding.recyclerView
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<ReadLogPageViewHolder>()
    }
}
