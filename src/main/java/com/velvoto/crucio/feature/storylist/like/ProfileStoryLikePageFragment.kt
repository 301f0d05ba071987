/*
 * Shows a paged, pull-to-refresh list of liked stories inside a parent fragment, and shares that
 * parent's StoryLikePageViewModel. Paging data flows from viewModel.pagingFlow into the adapter
 * while the view model's pagingActive allows it. The adapter's refresh load state then drives the
 * refresh indicator and the loading, error and empty views. Errors from the pager's events are
 * passed to ApiErrorHandler and may show as toasts. When the profile shown belongs to the
 * signed-in account, a long press or an offline alert lets the user remove a liked collection
 * through the view model.
 */
package com.velvoto.crucio.feature.storylist.like

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.collectByActiveWithLifecycle
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.storylist.like.adapter.StoryLike2PageAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import com.velvoto.theme.dialog.AppAlertDialog
import li.etc.lifecycle.collectWithLifecycle as collectIn
import unnamed.ItemActionMenu
import unnamed.MenuItemInfo
import unnamed.RemoveLikedCollectionEvent
import unnamed.StoryComposite
import unnamed.ExtraParams
import unnamed.StoryLikeCallback
import unnamed.ToastUtils
import unnamed.doOnApplyWindowInsets
import unnamed.dpToPx
import app.util2.viewBinding

class ProfileStoryLikePageFragment : BaseFragment(R.layout.fragment_refresh_recycler_view) {
    val binding by viewBinding(FragmentRefreshRecyclerViewBinding::bind)
    /**
     * The view model is scoped to the parent fragment, so this page uses the parent's instance and
     * its bundleUuid. This fragment must be hosted by a parent fragment, or requireParentFragment
     * throws on first access.
     */
    val viewModel by viewModels<StoryLikePageViewModel>(
        ownerProducer = ::requireParentFragment,
        extrasProducer = { requireParentFragment().defaultViewModelCreationExtras }
    )
    private lateinit var refreshHelper: RefreshHelper
    /**
     * The lazy block reads viewModel, so the adapter can only be built once the parent fragment is
     * available. LazyThreadSafetyMode.NONE skips locking, so first access must come from a single
     * thread.
     */
    val adapter: StoryLike2PageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // The two ExtraParams are nested, and the inner one's label joins a fixed prefix with
        // bundleUuid.
        StoryLike2PageAdapter(false, ExtraParams(ExtraParams("个人页_" + viewModel.bundleUuid), "点赞"), LikeActionHandler())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bottom system-bar inset is applied as bottom padding on the list, so the last item
        // can scroll clear of the navigation bar.
        binding.refreshLayout.doOnApplyWindowInsets { _, windowInsets: WindowInsetsCompat ->
            binding.recyclerView.updatePadding(bottom = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
        }

        // refreshHelper is lateinit and is assigned here, before the load-state collector below
        // reads it. After a pull-to-refresh, onFinish reloads paging from the start.
        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            onFinish = {
                adapter.refresh()
            }
        }

        val emptyViewBuilder = binding.emptyView.Builder()
        emptyViewBuilder.setEmptyContent(R.drawable.ic_empty5_product, R.string.empty_default_text)
        binding.emptyView.reconnectClickListener = {
            adapter.refresh()
        }
        emptyViewBuilder.build(null)

        binding.recyclerView.apply {
            // Sets a 5dp top padding and keeps the other sides; the insets callback above later
            // replaces the bottom value.
            setPadding(paddingLeft, dpToPx(5), paddingRight, paddingBottom)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            layoutManager = LinearLayoutManagerFixed(requireContext())
            // The footer's retry re-requests only the page load that failed.
            adapter = this@ProfileStoryLikePageFragment.adapter.withLoadStateFooter(PagingFooterLoadStateAdapter {
                this@ProfileStoryLikePageFragment.adapter.retry()
            })
        }

        collectByActiveWithLifecycle(viewModel.pagingFlow, viewLifecycleOwner, viewModel::pagingActive) { pagingData ->
            adapter.applyLoadState(pagingData)
        }

        adapter.loadStateFlow.collectIn(viewLifecycleOwner) { states ->
            when (val loadState = states.refresh) {
                is LoadState.Loading -> {
                    // The full-screen loader appears only for an empty list and when no
                    // pull-to-refresh spinner is already visible, so the two never overlap.
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    // With 0 items, the error text comes from ApiErrorHandler and the error view
                    // is shown. With items already listed, an empty message and false are passed
                    // instead.
                    binding.emptyView.showError(
                        if (adapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(loadState.error) else "",
                        adapter.itemCount == 0
                    )
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    // The empty view is shown exactly when a refresh settles with zero items.
                    binding.emptyView.showEmpty(adapter.itemCount == 0)
                }
            }
        }

        viewModel.skyPager.events.collectIn(viewLifecycleOwner) { (error, source) ->
            ApiErrorHandler.instance.handleError(error.error) { message ->
                if (source > 0) {
                    ToastUtils.showToast(message as String)
                }
            }
        }
    }

    /**
     * Both callbacks act only when bundleUuid equals the signed-in account's userId; on any other
     * profile they do nothing.
     */
    inner class LikeActionHandler : StoryLikeCallback {
        override fun showOfflineAlert(storyComposite: StoryComposite) {
            if (viewModel.bundleUuid == AuthStore.getAccount().userId) {
                AppAlertDialog.AlertBuilder(requireActivity())
                    .setMessage(
                        if (storyComposite.collection.isOffline) {
                            R.string.user_remove_liked_collection_offline_message
                        } else if (storyComposite.collection.isLocked) {
                            R.string.user_remove_liked_collection_locked_message
                        } else {
                            R.string.user_remove_liked_collection_message
                        }
                    )
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.delete) { _, _ ->
                        viewModel.removeLikedCollection(storyComposite)
                    }
                    .show()
            }
        }

        override fun onLongClick(storyComposite: StoryComposite) {
            if (viewModel.bundleUuid == AuthStore.getAccount().userId) {
                val menu = ItemActionMenu.of(
                    listOf(
                        MenuItemInfo(
                            App.getContext().getString(R.string.user_remove_liked_collection_menu),
                            RemoveLikedCollectionEvent(storyComposite)
                        )
                    )
                )
                // Only a RemoveLikedCollectionEvent triggers removal; any other event, including
                // null, is ignored.
                menu.showActions(requireContext(), { event: Any? ->
                    if (event is RemoveLikedCollectionEvent) {
                        viewModel.removeLikedCollection(event.storyComposite)
                    }
                })
            }
        }
    }

    companion object
}
