/*
 * Runs the share-target search screen: while the query is blank it shows two recommendation pages
 * in tabs, otherwise a results container holding ShareSearchUserFragment. The text field, clear
 * button, search key and back press all push into the activity-scoped ShareThreadMessageViewModel.
 * Collectors of its query and submittedQuery then flip the visibility of the toolbar, tabs, pager
 * and results. The back callback is enabled only while a query exists, so the first back press
 * clears the search and a later one falls through to normal back handling.
 */
package com.velvoto.crucio.feature.share.message.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentShareMessageSearchBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.share.message.ShareThreadMessageViewModel
import com.velvoto.crucio.feature.share.message.search.recommend.ShareRecommendUserPageFragment
import com.velvoto.crucio.feature.share.message.search.result.ShareSearchUserFragment
import kotlin.LazyThreadSafetyMode
import app.lifecycle.collectWithLifecycle
import unnamed.PageTitleAdapter
import unnamed.ShareSearchTextWatcher
import unnamed.ViewPagerTabMediator
import unnamed.createViewBinding

class ShareThreadSearch2Fragment : BaseFragment(R.layout.fragment_share_message_search) {
    val binding by createViewBinding(FragmentShareMessageSearchBinding::bind)
    val viewModel by activityViewModels<ShareThreadMessageViewModel>()
    private val pagerAdapter by lazy(LazyThreadSafetyMode.NONE) { RelationPagerAdapter(this) }
    private val tabMediator = ViewPagerTabMediator()
    /**
     * Starts disabled; the query collector turns it on only for a non-blank query.
     */
    val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.onQueryChanged("")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            // Consume touches so they don't reach the views underneath
            setOnTouchListener { _, _ -> true }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound to the view lifecycle so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        binding.toolbar.setNavigationOnClickListener {
            // Navigation finishes the whole activity, not just this fragment.
            requireActivity().finish()
        }

        binding.viewPager.adapter = pagerAdapter
        tabMediator.bind(binding.tabLayout, binding.viewPager)
        tabMediator.attach()

        // 搜索词改变
        binding.searchEditView.addTextChangedListener(ShareSearchTextWatcher(this))

        // 按下清除
        binding.searchCleanView.setOnClickListener {
            binding.searchEditView.setText("")
        }

        // 按下“搜索”
        binding.searchEditView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.onQuerySubmit()
            }

            // Returns true for every action, so non-search actions are consumed too.
            true
        }

        // 展示结果
        if (childFragmentManager.findFragmentById(R.id.search_result_container) == null) {
            // The lookup keeps a second results fragment from being added when the child fragment
            // manager has restored the earlier one after recreation.
            childFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.search_result_container, ShareSearchUserFragment())
            }
        }

        // 显示推荐
        viewModel.query.collectWithLifecycle(viewLifecycleOwner) {
            // With isBlank, whitespace-only text such as "  " still shows the tabs.
            val isSearchEmpty = it.isBlank()
            binding.toolbar.isGone = !isSearchEmpty
            binding.tabLayout.isVisible = isSearchEmpty
            binding.viewPager.isVisible = isSearchEmpty
            binding.searchResultContainer.isVisible = !isSearchEmpty
            backPressedCallback.isEnabled = !isSearchEmpty
        }
        // SearchTextCollector (nothing set it): the field follows the query (back clears it too), the clear button shows
        // only with a keyword.
        viewModel.query.collectWithLifecycle(viewLifecycleOwner, unnamed.SearchTextCollector(this))

        // The emitted value is not read; any submission switches to the results view.
        viewModel.submittedQuery.collectWithLifecycle(viewLifecycleOwner) {
            binding.tabLayout.isVisible = false
            binding.viewPager.isVisible = false
            binding.searchResultContainer.isVisible = true
        }
    }

    /**
     * Inner so getPageTitle can call the fragment's getString.
     */
    inner class RelationPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment), PageTitleAdapter {
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            // Position 0 maps to type 0 and position 1 to type 1, matching the follow and fans
            // titles below.
            val type = if (position > 0) 1 else 0
            return ShareRecommendUserPageFragment().apply {
                arguments = Bundle().apply { putInt("bundle_relation_type", type) }
            }
        }

        override fun getPageTitle(position: Int): String {
            return if (position == 1) getString(R.string.fans) else getString(R.string.follow)
        }
    }
}
