/*
 * Shows one paged list of moment notifications, where pageType 0 uses the user-related empty state
 * and 1 the tag-related one. The view model is attached to the activity and lifecycle in onCreate.
 * In onViewCreated, pages from viewModel.pagingFlow go into the adapter, and the adapter's refresh
 * load state drives the pull-to-refresh layout, the empty view and the shared unread counter.
 * User-update and moment-deletion sync flows, tab re-taps, editor results and window metrics are
 * collected against the view lifecycle and fed back into the view model or list. refreshHelper
 * must be assigned before these collectors run, because several of them read it.
 */
package com.velvoto.crucio.feature.notify.moment

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.PagingFlows
import com.velvoto.crucio.R
import com.velvoto.crucio.api.MomentApi
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.MomentDeletedSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.home.NotifyCountViewModel
import com.velvoto.crucio.feature.moment.adapter.notify.NotifyMomentPageAdapter
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditorViewModel
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.flowOn
import li.etc.lifecycle.LifecycleFlows
import unnamed.CallbackAdapter
import unnamed.DiscussTarget
import unnamed.ItemActionMenu
import unnamed.MomentActionCallback
import unnamed.MomentEditorResultCollector
import unnamed.MomentFeedItem
import unnamed.MenuItemInfo
import unnamed.NotifyMomentCollector
import unnamed.NotifyMomentPageActions
import unnamed.SwitchingLambda
import unnamed.ToastUtils
import unnamed.ViewUtils
import app.util2.viewBinding

/**
 * 圈子提醒数据
 */
class NotifyMomentPageFragment : BaseFragment(R.layout.fragment_refresh_recycler_view) {

    companion object {
        /**
         * The type is kept in the fragment arguments, so the framework restores it when it
         * recreates the fragment.
         */
        fun newInstance(type: Int): NotifyMomentPageFragment {
            val fragment = NotifyMomentPageFragment()
            fragment.arguments = Bundle().apply {
                putInt("bundle_type", type)
            }
            return fragment
        }
    }

    val binding: FragmentRefreshRecyclerViewBinding by viewBinding(FragmentRefreshRecyclerViewBinding::bind)
    /**
     * These three view models are scoped to this fragment, so each notify page has its own list
     * state and sync subscriptions.
     */
    val viewModel: NotifyMomentViewModel by viewModels()
    private val userUpdateSyncViewModel: UserUpdateSyncViewModel by viewModels()
    private val momentDeletedSyncViewModel: MomentDeletedSyncViewModel by viewModels()
    /**
     * The next three are activity-scoped, so they are shared with other fragments of the same
     * activity, such as the home screen that reads the notify counts.
     */
    private val baseActivityViewModel by activityViewModels<BaseActivityViewModel>()
    private val momentEditorViewModel by activityViewModels<MomentEditorViewModel>()
    private val notifyCountViewModel by activityViewModels<NotifyCountViewModel>()

    /**
     * Assigned only in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var refreshHelper: RefreshHelper

    /**
     * NONE means no locking, so the first access must happen on the main thread, as it does from
     * onViewCreated.
     */
    private val adapterLazy = lazy(LazyThreadSafetyMode.NONE, NotifyMomentPageActions(this, 3))

    /**
     * The lazy value is cast on every read; if the initializer produced another type, this getter
     * would throw ClassCastException.
     */
    internal val adapter: NotifyMomentPageAdapter
        get() = adapterLazy.value as NotifyMomentPageAdapter

    /**
     * Registered in a field initializer, so the registration exists before the fragment reaches
     * CREATED, as the Activity Result API requires.
     */
    @JvmField
    internal val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        @Suppress("UNCHECKED_CAST") (CallbackAdapter(this, 2) as ActivityResultCallback<ActivityResult>)
    )

    internal val extraLazy = lazy(LazyThreadSafetyMode.NONE, NotifyMomentPageActions(this, 4))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done in onCreate rather than onViewCreated, so it runs once per fragment instance and
        // not again each time the view is rebuilt.
        viewModel.attachLifecycle(requireActivity(), lifecycle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.setInsetsListener(binding.root, SwitchingLambda(this, 15))

        val refreshLayout = binding.root
        val emptyView = binding.emptyView
        refreshHelper = RefreshHelper(refreshLayout)
        @Suppress("UNCHECKED_CAST")
        refreshHelper.onRefreshListener = NotifyMomentPageActions(this, 0) as () -> Unit

        val recyclerView = binding.recyclerView
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.layoutManager = LinearLayoutManagerFixed(recyclerView.context)
        // withLoadStateFooter wraps the adapter in a ConcatAdapter, so the footer shows the append
        // load state and its retry button re-requests the failed page.
        recyclerView.adapter = adapter.withLoadStateFooter(
            @Suppress("UNCHECKED_CAST") PagingFooterLoadStateAdapter(retry = NotifyMomentPageActions(this, 1) as () -> Unit)
        )

        val emptyBuilder = emptyView.Builder()
        // Any pageType other than 0 or 1 leaves the empty view without an image and text.
        if (viewModel.pageType == 0) {
            emptyBuilder.setEmpty(R.drawable.ic_empty5_moment, R.string.empty_notify_moment_user_text)
        } else if (viewModel.pageType == 1) {
            emptyBuilder.setEmpty(R.drawable.ic_empty5_tag, R.string.empty_notify_moment_tag_text)
        }
        binding.emptyView.setReconnectClickListener(NotifyMomentPageActions(this, 2))
        emptyBuilder.build(null)

        PagingFlows.collectByActiveWithLifecycle(viewModel.pagingFlow, viewLifecycleOwner, viewModel::pagingActive) {
            // The callback runs after the page has been applied, so a pending scroll position
            // already points at the new items.
            adapter.submitPage(it) {
                scrollToPendingPosition()
            }
        }

        LifecycleFlows.collect(adapter.loadStateFlow, viewLifecycleOwner) {
            when (it.refresh) {
                is LoadState.Error -> {
                    refreshHelper.finishRefresh()

                    val empty = adapter.itemCount == 0
                    // Error text is only looked up when the list is empty; a failed refresh over
                    // existing items gets an empty message instead of a full-page error.
                    val messageText = if (adapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(it.refresh.error) else ""
                    emptyView.showError(messageText, empty)
                }
                is LoadState.Loading -> {
                    // The full-page loader appears only for a first load; during a pull-to-refresh
                    // the layout's own spinner is already visible.
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        emptyView.showLoading()
                    }
                }
                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()

                    val empty = adapter.itemCount == 0
                    emptyView.showEmpty(empty)

                    // A load that shows items marks this kind as read by zeroing its count; if
                    // countsState holds null, the safe call keeps it null.
                    if (adapter.itemCount > 0) {
                        if (viewModel.pageType == 0) {
                            notifyCountViewModel.countsState.update { r -> r?.copy(momentUserFeedsCount = 0) }
                        } else if (viewModel.pageType == 1) {
                            notifyCountViewModel.countsState.update { r -> r?.copy(momentTagFeedsCount = 0) }
                        }
                    }
                }
            }
        }

        LifecycleFlows.collect(viewModel.errorTipFlow, viewLifecycleOwner) {
            ApiErrorHandler.instance.handleError(it.first.error) { message ->
                if (it.second > 0) {
                    ToastUtils.showToast(message as String)
                }
            }
        }

        userUpdateSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) {
            // Changed user data is merged into the already-loaded items, so no reload is needed.
            viewModel.updateUsers(it)
        }

        momentDeletedSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) {
            // Moments deleted elsewhere, including by deleteMoment below, are removed here by key.
            viewModel.removeItemsByKeys(it.keys)
        }

        LifecycleFlows.collectAtState(
            AppEvents.Global.refreshFlow, viewLifecycleOwner, Lifecycle.State.RESUMED
        ) { event ->
            // A tap on the notify tab while it is shown reloads the list from the top (as the
            // system page's ScrollToTopCollector does).
            if (event == R.id.navigation_notify_button && !refreshHelper.isRefreshing()) {
                // The refresh is started first and the list is then jumped to position 0, so the
                // reloaded top rows are in view.
                refreshHelper.refresh()
                binding.recyclerView.scrollToPosition(0)
            }
        }

        LifecycleFlows.collectWith(momentEditorViewModel.configFlow, viewLifecycleOwner, MomentEditorResultCollector(this))

        LifecycleFlows.collectAtState(
            baseActivityViewModel.windowMetricsFlow, viewLifecycleOwner, Lifecycle.State.CREATED,
            NotifyMomentCollector(this)
        )
    }

    private fun scrollToPendingPosition() {
        // NO_POSITION (-1) means there is nothing to restore; the value is reset after use so
        // later page submissions do not scroll again.
        if (viewModel.pendingPosition != RecyclerView.NO_POSITION) {
            val layoutManager = binding.recyclerView.layoutManager
            layoutManager?.scrollToPosition(viewModel.pendingPosition)
            viewModel.pendingPosition = RecyclerView.NO_POSITION
        }
    }

    // Deletes the moment on the server, then drops it from this list and tells other pages.
    internal suspend fun deleteMoment(uuid: String) {
        // The request runs on IO. On an API error a toast is shown and collect never runs, so the
        // item stays in the list and is not announced as deleted.
        MomentApi.delete(uuid).flowOn(Dispatchers.IO)
            .catchApiErrorWith { message -> ToastUtils.showToast(message) }
            .collect {
                viewModel.removeItemsByKey(uuid)
                MomentDeletedSyncViewModel.add(uuid)
            }
    }

    /**
     * Forwards item interactions from the adapter to the view model of the owning fragment.
     */
    class AdapterCallback(private val fragment: NotifyMomentPageFragment) : DiscussTarget {
        override fun onMomentLikeClick(momentUuid: String, isLike: Boolean) {
            fragment.viewModel.momentLike(momentUuid, isLike)
        }

        override fun onDiscussLikeClick(momentUuid: String, isLike: Boolean) {
            fragment.viewModel.discussLike(momentUuid, isLike)
        }

        /**
         * Unlike the other members this is not an override, so the adapter must call it directly
         * to drop an ad item.
         */
        fun onMomentRemove(item: MomentFeedItem.AdItem) {
            fragment.viewModel.removeItemsByKey(item.moment.uuid)
        }

        override fun showItemActions(actions: List<MenuItemInfo>) {
            // The menu is shown in the host activity, and its selections go to a
            // MomentActionCallback bound to this fragment.
            ItemActionMenu.of(actions).showActionsInActivity(fragment.requireActivity(), MomentActionCallback(fragment))
        }
    }
}
