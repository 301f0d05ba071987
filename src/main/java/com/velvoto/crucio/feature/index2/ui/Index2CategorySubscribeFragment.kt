/*
 * Shows the subscription feed as a paged staggered grid, with a list of recommended users that is
 * visible only when that feed is empty. Window size and the view model's page density together set
 * the grid's column count, and both collectors recompute it. Pull-to-refresh, the empty view's
 * reconnect, returning from login and a non-empty pager reset all funnel into adapter.refresh().
 * The paging adapter's refresh load state drives the empty view, stops the pull indicator and
 * requests recommended users whenever the feed ends up empty. Unsubscribing calls the API and then
 * drops the matching rows from the pager locally instead of reloading.
 */
package com.velvoto.crucio.feature.index2.ui

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import com.velvoto.crucio.R
import com.velvoto.crucio.api.CollectionApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentIndex2CategorySubscribeBinding
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.home.HomeViewModel
import com.velvoto.crucio.feature.index2.adapter.Index2Adapter
import com.velvoto.crucio.feature.index2.adapter.IndexPagingAdapter
import com.velvoto.crucio.feature.index2.adapter.subscribe.Index2SubscribeRecommendAdapter
import com.velvoto.crucio.feature.index2.domain.Index2PageDensity
import app.lanravel.skypaging.collectPagingData
import com.velvoto.crucio.feature.index2.viewmodel.Index2CategoryViewModel
import com.velvoto.crucio.feature.index2.viewmodel.Index2SubscribeViewModel
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectByNoActive
import li.etc.lifecycle.collectLatestWhenActive
import li.etc.lifecycle.collectStateWithLifecycle
import unnamed.SlotClickCallback
import unnamed.FeedItem4
import unnamed.ModuleRow
import unnamed.FeedItem5 as RecommendFeedItem
import unnamed.RecyclerViewScrollUtils
import unnamed.StoryComposite
import unnamed.ToastUtils
import unnamed.UserBean
import unnamed.StoryLauncher
import com.velvoto.crucio.feature.profile.detail.profile.ProfileFragment
import unnamed.applyInsetsStart
import unnamed.dp
import app.util2.viewBinding
import unnamed.Index2CategoryLambda
import kotlin.math.roundToInt

/**
 * 订阅分类 Fragment，展示已订阅/推荐用户的更新流。
 */
class Index2CategorySubscribeFragment : BaseFragment(R.layout.fragment_index2_category_subscribe) {
    val homeViewModel: HomeViewModel by activityViewModels()
    private val activityViewModel: BaseActivityViewModel by activityViewModels()
    val subscribeViewModel: Index2SubscribeViewModel by viewModels()
    private val userUpdateSyncViewModel: UserUpdateSyncViewModel by viewModels()
    val binding: FragmentIndex2CategorySubscribeBinding by viewBinding(FragmentIndex2CategorySubscribeBinding::bind)
    /**
     * Built on first access; the shared listener below receives unsubscribe, tab and login clicks
     * from feed rows.
     */
    val adapter: Index2Adapter by lazy { Index2Adapter(listener) }
    /**
     * Only a starting value for the first layout manager; the window and density collectors
     * overwrite it through calculateSpanCount.
     */
    @JvmField internal var spanCount = 2
    /**
     * Created lazily on first access, which happens when the recommend list is set up in
     * onViewCreated.
     */
    val recommendAdapter by lazy(Index2CategoryLambda(this, 4) as () -> Index2SubscribeRecommendAdapter)
    /**
     * Registered as a field initializer so it exists before the fragment is started, as the result
     * API requires; any result, whatever its code, reloads the feed.
     */
    private val landingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        adapter.refresh()
    }
    /**
     * Window width and height in dp; both stay 0 until the first window metrics arrive, which
     * makes calculateSpanCount fall back to fixed counts.
     */
    @JvmField internal var width = 0f
    @JvmField internal var height = 0f
    lateinit var refreshHelper: RefreshHelper

    /**
     * Passed into the feed adapter, so these callbacks run for clicks inside feed rows.
     */
    val listener: SlotClickCallback = object : SlotClickCallback {
        override fun onUnsubscribeClick(storyComposite: StoryComposite) {
            AppAlertDialog.AlertBuilder(requireActivity()).apply {
                // Offline is checked before locked, so a collection that is both gets the offline
                // message.
                setMessage(
                    when {
                        storyComposite.collection.isOffline -> R.string.subscribe_story_offline_message
                        storyComposite.collection.isLocked -> R.string.subscribe_story_locked_message
                        else -> R.string.subscribe_story_cancel
                    }
                )
                setNegativeButton(R.string.cancel, null)
                // Only the positive button unsubscribes; cancel just closes the dialog.
                setPositiveButton(R.string.ok) { _, _ ->
                    unsubscribeCollectionOffline(storyComposite.collection.uuid)
                }
            }.show()
        }

        override fun onTabSelected(tabRow: ModuleRow.MultipleTabRow, index: Int) {
            // Forwards the choice to the pager, which decides what the tab change does to the
            // loaded rows.
            subscribeViewModel.pager.onMultipleTabSelected(tabRow, index)
        }

        override fun onLoginRequired(redirectUrl: String) {
            // The redirect URL travels as the "redirect_url" extra, and landingLauncher refreshes
            // the feed once the landing screen returns.
            landingLauncher.launch(LandingActivity.createIntent(requireContext(), "redirect_url", redirectUrl))
        }
    }

    /**
     * Picks columns from the dp width. At 900dp wide, Large gives 900/220 = 4.09, so 4, and other
     * densities give 900/140 = 6.43, so 6. roundToInt rounds halves up, so 770/220 = 3.5 becomes
     * 4. Below 600dp, or before any width is known, Large gives 2 and other densities 3.
     */
    @PublishedApi internal fun calculateSpanCount(density: Index2PageDensity): Int {
        return if (width <= 0F) {
            // 初始化时，如果没有获取到宽度，则使用默认的 2 列或 3 列
            if (density == Index2PageDensity.Large) 2 else 3
        } else {
            val windowSizeClass = WindowSizeClass.BREAKPOINTS_V1.computeWindowSizeClass(width, height)
            if (windowSizeClass.isWidthAtLeastBreakpoint(600)) {
                // 宽度不小于 600dp 时，平板及以上的设备，则根据建议的列宽分成合适的列数
                val suggestedWidth = if (density == Index2PageDensity.Large) 220F else 140F
                (width / suggestedWidth).roundToInt()
            } else {
                // 小于 600dp 时，小屏的设备则使用 2 列或 3 列
                if (density == Index2PageDensity.Large) 2 else 3
            }
        }
    }

    /**
     * Applies the spanCount field to the grid; nothing happens if the list uses another layout
     * manager or the count is unchanged, so repeated emissions don't rebind the list.
     */
    @PublishedApi internal fun updateSpanCount() {
        val layoutManager = binding.recyclerView.layoutManager
        if (layoutManager is StaggeredGridLayoutManager) {
            if (layoutManager.spanCount != spanCount) {
                layoutManager.spanCount = spanCount
                // 更新列表
                binding.recyclerView.adapter?.let { adapter ->
                    RecyclerViewScrollUtils.refreshItems(adapter)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (subscribeViewModel as Index2CategoryViewModel).lifecycleBinder.bind(requireActivity(), lifecycle)
    }

    override fun onResume() {
        super.onResume()

        // 登录/登出时，刷新广场及订阅的更新流
        val newUuid = AuthStore.instance.getAccount()?.uuid
        // Runs on every resume with the current account uuid, null when logged out, so the view
        // model can compare it with the last one it saw and invalidate after a login or logout.
        subscribeViewModel.requestInvalidateWhenUserChanged(newUuid)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bottom inset plus 10dp goes to both lists so their last rows can scroll clear of the
        // system bars.
        binding.refreshLayout.applyInsetsStart { _, bottom ->
            binding.recyclerView.updatePadding(bottom = bottom + 10.dp)
            binding.recommendRecyclerView.updatePadding(bottom = bottom + 10.dp)
        }

        // Assigned here before the load-state collector below reads it, which the lateinit field
        // needs.
        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            refreshListener = {
                adapter.refresh()
            }
        }

        val emptyViewBuilder = binding.emptyView.Builder()
        binding.emptyView.reconnectClickListener = {
            adapter.refresh()
        }
        // Builds the empty view with no extra configuration before the first load state arrives.
        emptyViewBuilder.build(null)

        binding.recyclerView.apply {
            // 左右各 10dp 的 padding
            setPadding(10.dp, paddingTop, 10.dp, paddingBottom)

            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            layoutManager = StaggeredGridLayoutManagerFixed(spanCount, StaggeredGridLayoutManagerFixed.VERTICAL)

            // The footer's retry button retries the failed page load through the adapter.
            adapter = this@Index2CategorySubscribeFragment.adapter.withLoadStateFooter(PagingFooterLoadStateAdapter {
                this@Index2CategorySubscribeFragment.adapter.retry()
            })
        }

        binding.recommendRecyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = recommendAdapter
        }

        // 监听窗口尺寸变化，更新网格列数
        activityViewModel.windowMetrics.filterNotNull().collectByNoActive(viewLifecycleOwner, Lifecycle.State.CREATED) { windowMetrics ->
            width = windowMetrics.widthDp
            height = windowMetrics.heightDp
            // Uses the density's current value, so a window change and a density change both end
            // in the same calculation.
            spanCount = calculateSpanCount(subscribeViewModel.pageDensity.value)
            updateSpanCount()
            // The whole recommend list is rebound because the window change is not mapped to
            // specific rows.
            recommendAdapter.notifyDataSetChanged()
        }

        // 监听分页数据
        subscribeViewModel.pagerStates.collectPagingData(
            viewLifecycleOwner,
            subscribeViewModel::pagingActive,
            {
                IndexPagingAdapter.submitPagerState(adapter, it)
            }
        )

        // 监听列表密度，更新网格列数
        subscribeViewModel.pageDensity.collectStateWithLifecycle(viewLifecycleOwner) { density ->
            spanCount = calculateSpanCount(density)
            updateSpanCount()
        }

        // 监听列表标题状态
        subscribeViewModel.titleState.collectStateWithLifecycle(viewLifecycleOwner) { state ->
            // The resolved module name becomes the adapter's module-title track parameter.
            adapter.setModuleTitle(state)
        }

        // 监听网络错误
        subscribeViewModel.loadErrors.collectLatestWhenActive(viewLifecycleOwner) { error ->
            ApiErrorHandler.instance.handleError(error.error) { message ->
                if (adapter.itemCount > 0) {
                    ToastUtils.showToast(message as String)
                }
            }
        }

        // 监听推荐用户
        subscribeViewModel.users.collectStateWithLifecycle(viewLifecycleOwner) { users ->
            recommendAdapter.submitList(users)
        }

        // 监听用户资料更新
        userUpdateSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) { updatedUserMap ->
            if (updatedUserMap.isNotEmpty()) {
                val currentList = recommendAdapter.currentList
                if (currentList.isNotEmpty()) {
                    var changed = false
                    val newList = buildList(currentList.size) {
                        currentList.forEach { feedItem ->
                            if (feedItem is RecommendFeedItem.Recommend) {
                                val newItem = updatedUserMap[feedItem.user.uuid]?.takeIf { it != feedItem.user }?.let {
                                    changed = true
                                    RecommendFeedItem.Recommend(it, feedItem.userTotalCount, feedItem.userStories)
                                } ?: feedItem
                                add(newItem)
                            } else {
                                add(feedItem)
                            }
                        }
                    }
                    // Submitting only on a real change avoids a needless diff when the update map
                    // touched no visible user.
                    if (changed) {
                        recommendAdapter.submitList(newList)
                    }
                }
            }
        }

        // 监听全局刷新事件: NavigationTabCollector (nothing set it) also refreshes on the index/live tab, unless one runs.
        AppEvents.Global.refreshFlow.collectByNoActive(viewLifecycleOwner, Lifecycle.State.RESUMED, unnamed.NavigationTabCollector(this))

        adapter.loadStateFlow.collectLatestWhenActive(viewLifecycleOwner) { state ->
            when (val refresh = state.refresh) {
                is LoadState.Loading -> {
                    // During a pull-to-refresh the refresh layout already shows progress, so the
                    // empty view's loading state appears only for a first load into an empty list.
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.NotLoading -> {
                    refreshHelper.refreshComplete()
                    val isEmpty = adapter.itemCount == 0
                    binding.emptyView.updateEmptyState(isEmpty)
                    // The recommended users take the feed's place whenever the refreshed feed has
                    // no rows, and they are fetched right away.
                    binding.recommendRecyclerView.isVisible = adapter.itemCount == 0
                    if (adapter.itemCount == 0) {
                        subscribeViewModel.fetchRecommendUsers()
                    }
                }

                is LoadState.Error -> {
                    refreshHelper.refreshComplete()
                    val isEmpty = adapter.itemCount == 0
                    // An empty list shows a message derived from the error; a list with rows
                    // passes an empty string because its toast came from loadErrors.
                    val error = if (isEmpty) {
                        ApiErrorHandler.getErrorMessageFrom(refresh.error)
                    } else ""
                    binding.emptyView.showError(error, isEmpty)
                }
            }
        }
    }

    /**
     * Sends subscribe(uuid, false) on the IO dispatcher; an API error is shown as a toast, and on
     * success every feed row whose story collection has this uuid is removed from the pager
     * without a reload.
     */
    fun unsubscribeCollectionOffline(collectionUuid: String) {
        lifecycleScope.launch {
            CollectionApi.subscribe(collectionUuid, false).flowOn(Dispatchers.IO).catchApiErrorWith { message ->
                ToastUtils.showToast(message)
            }.collect {
                (subscribeViewModel as Index2CategoryViewModel).pager.removeItem { item ->
                    ((item as? ModuleRow.FeedCell)?.feed as? FeedItem4.StoryModel)?.composite?.collection?.uuid == collectionUuid
                }
            }
        }
    }

    /**
     * Holds the follow and refresh actions for the recommend list; both call straight into the
     * subscribe view model.
     */
    private class RecommendCallback(fragment: Index2CategorySubscribeFragment) {
        val onFollowClick: (UserBean) -> Unit = { user ->
            fragment.subscribeViewModel.followUser(user)
        }
        val onRefreshClick: () -> Unit = {
            fragment.subscribeViewModel.fetchRecommendUsers()
        }
    }

    /**
     * Click handling of the recommended-users rows: a story slot opens that story, the row itself
     * opens the user's profile.
     */
    class ListenerPair(private val fragment: Index2CategorySubscribeFragment) {
        /**
         * Opens the tapped story with the fragment's context, so it needs the fragment to be
         * attached.
         */
        fun onStoryClick(story: StoryComposite) {
            StoryLauncher.openStory(fragment.requireContext(), story)
        }

        fun onUserClick(user: UserBean) {
            ProfileFragment.launch(fragment.requireContext(), user.uuid)
        }
    }

    companion object
}
