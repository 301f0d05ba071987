/*
 * Shows a paged staggered grid of AI characters, either the user's own or the ones they liked,
 * chosen by the "bundle_type" argument. The fragment is the page loader's listener: the paging
 * helper and pull-to-refresh both go through pageLoader, which calls loadPage with a cursor, and
 * each result page is appended to the loader. On the first page of the "mine" list, a draft entry
 * header placed before the items also receives draft data. _type is lateinit and is assigned at
 * the start of onViewCreated, before setupRecyclerView reads it. The column count follows window
 * metrics from the activity-scoped view model.
 */
package com.velvoto.crucio.feature.ai.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import com.velvoto.crucio.R
import com.velvoto.crucio.api.AiApi
import com.velvoto.crucio.base.network.exception.handleApiError
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.feature.ai.profile.adapter.AiCharacterDraftEnterAdapter
import com.velvoto.crucio.feature.ai.profile.adapter.AiCharacterItemAdapter
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseRefreshFragment
import com.velvoto.crucio.feature.base.applyInsets
import com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.StaggeredDecorationFixedScrollListener
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import li.etc.lifecycle.collectWithLifecycle
import li.etc.paging.common.PagingHelper
import li.etc.paging.pageloader3.PageLoadListener
import li.etc.skycommons.view.ViewUtil2
import aimodel.AiCharacterListItem
import pageloader.PageLoaderRegistry
import unnamed.DimensionUtils
import viewext.viewBinding
import viewext.toInsets
import adapterext.resetSpanOffsets
import ainavigation.AiCharacterNavigator

class SelfAiCharacterPageFragment : BaseRefreshFragment(R.layout.fragment_refresh_recycler_view), PageLoadListener {

    private val binding: FragmentRefreshRecyclerViewBinding by viewBinding(FragmentRefreshRecyclerViewBinding::bind)
    private val viewModel: BaseActivityViewModel by activityViewModels()
    private val pageLoader = PageLoaderRegistry<AiCharacterListItem>()

    /**
     * Built on first access; it is only placed in the list, and only fed draft data, when _type is
     * "mine".
     */
    private val draftEnterAdapter: AiCharacterDraftEnterAdapter by lazy(LazyThreadSafetyMode.NONE) { createDraftEnterAdapter() }

    private fun createDraftEnterAdapter(): AiCharacterDraftEnterAdapter {
        return AiCharacterDraftEnterAdapter().apply {
            setOnEnterClick {
                SelfAiCharacterDraftPageFragment.start(requireContext())
            }
        }
    }

    private val itemAdapter: AiCharacterItemAdapter by lazy(LazyThreadSafetyMode.NONE) { createItemAdapter() }

    private fun createItemAdapter(): AiCharacterItemAdapter {
        return AiCharacterItemAdapter(AiCharacterItemAdapter.Type.Staggered).apply {
            setOnCharacterClickListener { character ->
                AiCharacterNavigator.openCharacter(requireContext(), character)
            }
        }
    }

    private val scrollListener = StaggeredDecorationFixedScrollListener()

    /**
     * Starting column count for the layout manager; observeWindowMetrics replaces it when the
     * window width is known.
     */
    private var spanCount = 2
    /**
     * "liked" selects the liked list and any other value selects the user's own list; only "mine"
     * adds the draft header, and a missing argument becomes "mine".
     */
    private lateinit var _type: String

    /**
     * Passing this fragment as the listener is what routes each page request back into loadPage.
     */
    override fun createPagingConfig(): PagingHelper = PagingHelper({
        pageLoader.startLoad(this)
    })

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.root).apply {
            setRefreshListener {
                pageLoader.refresh()
            }
        }
    }

    override fun loadPage(cursor: String?) {
        // Runs in the view lifecycle scope, so destroying the view cancels the request.
        viewLifecycleOwner.lifecycleScope.launch {
            // A type that is neither "liked" nor "mine" still loads the user's own list, but
            // without the draft header.
            val flow = if (_type != "liked") {
                AiApi.selfCharacterList(cursor)
            } else {
                AiApi.likedCharacterList(cursor)
            }

            flow.flowOn(Dispatchers.IO)
                .onCompletion {
                    pageLoader.onComplete()
                    refreshHelper.finishRefresh()
                }
                .handleApiError { message ->
                    pagingHelper.finishLoading()
                    pageLoader.fail(message)
                }
                .collect { pair ->
                    if (pageLoader.isFirstPage()) {
                        if (_type == "mine") {
                            draftEnterAdapter.setDraftData(pair.second.draftData)
                        }
                    }

                    pagingHelper.finishLoading()
                    pageLoader.append(pair.first)
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _type = requireArguments().getString("bundle_type") ?: "mine"

        setupWindowInsets()
        setupRecyclerView()
        observeWindowMetrics()
    }

    private fun setupWindowInsets() {
        // Replaces the fixed 100dp bottom padding set in setupRecyclerView with the bottom window
        // inset plus 100dp, keeping 10dp on each side.
        ViewUtil2.setInsetsCallback(binding.root) { _, windowInsets ->
            val insets = windowInsets.toInsets()
            binding.recyclerView.setPadding(
                DimensionUtils.dp(10), binding.recyclerView.paddingTop, DimensionUtils.dp(10), insets.bottom + DimensionUtils.dp(100)
            )

            applyInsets(windowInsets)
        }
    }

    private fun setupRecyclerView() {
        // The empty view tracks the loader's state, and its retry button restarts loading from the
        // first page.
        binding.emptyView.Builder().setRetryListener {
            pageLoader.refresh()
        }.attach(pageLoader)

        val concatAdapter = pageLoader.createConcatAdapter(itemAdapter)

        if (_type == "mine") {
            concatAdapter.addAdapter(0, draftEnterAdapter)
        }

        binding.recyclerView.apply {
            setPadding(DimensionUtils.dp(10), paddingTop, DimensionUtils.dp(10), DimensionUtils.dp(100))
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // Removing the listener first keeps it registered only once if this setup runs again.
            removeOnScrollListener(scrollListener)
            addOnScrollListener(scrollListener)

            layoutManager = StaggeredGridLayoutManagerFixed(spanCount, StaggeredGridLayoutManager.VERTICAL)
            adapter = concatAdapter
        }
    }

    private fun observeWindowMetrics() {
        viewModel.windowMetricsFlow()
            .collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) { windowMetrics ->
                windowMetrics ?: return@collectWithLifecycle

                // For example, a 900dp-wide window passes the 600dp breakpoint and gets 900 / 220
                // = 4.09, rounded to 4 columns; a 1000dp window gets 4.55, rounded to 5; a 500dp
                // window gets 2.
                val windowSizeClass = WindowSizeClass.BREAKPOINTS_V1.computeWindowSizeClass(
                    windowMetrics.widthDp, windowMetrics.heightDp
                )

                // Wide windows get one column per 220dp, otherwise two columns
                spanCount = if (windowSizeClass.isWidthAtLeastBreakpoint(600)) {
                    (windowMetrics.widthDp / 220F).roundToInt()
                } else {
                    2
                }

                val layoutManager = binding.recyclerView.layoutManager as? StaggeredGridLayoutManager
                // The grid is relaid only when the column count actually changes, and
                // resetSpanOffsets is then called on the adapter so that items are placed again
                // under the new count.
                if (layoutManager != null && layoutManager.spanCount != spanCount) {
                    layoutManager.spanCount = spanCount
                    binding.recyclerView.adapter?.resetSpanOffsets()
                }
            }
    }

    companion object Factory {
        /**
         * Stores the type under the same "bundle_type" key that onViewCreated reads back.
         */
        fun newInstance(type: String): SelfAiCharacterPageFragment {
            return SelfAiCharacterPageFragment().apply {
                arguments = Bundle().apply {
                    putString("bundle_type", type)
                }
            }
        }
    }
}
