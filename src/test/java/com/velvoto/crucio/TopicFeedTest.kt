package com.velvoto.crucio

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.feature.story3.reader.Story3Activity
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment
import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedStoryViewHolder
import com.velvoto.crucio.feature.storylist.storyfeed.topic.StoryFeedTopicFragment
import com.velvoto.crucio.feature.storylist.storyfeed.topic.adapter.StoryFeedTopicViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ReaderBlock
import java.time.Duration

/**
 * A topic link opens the topic's page: its name and description in the app bar, its header's long description, the
 * cover's colour behind it, its stories in the topic's order; a tapped story opens in the reader. An unknown topic's
 * page shows its error view.
 */
@RunWith(RobolectricTestRunner::class)
class TopicFeedTest {

    @Test
    fun topicLinkListsItsStoriesAndOpensOne() {
        val props = mapOf("crucio.seconds" to "9", "crucio.link" to "crucio://topic/t1", "crucio.linkAt" to "4")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val page = run.topActivity as FragmentActivity
        val topicPage = page.supportFragmentManager.fragments.filterIsInstance<StoryFeedTopicFragment>().single()
        val list = topicPage.binding.recyclerView
        fun holders(): List<RecyclerView.ViewHolder> = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        fun stories() = holders().filterIsInstance<StoryFeedStoryViewHolder>()
        fun titles() = stories().map { it.binding.titleView.text.toString() }

        // The stand-in's topic t1 (stubs/server/seed.json): its stories s3, s1, s5 in that order, by their collections.
        val expected = listOf("星河便利店", "雾城来信", "夏日回声")
        repeat(100) { if (titles().size < expected.size) settle() }
        assertEquals(expected, titles())
        val appbar = topicPage.binding.appBarLayout
        assertEquals("午夜故事集", appbar.titleView.text.toString())
        assertEquals("夜深了，来读几个午夜发生的故事。", appbar.subtitleView.text.toString())
        val header = holders().filterIsInstance<StoryFeedTopicViewHolder>().single()
        assertEquals("三个发生在午夜的故事：便利店的夜班、雾城的来信和夏日的回声。", header.binding.textView.text.toString())
        // The page's background fades down from the cover's dominant colour.
        val background = topicPage.binding.rootLayout.background as GradientDrawable
        assertEquals(Color.parseColor("#1A2B3C"), background.colors!!.first())

        // The first story (s3) opens in the reader at its first dialog.
        stories().first().binding.root.performClick()
        run.proceed(4.0)
        val reader = run.topActivity as Story3Activity
        val fragment = reader.supportFragmentManager.fragments.filterIsInstance<Story3ReaderFragment>().single()
        @Suppress("UNCHECKED_CAST")
        val adapter = fragment.binding.recyclerView.adapter as ListAdapter<ReaderBlock, *>
        fun shown() = adapter.currentList.filterIsInstance<ReaderBlock.Dialogue>().map { it.model.dialog?.text }
        repeat(50) { if (shown().isEmpty()) settle() }
        assertEquals(listOf("午夜十二点，便利店的灯亮了。"), shown().take(1))

        // A topic the stand-in lacks (404): its page shows the error view with the stand-in's message, no stories.
        reader.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://topic/t-gone")))
        run.proceed(2.0)
        val gone = (run.topActivity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<StoryFeedTopicFragment>().single()
        fun errorView() = gone.view?.findViewById<View>(R.id.error_view_inflated)?.takeIf { it.isShown }
        repeat(50) { if (errorView() == null) settle() }
        assertEquals("no such topic", texts(errorView()!!).first())
        assertEquals(0, gone.binding.recyclerView.childCount)
    }

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text?.toString())

    private fun settle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
