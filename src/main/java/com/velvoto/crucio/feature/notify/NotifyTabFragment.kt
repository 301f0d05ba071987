package com.velvoto.crucio.feature.notify

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.DecorationThemeManager
import com.velvoto.crucio.databinding.FragmentNotifyTabBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.home.HomeViewModel
import com.velvoto.crucio.feature.home.NotifyCountViewModel
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditorViewModel
import li.etc.lifecycle.collectWithLifecycle
import android.widget.TextView
import unnamed.ClickListenerHolder
import unnamed.NotifyTabRefreshCollector
import unnamed.SwitchingLambda
import unnamed.ThemeBackgroundCollector
import unnamed.ViewUtils
import app.util2.viewBinding

/**
 * The home screen's notify tab: a pager over the notification pages with unread badges, and the
 * new-moment button on the first page.
 */
class NotifyTabFragment : BaseFragment(R.layout.fragment_notify_tab) {

    val binding: FragmentNotifyTabBinding by viewBinding(FragmentNotifyTabBinding::bind)
    val viewModelLazy = activityViewModels<MomentEditorViewModel>()
    private val homeViewModel: HomeViewModel by activityViewModels()
    private val notifyCountViewModel: NotifyCountViewModel by activityViewModels()
    val pagerAdapter: NotifyTabPagerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        NotifyTabPagerAdapter(childFragmentManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.setInsetsListener(binding.root, SwitchingLambda(this, 17))

        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.addOnPageChangeListener(PageChangeListener())
        binding.tabLayout.setViewPager(binding.viewPager)
        binding.animatedView.setOnClickListener(ClickListenerHolder(this, 25))

        with(notifyCountViewModel) {
            firstCount.collectWithLifecycle(viewLifecycleOwner, collector = NotifyTabBadgeCollectorIndex0(this@NotifyTabFragment))
            secondCount.collectWithLifecycle(viewLifecycleOwner, collector = NotifyTabBadgeCollectorIndex1(this@NotifyTabFragment))
            thirdCount.collectWithLifecycle(viewLifecycleOwner, collector = NotifyTabBadgeCollectorIndex2(this@NotifyTabFragment))
            fourthCount.collectWithLifecycle(viewLifecycleOwner, collector = NotifyTabBadgeCollectorIndex3(this@NotifyTabFragment))
            fifthCount.collectWithLifecycle(viewLifecycleOwner, collector = NotifyTabBadgeCollectorIndex4(this@NotifyTabFragment))
            sixthCount.collectWithLifecycle(viewLifecycleOwner, collector = NotifyTabBadgeCollectorIndex5(this@NotifyTabFragment))
        }
        DecorationThemeManager.currentTheme.collectWithLifecycle(viewLifecycleOwner, collector = ThemeBackgroundCollector(this))
        homeViewModel.deeplinkPathEvents.collectWithLifecycle(viewLifecycleOwner, collector = NotifyTabRefreshCollector(this))
        selectTabFromUri()
    }

    override fun onResume() {
        super.onResume()
        notifyCountViewModel.fetchNotifyCounts()
    }

    /**
     * Opens the page that a pending crucio://notification/... or crucio://ai_character_chat link names,
     * once; the link is then cleared.
     */
    fun selectTabFromUri() {
        val uri = pendingUri ?: return
        pendingUri = null
        val tabKey = when (uri.host) {
            "ai_character_chat" -> "ai_chat"
            "notification" -> when (uri.pathSegments.firstOrNull()) {
                "system", "relation", "like" -> "system"
                "tag" -> "moment_tag"
                "user" -> "moment_user"
                "comment" -> "comment"
                "message" -> "message"
                else -> return
            }
            else -> return
        }
        selectTab(pagerAdapter.tabs.indexOfFirst { it.tabKey == tabKey })
    }

    fun selectTab(position: Int) {
        if (position in pagerAdapter.tabs.indices) {
            binding.viewPager.setCurrentItem(position, false)
        }
    }

    /**
     * Shows the tab's unread count: a number (99+ above 99) or, on the moment tabs, a dot; nothing
     * at zero.
     */
    fun updateTabBadge(index: Int, count: Int, tabKey: String) {
        val tabView = binding.tabLayout.getTabAt(index) ?: return
        val badge = tabView.findViewById<View>(R.id.badge) ?: return
        if (count <= 0) {
            badge.visibility = View.GONE
            return
        }
        badge.visibility = View.VISIBLE
        val dot = tabView.findViewById<View>(R.id.dot)
        val number = tabView.findViewById<TextView>(R.id.number)
        if (pagerAdapter.tabs.first { it.tabKey == tabKey }.numberBadge) {
            dot.visibility = View.GONE
            number.visibility = View.VISIBLE
            number.text = if (count > 99) "99+" else count.toString()
        } else {
            number.visibility = View.GONE
            dot.visibility = View.VISIBLE
        }
    }

    /**
     * The new-moment button shows on the first page only, scaling in and out as pages change.
     */
    inner class PageChangeListener : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            val button = binding.animatedView
            if (position == 0) {
                if (button.visibility == View.VISIBLE && button.scaleX == 1f) return
                button.visibility = View.VISIBLE
                button.animate().setListener(null).scaleX(1f).scaleY(1f).setDuration(200L).start()
            } else {
                if (button.visibility != View.VISIBLE) return
                button.animate().scaleX(0f).scaleY(0f).setDuration(200L)
                    .setListener(NotifyTabHideAnimatorListener(this@NotifyTabFragment)).start()
            }
        }
    }

    companion object {
        /**
         * Set by HomeFragment before it switches to this tab for a notification link.
         */
        var pendingUri: Uri? = null
    }
}
