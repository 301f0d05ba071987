/*
 * Builds a six-page notification pager. The init block fills tabs with a title and a badge flag
 * for each page, and getCount reports that list's size. getItem maps each index to a new page
 * fragment, and getPageTitle reads the title from tabs at the same index. The order of tabs in
 * init and the branches in getItem must therefore change together.
 */
package com.velvoto.crucio.recycler.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.ai.notify.AiNotifyPageFragment
import com.velvoto.crucio.ui.message.thread.MessageThreadPageFragment
import com.velvoto.crucio.ui.moment.feed.MomentFeedPageFragment
import com.velvoto.crucio.ui.notify.comment.NotifyCommentPageFragment
import com.velvoto.crucio.ui.notify.system.NotifyGeneralPageFragment

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the selected page is moved to resumed;
 * neighbouring pages that are kept alive stay started.
 */
class NotifyTabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    companion object

    val tabs: MutableList<NotifyTabInfo> = ArrayList()

    init {
        with(App.context) {
            tabs.add(NotifyTabInfo(0, getString(R.string.tab_moment_self), false))
            tabs.add(NotifyTabInfo(0, getString(R.string.tab_moment_system), false))
            tabs.add(NotifyTabInfo(0, getString(R.string.tab_comment), true))
            tabs.add(NotifyTabInfo(0, getString(R.string.tab_message_thread), true))
            tabs.add(NotifyTabInfo(0, "AI", true))
            tabs.add(NotifyTabInfo(0, getString(R.string.tab_general), true))
        }
    }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            // Positions 0 and 1 both open the moment feed and differ only in the argument passed
            // to newInstance.
            0 -> MomentFeedPageFragment.newInstance(0)
            1 -> MomentFeedPageFragment.newInstance(1)
            2 -> NotifyCommentPageFragment.newInstance()
            3 -> MessageThreadPageFragment.newInstance()
            4 -> AiNotifyPageFragment.newInstance()
            5 -> NotifyGeneralPageFragment.newInstance()
            else -> MomentFeedPageFragment.newInstance(0)
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabs[position].name
    }

    /**
     * feedsCount is a var, so a tab's count can be changed in place while its name and badge flag
     * stay fixed.
     */
    data class NotifyTabInfo(
        var feedsCount: Int,
        val name: String,
        val usingCountBadge: Boolean
    )
}
