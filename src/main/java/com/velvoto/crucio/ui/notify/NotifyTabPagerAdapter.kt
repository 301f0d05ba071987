/*
 * Supplies five fixed notification tabs to a pager. Tab titles are read from string resources
 * once, at construction. getItem builds a fresh fragment for each position and getPageTitle reads
 * the tab list, so list order and getItem positions must stay aligned. With the
 * resume-only-current behavior, only the visible page is resumed.
 */
package com.velvoto.crucio.ui.notify

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.message.thread.MessageThreadPage2Fragment
import com.velvoto.crucio.feature.notify.comment.NotifyCommentPage2Fragment
import com.velvoto.crucio.feature.notify.moment.NotifyMomentPageFragment
import com.velvoto.crucio.feature.notify.system.NotifySystemPageFragment

class NotifyTabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Each index matches a getItem position. feedsCount starts at 0 and is mutable, and
     * usingCountBadge is set only for the last three tabs.
     */
    val tabs: MutableList<NotifyTabInfo> = mutableListOf()

    init {
        with(App.getContext()) {
            tabs.add(NotifyTabInfo(0, getString(R.string.liked), false))
            tabs.add(NotifyTabInfo(0, getString(R.string.followed), false))
            tabs.add(NotifyTabInfo(0, getString(R.string.notify_comment), true))
            tabs.add(NotifyTabInfo(0, getString(R.string.channel_receive_fragment_title), true))
            tabs.add(NotifyTabInfo(0, getString(R.string.notify_system), true))
        }
    }

    override fun getCount(): Int {
        return tabs.size
    }

    /**
     * Positions 0 and 1 reuse one fragment class with argument 0 or 1, matching the liked and
     * followed tabs. Any other position falls back to the position 0 page.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> NotifyMomentPageFragment.newInstance(0)
            1 -> NotifyMomentPageFragment.newInstance(1)
            2 -> NotifyCommentPage2Fragment()
            3 -> MessageThreadPage2Fragment()
            4 -> NotifySystemPageFragment()

            // default
            else -> NotifyMomentPageFragment.newInstance(0)
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabs[position].name
    }

    data class NotifyTabInfo(var feedsCount: Int, val name: String, val usingCountBadge: Boolean)

    companion object
}
