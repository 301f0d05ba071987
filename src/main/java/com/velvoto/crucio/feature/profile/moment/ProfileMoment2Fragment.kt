/*
 * Shows one profile's moments as a paged list with pull-to-refresh, a loading/empty/error view and
 * a retry footer. The view model's paging flow feeds pageAdapter, and the adapter's load states
 * drive the refresh indicator and the empty view. Pager error events become toasts. User-update
 * and moment-deleted signals change the pager's cached items in place instead of reloading. Row
 * actions go through ProfileMomentActionHandler, which calls back into this fragment's view model.
 */
package com.velvoto.crucio.feature.profile.moment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.collectPaging
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.viewmodel.global.MomentDeletedSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.moment.adapter.profile.ProfileMomentPageAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import app.lifecycle.collectLatestWithLifecycle
import com.velvoto.crucio.base.instances.AuthStore
import unnamed.MomentConfig
import unnamed.ProfileMomentModel
import unnamed.InsetsPaddingApplier
import unnamed.ToastUtils
import unnamed.ViewUtils2
import unnamed.createViewBinding

/**
 * 个人动态列表页
 */
class ProfileMoment2Fragment : BaseFragment(R.layout.fragment_refresh_recycler_view) {
    private lateinit var refreshHelper: RefreshHelper

    val binding: FragmentRefreshRecyclerViewBinding by createViewBinding(FragmentRefreshRecyclerViewBinding::bind)
    val viewModel: ProfileMomentViewModel by viewModels(
        ownerProducer = { this },
        extrasProducer = { defaultViewModelCreationExtras }
    )
    /**
     * Built on first use, so the ownership check reads viewModel.bundleUuid at that moment. The
     * NONE lazy mode assumes it is only touched from the main thread.
     */
    val pageAdapter: ProfileMomentPageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // Owner-only options (stick) are enabled when the profile belongs to the signed-in user
        val isMe = AuthStore.getInstance().currentUserUuid == viewModel.bundleUuid
        ProfileMomentPageAdapter(MomentConfig(maxCollapsedLines = 5, enableStickMoment = isMe, isProfileMe = isMe), actionHandler)
    }
    private val userUpdateViewModel by viewModels<UserUpdateSyncViewModel>({ this })
    private val momentDeletedViewModel by viewModels<MomentDeletedSyncViewModel>({ this })
    /**
     * Lazy, so pageAdapter, declared above, can use it. It holds this fragment to reach its view
     * model and activity.
     */
    private val actionHandler by lazy(LazyThreadSafetyMode.NONE) {
        ProfileMomentActionHandler(this)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Must be set before the load-state collector below runs, because that collector calls
        // isRefreshing and finishRefresh on it.
        refreshHelper = RefreshHelper(binding.root).apply {
            onRefreshListener = {
                viewModel.refreshPage()
            }
        }
        val emptyViewBuilder = binding.emptyView.Builder()
        binding.emptyView.reconnectClickListener = {
            viewModel.refreshPage()
        }
        emptyViewBuilder.show(null)
        with(binding.recyclerView) {
            isVerticalScrollBarEnabled = false
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context)
            // The footer's retry calls pageAdapter.retry, which retries the failed page load.
            adapter = pageAdapter.withLoadStateFooter(
                PagingFooterLoadStateAdapter {
                    pageAdapter.retry()
                }
            )
        }
        ViewUtils2.setInsetsListener(binding.root, InsetsPaddingApplier(this, 8))

        // 初始化分页数据的显示或隐藏
        viewModel.pagingFlow.collectPaging(viewLifecycleOwner, viewModel::pagingActive) {
            // scrollToPendingPosition is passed along so that a saved position can be restored
            // once the page has been submitted.
            pageAdapter.submitPage(it, ::scrollToPendingPosition)
        }

        // 处理列表状态
        pageAdapter.loadStateFlow.collectLatestWithLifecycle(viewLifecycleOwner) {
            when (val refresh = it.refresh) {
                is LoadState.Loading -> {
                    // The loading view is shown only when the list has no rows and no
                    // pull-to-refresh is running. This keeps it from covering existing rows and
                    // from appearing beside the refresh indicator.
                    if (pageAdapter.itemCount == 0) {
                        if (!refreshHelper.isRefreshing()) {
                            binding.emptyView.showLoading()
                        }
                    }
                }
                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    // With rows already shown, the text is empty and isError is false, so the
                    // error view appears only when there is nothing else to show.
                    val isError = pageAdapter.itemCount == 0
                    val errorText = if (pageAdapter.itemCount == 0) {
                        ApiErrorHandler.getErrorMessageFrom(refresh.error)
                    } else {
                        ""
                    }
                    binding.emptyView.showError(errorText, isError)
                }
                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    // showEmpty receives true only when the load ended with zero items.
                    binding.emptyView.showEmpty(pageAdapter.itemCount == 0)
                }
            }
        }

        // 处理分页错误
        viewModel.pager.events.collectLatestWithLifecycle(viewLifecycleOwner) { (errorState, count) ->
            ApiErrorHandler.instance.handleError(errorState.error) { message ->
                showErrorMessage(count, message as String)
            }
        }

        // 处理用户信息更新
        userUpdateViewModel.collectChangeWithLifecycle(this) { userList ->
            viewModel.pager.updateItems { items ->
                items.replaceAll { item ->
                    if (item is ProfileMomentModel) item.copy(model = item.model.remapUsers(userList)) else item
                }
            }
        }

        // 处理动态删除
        momentDeletedViewModel.collectChangeWithLifecycle(this) { deletedItemMap ->
            val uuidList = deletedItemMap.keys

            // An empty key set is skipped, so the pager is not updated for nothing.
            if (uuidList.isNotEmpty()) {
                // The keys are moment uuids. Each item is matched by its ProfileMomentModel's
                // moment uuid, and other item types produce a null key.
                viewModel.pager.removeItemsByKeys(uuidList) { moment ->
                    (moment as? ProfileMomentModel)?.model?.moment?.uuid
                }
            }
        }
    }

    private fun scrollToPendingPosition() {
        // -1 means no position is pending. It is reset after scrolling so the jump happens only
        // once.
        if (viewModel.selectedPosition != -1) {
            binding.recyclerView.layoutManager?.scrollToPosition(viewModel.selectedPosition)
            viewModel.selectedPosition = -1
        }
    }

    private fun showErrorMessage(position: Int, message: String) {
        // position is the count from the pager's error event. At zero no toast is shown, and the
        // empty view's error text covers that case.
        if (position > 0) {
            ToastUtils.showToast(message)
        }
    }

    companion object
}
