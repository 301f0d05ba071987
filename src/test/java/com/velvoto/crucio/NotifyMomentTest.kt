package com.velvoto.crucio

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.home.NotifyCountViewModel
import com.velvoto.crucio.feature.moment.adapter.notify.viewholder.NotifyMomentNewMomentViewHolder
import com.velvoto.crucio.feature.moment.detail2.MomentDetailFragment
import com.velvoto.crucio.feature.notify.NotifyTabFragment
import com.velvoto.crucio.feature.notify.moment.NotifyMomentPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.FragmentContainerActivity
import unnamed.MomentFeedItem

/**
 * Logged in, the notify tab's first page (moment_user) lists the moments of the user and of the users they follow,
 * newest first, each with its author; once listed, the page's unread dot is cleared; a row opens its moment's page.
 */
@RunWith(RobolectricTestRunner::class)
class NotifyMomentTest {

    @Test
    fun theNotifyTabsMomentPageListsTheFeedAndOpensAMoment() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")

        // The fourth tab opens on its "moment_user" page: u2's (whom u1 follows) m4 and m1 and u1's own m2,
        // newest first.
        home.findViewById<View>(R.id.navigation_notify_button)!!.performClick()
        run.proceed(1.0)
        val tab = home.supportFragmentManager.find<NotifyTabFragment>()
        assertEquals("moment_user", tab.pagerAdapter.tabs[tab.binding.viewPager.currentItem].tabKey)
        val page = tab.childFragmentManager.fragments.filterIsInstance<NotifyMomentPageFragment>()
            .single { it.viewModel.pageType == 0 }
        fun items() = page.adapter.currentList.filterIsInstance<MomentFeedItem.MomentEntry>()
            .map { it.user.name to it.moment.text }
        for (step in 1..40) {
            if (items().size >= 3) break
            run.proceed(0.25)
        }
        assertEquals(
            listOf(
                "白露" to "悬疑迷集合：今晚一起猜雾城的寄信人。",
                "林小舟" to "新故事《星河便利店》开张了，欢迎来坐坐。",
                "白露" to "读完《第一封信》，雾城的雨好像下到了我窗外。寄信人到底是谁？"
            ),
            items()
        )
        // Their rows show the author (the user's own name marked as theirs) and the text.
        fun row(position: Int): NotifyMomentNewMomentViewHolder? {
            page.binding.recyclerView.scrollToPosition(position)
            run.proceed(0.5)
            return page.binding.recyclerView.findViewHolderForAdapterPosition(position) as? NotifyMomentNewMomentViewHolder
        }
        val second = texts(row(1)!!.binding.root)
        assertTrue(second.toString(), second.any { "林小舟" in it } && "新故事《星河便利店》开张了，欢迎来坐坐。" in second)

        // Once the list shows, the page's unread count (the seed's 2) is cleared, and the page's tab shows no dot; the
        // system page, not yet opened, keeps its count as a number on its tab.
        val counts = ViewModelProvider(home)[NotifyCountViewModel::class.java]
        for (step in 1..20) {
            if (counts.countsState.value?.momentUserFeedsCount == 0) break
            run.proceed(0.25)
        }
        assertEquals(0, counts.countsState.value?.momentUserFeedsCount)
        fun tabView(key: String) = tab.binding.tabLayout.getTabAt(tab.pagerAdapter.tabs.indexOfFirst { it.tabKey == key })!!
        assertEquals(false, tabView("moment_user").findViewById<View>(R.id.dot)!!.isShown)
        val systemNumber = tabView("system").findViewById<TextView>(R.id.number)!!
        assertEquals(true to "1", systemNumber.isShown to systemNumber.text.toString())

        // A row opens its moment's page: m1 with its text.
        val third = row(2)!!
        assertTrue(texts(third.binding.root).toString(), texts(third.binding.root).any { "白露" in it })
        third.binding.root.performClick()
        for (step in 1..40) {
            if (run.topActivity is FragmentContainerActivity) break
            run.proceed(0.25)
        }
        val detail = (run.topActivity as FragmentContainerActivity).supportFragmentManager.fragments
            .filterIsInstance<MomentDetailFragment>().single()
        val m1 = "读完《第一封信》，雾城的雨好像下到了我窗外。寄信人到底是谁？"
        for (step in 1..40) {
            if (m1 in texts(detail.binding.headerLayoutBinding.root)) break
            run.proceed(0.25)
        }
        val header = texts(detail.binding.headerLayoutBinding.root)
        assertTrue(header.toString(), m1 in header)
    }

    /** The shown texts under [root], in layout order. */
    private fun texts(root: View): List<String> {
        val found = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView && view.isShown) found += view.text.toString()
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(root)
        return found
    }

    private inline fun <reified T> androidx.fragment.app.FragmentManager.find(): T =
        fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<T>().single()
}
