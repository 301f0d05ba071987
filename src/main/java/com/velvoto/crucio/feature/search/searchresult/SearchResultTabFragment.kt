/*
 * Shows search results as six tabs in a view pager linked to a tab strip, with each page a child
 * fragment made by the nested pager adapter. When the view is created, it reads a one-shot bundle
 * held on SearchActivity and clears it. If the bundle holds an index from 0 to 5, that page is
 * selected. After that, tab indices from the activity-scoped SearchViewModel switch the page while
 * the view is at least started. Titles and fragments are chosen by the same position numbers.
 */
package com.velvoto.crucio.feature.search.searchresult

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
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.search.SearchActivity
import com.velvoto.crucio.feature.search.SearchViewModel
import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleFragment
import com.velvoto.crucio.feature.search.searchresult.searchlist.aicharacter.SearchAiCharacterFragment
import com.velvoto.crucio.feature.search.searchresult.searchlist.collection.SearchCollectionFragment
import com.velvoto.crucio.ui.search.searchresult.searchlist.remark.SearchRemarkFragment
import com.velvoto.crucio.ui.search.searchresult.searchlist.tag.SearchTagFragment
import com.velvoto.crucio.feature.search.searchresult.searchlist.user.SearchUserFragment
import li.etc.lifecycle.collectWithLifecycle
import unnamed.createViewBinding
import kotlin.LazyThreadSafetyMode

class SearchResultTabFragment : BaseFragment(R.layout.fragment_search_result_tab) {
    @PublishedApi internal val binding by createViewBinding(FragmentSearchResultTabBinding::bind)
    private val viewModel by activityViewModels<SearchViewModel>()

    /**
     * Built on first access with childFragmentManager, so the pages are children of this fragment;
     * it has no locking because it is only read from onViewCreated.
     */
    private val pagerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        SearchResultPagerAdapter(childFragmentManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // viewPager
        binding.viewPager.adapter = pagerAdapter
        // The adapter is set first, so the pager already has its pages when the tab layout is
        // linked to it.
        binding.tabLayout.setViewPager(binding.viewPager)

        // 读取并清空外部指定的标签位置
        val bundleHolder = SearchActivity.onceBundle
        val bundle = bundleHolder.onceBundle
        // Clearing the holder right after reading it means a later recreation of this view does
        // not jump to the same tab again.
        bundleHolder.onceBundle = null
        val position = bundle?.getInt("bundle_index")
        // The range matches getCount: index 4 selects the fifth page, while 6 or a missing key
        // leaves the pager on its current page.
        if (position != null && position in 0..5) {
            binding.viewPager.currentItem = position
        }

        // 切换到指定标签
        viewModel.tabEvents.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { index ->
            binding.viewPager.currentItem = index
        }
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED and the
     * pages beside it stay at STARTED.
     */
    class SearchResultPagerAdapter(
        manager: FragmentManager
    ) : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return 6
        }

        override fun getPageTitle(position: Int): CharSequence {
            val titleId = when (position) {
                0 -> R.string.multiple
                1 -> R.string.production
                2 -> R.string.user
                3 -> R.string.remark
                // This position returns a literal title directly instead of going through a string
                // resource.
                4 -> return "智能体"
                5 -> R.string.tag
                else -> R.string.multiple
            }

            return App.getContext().getString(titleId)
        }

        /**
         * Positions match getPageTitle, and any unlisted position falls back to the
         * multiple-results page, just as its title does.
         */
        override fun getItem(position: Int): Fragment {
            when (position) {
                0 -> return SearchMultipleFragment()
                1 -> return SearchCollectionFragment()
                2 -> return SearchUserFragment()
                3 -> return SearchRemarkFragment()
                4 -> return SearchAiCharacterFragment()
                5 -> return SearchTagFragment()
            }
            return SearchMultipleFragment()
        }
    }
}
