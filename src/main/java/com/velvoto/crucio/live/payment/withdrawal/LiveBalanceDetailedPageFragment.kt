/*
 * Shows a paged list of bills for one category, opened as its own screen through start.
 * onViewCreated reads the category from the arguments, then sets up insets, the toolbar, the empty
 * view and the list, whose adapter is built by the page loader pageList. pageList calls loadPage
 * with a cursor. Each response is turned into a PagingResult on the IO dispatcher and handed back
 * to pageList as a success or an error. Pull-to-refresh and the empty view's retry both go through
 * pageList.requestReload(true).
 */
package com.velvoto.crucio.live.payment.withdrawal

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveBalanceDetailedPageBinding
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.payment.withdrawal.adapter.LiveBalanceDetailedPageAdapter
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseRefreshFragment
import com.velvoto.crucio.ui.base.FragmentInsetsHelper
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import unnamed.ActivityLauncher
import unnamed.DimenUtils
import screen.isNightMode
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindings
import screen.WindowUtils
import li.etc.skycommons.view.setInsetsCallback as doOnWindowInsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import unnamed.LazyLoadController
import li.etc.paging.common.PagingResult
import li.etc.paging.pageloader3.PageLoadCallback
import com.velvoto.crucio.recycler.paging.PageLoader3 as LoaderState
import bill.Bill
import bill.BillResponse

class LiveBalanceDetailedPageFragment : BaseRefreshFragment(R.layout.fragment_live_balance_detailed_page), PageLoadCallback {

    companion object {
        /**
         * Stores the category under "bundle_type", the same key that onViewCreated reads back with
         * requireNotNull.
         */
        fun start(context: Context, category: String) {
            val clazz = LiveBalanceDetailedPageFragment::class.java
            val options = BaseActivity.createDefaultArgs()
            val arguments = Bundle().apply {
                putString("bundle_type", category)
            }
            ActivityLauncher.startFragment(context, clazz.name, options, arguments)
        }
    }

    private val bindingDelegate = FragmentBindings.viewBinding(this, FragmentLiveBalanceDetailedPageBinding::bind)
    private val binding: FragmentLiveBalanceDetailedPageBinding by bindingDelegate

    /**
     * The default is replaced in onViewCreated before any page is requested.
     */
    private var category: String = "live"
    private val pageList = LoaderState<Bill>()
    private val adapter: LiveBalanceDetailedPageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        LiveBalanceDetailedPageAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This throws IllegalArgumentException when the argument is absent, so the fragment must
        // be opened through start or with the same key.
        category = requireNotNull(requireArguments().getString("bundle_type"))

        // The category is set first because setupToolbar reads it to choose the title.
        setupEdgeToEdge()
        setupToolbar()
        initEmptyView()
        setupRecyclerView()
    }

    private fun setupEdgeToEdge() {
        val window = requireActivity().window
        WindowUtils.setupSystemBars(window, isLightNavigationBar = !isNightMode(resources))

        binding.root.doOnWindowInsets { v, insets ->
            v.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            // The bottom padding is the navigation bar inset plus 45dp. For example, a 48px bar at
            // density 3 gives 48 + 135 = 183px, so the last rows can scroll clear of the bar.
            binding.recyclerView.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom + DimenUtils.dpToPx(45))
            FragmentInsetsHelper.applyWindowInsets(this, insets)
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.toolbar.title = if (category == "live") {
            App.context.getString(R.string.live_menu_order)
        } else {
            App.context.getString(R.string.live_menu_order)
        }
    }

    private fun initEmptyView() {
        binding.emptyView.Builder().setRetryAction {
            onRetry()
        }.attach(pageList)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(this.context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // The loader wraps the bill adapter in its concat adapter, so the list contents follow
            // pageList's state.
            adapter = pageList.createConcatAdapter(this@LiveBalanceDetailedPageFragment.adapter)
        }
    }

    override fun loadPage(cursor: String?) {
        // The request runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val apiFlow = LiveApi.liveBills(cursor, category)
                .map { response -> response.toPagingResult() }
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion runs on success, failure or cancellation, so the reload state
                    // and the refresh indicator are always cleared.
                    pageList.finishReload()
                    refreshHelper.finishRefresh()
                }

            apiFlow.catchApiError {
                // The lazy helper is marked loaded on the error path as well, so a failed first
                // load still counts as done.
                lazyDataHelper.markLoaded()
                pageList.onLoadError(it)
            }.collect {
                lazyDataHelper.markLoaded()
                pageList.handleLoadSuccess(it)
            }
        }
    }

    private fun onRetry() {
        pageList.requestReload(true)
    }

    override fun createLazyDataHelper(): LazyLoadController {
        return LazyLoadController({
            // The helper's callback hands this fragment to pageList.onDataLoaded.
            pageList.onDataLoaded(this, null, null, false)
        })
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.refreshLayout).apply {
            setOnRefreshListener {
                // The refresh gesture uses the same reload call as the empty view's retry.
                pageList.requestReload(true)
            }
        }
    }

    // Keeps the order given by the page's id list, dropping ids without a matching bill.
    private fun BillResponse.toPagingResult(): PagingResult<List<Bill>> {
        // associateBy keeps the last bill when two bills share a uuid.
        val map = this.bills.associateBy { it.uuid }

        // For example, with ids [a, c, b] and bills for a and b, the result is [a, b]. The order
        // comes from the id list, not from bills.
        return this.page.list.mapNotNull {
            map[it]
        }.let {
            // The cursor and hasMore flag are passed through unchanged and drive the next loadPage
            // call.
            PagingResult(it, this.page.cursor, this.page.hasMore)
        }
    }
}
