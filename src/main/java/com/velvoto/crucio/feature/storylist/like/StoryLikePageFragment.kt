/*
 * Shows a paged list of liked stories with pull-to-refresh, a shared empty/error view and
 * owner-only removal. The view model's paging flow is collected only while it reports itself
 * active, and each emission goes to the adapter. The adapter's load state then drives the refresh
 * spinner and the empty view, while pager events feed error toasts. Removal starts from the
 * adapter callback, through a long-press menu or a confirmation dialog. Both paths end in the view
 * model's removeLikedCollection.
 */
package com.velvoto.crucio.feature.storylist.like

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.SystemBarStyle
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.PagingFlows
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewWithToolbarBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.storylist.like.adapter.StoryLike2PageAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import com.velvoto.theme.dialog.AppAlertDialog
import app.lifecycle.collectLatestWithLifecycle
import unnamed.DimenUtils
import unnamed.ExtraParams
import unnamed.ItemActionMenu
import unnamed.MenuItemInfo
import unnamed.RemoveLikedCollectionEvent
import unnamed.StoryComposite
import unnamed.StoryLikeCallback
import unnamed.ToastUtils
import unnamed.ViewUtils2
import unnamed.autoLightStyle
import unnamed.createViewBinding

class StoryLikePageFragment : BaseFragment(R.layout.fragment_refresh_recycler_view_with_toolbar) {
    companion object {}

    /**
     * Binds to the same layout passed to the BaseFragment constructor, so the binding and the
     * inflated view always match.
     */
    val binding by createViewBinding(FragmentRefreshRecyclerViewWithToolbarBinding::bind)
    val viewModel by viewModels<StoryLikePageViewModel>()
    /**
     * Lazy, so the adapter is built on first use in onViewCreated, and its inner callback reaches
     * the fragment's viewModel only after the fragment exists.
     */
    val adapter by lazy {
        StoryLike2PageAdapter(true, ExtraParams("我的点赞页"), AdapterCallback())
    }

    private lateinit var refreshHelper: RefreshHelper

    inner class AdapterCallback : StoryLikeCallback {
        override fun onLongClick(data: StoryComposite) {
            // Only the owner of this list may remove liked stories
            val isMine = viewModel.bundleUuid == AuthStore.account.userId
            if (!isMine) {
                return
            }

            ItemActionMenu
                .of(
                    listOf(
                        MenuItemInfo(
                            name = App.getContext().getString(R.string.user_remove_liked_collection_menu),
                            event = RemoveLikedCollectionEvent(data)
                        )
                    )
                )
                .showActions(requireContext(), { event: Any? ->
                    if (event is RemoveLikedCollectionEvent) {
                        // The menu path removes at once, without the confirmation dialog used by
                        // showOfflineAlert.
                        viewModel.removeLikedCollection(event.storyComposite)
                    }
                })
        }

        override fun showOfflineAlert(data: StoryComposite) {
            // Same owner check as onLongClick: on someone else's list, removal is ignored.
            val isMine = viewModel.bundleUuid == AuthStore.account.userId
            if (!isMine) {
                return
            }

            AppAlertDialog.AlertBuilder(requireActivity())
                .setMessage(
                    when {
                        // Order matters: a collection that is both offline and locked gets the
                        // offline message, because isOffline is tested first.
                        data.collection.isOffline -> R.string.user_remove_liked_collection_offline_message
                        data.collection.isLocked -> R.string.user_remove_liked_collection_locked_message
                        else -> R.string.user_remove_liked_collection_message
                    }
                )
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete) { _, _ ->
                    viewModel.removeLikedCollection(data)
                }
                .show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Edge-to-edge drawing puts content under the system bars, so the insets listener below
        // must pad the toolbar and list or they would be covered.
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())

        ViewUtils2.setInsetsListener(binding.root) { compat: WindowInsetsCompat ->
            val insets = compat.getInsets(WindowInsetsCompat.Type.systemBars())
            // Toolbar top gets the status-bar height and the list bottom gets the navigation-bar
            // height. The list keeps its own top padding.
            binding.toolbar.updatePadding(top = insets.top)
            binding.recyclerView.updatePadding(bottom = insets.bottom)
        }

        binding.toolbar.title = requireContext().getString(R.string.self_my_story_like)
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }

        refreshHelper = RefreshHelper(binding.refreshLayout)
        // Ending a pull-to-refresh reloads the paged list from its first page.
        refreshHelper.onFinish = {
            adapter.refresh()
        }

        val stateBinder = binding.emptyView.StateBinder()
        stateBinder.showErrorRes(R.drawable.ic_empty5_product, R.string.empty_default_text)
        binding.emptyView.reconnectClickListener = {
            adapter.refresh()
        }
        stateBinder.bindDataSource(null)

        val recyclerView = binding.recyclerView
        // Sets only the top padding to 5dp and keeps the current left, right and bottom, so an
        // inset value already applied to the bottom survives.
        recyclerView.setPadding(
            recyclerView.paddingLeft, DimenUtils.dp2px(5),
            recyclerView.paddingRight, recyclerView.paddingBottom
        )
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.layoutManager = LinearLayoutManagerFixed(requireContext())
        // The footer reflects append loading, and its retry repeats the failed page load. Refresh
        // failures are handled through the empty view instead.
        recyclerView.adapter = adapter.withLoadStateFooter(PagingFooterLoadStateAdapter {
            adapter.retry()
        })

        // Emissions pass to the adapter only while viewModel.pagingActive reports active.
        PagingFlows.collectByActiveWithLifecycle(viewModel.pagingFlow, viewLifecycleOwner, viewModel::pagingActive) {
            adapter.applyLoadState(it)
        }

        adapter.state.collectLatestWithLifecycle(viewLifecycleOwner) {
            // Only the refresh state is examined here. Append states are left to the footer.
            when (val loadState = it.refresh) {
                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    // After a finished load with 0 items, the empty view appears. With 1 or more
                    // items, it is hidden.
                    binding.emptyView.showEmptyOrHidden(adapter.itemCount == 0)
                }

                is LoadState.Loading -> {
                    // The loading view shows only for an empty list when no pull-to-refresh is
                    // running, so the spinner and the loading view never show together.
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    // With 0 items, the error text and view are shown. With items, an empty
                    // message and false are passed, so the loaded rows stay on screen.
                    binding.emptyView.showErrorMessage(
                        if (adapter.itemCount == 0) ApiErrorHandler.getErrorMessage(loadState.error) else "",
                        adapter.itemCount == 0,
                    )
                }
            }
        }

        viewModel.skyPager.events.collectLatestWithLifecycle(viewLifecycleOwner) {
            // Each event is a pair. A toast appears only when its second value is above 0, so an
            // event with 0 is handled without a message.
            ApiErrorHandler.instance.handleError(it.first.error) { msg ->
                if (it.second > 0) {
                    ToastUtils.showToast(msg as String)
                }
            }
        }
    }
}
