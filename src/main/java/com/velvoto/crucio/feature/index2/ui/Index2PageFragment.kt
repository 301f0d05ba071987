package com.velvoto.crucio.feature.index2.ui

import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewWithToolbarBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.index2.adapter.Index2Adapter
import com.velvoto.crucio.feature.index2.adapter.IndexPagingAdapter
import com.velvoto.crucio.feature.index2.domain.Index2PageDensity
import app.lanravel.skypaging.collectPagingData
import com.velvoto.crucio.feature.index2.viewmodel.Index2PageViewModel
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import com.velvoto.theme.R.drawable
import li.etc.lifecycle.collectWithLifecycle
import unnamed.ClickListenerHolder
import unnamed.ModuleRow
import unnamed.SlotClickCallback
import unnamed.ToastUtils
import unnamed.autoLightStyle
import unnamed.dp
import unnamed.refreshItems
import unnamed.setInsetsListener
import app.util2.viewBinding

/**
 * 模块页：the modules of one index page (bundle_uuid), opened by the crucio://…/modules/{uuid} link through
 * FragmentLauncher with the grey theme. The same list as the category pages, with the page's own title and
 * subtitle in the toolbar.
 */
class Index2PageFragment : BaseFragment(R.layout.fragment_refresh_recycler_view_with_toolbar) {
    val viewModel: Index2PageViewModel by viewModels()
    val binding: FragmentRefreshRecyclerViewWithToolbarBinding by viewBinding(FragmentRefreshRecyclerViewWithToolbarBinding::bind)
    val adapter: Index2Adapter by lazy(LazyThreadSafetyMode.NONE) { Index2Adapter(slotClickCallback) }
    lateinit var refreshHelper: RefreshHelper

    val slotClickCallback = object : SlotClickCallback {
        override fun onTabSelected(tabRow: ModuleRow.MultipleTabRow, index: Int) {
            viewModel.selectTab(tabRow, index)
        }

        override fun onLoginRequired(redirectUrl: String) {
            startActivity(LandingActivity.createIntent(requireContext(), "redirect_url", redirectUrl))
        }
    }

    /** Large cards take two columns, the others three, as on the category pages' compact width. */
    fun calculateSpanCount(density: Index2PageDensity): Int = if (density == Index2PageDensity.Large) 2 else 3

    fun updateSpanCount(spanCount: Int) {
        val layoutManager = binding.recyclerView.layoutManager
        // Applied only when it changed, so repeated density emissions do not rebind every item.
        if (layoutManager is StaggeredGridLayoutManager && layoutManager.spanCount != spanCount) {
            layoutManager.spanCount = spanCount
            binding.recyclerView.adapter?.refreshItems()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        binding.root.setInsetsListener { windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.root.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
        }

        // 工具栏
        binding.toolbar.setNavigationIcon(drawable.ic_theme_arrow_back)
        binding.toolbar.setNavigationOnClickListener(ClickListenerHolder(this, 11.toByte()))

        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            onFinish = { viewModel.refresh() }
        }
        binding.emptyView.reconnectClickListener = { viewModel.refresh() }

        // 关闭 item 变更动画
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recyclerView.updatePadding(left = 10.dp, right = 10.dp)
        binding.recyclerView.layoutManager = StaggeredGridLayoutManagerFixed(
            calculateSpanCount(viewModel.pagesState.value),
            StaggeredGridLayoutManager.VERTICAL
        )
        binding.recyclerView.adapter = adapter.withLoadStateFooter(PagingFooterLoadStateAdapter { adapter.retry() })

        viewModel.titleFlow.collectWithLifecycle(viewLifecycleOwner) { binding.toolbar.title = it }
        viewModel.subtitleFlow.collectWithLifecycle(viewLifecycleOwner) { binding.toolbar.subtitle = it }
        viewModel.pagesState.collectWithLifecycle(viewLifecycleOwner) { updateSpanCount(calculateSpanCount(it)) }

        // Paging 数据：collected while started; the pager is switched on each time the page resumes.
        viewModel.activeFlow.collectPagingData(viewLifecycleOwner, viewModel::pagingActive) { pageData ->
            IndexPagingAdapter.submitPagerState(adapter, pageData)
            when (val refresh = pageData.refreshLoadState) {
                is LoadState.Loading -> {
                    // The full-page loading view is skipped when items are shown or the pull-to-refresh
                    // indicator already spins.
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    binding.emptyView.showErrorMessage(ApiErrorHandler.getErrorMessage(refresh.error), pageData.items.isNotEmpty())
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    binding.emptyView.showEmptyOrHidden(pageData.items.isEmpty())
                }
            }
        }

        // 已有数据时加载出错只弹提示
        viewModel.pagesFlow.collectWithLifecycle(viewLifecycleOwner) { error ->
            if (adapter.itemCount > 0) {
                ToastUtils.show(ApiErrorHandler.getErrorMessage(error.error))
            }
        }
    }

    companion object
}
