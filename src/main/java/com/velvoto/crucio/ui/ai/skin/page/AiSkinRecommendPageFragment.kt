/*
 * Shows a paged grid of recommended skins for one AI character, whose uuid comes from the fragment
 * arguments set by newInstance. Pages are fetched in loadPage through AiSkinApi and handed to
 * pageData. pageData also drives the empty and error view, and it wraps the skin adapter in the
 * adapter that is actually attached to the list. The retry button and pull-to-refresh both ask
 * pageData to reload. The grid's column count follows the window width published by the
 * activity-scoped view model, and system bar insets add bottom padding to the list.
 */
package com.velvoto.crucio.ui.ai.skin.page

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.network.api.AiSkinApi
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.feature.ai.skin.detail.AiSkinDetailFragment
import com.velvoto.crucio.ui.ai.skin.page.adapter.AiSkinRecommendAdapter
import com.velvoto.crucio.ui.base.BaseRefreshFragment
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import li.etc.skycommons.os.ViewBindingUtils
import unnamed.InsetsHelper
import kotlin.LazyThreadSafetyMode
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import app.lifecycle.collectWithLifecycle as observe
import li.etc.paging.common.LazyDataHelper
import unnamed.CoWriterPageLoader
import li.etc.skycommons.view.ViewUtil2
import unnamed.Skin
import unnamed.DimensionUtils
import unnamed.PageStatusCodeMapper
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.ui.recyclerview.lookup.GridSpanSizeLookup

class AiSkinRecommendPageFragment : BaseRefreshFragment(R.layout.fragment_refresh_recycler_view), CoWriterPageLoader {
    private val binding: FragmentRefreshRecyclerViewBinding by ViewBindingUtils.viewBinding(this, FragmentRefreshRecyclerViewBinding::bind)
    /**
     * Scoped to the host activity, which supplies the window metrics observed below.
     */
    private val viewModel by activityViewModels<BaseActivityViewModel>()
    private val pageData = PageStatusCodeMapper()
    private val adapter: AiSkinRecommendAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createAdapter()
    }

    /**
     * Column count, starting at 2. The span size lookup reads it through a lambda, so later
     * changes from observeWindowSize take effect without rebuilding the lookup.
     */
    private var spanCount = 2
    private lateinit var _aiCharacterUuid: String

    override fun createLazyDataHelper(): LazyDataHelper {
        return LazyDataHelper({
            pageData.onDataLoaded(this, null, null, false)
        })
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.root).apply {
            setRefreshListener {
                pageData.requestReload(true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // newInstance stores the uuid under this key. A missing value becomes an empty string
        // instead of null.
        _aiCharacterUuid = requireArguments().getString("bundle_uuid").orEmpty()

        setupWindowInsets()
        setupRecyclerView()
        observeWindowSize()
    }

    private fun setupRecyclerView() {
        binding.emptyView.apply {
            Config()
                .setRetryListener {
                    pageData.requestReload(true)
                }.attach(pageData)
        }
        binding.recyclerView.apply {
            // This bottom padding is only a starting value. applyWindowInsets later replaces it
            // with the system bar inset plus the same 10dp.
            setPadding(
                DimensionUtils.dp(10),
                paddingTop,
                DimensionUtils.dp(10),
                DimensionUtils.dp(10)
            )
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = GridLayoutManagerFixed(requireContext(), spanCount).apply {
                spanSizeLookup = GridSpanSizeLookup({ this@AiSkinRecommendPageFragment.spanCount }, ::getItemViewTypeAt)
            }
            // The list gets pageData's combined adapter, so positions passed to getItemViewTypeAt
            // index that combined adapter, not the skin adapter alone.
            adapter = pageData.createConcatAdapter(this@AiSkinRecommendPageFragment.adapter, null)
        }
    }

    private fun getItemViewTypeAt(position: Int): Int? {
        return binding.recyclerView.adapter?.getItemViewType(position)
    }

    private fun observeWindowSize() {
        viewModel.windowMetrics
            .observe(viewLifecycleOwner, Lifecycle.State.CREATED) { windowMetrics ->
                windowMetrics ?: return@observe

                val widthDpi = windowMetrics.widthDp
                val heightDpi = windowMetrics.heightDp
                // From the medium width class on, there is one column per about 220dp. For
                // example, 840dp wide gives 840 / 220 = 3.82, rounded to 4 columns. At 600dp, the
                // medium lower bound, it gives 2.73, so 3 columns. Anything narrower keeps 2.
                val windowSizeClass = WindowSizeClass.BREAKPOINTS_V1.computeWindowSizeClass(widthDpi, heightDpi)
                // From medium width on, one column per roughly 220dp
                spanCount = if (windowSizeClass.isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND)) {
                    (widthDpi / 220f).roundToInt()
                } else {
                    2
                }

                val layoutManager = binding.recyclerView.layoutManager as? GridLayoutManager ?: return@observe
                // Only a real change touches the layout manager. The full notifyDataSetChanged
                // makes every item lay out again with span sizes for the new count.
                if (layoutManager.spanCount != spanCount) {
                    layoutManager.spanCount = spanCount
                    binding.recyclerView.adapter?.let {
                        it.notifyDataSetChanged()
                    }
                }
            }
    }

    private fun setupWindowInsets() {
        ViewUtil2.setInsetsCallback(binding.root) { _, insets: WindowInsetsCompat ->
            applyWindowInsets(insets)
        }
    }

    /**
     * Keeps the current top padding and the 10dp sides, so only the bottom depends on the insets.
     */
    private fun applyWindowInsets(windowInsets: WindowInsetsCompat) {
        val insets = InsetsHelper.systemBarsInsets(windowInsets)
        binding.recyclerView.setPadding(
            DimensionUtils.dp(10),
            binding.recyclerView.paddingTop,
            DimensionUtils.dp(10),
            insets.bottom + DimensionUtils.dp(10)
        )
    }

    private fun createAdapter(): AiSkinRecommendAdapter {
        return AiSkinRecommendAdapter().apply {
            setItemClickListener(::openDetail)
        }
    }

    private fun openDetail(skin: Skin) {
        AiSkinDetailFragment.start(requireContext(), skin.uuid)
    }

    override fun loadPage(cursor: String?) {
        // The launch is tied to the view lifecycle, so a request still running when the view is
        // destroyed is cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            val response = AiSkinApi.getRecommendSkins(_aiCharacterUuid, cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    pageData.finishReload()
                    refreshHelper.finishRefresh()
                }

            // Both branches mark the lazy load done before reporting, so the first load counts as
            // finished whether it fails or succeeds.
            response.catchApiError { message ->
                lazyDataHelper.markLoaded()
                pageData.onLoadError(message)
            }.collect { pageWrapper ->
                lazyDataHelper.markLoaded()
                pageData.handleLoadSuccess(pageWrapper)
            }
        }
    }

    companion object {
        /**
         * Passing the uuid through arguments lets onViewCreated read it again after the fragment
         * is recreated.
         */
        fun newInstance(aiCharacterUuid: String): AiSkinRecommendPageFragment {
            return AiSkinRecommendPageFragment().apply {
                arguments = bundleOf("bundle_uuid" to aiCharacterUuid)
            }
        }
    }
}
