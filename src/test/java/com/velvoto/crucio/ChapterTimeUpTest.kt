package com.velvoto.crucio

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.splash.AppBasicModeActivity
import com.velvoto.crucio.feature.story3.green_mode.Story3GreenActivity
import com.velvoto.crucio.feature.story3.timeup.Story3TimeupDialog
import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedStoryViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Server
import unnamed.ReaderBlock
import java.time.Duration

/**
 * A chapter that unlocks at a set time: read to the end of the chapter before it, the reader's "read more" shows the
 * wait dialog with the server's unlock description and a countdown to its time, and does not open the chapter; its
 * subscribe button sends the guest to sign in.
 */
@RunWith(RobolectricTestRunner::class)
class ChapterTimeUpTest {

    @Test
    fun theEndOfTheChapterBeforeATimeLockedOneShowsItsCountdown() {
        val props = mapOf("crucio.seconds" to "6", "crucio.consent" to "basic", "crucio.out" to "target/start-timeup2-test")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        // The browse-only list; 星河便利店 opens at its first chapter s3, whose next one, s4, is time-locked in the
        // stand-in's seed (stubs/server/seed.json "time_up_actions").
        val basic = run.topActivity as AppBasicModeActivity
        val list = basic.binding.recyclerView
        fun rows() = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<StoryFeedStoryViewHolder>()
        repeat(100) { if (rows().none { it.binding.titleView.text.toString() == "星河便利店" }) settle() }
        rows().first { it.binding.titleView.text.toString() == "星河便利店" }.binding.root.performClick()
        run.proceed(4.0)
        val reader = run.topActivity as Story3GreenActivity
        val readerList = reader.binding.recyclerView
        @Suppress("UNCHECKED_CAST")
        val adapter = readerList.adapter as ListAdapter<ReaderBlock, RecyclerView.ViewHolder>
        fun shown() = adapter.currentList.filterIsInstance<ReaderBlock.Dialogue>().map { it.model.dialog?.text }

        // Its four dialogs, one tap at a time, then the chapter's end with the read-more row.
        val chapter = listOf("午夜十二点，便利店的灯亮了。", "欢迎光临，本店只在午夜营业。", "我想买一样东西：明天。", "请稍等，我去仓库找找。")
        repeat(50) { if (shown().isEmpty()) settle() }
        assertOnScreen(readerList, chapter[0])
        for (count in 2..chapter.size) {
            tap(readerList)
            repeat(50) { if (shown().size < count) settle() }
            assertOnScreen(readerList, chapter[count - 1])
        }
        assertEquals(chapter, shown())
        var more: View? = null
        repeat(20) {
            if (more == null) {
                tap(readerList)
                repeat(10) { settle() }
                readerList.scrollToPosition(adapter.itemCount - 1)
                settle()
                more = reader.findViewById(R.id.story_read_more_view)
            }
        }
        assertNotNull("no read-more row at the chapter's end", more)
        more!!.performClick()
        run.proceed(1.0)

        // The wait dialog: the store's description, the countdown running to the stamp, the chapter not opened.
        val dialog = reader.supportFragmentManager.fragments.filterIsInstance<Story3TimeupDialog>().single()
        val view = dialog.requireView()
        assertEquals("第2话「第一位客人」将于倒计时结束后解锁", view.findViewById<TextView>(R.id.title_view)!!.text.toString())
        assertTrue(view.findViewById<View>(R.id.time_view)!!.isShown)
        val left = Duration.ofMillis(4102444800000L - System.currentTimeMillis())
        assertEquals("${left.toDays()}天", view.findViewById<TextView>(R.id.time_day_view)!!.text.toString())
        val clock = listOf(R.id.time_hour_view, R.id.time_minute_view, R.id.time_second_view)
            .map { view.findViewById<TextView>(it)!!.text.toString().toInt() }
        val shownLeft = Duration.ofDays(left.toDays()).plusHours(clock[0].toLong()).plusMinutes(clock[1].toLong()).plusSeconds(clock[2].toLong())
        assertTrue("countdown $clock for $left", left.minus(shownLeft).abs().seconds <= 5)
        assertEquals(chapter, shown())

        // Its subscribe button, as a guest: the landing screen to sign in, the dialog left open, c2 not collected.
        view.findViewById<View>(R.id.subscribe_view)!!.performClick()
        repeat(20) { if (run.topActivity !is LandingActivity) run.proceed(0.25) }
        assertTrue("top is ${run.topActivity}", run.topActivity is LandingActivity)
        assertTrue(dialog.isAdded)
        val store = Server.store()
        @Suppress("UNCHECKED_CAST")
        val collections = store.javaClass.getDeclaredField("collections").apply { isAccessible = true }.get(store) as Map<String, JsonObject>
        assertFalse(synchronized(store) { collections.getValue("c2").get("is_subscribed")?.asBoolean == true })
    }

    private fun tap(view: View) {
        // Taps further apart than the double-tap timeout and the reader's 250 ms, so each one is a single tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val time = SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y = view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    private fun settle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The text is laid out in a row of the list, within the list's visible bounds (not only held by its adapter). */
    private fun assertOnScreen(list: RecyclerView, text: String) {
        val bounds = Rect().also { list.getGlobalVisibleRect(it) }
        fun onScreen() = ArrayList<View>().also { list.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
            .any { view -> view.isShown && view.height > 0 && Rect().let { view.getGlobalVisibleRect(it) && bounds.contains(it) } }
        repeat(10) { if (!onScreen()) settle() }
        assertTrue("\"$text\" is not on screen", onScreen())
    }
}
