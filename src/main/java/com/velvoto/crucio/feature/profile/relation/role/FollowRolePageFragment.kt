/*
 * Shows a paged list of followed roles with pull-to-refresh, an empty/error view and a retry
 * footer. Paging data from the view model is collected only while its pagingActive check allows
 * and is fed into the adapter. The adapter's load states then drive the refresh indicator and the
 * empty view. Pager error events become toasts only for positive refresh types. Follow changes
 * from the shared sync view model are patched into loaded items by uuid, and tapping a role opens
 * its detail screen.
 */
package com.velvoto.crucio.feature.profile.relation.role

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.PagingFlows
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.viewmodel.global.StoryRoleFollowSyncViewModel
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewWithToolbarBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.profile.relation.role.adapter.FollowRolePageAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import li.etc.lifecycle.LifecycleFlows
import unnamed.ClickListenerHolder
import unnamed.FollowRoleLambda
import unnamed.InsetsApplier
import unnamed.RoleBean
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import unnamed.RoleClickListener
import unnamed.ToastUtils
import unnamed.ViewUtils2
import unnamed.createViewBinding

class FollowRolePageFragment : BaseFragment(R.layout.fragment_refresh_recycler_view_with_toolbar) {
    val binding by createViewBinding(FragmentRefreshRecyclerViewWithToolbarBinding::bind)
    private lateinit var refreshHelper: RefreshHelper

    val viewModel by viewModels<FollowRolePageViewModel>()
    private val syncViewModel by viewModels<StoryRoleFollowSyncViewModel>()

    /**
     * Because this is a lazy property, one adapter instance is reused by every view this fragment
     * creates. Synchronization is skipped, so it must only be touched on the main thread.
     */
    val adapter: FollowRolePageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        FollowRolePageAdapter(FragmentHolder(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewUtils2.setInsetsListener(binding.root, InsetsApplier(this, 15))

        // Toolbar visibility and title come from the view model, so one layout serves both
        // standalone and embedded use.
        binding.toolbar.isVisible = viewModel.toolbar
        binding.toolbar.setNavigationIcon(com.velvoto.theme.R.drawable.ic_theme_arrow_back)
        binding.toolbar.setNavigationOnClickListener(ClickListenerHolder(this, 0))
        binding.toolbar.title = viewModel.title

        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            onRefreshListener = FollowRoleLambda(this@FollowRolePageFragment, 1) as () -> Unit
        }

        binding.emptyView.Builder()
            .setEmpty(R.drawable.ic_empty5_relation, R.string.empty_follow_text)
            .setReconnectClickListener(FollowRoleLambda(this@FollowRolePageFragment, 2))
            .bind(null)

        binding.recyclerView.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // The footer adapter follows append load state and offers retry, while refresh state
            // is handled separately below.
            adapter = this@FollowRolePageFragment.adapter.withLoadStateFooter(
                PagingFooterLoadStateAdapter(retry = FollowRoleLambda(this@FollowRolePageFragment, 3) as () -> Unit)
            )
        }

        // Collection is gated by viewModel::pagingActive, so paging only runs while that check
        // holds.
        PagingFlows.collectByActiveWithLifecycle(viewModel.pagingData, viewLifecycleOwner, viewModel::pagingActive) {
            adapter.applyLoadState(it)
        }

        LifecycleFlows.collectWithLifecycle(adapter.loadStateFlow, viewLifecycleOwner) {
            // Only the refresh state is inspected here; append progress and errors belong to the
            // footer.
            when (val refresh = it.refresh) {
                is LoadState.Loading -> {
                    // 分页加载中...
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        // The full-screen loader appears only for an empty list outside
                        // pull-to-refresh, so it never overlaps the refresh spinner.
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    // 分页刷新出错
                    refreshHelper.finishRefresh()

                    // With 0 items the error text is shown. With existing items, showError gets ""
                    // and false, so rows stay visible.
                    val show = adapter.itemCount == 0
                    binding.emptyView.showError(
                        if (show) ApiErrorHandler.getErrorMessageFrom(refresh.error) else "",
                        show
                    )
                }

                is LoadState.NotLoading -> {
                    // 分页刷新成功
                    refreshHelper.finishRefresh()
                    // Passing true here shows the empty placeholder, which happens only when the
                    // refresh yields zero items.
                    binding.emptyView.showEmpty(adapter.itemCount == 0)
                }
            }
        }
        // handleError runs for every event, but a refreshType of 0 or less shows no toast.
        LifecycleFlows.collectWithLifecycle(viewModel.pager.events, viewLifecycleOwner) { (item, refreshType) ->
            ApiErrorHandler.instance.handleError(item.error) { msg ->
                if (refreshType > 0) {
                    ToastUtils.showToast(msg as String)
                }
            }
        }

        // Only the second element of each map value is used. The replacement is keyed by uuid and
        // assumes the pager holds RoleBean items.
        syncViewModel.flowWithLifecycleChange(viewLifecycleOwner) { map ->
            viewModel.pager.replaceItemsFromMap(map.mapValues { it.value.second }) { role -> (role as RoleBean).uuid }
        }
    }

    class FragmentHolder(val fragment: FollowRolePageFragment) : RoleClickListener {
        override fun onRoleClick(role: RoleBean) {
            // requireContext throws if the fragment is no longer attached when the click arrives.
            RoleDetail2Fragment.launch(fragment.requireContext(), null, role.uuid, false)
        }
    }

    companion object
}
