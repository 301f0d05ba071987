/*
 * Shows a vertical list of hot keywords taken from the activity-scoped SearchRecommendViewModel.
 * Once the view exists, the RecyclerView gets a linear layout manager built on the application
 * context and the lazily created adapter. Each new hotKeywords value is then submitted to that
 * adapter for as long as the view lifecycle lasts.
 */
package com.velvoto.crucio.feature.search.recommend.child

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentRecyclerViewBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.search.recommend.SearchRecommendViewModel
import com.velvoto.crucio.feature.search.recommend.adapter.SearchHotKeywordAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import app.util2.viewBinding
import unnamed.IndexedThunk

class SearchRecommendHotKeywordFragment : BaseFragment(R.layout.fragment_recycler_view) {
    private val binding: FragmentRecyclerViewBinding by viewBinding(FragmentRecyclerViewBinding::bind)
    private val viewModel: SearchRecommendViewModel by activityViewModels()
    /**
     * Built on first access without locking, so it must be first read on one thread; the
     * IndexedThunk result is cast, and a value of any other type throws ClassCastException here.
     */
    private val adapter: SearchHotKeywordAdapter by lazy(LazyThreadSafetyMode.NONE) {
        IndexedThunk(this, 6.toByte()).invoke() as SearchHotKeywordAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(App.getContext())
            adapter = this@SearchRecommendHotKeywordFragment.adapter
        }

        viewModel.hotKeywords.observe(viewLifecycleOwner) { keywords ->
            adapter.submitList(keywords)
        }
    }
}
