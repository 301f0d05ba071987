package com.velvoto.crucio

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.feature.splash.AppBasicExitDialog
import com.velvoto.crucio.feature.splash.AppBasicModeActivity
import com.velvoto.crucio.feature.story3.green_mode.Story3GreenActivity
import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedStoryViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.MmkvStore
import unnamed.ReaderBlock
import java.time.Duration

/**
 * The privacy screen declined twice: the browse-only mode lists the stand-in's stories (first chapters, most clicked
 * collection first); its close button's exit dialog, cancelled, keeps the mode; a tap opens a story to read.
 */
@RunWith(RobolectricTestRunner::class)
class BasicModeTest {

    @Test
    fun declinedTwiceListsTheStoriesAndOpensOneToRead() {
        val props = mapOf("crucio.seconds" to "6", "crucio.consent" to "basic", "crucio.out" to "target/start-basic-test")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val basic = run.topActivity as AppBasicModeActivity
        val list = basic.binding.recyclerView
        fun holders(): List<StoryFeedStoryViewHolder> =
            (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<StoryFeedStoryViewHolder>()
        fun titles() = holders().map { it.binding.titleView.text.toString() }

        // The stand-in's collections (stubs/server/seed.json) by click_count.
        val ranked = listOf("雾城来信", "星河便利店", "夏日回声")
        repeat(100) { if (titles().size < ranked.size) settle() }
        assertEquals(ranked, titles())

        // The close button's exit dialog, cancelled: browse-only mode stays, on this list.
        basic.binding.closeView.performClick()
        run.proceed(0.5)
        val exit = basic.supportFragmentManager.fragments.filterIsInstance<AppBasicExitDialog>().single()
        exit.requireView().findViewById<android.view.View>(R.id.cancel_view)!!.performClick()
        run.proceed(0.5)
        assertTrue(basic.supportFragmentManager.fragments.none { it is AppBasicExitDialog })
        assertTrue(run.topActivity === basic)
        assertTrue(MmkvStore.getStore().getBoolean("privacy_basic_mode", false))

        // A tap on the first one opens its first chapter in the reader, under its collection's name.
        holders().first().binding.root.performClick()
        run.proceed(4.0)
        val reader = run.topActivity as Story3GreenActivity
        @Suppress("UNCHECKED_CAST")
        val adapter = reader.binding.recyclerView.adapter as ListAdapter<ReaderBlock, RecyclerView.ViewHolder>
        fun shown() = adapter.currentList.filterIsInstance<ReaderBlock.Dialogue>().map { it.model.dialog?.text }
        repeat(50) { if (shown().isEmpty()) settle() }
        assertEquals(listOf("雾城下了一整夜的雨。"), shown().take(1))
        assertEquals(ranked.first(), reader.findViewById<TextView>(R.id.toolbar_title_view)!!.text.toString())
    }

    private fun settle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
