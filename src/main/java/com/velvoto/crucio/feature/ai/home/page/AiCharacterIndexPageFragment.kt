/*
 * Shows a paged, staggered grid of AI characters with pull-to-refresh, an empty/error view and a
 * footer that reports the state of page appends. Paged data flows from the view model's paging
 * flow into the adapter, and the adapter's load states then drive the refresh indicator and the
 * empty view. Each refresh started here sets needsScrollToTop, and the paging callback clears it
 * after it scrolls the list. Character updates from the sync view model are written into the
 * pager's items in place, matched by character uuid.
 */
package com.velvoto.crucio.feature.ai.home.page

import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.lanravel.skypaging.collectPaging
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.viewmodel.global.AiCharacterUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.feature.ai.home.page.adapter.AiCharacterIndexAdapter
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import app.lifecycle.collectWithLifecycle as collectWhenCreated
import app.lifecycle.collectWithLifecycle as collectWhenResumed
import li.etc.lifecycle.collectWithLifecycle
import unnamed.AiCharacterComposite
import unnamed.ListItem
import analytics.ScreenTracked
import unnamed.scrollToStart
import unnamed.AiCharacterIndexPageTask
import unnamed.setInsetsListener
import unnamed.showToast
import androidx.core.view.WindowInsetsCompat
import app.util2.viewBinding

@ScreenTracked(screenName = "AiBotPageFragment")
class AiCharacterIndexPageFragment : BaseFragment(R.layout.fragment_refresh_recycler_view) {
    val binding by viewBinding(FragmentRefreshRecyclerViewBinding::bind)

    val indexViewModel by viewModels<AiCharacterIndexPageViewModel>()
    private val updateSyncViewModel by viewModels<AiCharacterUpdateSyncViewModel>()
    private val activityViewModel by activityViewModels<BaseActivityViewModel>()

    lateinit var refreshHelper: RefreshHelper

    /**
     * Set by the pull, reconnect and global refresh paths, then consumed once after the next
     * commit; a footer retry leaves it unset, so a retry never jumps to the top.
     */
    var needsScrollToTop = false

    /**
     * Created without synchronization on first access, which here happens on the main thread
     * during view setup.
     */
    val adapter: AiCharacterIndexAdapter by lazy(LazyThreadSafetyMode.NONE, AiCharacterIndexPageTask(this, 3) as () -> AiCharacterIndexAdapter)

    /**
     * Read only when the layout manager is built below, so changing this field alone does not
     * reshape an existing grid.
     */
    @JvmField internal var spanCount = 2

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.refreshLayout.setInsetsListener { insets: WindowInsetsCompat ->
            binding.recyclerView.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
        }
        // The helper is stored in the lateinit field before the load-state collector below first
        // reads it.
        val helper = RefreshHelper(binding.refreshLayout)
        helper.onRefreshListener = {
            needsScrollToTop = true
            adapter.refresh()
        }
        refreshHelper = helper
        binding.emptyView.Config().setReconnectClickListener {
            needsScrollToTop = true
            adapter.refresh()
        }.bindDataSource(null)
        binding.recyclerView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = StaggeredGridLayoutManagerFixed(spanCount, StaggeredGridLayoutManager.VERTICAL)
            // The footer retry calls the paging adapter's retry, which re-runs only the failed
            // load rather than a full refresh.
            adapter = this@AiCharacterIndexPageFragment.adapter.withLoadStateFooter(
                PagingFooterLoadStateAdapter { this@AiCharacterIndexPageFragment.adapter.retry() }
            )
        }

        // This collection is tied to the view's RESUMED state, so a global refresh is handled
        // only while this page is in the foreground.
        AppEvents.Global.refreshFlow.collectWhenResumed(viewLifecycleOwner, Lifecycle.State.RESUMED) {
            needsScrollToTop = true
            adapter.refresh()
        }

        // The span count follows the window width (2, or a column per 220dp from 600dp) and is applied to the grid.
        activityViewModel.windowMetricsFlow.collectWhenCreated(viewLifecycleOwner, Lifecycle.State.CREATED, unnamed.AiIndexSpanCollector(this))

        indexViewModel.pagingFlow.collectPaging(
            viewLifecycleOwner,
            indexViewModel::pagingActive
        ) { pagingData ->
            // Scroll back to the top once the refreshed page has been committed
            adapter.applyLoadState(pagingData) {
                // The flag is checked after the commit, so the scroll applies to the refreshed
                // list rather than the stale one.
                if (needsScrollToTop) {
                    needsScrollToTop = false
                    binding.recyclerView.scrollToStart()
                }
            }
        }
        adapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) { loadStates ->
            when (val refresh = loadStates.refresh) {
                is LoadState.Loading -> {
                    // The empty view's spinner appears only on a first load with no items and when
                    // the pull indicator is not already spinning, so two indicators never show
                    // together.
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    refreshHelper.refreshComplete()
                    val exception = refresh.error
                    // With items on screen the message is blank and the second argument is false,
                    // so the existing list stays visible. With itemCount 0, the call becomes
                    // showError(message, true).
                    val errorMessage = if (adapter.itemCount == 0) {
                        ApiErrorHandler.getErrorMessage(exception)
                    } else {
                        ""
                    }
                    binding.emptyView.showError(errorMessage, adapter.itemCount == 0)
                }

                is LoadState.NotLoading -> {
                    refreshHelper.refreshComplete()
                    // The empty state is passed true only when a load finished with zero items.
                    binding.emptyView.showEmpty(adapter.itemCount == 0)
                }
            }
        }
        // The error is routed through the shared handler, and a toast appears only when the
        // event's count is above zero.
        indexViewModel.skyPager.events.collectWithLifecycle(viewLifecycleOwner) { (pagerError, count) ->
            ApiErrorHandler.instance.handleError(pagerError.error) { errorMessage ->
                if (count > 0) {
                    (errorMessage as String).showToast()
                }
            }
        }

        updateSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) { updateCharactersMap ->
            if (updateCharactersMap.isEmpty()) {
                return@flowWithLifecycleChange
            }

            indexViewModel.skyPager.updateItems { items ->
                for (index in 0 until items.size) {
                    val item = items[index]
                    if (item !is ListItem.Character) {
                        continue
                    }

                    val composite = item.composite
                    updateCharactersMap[composite.characterUuid]?.let { bean ->
                        items[index] = ListItem.Character(AiCharacterComposite.withCharacter(bean, composite))
                    }
                }
            }
        }
    }

    companion object
}
