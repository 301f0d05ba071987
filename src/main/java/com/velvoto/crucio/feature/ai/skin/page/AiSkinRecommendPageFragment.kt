/*
 * Shows a paged grid of recommended skins for one AI character, whose uuid comes from the fragment
 * arguments. loadPage fetches a page on the IO dispatcher and passes the result or error message
 * to a PageStatusCodeMapper. That mapper also drives the empty view and wraps the skin adapter in
 * the adapter the RecyclerView uses. The first page is requested with a null cursor by the
 * lazy-load controller, by pull-to-refresh and by the empty view's reconnect button. The uuid is
 * set only in onViewCreated, so no load may run before it.
 */
package com.velvoto.crucio.feature.ai.skin.page

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.api.AiSkinApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.feature.ai.skin.page.adapter.AiSkinRecommendAdapter
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseRefreshFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.lookup.GridSpanSizeLookup
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import app.lifecycle.collectWithLifecycle
import unnamed.CoWriterPageLoader
import unnamed.DimenUtils
import unnamed.LazyLoadController
import unnamed.PageStatusCodeMapper
import unnamed.setInsetsListener
import unnamed.viewBindings

class AiSkinRecommendPageFragment : BaseRefreshFragment(R.layout.fragment_refresh_recycler_view), CoWriterPageLoader {
    val binding: FragmentRefreshRecyclerViewBinding by viewBindings(FragmentRefreshRecyclerViewBinding::bind)
    private val viewModel: BaseActivityViewModel by activityViewModels()
    private lateinit var _aiCharacterUuid: String
    private val pageLoader = PageStatusCodeMapper()
    private val adapter: AiSkinRecommendAdapter by lazy(LazyThreadSafetyMode.NONE) { AiSkinRecommendAdapter() }
    private var spanCount = 2

    override fun createLazyDataHelper(): LazyLoadController {
        return LazyLoadController({ loadPage(null) })
    }

    override fun createRefreshHelper(): RefreshHelper? {
        return RefreshHelper(binding.root).apply {
            onFinish = { loadPage(null) }
        }
    }

    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            AiSkinApi.getRecommendSkins(null, _aiCharacterUuid, cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion { pageLoader.finishReload(); refreshHelper.finishRefresh() }
                .catchApiErrorWith { message ->
                    lazyDataHelper.cancelDeferred()
                    pageLoader.onLoadError(message)
                }
                .collect {
                    // The success branch and the error branch both cancel the lazy controller's
                    // deferred load before reporting, so a response of either kind settles it.
                    lazyDataHelper.cancelDeferred()
                    pageLoader.handleLoadSuccess(it)
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument becomes an empty uuid instead of throwing.
        _aiCharacterUuid = requireArguments().getString("bundle_uuid") ?: ""

        binding.root.setInsetsListener { _, insets ->
            binding.recyclerView.updatePadding(
                bottom = DimenUtils.dpToPx(10) + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
        }

        binding.emptyView.Config().apply {
            setReconnectClickListener {
                loadPage(null)
            }
            bindDataSource(pageLoader)
        }

        binding.recyclerView.apply {
            // This bottom padding lacks the navigation bar inset; the insets listener above sets
            // bottom to 10dp plus that inset when insets are applied.
            updatePadding(
                left = DimenUtils.dpToPx(10),
                right = DimenUtils.dpToPx(10),
                bottom = DimenUtils.dpToPx(10)
            )

            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            // With spanCount 2 and 5 skins, positions 0 to 4 take one span each and position 5
            // takes both spans.
            layoutManager = GridLayoutManagerFixed(requireContext(), spanCount).also {
                // Skin items take one span each; anything after them (e.g. the loading footer) fills the row
                it.spanSizeLookup = GridSpanSizeLookup({ spanCount }) { position ->
                    if (position < this@AiSkinRecommendPageFragment.adapter.itemCount) 1 else spanCount
                }
            }

            // Positions past the skin adapter's count belong to what the page loader adds around
            // it, which is why the span lookup compares against that count.
            adapter = pageLoader.createConcatAdapter(this@AiSkinRecommendPageFragment.adapter, null)
        }

        // Any window metrics change re-binds every skin item; adapter here is the fragment's skin
        // adapter, not the RecyclerView's wrapping adapter.
        viewModel.windowMetricsState.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) {
            adapter.notifyDataSetChanged()
        }
    }

    companion object
}
