/*
 * Shows hot stories in a padded grid, fed by the activity-scoped SearchRecommendViewModel and
 * driven by activity-wide state from BaseActivityViewModel. When the view is created, the
 * RecyclerView gets padding, a grid layout manager with spanCount columns, a spacing decoration
 * and the lazily built adapter, in that order. Items arrive through the suggestions LiveData,
 * window size changes are handed to WindowSizeCollector, and a REFRESH_ALL paging event reloads
 * data through the view model. Both flows are collected against the view lifecycle.
 */
package com.velvoto.crucio.feature.search.recommend.child

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentRecyclerViewBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.search.recommend.SearchRecommendViewModel
import com.velvoto.crucio.feature.search.recommend.adapter.SearchHotStoryAdapter
import com.velvoto.crucio.ui.recyclerview.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.theme.R as ThemeR
import li.etc.lifecycle.collectWithLifecycle
import unnamed.dp
import app.util2.viewBinding
import unnamed.IndexedThunk

class SearchRecommendHotStoryFragment : BaseFragment(R.layout.fragment_recycler_view) {
    @PublishedApi internal val binding: FragmentRecyclerViewBinding by viewBinding(FragmentRecyclerViewBinding::bind)
    private val viewModel: SearchRecommendViewModel by activityViewModels()
    private val activityViewModel: BaseActivityViewModel by activityViewModels()
    val adapter: SearchHotStoryAdapter by lazy(LazyThreadSafetyMode.NONE) {
        IndexedThunk(this, 7.toByte()).invoke() as SearchHotStoryAdapter
    }
    /**
     * Read only when the layout manager is constructed below, so changing this field afterwards
     * does not by itself change the columns of an existing GridLayoutManagerFixed.
     */
    @JvmField internal var spanCount = 2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val horizontalPadding = requireContext().resources.getDimensionPixelSize(ThemeR.dimen.space_20)
        val spaceSize = requireContext().resources.getDimensionPixelSize(ThemeR.dimen.space_15)

        binding.recyclerView.apply {
            // Only the left and right padding use the theme dimension; the top is a fixed 10dp and
            // the bottom is zero.
            setPadding(horizontalPadding, 10.dp, horizontalPadding, 0)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = GridLayoutManagerFixed(requireContext(), spanCount)
            // The decoration receives spaceSize, the space_15 dimension in pixels, through its
            // builder, and the builder's instance is what gets added.
            addItemDecoration(
                GridSpace2ItemDecoration.Builder().apply {
                    setSpacing(spaceSize)
                }.instance
            )
            adapter = this@SearchRecommendHotStoryFragment.adapter
        }

        // The parent puts the hot stories into the view model's StoryComposite list.
        viewModel.suggestions.observe(viewLifecycleOwner) { stories ->
            adapter.submitList(stories)
        }

        // The grid's span count follows the window width (2, or a column per 220dp from 600dp).
        activityViewModel.windowMetricsState.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, unnamed.WindowSizeCollector(this))
        // Collection is tied to viewLifecycleOwner, so events stop being handled once the
        // fragment's view is destroyed.
        activityViewModel.pagingEvent.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) {
            when (it) {
                // On the activity's reload signal both the hot stories and the bills are reloaded;
                // every other event is ignored.
                BaseActivityViewModel.PagingEvent.REFRESH_ALL -> {
                    viewModel.loadHotStories()
                    viewModel.loadBills()
                }
                else -> {}
            }
        }
    }
}
