/*
 * Shows a paged list of milerex items with a loading, empty and error view, opened only for a
 * logged-in user. Page data from the view model goes into the paging adapter, and the adapter's
 * load states drive both the refresh indicator and the empty view. Load errors from the pager's
 * event stream become toasts only once the list has items. The adapter is refreshed by the refresh
 * helper's finish callback, the reconnect button, a non-null selection in the view model and a
 * change signal from the shared sync view model.
 */
package com.velvoto.crucio.feature.milerex.self

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.viewmodel.global.MilerexUpdatedSyncViewModel
import com.velvoto.crucio.databinding.FragmentSelfMilerexPageBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.milerex.self.adapter.SelfMilerex2PageAdapter
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.flow.filterNotNull
import app.lifecycle.collectWithLifecycle
import li.etc.lifecycle.observeWithLifecycle
import unnamed.DimenUtils
import unnamed.MilerexPageTarget
import unnamed.FragmentLauncher
import unnamed.ToastUtils
import unnamed.autoLightStyle
import unnamed.createViewBinding
import unnamed.setInsetsListener

class SelfMilerexPageFragment : BaseFragment(R.layout.fragment_self_milerex_page) {
    val binding by createViewBinding(FragmentSelfMilerexPageBinding::bind)
    private val viewModel by viewModels<SelfMilerexViewModel>()
    private val updatedSyncViewModel by viewModels<MilerexUpdatedSyncViewModel>()

    private lateinit var refreshHelper: RefreshHelper
    /**
     * The adapter is built with the fragment, and DressUpListener routes row toggles back to this
     * fragment's view model.
     */
    private val pageAdapter = SelfMilerex2PageAdapter(DressUpListener())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().apply {
            enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        }

        // Because of the edge-to-edge call above, content can draw under the system bars, so the
        // toolbar takes the top inset and the list takes the bottom inset.
        binding.root.setInsetsListener { windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.toolbar.updatePadding(top = systemBars.top)
            binding.recyclerView.updatePadding(bottom = systemBars.bottom)
        }

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
        binding.toolbarCardsView.setOnClickListener {
        }

        // Each time the helper calls onFinish, paging reloads from the first page.
        refreshHelper = RefreshHelper(refreshLayout = binding.refreshLayout).apply {
            onFinish = {
                pageAdapter.refresh()
            }
        }
        binding.emptyView.StateBinder().apply {
            showErrorRes(R.drawable.ic_empty5_default, R.string.empty_self_milerex_text)
            setReconnectClickListener {
                pageAdapter.refresh()
            }
        }.bindDataSource(null)

        // Only the top side changes here, so it does not overwrite the bottom inset padding set by
        // the listener.
        binding.recyclerView.updatePadding(top = DimenUtils.dpToPx(10))
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recyclerView.layoutManager = LinearLayoutManagerFixed(requireContext())
        // The footer shows the append load state, and its retry re-runs the failed page load.
        binding.recyclerView.adapter = pageAdapter.withLoadStateFooter(
            PagingFooterLoadStateAdapter { pageAdapter.retry() }
        )

        viewModel.pageDataEvents.collectWithLifecycle(viewLifecycleOwner) {
            pageAdapter.submitData(it)
        }

        pageAdapter.state.collectWithLifecycle(viewLifecycleOwner) { combinedLoadStates ->
            when (val refreshState = combinedLoadStates.refresh) {
                is LoadState.Loading -> {
                    // The full-screen loader appears only on a cold load, so a user pull never
                    // shows two spinners.
                    if (pageAdapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    // With 0 items the view shows the API error text; with, say, 12 items it gets
                    // an empty message and hasContent true, so the loaded rows stay visible.
                    binding.emptyView.showErrorMessage(
                        if (pageAdapter.itemCount == 0) {
                            ApiErrorHandler.getErrorMessageFrom(refreshState.error)
                        } else {
                            ""
                        },
                        hasContent = pageAdapter.itemCount != 0
                    )
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    // The empty state shows only when a finished load left 0 items; otherwise the
                    // view hides.
                    binding.emptyView.showEmptyOrHidden(isEmpty = pageAdapter.itemCount == 0)
                }
            }
        }

        // Each event carries the error with the item count at failure time, and that count decides
        // whether the toast appears.
        viewModel.pager.events.collectWithLifecycle(viewLifecycleOwner) { (loadError, adapterItemCount) ->
            ApiErrorHandler.instance.handleError(loadError.error) { message ->
                // 第一页错误由LoadState显示在ErrorView中，所以这里不用显示
                if (adapterItemCount > 0) {
                    ToastUtils.showToast(message as String)
                }
            }
        }

        // Null selections are dropped, so only a non-null selected value reloads the whole list.
        viewModel.selectedMilerex.filterNotNull().observeWithLifecycle(viewLifecycleOwner) { _ ->
            pageAdapter.refresh()
        }

        // Reload when a milerex is changed elsewhere, so this list does not show stale data.
        updatedSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) {
            pageAdapter.refresh()
        }
    }

    inner class DressUpListener : MilerexPageTarget {
        /**
         * This exposes the enclosing fragment to code holding the listener.
         */
        val fragment: SelfMilerexPageFragment get() = this@SelfMilerexPageFragment

        override fun toggleDressUp(milerexUuid: String, dressUp: Boolean) {
            viewModel.toggleDressUp(milerexUuid, dressUp)
        }
    }

    companion object {
        fun launch(context: Context) {
            // A logged-out user is sent to the landing screen and the page is never opened.
            if (!AuthStore.instance.isLoggedIn()) {
                LandingActivity.launch(context)
                return
            }

            // The fragment is hosted by class name with default arguments.
            FragmentLauncher.launch(
                context,
                SelfMilerexPageFragment::class.java.name,
                BaseActivity.createDefaultArgs(),
                null
            )
        }
    }
}
