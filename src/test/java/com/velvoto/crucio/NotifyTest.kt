package com.velvoto.crucio

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.notify.NotifyTabFragment
import com.velvoto.crucio.feature.notify.comment.NotifyCommentPage2Fragment
import com.velvoto.crucio.feature.notify.comment.adapter.NotifyCommentViewHolder
import com.velvoto.crucio.feature.notify.system.NotifySystemPageFragment
import com.velvoto.crucio.feature.notify.system.adapter.viewholder.NotifySystemViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DimenUtils
import java.util.Date

/** Logged in, the notify tab's comment page lists the comments on the user's works, newest first, and the system page its notices. */
@RunWith(RobolectricTestRunner::class)
class NotifyTest {

    @Test
    fun theNotifyTabListsTheUsersCommentAndSystemNotifications() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")

        // The fourth tab; its "comment" page: the stand-in's comment notices of u1 (on u1's story s1), newest first.
        home.findViewById<View>(R.id.navigation_notify_button)!!.performClick()
        run.proceed(1.0)
        val tab = home.supportFragmentManager.find<NotifyTabFragment>()
        tab.binding.tabLayout.getTabAt(tab.pagerAdapter.tabs.indexOfFirst { it.tabKey == "comment" })!!.performClick()
        val comments = waitFor(run, 2) {
            tab.childFragmentManager.find<NotifyCommentPage2Fragment>().binding.recyclerView
                .rows<NotifyCommentViewHolder>().map { it.binding.nameView.text.toString() to it.binding.textView.text.toString() }
        }
        assertEquals(listOf("青山" to "二十年前的信，我猜和父亲的旧案有关。", "白露" to "开头的雨夜氛围太棒了，信到底是谁寄的？"), comments)
        // The newest row's date is its comment's own (seed s1-cm2, 1796003600000 ms), not a day of January 1970.
        val newest = tab.childFragmentManager.find<NotifyCommentPage2Fragment>().binding.recyclerView.rows<NotifyCommentViewHolder>()[0]
        assertEquals(DimenUtils.formatDate(Date(1796003600000L)) + "  评论了我的作品", newest.binding.createTimeView.text.toString())

        // The "system" page: the official account's notice.
        tab.binding.tabLayout.getTabAt(tab.pagerAdapter.tabs.indexOfFirst { it.tabKey == "system" })!!.performClick()
        val notices = waitFor(run, 1) {
            tab.childFragmentManager.find<NotifySystemPageFragment>().binding.recyclerView
                .rows<NotifySystemViewHolder>().map { it.binding.nameView.text.toString() to it.binding.textView.text.toString() }
        }
        assertEquals(listOf("官方小助手" to "你的作品《雾城来信》已通过审核，欢迎继续创作。"), notices)
    }

    /** Runs the program until [read] gives [count] rows (up to 10 s), and returns what it gives then. */
    private fun <T> waitFor(run: StartRun, count: Int, read: () -> List<T>): List<T> {
        for (step in 1..40) {
            if (read().size >= count) break
            run.proceed(0.25)
        }
        return read()
    }

    private inline fun <reified H> RecyclerView.rows(): List<H> =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<H>()

    private inline fun <reified T> androidx.fragment.app.FragmentManager.find(): T =
        fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<T>().single()
}
