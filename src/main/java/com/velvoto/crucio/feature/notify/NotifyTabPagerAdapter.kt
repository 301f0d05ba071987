package com.velvoto.crucio.feature.notify

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.ai_chat.chat_thread.AiChatThreadPageFragment
import com.velvoto.crucio.feature.message.thread.MessageThreadPage2Fragment
import com.velvoto.crucio.feature.notify.comment.NotifyCommentPage2Fragment
import com.velvoto.crucio.feature.notify.moment.NotifyMomentPageFragment
import com.velvoto.crucio.feature.notify.system.NotifySystemPageFragment

/**
 * The notify tab's pages, in the order of NotifyCountViewModel's counts: own moments, comments,
 * messages, AI chats, system notices, tag moments. Only the visible page is resumed.
 */
class NotifyTabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    val tabs: List<TabItem> = with(App.context) {
        listOf(
            TabItem("moment_user", getString(R.string.tab_moment_self)),
            TabItem("comment", getString(R.string.tab_comment)),
            TabItem("message", getString(R.string.tab_message_thread)),
            TabItem("ai_chat", "AI"),
            TabItem("system", getString(R.string.tab_general)),
            TabItem("moment_tag", getString(R.string.tab_moment_system)),
        )
    }

    override fun getCount(): Int = tabs.size

    override fun getItem(position: Int): Fragment = when (tabs[position].tabKey) {
        "comment" -> NotifyCommentPage2Fragment()
        "message" -> MessageThreadPage2Fragment()
        "ai_chat" -> AiChatThreadPageFragment()
        "system" -> NotifySystemPageFragment()
        "moment_tag" -> NotifyMomentPageFragment.newInstance(1)
        else -> NotifyMomentPageFragment.newInstance(0)
    }

    override fun getPageTitle(position: Int): CharSequence = tabs[position].title

    /**
     * The moment tabs mark news with a dot; the others show the unread number.
     */
    data class TabItem(val tabKey: String, val title: String) {
        val numberBadge: Boolean
            get() = !tabKey.startsWith("moment")
    }
}
