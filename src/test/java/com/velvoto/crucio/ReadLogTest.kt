package com.velvoto.crucio

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.feature.story3.reader.Story3Activity
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment
import com.velvoto.crucio.feature.storylist.readlog.ReadLogPageFragment
import com.velvoto.crucio.feature.storylist.readlog.adapter.ReadLogPageViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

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
        // u1 reads on (one tap) and leaves: the reader posts where u1 is in 夏日回声 (s5), which the stand-in holds as
        // u1's newest read.
        val reader = run.topActivity as Story3Activity
        run.proceed(2.0)
        tap(reader.supportFragmentManager.fragments.filterIsInstance<Story3ReaderFragment>().single().binding.recyclerView)
        run.proceed(1.0)
        reader.finish()
        for (step in 1..40) if (newestRead("u1") != "s5") run.proceed(0.25)
        page.onBackPressedDispatcher.onBackPressed()
        for (step in 1..20) if (run.topActivity !== home) run.proceed(0.25)
        assertEquals(listOf("夏日回声", "星河便利店", "雾城来信"), openReadLog(run, me.binding.selfReadLogLayout.root))
    }

    private fun tap(view: View) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.width / 2f, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, view.width / 2f, view.height / 2f, 0))
    }

    @Suppress("UNCHECKED_CAST")
    private fun newestRead(user: String): String? {
        val store = Server.store()
        val private = store.javaClass.getDeclaredField("private_").apply { isAccessible = true }.get(store) as Map<String, JsonObject>
        return synchronized(store) { private[user]?.getAsJsonObject("read_index")?.keySet()?.lastOrNull() }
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
