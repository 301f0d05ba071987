/*
 * Shows a paged list of live bills fetched with the "key" type, with pull-to-refresh, an empty
 * view with retry, and status and navigation bar padding. The shared pageLoader sits at the
 * centre. It calls loadPage with a cursor. loadPage fetches a page, turns the response into a
 * PagingResult, and reports success or error back to pageLoader. Refresh and retry both ask
 * pageLoader to reload, and the recycler shows the adapter that pageLoader builds.
 */
package com.velvoto.crucio.live.payment.recharge

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveKeyDetailedPageBinding
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.payment.recharge.adapter.LiveKeyDetailedPageAdapter
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseRefreshFragment
import com.velvoto.crucio.ui.base.FragmentInsetsHelper
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import unnamed.DimenUtils
import unnamed.ActivityLauncher
import screen.isNightMode
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindings
import screen.WindowUtils
import li.etc.skycommons.view.setInsetsCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import li.etc.paging.common.PagingResult
import li.etc.paging.common.PagingState
import li.etc.paging.pageloader3.PageLoadCallback
import com.velvoto.crucio.recycler.paging.PageLoader3 as LoaderState
import bill.Bill
import bill.BillResponse

class LiveKeyDetailedPageFragment : BaseRefreshFragment(R.layout.fragment_live_key_detailed_page), PageLoadCallback {
    companion object {
        /**
         * Passes the fragment's class name and a base bundle with no extra arguments, so the
         * fragment reads nothing from its arguments.
         */
        fun start(context: Context) {
            ActivityLauncher.startFragment(context, LiveKeyDetailedPageFragment::class.java.name, BaseActivity.createBundle(), null)
        }
    }

    private val binding: FragmentLiveKeyDetailedPageBinding by FragmentBindings.viewBinding(this, FragmentLiveKeyDetailedPageBinding::bind)
    /**
     * pageLoader is state shared by loading, refresh, the empty view and the recycler.
     */
    private val pageLoader = LoaderState<Bill>()
    /**
     * The adapter is built on first use in setupRecyclerView, which runs on the main thread from
     * onViewCreated, so no lock is taken.
     */
    private val adapter: LiveKeyDetailedPageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        LiveKeyDetailedPageAdapter()
    }

    override fun loadPage(cursor: String?) {
        // Tying the request to viewLifecycleOwner cancels it when the view is destroyed, even if
        // the fragment itself lives on.
        viewLifecycleOwner.lifecycleScope.launch {
            // flowOn moves the request and the map below onto IO, while the completion, error and
            // emit handlers run in the launching scope.
            LiveApi.liveBills(cursor, "key")
                .map { liveBillResponse ->
                    toPagingResult(liveBillResponse)
                }
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion runs whether the flow ends by success, error or cancellation,
                    // so the reload and refresh indicators are closed in each case.
                    pageLoader.finishReload()
                    refreshHelper.finishRefresh()
                }
                .catchApiError { message ->
                    pagingState.complete()
                    // On an API error, the paging state is closed and the message goes to
                    // pageLoader, which can show it through the empty view.
                    pageLoader.onLoadError(message)
                }.collect(object : FlowCollector<PagingResult<List<Bill>>> {
                    override suspend fun emit(value: PagingResult<List<Bill>>) {
                        pagingState.complete()
                        pageLoader.handleLoadSuccess(value)
                    }
                })
        }
    }

    // Keeps the bills in the order of the page's id list, skipping ids without a bill
    private fun toPagingResult(liveBillResponse: BillResponse): PagingResult<List<Bill>> {
        val billMap = liveBillResponse.bills.associateBy { it.uuid }
        // With bills A and B and the id list [B, X, A], the result is [B, A]. If two bills share a
        // uuid, associateBy keeps the last one.
        val billList = liveBillResponse.page.list.mapNotNull { billMap[it] }
        // The server's cursor and hasMore pass through unchanged, even when ids were dropped.
        return PagingResult(billList, liveBillResponse.page.cursor, liveBillResponse.page.hasMore)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets()
        setupToolbar()
        setupEmptyView()
        setupRecyclerView()
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.refreshLayout).apply {
            setOnRefreshListener {
                // Pull-to-refresh and the empty-view retry make the same reload request on
                // pageLoader.
                pageLoader.requestReload(true)
            }
        }
    }

    override fun createPageLoader(): PagingState {
        return PagingState({
            pageLoader.onDataLoaded(this, null, null, false)
        })
    }

    private fun setupEmptyView() {
        binding.emptyView.StateBinder().onRetry {
            pageLoader.requestReload(true)
        }.attach(pageLoader)
    }

    private fun setupRecyclerView() {
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManagerFixed(context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // The this@ qualifier is needed because inside with, a bare adapter would mean the
            // RecyclerView's own property.
            adapter = pageLoader.createConcatAdapter(this@LiveKeyDetailedPageFragment.adapter)
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun setupWindowInsets() {
        // Status bar icons are dark in day mode and light in night mode.
        WindowUtils.setupSystemBars(requireActivity().window, isStatusBarColorLight = !isNightMode(resources))
        binding.root.setInsetsCallback { root, windowInsets ->
            root.setPadding(root.paddingLeft, windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top, root.paddingRight, root.paddingBottom)
            binding.recyclerView.setPadding(
                binding.recyclerView.paddingLeft,
                binding.recyclerView.paddingTop,
                binding.recyclerView.paddingRight,
                windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom + DimenUtils.dpToPx(45)
            )
            FragmentInsetsHelper.applyWindowInsets(this, windowInsets)
        }
    }
}
