/*
 * Shows a paged, staggered-grid feed with pull-to-refresh, a lazy-load helper and an empty or
 * error state view. loadPage collects pages from GreenModePageRepository inside the view lifecycle
 * scope and reports results and errors to pageLoader. The same pageLoader also backs the
 * RecyclerView's concat adapter and the empty view's state binder. The lazy-load action, refresh
 * completion and the empty view's reconnect action each go through GreenModeCallback with a
 * different integer.
 */
package com.velvoto.crucio.feature.greenmode.page

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentGreenModePageBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseRefreshFragment
import com.velvoto.crucio.feature.greenmode.page.adapter.GreenModeAdapter
import com.velvoto.crucio.ui.recyclerview.decoration.GreenModeItemDecoration
import com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.StaggeredDecorationFixedScrollListener
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import app.lifecycle.collectWithLifecycle
import unnamed.BoundActionFunction
import unnamed.CoWriterPageLoader
import unnamed.GreenModeCallback
import unnamed.GreenModeClickListener
import unnamed.InsetsApplier
import unnamed.LazyLoadController
import unnamed.PageStateObserver
import unnamed.PageStatusCodeMapper
import unnamed.ParamsBuilder
import unnamed.createViewBinding
import unnamed.setInsetsListener

/**
 * 青少年模式页面
 */
class GreenModePageFragment : BaseRefreshFragment(R.layout.fragment_green_mode_page), CoWriterPageLoader {
    internal val binding by createViewBinding(FragmentGreenModePageBinding::bind)
    private val pageRepository = GreenModePageRepository()

    private val viewModel by activityViewModels<BaseActivityViewModel>()
    /**
     * pageLoader is the single holder of page state: loadPage writes into it, and the concat
     * adapter and the empty view both read from it.
     */
    val pageLoader = PageStatusCodeMapper()

    private val adapter = GreenModeAdapter().apply {
        // Each click builds a BoundActionFunction for this fragment with 17 and invokes it with
        // the clicked item.
        this.storyClickListener = { BoundActionFunction(this@GreenModePageFragment, 17).invoke(it) }
    }
    internal var spanCount = 2

    override fun createLazyDataHelper(): LazyLoadController {
        return LazyLoadController({ GreenModeCallback(this, 1).invoke() })
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.refreshLayout).apply {
            onFinish = { GreenModeCallback(this@GreenModePageFragment, 2).invoke() }
        }
    }

    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // flowOn moves only the repository work upstream onto IO, while the onCompletion,
            // error and collect blocks run in the launching scope's context.
            pageRepository.getPageData(cursor).flowOn(Dispatchers.IO).onCompletion {
                // onCompletion runs on success, error and cancellation alike, so the reload state
                // and the refresh indicator are cleared on every path.
                pageLoader.finishReload()
                refreshHelper.finishRefresh()
            }.catchApiErrorWith { message ->
                lazyDataHelper.disablePendingData()
                pageLoader.onLoadError(message)
            }.collect { pageHolder ->
                lazyDataHelper.disablePendingData()
                // The track info is reset only while pageLoader reports a pending reset, and it is
                // set before handleLoadSuccess handles the page.
                if (pageLoader.resetPending.get()) {
                    adapter.setTrackInfo(ParamsBuilder("青少年模式"))
                }
                pageLoader.handleLoadSuccess(pageHolder)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 处理窗口边衬区
        binding.root.setInsetsListener(InsetsApplier(this, 21))
        binding.toolbarLayout.setOnClickListener(GreenModeClickListener(this, 0))
        binding.closeView.setOnClickListener(GreenModeClickListener(this, 1))

        binding.recyclerView.run {
            layoutManager = StaggeredGridLayoutManagerFixed(spanCount, StaggeredGridLayoutManager.VERTICAL)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // The this@ label is needed because, inside run, adapter means the RecyclerView's own
            // property rather than the feed adapter.
            adapter = pageLoader.createConcatAdapter(this@GreenModePageFragment.adapter, null)
            addItemDecoration(GreenModeItemDecoration())
            addOnScrollListener(StaggeredDecorationFixedScrollListener())
        }

        val emptyView = binding.emptyView
        // Binding the state binder to pageLoader makes the empty view follow the same load state
        // as the list.
        val emptyStateBinder = emptyView.StateBinder()
        emptyView.reconnectClickListener = { GreenModeCallback(this, 0).invoke() }
        emptyStateBinder.bindDataSource(pageLoader)

        // Window metrics come from the activity-scoped view model while the view lifecycle is at
        // least CREATED, and each value goes to a PageStateObserver for this fragment.
        viewModel.windowMetricsState.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, PageStateObserver(this))
    }
}
