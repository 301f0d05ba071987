/*
 * Shows the user's own moments in a paged list with pull-to-refresh, a select mode for batch
 * deletion, and buttons to publish or edit. onViewCreated wires it all: pagingFlow from
 * profileMomentViewModel feeds pageAdapter, whose refresh load state drives the empty view, the
 * refresh spinner and the edit button. selectModeFlow toggles the delete bar and the publish
 * button. MomentActionListener reads profileMomentViewModel from this fragment, so that property
 * cannot be private. Results from launched pages refresh the list, and sync events for updated
 * users and deleted moments edit the pager's items in place.
 */
package com.velvoto.crucio.feature.profile.moment

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.collectPaging
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import com.velvoto.crucio.base.viewmodel.global.MomentDeletedSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentSelfMomentBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.moment.adapter.profile.ProfileMomentPageAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import li.etc.lifecycle.collectWithLifecycle
import unnamed.MomentConfig
import unnamed.ProfileMomentModel
import unnamed.ToastUtils
import unnamed.ViewUtils2
import unnamed.autoLightStyle
import unnamed.createViewBinding

/**
 * 自己的动态列表页面
 */
class SelfMoment2Fragment : BaseFragment(R.layout.fragment_self_moment) {
    companion object {}

    val binding by createViewBinding(FragmentSelfMomentBinding::bind)
    /**
     * Scoped to this fragment. MomentActionListener calls editMoment and the like toggles on this
     * same instance.
     */
    val profileMomentViewModel: ProfileMomentViewModel by viewModels()
    /**
     * Both sync view models are fragment-scoped through viewModels(). Their change streams are
     * collected at the end of onViewCreated to patch or remove list items.
     */
    private val userUpdateViewModel: UserUpdateSyncViewModel by viewModels()
    private val momentDeletedViewModel: MomentDeletedSyncViewModel by viewModels()

    /**
     * 下拉刷新帮助类
     */
    private lateinit var refreshHelper: RefreshHelper

    /**
     * 页面跳转结果启动器
     */
    private val startActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK reloads the list, and any other result leaves it as is. Registered as
            // a property so registration happens before the fragment is created, as the Activity
            // Result API requires.
            pageAdapter.refresh()
        }
    }

    /**
     * 分页适配器
     */
    val pageAdapter: ProfileMomentPageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // Built on first access with LazyThreadSafetyMode.NONE, so it must only be touched from
        // one thread. The listener routes every item action back to this fragment.
        ProfileMomentPageAdapter(MomentConfig(maxCollapsedLines = 5, enableStickMoment = true, isProfileMe = true), MomentActionListener(this@SelfMoment2Fragment))
    }

    /**
     * MomentsHelper 助手类
     */
    private val lazyHelper = lazy(LazyThreadSafetyMode.NONE) {
        // Kept as a Lazy rather than a delegate, so it is read through value on the first toolbar
        // or publish tap. It receives startActivityLauncher, whose OK results refresh the list.
        MomentsHelper(this@SelfMoment2Fragment, startActivityLauncher)
    }

    /**
     * refreshHelper must be assigned before the load-state collector calls isRefreshing, or the
     * lateinit read throws. The paging, load-state, event and select-mode collectors are tied to
     * viewLifecycleOwner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 启用边到边显示
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        // The status bar height pads the toolbar's top and the navigation bar height pads the
        // action layout's bottom, so neither is drawn under the system bars once edge-to-edge is
        // on.
        ViewUtils2.setInsetsListener(binding.root) { _, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            binding.toolbar.updatePadding(top = statusBarInsets.top)
            val navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            binding.actionLayout.updatePadding(bottom = navigationInsets.bottom)
        }

        // 初始化下拉刷新/上拉加载帮助类
        refreshHelper = RefreshHelper(binding.refreshLayout)
        // Pull-to-refresh goes through the view model, not pageAdapter.refresh(). The spinner is
        // stopped by the load-state collector below when refresh reaches NotLoading or Error.
        refreshHelper.onRefreshListener = {
            profileMomentViewModel.refreshPage()
        }

        // 重置删除布局
        binding.deleteLayout.visibility = View.GONE
        // Starts outside select mode with deletion disabled. The paging collector enables the
        // button once an item is selected.
        binding.deleteButton.isEnabled = false

        // 删除按钮点击事件
        binding.deleteButton.setOnClickListener(DeleteSelectedMomentsClickListener(this))

        // 设置 ToolBar
        binding.toolbar.setNavigationOnClickListener { lazyHelper.value.popBackAction(this) }

        // 编辑按钮点击事件
        binding.editorView.setOnClickListener { profileMomentViewModel.startOrCancelSelect() }

        // 配置 EmptyView
        binding.emptyView.Builder().apply {
            setEmptyResource(R.drawable.ic_empty5_self_moment, R.string.empty_moment_self_text)
            // The reconnect action retries the adapter's failed load.
            setReconnectClickListener { pageAdapter.retry() }
            show(null)
        }

        // 发布按钮点击事件
        binding.newMomentView.setOnClickListener { lazyHelper.value.goAddMoment(this) }

        // 配置 RecyclerView
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(binding.recyclerView.context)
            // The footer adapter also retries failed loads. Change animations are turned off so
            // items updated in place are redrawn without a cross-fade.
            adapter = pageAdapter.withLoadStateFooter(PagingFooterLoadStateAdapter { pageAdapter.retry() })
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        // 监听 ViewModel 的分页数据变化
        profileMomentViewModel.pagingFlow.collectPaging(viewLifecycleOwner, profileMomentViewModel::pagingActive) { pagingData ->
            pageAdapter.submitPage(pagingData) {
                // 滚动到之前保存的位置
                if (profileMomentViewModel.selectedPosition != -1) {
                    // selectedPosition is a one-shot request where -1 means none. Resetting it
                    // after the scroll keeps later page submissions from jumping again.
                    binding.recyclerView.layoutManager?.scrollToPosition(profileMomentViewModel.selectedPosition)
                    profileMomentViewModel.selectedPosition = -1
                }
            }

            // Only ProfileMomentModel entries with isSelected count. With 3 selected, the button
            // reads the delete string followed by (3) and is enabled; with 0, it shows the bare
            // string and is disabled.
            val selectedSize = pagingData.list.count { (it as? ProfileMomentModel)?.isSelected == true }
            val deleteBuilder = StringBuilder()
            deleteBuilder.append(getString(R.string.delete))
            if (selectedSize > 0) {
                binding.deleteButton.isEnabled = true
                deleteBuilder.append("(").append(selectedSize).append(")")
            } else {
                binding.deleteButton.isEnabled = false
            }
            binding.deleteButton.text = deleteBuilder.toString()
        }

        // 监听分页加载状态
        pageAdapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) { loadState ->
            val currentLoadState = loadState.refresh
            // Only the refresh state is handled here. Append failures are retried through the
            // footer adapter instead.
            when (currentLoadState) {
                is LoadState.Loading -> {
                    // 列表为空且不是下拉刷新时，才显示加载状态
                    if (pageAdapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        // The full-page loader appears only for an empty list with no
                        // pull-to-refresh spinner showing, so existing rows are never covered
                        // during a reload.
                        binding.emptyView.showLoading()
                    }
                }
                is LoadState.NotLoading -> {
                    // 加载成功，停止下拉刷新
                    refreshHelper.stopRefreshing()
                    // 更新空视图显示状态
                    binding.emptyView.showEmptyOrHidden(pageAdapter.itemCount == 0)
                    // 更新编辑按钮可见性
                    binding.editorView.visibility = if (pageAdapter.itemCount > 0) View.VISIBLE else View.GONE
                }
                is LoadState.Error -> {
                    // 加载失败，停止下拉刷新
                    refreshHelper.stopRefreshing()
                    // 显示错误信息
                    val isEmpty = pageAdapter.itemCount == 0
                    // A resolved message is built only for an empty list. With rows on screen, an
                    // empty string and false are passed instead.
                    val errorMessage = if (isEmpty) ApiErrorHandler.getErrorMessage(currentLoadState.error) else ""
                    binding.emptyView.showErrorMessage(errorMessage, isEmpty)
                }
            }
        }

        // 监听分页加载错误事件
        profileMomentViewModel.pager.events.collectWithLifecycle(viewLifecycleOwner) { msg ->
            val code = msg.second
            // 使用 ApiErrorHandler 处理错误响应
            ApiErrorHandler.instance.handleError(msg.first.error) { message ->
                if (code > 0) {
                    // msg pairs an error holder with a code. The handled message is toasted only
                    // when that code is positive, so zero or negative codes stay silent.
                    ToastUtils.showToast(message as String)
                }
            }
        }

        // 监听选择模式变化
        profileMomentViewModel.selectModeFlow.collectWithLifecycle(viewLifecycleOwner) { isSelectMode ->
            binding.recyclerView.stopScroll()
            // The scroll is stopped first. Entering select mode turns the edit button into cancel,
            // shows the delete bar and hides the publish button, and leaving reverses all three.
            binding.editorView.text = if (isSelectMode) {
                getString(R.string.cancel)
            } else {
                getString(R.string.edit)
            }
            binding.deleteLayout.visibility = if (isSelectMode) View.VISIBLE else View.GONE
            binding.newMomentView.visibility = if (isSelectMode) View.GONE else View.VISIBLE
        }

        // 监听用户信息更新
        userUpdateViewModel.collectChangeWithLifecycle(this) { userMap ->
            profileMomentViewModel.pager.updateItems { items ->
                items.replaceAll { item ->
                    // Items whose user is absent from the map are kept as they are. Only the listed
                    // uuids are swapped for the updated user.
                    if (item is ProfileMomentModel) item.copy(model = item.model.remapUsers(userMap)) else item
                }
            }
        }

        // 监听动态删除同步事件
        momentDeletedViewModel.collectChangeWithLifecycle(this) { uuids ->
            if (uuids.keys.isNotEmpty()) {
                // Only the map's keys are used. A ProfileMomentModel is removed when its moment
                // uuid is among them, while other item types give a null key.
                profileMomentViewModel.pager.removeItemsByKeys(uuids.keys) { (it as? ProfileMomentModel)?.model?.moment?.uuid }
            }
        }
    }
}
