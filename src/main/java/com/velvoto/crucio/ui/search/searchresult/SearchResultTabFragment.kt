/*
 * Hosts five search-result tabs (multiple, collection, user, remark, tag) and lets the
 * activity-scoped SearchViewModel switch between them. onViewCreated attaches the pager adapter,
 * links the tab layout to vp and collects tabEvents while the fragment is at least STARTED. The
 * nested adapter creates each tab's fragment through childFragmentManager. It also supplies each
 * tab's title from string resources.
 */
package com.velvoto.crucio.ui.search.searchresult

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentSearchResultTabBinding
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleFragment
import com.velvoto.crucio.feature.search.searchresult.searchlist.collection.SearchCollectionFragment
import com.velvoto.crucio.ui.search.searchresult.searchlist.remark.SearchRemarkFragment
import com.velvoto.crucio.ui.search.searchresult.searchlist.tag.SearchTagFragment
import com.velvoto.crucio.feature.search.searchresult.searchlist.user.SearchUserFragment
import li.etc.lifecycle.collectWithLifecycle
import app.util2.viewBinding
import com.velvoto.crucio.feature.search.SearchViewModel

class SearchResultTabFragment : BaseFragment(R.layout.fragment_search_result_tab) {
    private val binding by viewBinding(FragmentSearchResultTabBinding::bind)
    /**
     * Scoped to the activity, so other fragments in it share this instance and can push tab events
     * here.
     */
    private val viewModel by activityViewModels<SearchViewModel>()

    /**
     * Built on childFragmentManager so the tab fragments belong to this fragment; lazy keeps one
     * adapter per fragment instance, even if the view is created again.
     */
    private val pagerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        SearchResultPagerAdapter(childFragmentManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.vp.adapter = pagerAdapter
        binding.tabLayout.setViewPager(binding.vp)

        viewModel.tabEvents.collectWithLifecycle(this, Lifecycle.State.STARTED) { index ->
            if (index in 0 until 5) {
                binding.vp.currentItem = index
            }
        }
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the selected tab reaches RESUMED, and the
     * others stay at STARTED. FragmentPagerAdapter calls getItem only when no fragment is yet
     * stored for a position.
     */
    class SearchResultPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return 5
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> SearchMultipleFragment()
                1 -> SearchCollectionFragment()
                2 -> SearchUserFragment()
                3 -> SearchRemarkFragment()
                4 -> SearchTagFragment()
                else -> SearchMultipleFragment()
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                // Titles come from the application context, not from this fragment's context.
                0 -> App.getContext().getString(R.string.search_multiple_tab)
                1 -> App.getContext().getString(R.string.search_collection_tab)
                2 -> App.getContext().getString(R.string.search_user_tab)
                3 -> App.getContext().getString(R.string.search_remark_tab)
                4 -> App.getContext().getString(R.string.search_tag_tab)
                else -> App.getContext().getString(R.string.search_multiple_tab)
            }
        }
    }

    companion object
}
