/*
 * Shows a paged list of system notifications with pull-to-refresh, a loading, empty and error
 * view, and a retry footer. Pages from the view model are submitted to the adapter, and the
 * adapter's refresh load state drives both the refresh indicator and the empty view. A finished
 * load with rows clears the system count held in the activity-scoped count view model. Request
 * errors may raise toasts, shared audio stops on pause, and a global refresh event is collected
 * only while the fragment is resumed.
 */
package com.velvoto.crucio.feature.notify.system

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.collectPaging
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.home.NotifyCountViewModel
import com.velvoto.crucio.feature.notify.system.adapter.NotifySystemPageAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.flow.update
import li.etc.lifecycle.collectFlow
import unnamed.LazyFactory2
import unnamed.ScrollToTopCollector
import unnamed.ServiceBundle
import unnamed.ToastUtils
import unnamed.createViewBinding
import unnamed.setInsetsListener

class NotifySystemPageFragment : BaseFragment(R.layout.fragment_refresh_recycler_view) {
    val binding by createViewBinding(FragmentRefreshRecyclerViewBinding::bind)

    lateinit var refreshHelper: RefreshHelper
    /**
     * Activity-scoped, so clearing the count below reaches every screen that shares this
     * activity's instance.
     */
    private val notifyCountViewModel by activityViewModels<NotifyCountViewModel>()
    val viewModel by viewModels<NotifySystemPageViewModel>()
    val adapter by lazy(LazyThreadSafetyMode.NONE) { LazyFactory2(4.toByte()).invoke() as NotifySystemPageAdapter }

    override fun onPause() {
        super.onPause()
        // Stops any shared audio playback as soon as the fragment leaves the foreground.
        SimpleAudioPlayer.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the list bottom by the navigation bar inset so the last rows are not drawn under
        // that bar.
        binding.root.setInsetsListener { _, insets ->
            binding.recyclerView.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
        }
        refreshHelper = RefreshHelper(binding.root).apply {
            onRefreshListener = { viewModel.refresh() }
        }

        binding.emptyView.run {
            Config().apply {
                setEmptyContent(R.drawable.ic_empty5_default, R.string.empty_notify_system_text)
                setReconnectClickListener { viewModel.retry() }
            }.bindDataSource(null)
        }

        // Change animations are off so rows updated in place are redrawn without a cross-fade.
        binding.recyclerView.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context)
            // The footer's retry and the empty view's reconnect both call the same
            // viewModel.retry().
            adapter = this@NotifySystemPageFragment.adapter.withLoadStateFooter(PagingFooterLoadStateAdapter { viewModel.retry() })
        }

        viewModel.pagingFlow.collectPaging(viewLifecycleOwner, viewModel::pagingActive) {
            adapter.submitPage(it)
        }

        adapter.loadStateFlow.collectFlow(viewLifecycleOwner) { loadStates ->
            when (val refreshState = loadStates.refresh) {
                is LoadState.Loading -> {
                    // The full-screen loading state shows only on a load with no rows and no
                    // pull-to-refresh running. Otherwise the rows or the refresh indicator already
                    // show progress.
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    // With rows present, the message is empty and the flag is false, so the list
                    // stays visible. With none, the parsed API error is shown.
                    binding.emptyView.showError(
                        if (adapter.itemCount == 0) {
                            ApiErrorHandler.getErrorMessageFrom(refreshState.error)
                        } else {
                            ""
                        },
                        adapter.itemCount == 0
                    )
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    binding.emptyView.showEmpty(adapter.itemCount == 0)
                    if (adapter.itemCount > 0) {
                        // Runs only when a load ends with at least one row. A null counts state
                        // stays null because of the safe-call copy.
                        notifyCountViewModel.countsState.update { it?.copy(systemCount = 0) }
                    }
                }
            }
        }

        // Every error goes to the handler, but a toast appears only when its paired count is above
        // zero.
        viewModel.errorFlow.collectFlow(viewLifecycleOwner) { (error, errorCount) ->
            ApiErrorHandler.instance.handleError(error.error) { message ->
                if (errorCount > 0) {
                    ToastUtils.showToast(message as String)
                }
            }
        }

        // Uses the fragment rather than the view lifecycle, collecting only while it is RESUMED.
        AppEvents.Global.refreshFlow.collectFlow(this, Lifecycle.State.RESUMED, ScrollToTopCollector(this))
    }

    class EmptyListener : ServiceBundle

    companion object
}
