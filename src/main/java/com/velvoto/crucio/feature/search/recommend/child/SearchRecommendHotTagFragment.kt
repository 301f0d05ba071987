/*
 * Shows hot search tags in a grid RecyclerView and sizes each cell to the window. onViewCreated
 * sets up padding, a grid layout manager with spanCount columns, a spacing decoration and the
 * lazily built adapter. Tag lists flow from the activity-scoped search view model's topSearches
 * LiveData into submitList. Each window-metrics emission first goes to SearchSpanCountUpdater,
 * then the usable width is split across spanCount columns and stored in the adapter's spanSize.
 */
package com.velvoto.crucio.feature.search.recommend.child

import unnamed.IndexedThunk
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
import com.velvoto.crucio.feature.search.recommend.adapter.SearchHotTagAdapter
import com.velvoto.crucio.ui.recyclerview.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.theme.R.dimen
import kotlin.LazyThreadSafetyMode
import li.etc.lifecycle.collectWithLifecycle
import app.util2.viewBinding

class SearchRecommendHotTagFragment : BaseFragment(R.layout.fragment_recycler_view) {
    @PublishedApi internal val binding by viewBinding(FragmentRecyclerViewBinding::bind)
    /**
     * Activity-scoped, so the same instance is shared with the host activity and its other
     * fragments.
     */
    private val searchViewModel: SearchRecommendViewModel by activityViewModels()
    private val activityViewModel: BaseActivityViewModel by activityViewModels()
    /**
     * Built by the merged thunk's case 8: tapping a tag opens its tag page (SearchTagLambda case 1).
     */
    @JvmField
    val hotTagAdapterLazy = lazy(LazyThreadSafetyMode.NONE) { IndexedThunk(this, 8.toByte()).invoke() as SearchHotTagAdapter }
    private val hotTagAdapter by hotTagAdapterLazy
    /**
     * Starts at 2 and is read both for the layout manager's columns and for the per-cell width
     * below.
     */
    @JvmField internal var spanCount = 2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val paddingVertical = requireContext().resources.getDimensionPixelSize(dimen.space_20)
        val decorationSpace = requireContext().resources.getDimensionPixelSize(dimen.space_15)

        // The sides get space_20 and the top gets half of it, so 40px gives padding of 40/20/40/0.
        // Change animations are turned off so list updates do not cross-fade items.
        binding.recyclerView.let { rv ->
            rv.setPadding(paddingVertical, paddingVertical / 2, paddingVertical, 0)
            (rv.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // The column count is taken once here; the collector below recomputes cell widths but
            // does not replace this layout manager.
            rv.layoutManager = GridLayoutManagerFixed(requireContext(), spanCount)
            rv.addItemDecoration(
                GridSpace2ItemDecoration.Builder()
                    .spacing(decorationSpace)
                    .build()
            )
            rv.adapter = hotTagAdapter
        }

        // The parent puts the hot tags into the view model's HotTagModel list.
        searchViewModel.topSearches.observe(viewLifecycleOwner) { hotTagList ->
            hotTagAdapter.submitList(hotTagList)
        }

        activityViewModel.windowMetricsState.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) { state ->
            // The grid's span count follows the window width first (2, or a column per 220dp from 600dp).
            unnamed.SearchSpanCountUpdater(this@SearchRecommendHotTagFragment).emit(state)
            // A null state or null bounds gives a width of 0, which the check below skips.
            val spannableWidth = (state?.bounds?.width() ?: 0) -
                binding.recyclerView.paddingLeft - binding.recyclerView.paddingRight
            if (spannableWidth > 0) {
                val hiddenSpace = resources.getDimensionPixelSize(dimen.space_15) * (spanCount - 1)
                // There are spanCount - 1 gaps of space_15 between the columns, so 1000px of
                // usable width with 15px gaps and 2 spans gives (1000 - 15) / 2 = 492 after
                // integer division.
                val spanSize = (spannableWidth - hiddenSpace) / spanCount

                hotTagAdapter.spanSize = spanSize
            }
        }
    }
}
