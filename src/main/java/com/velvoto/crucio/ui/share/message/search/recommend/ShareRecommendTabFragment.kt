/*
 * Shows a two-tab pager for the signed-in user, with a following tab and a follower tab.
 * onViewCreated reads the current user id, sets the adapter on the pager and binds the tab layout
 * through the mediator. The adapter builds one page fragment per tab and passes the user id and a
 * relation type in its arguments.
 */
package com.velvoto.crucio.ui.share.message.search.recommend

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentShareRecommendTabBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.feature.share.message.search.recommend.ShareRecommendUserPageFragment
import li.etc.widget.TabLayoutMediator
import app.util2.viewBinding
import unnamed.PageTitleAdapter

class ShareRecommendTabFragment : BaseFragment(R.layout.fragment_share_recommend_tab) {
    private val binding: FragmentShareRecommendTabBinding by viewBinding(FragmentShareRecommendTabBinding::bind)
    private val tabLayoutMediator = TabLayoutMediator()
    /**
     * Built only when first read, and the lazy delegate is unsynchronized, so it should only be
     * touched from the main thread.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { ShareRecommendTabAdapter(this) }
    /**
     * Read by createFragment, so it must be set before the adapter is attached.
     */
    private lateinit var userUuid: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val uuid = AuthStore.instance.userId
        // With no signed-in user the pager gets no adapter and userUuid stays unset.
        if (uuid.isNullOrEmpty()) {
            return
        }
        // Assigned before the adapter is set, because page creation reads it.
        userUuid = uuid
        binding.viewPager.adapter = adapter
        tabLayoutMediator.bindTo(binding.tabLayout, binding.viewPager)
        tabLayoutMediator.attach()
    }

    inner class ShareRecommendTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment), PageTitleAdapter {
        override fun getItemCount() = 2

        override fun getPageTitle(position: Int): String {
            // Position 1 is the follower tab and position 0 the following tab, which must agree
            // with the relation type chosen in createFragment.
            return if (position == 1) {
                getString(R.string.follower)
            } else {
                getString(R.string.following)
            }
        }

        override fun createFragment(position: Int): Fragment {
            return ShareRecommendUserPageFragment().apply {
                arguments = Bundle().apply {
                    // These are the same keys and values that
                    // ShareRecommendPageRepository.createArguments writes.
                    putString("bundle_user", userUuid)
                    // Position 0 gives type 0 (followings) and position 1 gives type 1
                    // (followers).
                    putInt("bundle_relation_type", if (position > 0) 1 else 0)
                }
            }
        }
    }
}
