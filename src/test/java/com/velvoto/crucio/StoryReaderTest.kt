package com.velvoto.crucio

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ListAdapter
import com.velvoto.crucio.feature.story3.reader.Story3Activity
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ReaderBlock
import java.time.Duration

/** A collection link opens the chat-style reader at the collection's first chapter; each tap shows the next dialog. */
@RunWith(RobolectricTestRunner::class)
class StoryReaderTest {

    @Test
    fun collectionLinkOpensItsFirstChapterAndTapsShowTheDialogsInOrder() {
        val props = mapOf("crucio.seconds" to "9", "crucio.link" to "crucio://collection/c1", "crucio.linkAt" to "4")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val reader = run.topActivity as Story3Activity
        val fragment = reader.supportFragmentManager.fragments.filterIsInstance<Story3ReaderFragment>().single()
        val list = fragment.binding.recyclerView
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as ListAdapter<ReaderBlock, *>
        fun shown() = adapter.currentList.filterIsInstance<ReaderBlock.Dialogue>().map { it.model.dialog?.text }

        // The stand-in's first chapter of c1 (stubs/server/seed.json), one dialog at a time.
        val chapter = listOf(
            "雾城下了一整夜的雨。", "信箱里怎么会有一封二十年前的信？", "信封上写的是你的名字。",
            "可寄信人……是我父亲。", "信纸泛黄，最后一行字被雨水晕开。", "明天去旧邮局看看吧。",
        )
        assertEquals(chapter.take(1), shown())
        for (count in 2..chapter.size) {
            tap(list)
            // The list adapter diffs on a background thread: wait for the new row to be posted.
            repeat(50) { if (shown().size < count) settle() }
            assertEquals(chapter.take(count), shown())
        }
    }

    private fun tap(view: View) {
        // Taps further apart than the double-tap timeout, so each one is a single tap.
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
}
