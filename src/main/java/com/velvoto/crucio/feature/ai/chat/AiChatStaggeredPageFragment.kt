/*
 * Shows a paged, staggered grid of AI chats, one per character, with pull-to-refresh, load-more
 * and a long-press menu to pin, unpin or delete a chat. The fragment is its own PageLoadListener:
 * the refresh and load-more helpers ask pageLoader to reload or load more, which calls back into
 * loadPage. loadPage fetches a page from AiApi, builds ChatItems in buildPagedResult on the IO
 * dispatcher and submits them to pageLoader, whose concat adapter wraps the chat adapter.
 * pinnedCharacterSet is shared by buildPagedResult and deleteChat so that later pages skip chats
 * already shown as pinned, and the column count follows the activity view model's window metrics.
 */
package com.velvoto.crucio.feature.ai.chat

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import com.velvoto.crucio.R
import com.velvoto.crucio.api.AiApi
import com.velvoto.crucio.base.network.exception.handleApiError
import unnamed.FragmentLauncher
import com.velvoto.crucio.base.tools.os.Logger
import com.velvoto.crucio.base.viewmodel.AiNotifyRefreshEvent
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewWithToolbarBinding
import com.velvoto.crucio.feature.ai.chat.adapter.AiChatStaggeredAdapter
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseRefreshFragment
import com.velvoto.crucio.feature.base.applyFragmentInsets
import com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.StaggeredDecorationFixedScrollListener
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import com.velvoto.theme.dialog.AppAlertDialog
import actionmenu.ActionMenuItem
import actionmenu.setMenuItems
import kotlin.LazyThreadSafetyMode
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import li.etc.paging.common.LoadMoreHelper
import li.etc.paging.common.PageData
import li.etc.paging.pageloader3.PageLoadListener
import li.etc.skycommons.view.ViewUtil2
import com.velvoto.crucio.data.ai_chat.internal.AiChatResponse
import aichat.ChatItem
import listutil.ListScrollHelper
import pageloader.PageLoaderRegistry
import unnamed.DimensionUtils
import unnamed.DimenUtils as DarkModeChecker
import viewext.applyWindowStyle
import viewext.getInsets
import viewext.isAlive
import li.etc.skycommons.os.viewBinding
import router.ChatRouter
import java.util.Collections
import java.util.LinkedHashSet

class AiChatStaggeredPageFragment : BaseRefreshFragment(
    R.layout.fragment_refresh_recycler_view_with_toolbar
), PageLoadListener {
    private val binding by viewBinding(FragmentRefreshRecyclerViewWithToolbarBinding::bind)
    private val viewModel: BaseActivityViewModel by activityViewModels()
    private val pageLoader = PageLoaderRegistry<ChatItem>()
    private val adapter: AiChatStaggeredAdapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }
    private val scrollListener = StaggeredDecorationFixedScrollListener()
    /**
     * Used when setupRecyclerView creates the layout manager; observeWindowMetrics may overwrite
     * it afterwards.
     */
    private var spanCount = 2

    /**
     * Holds the uuids of characters shown as pinned. It is synchronized because buildPagedResult
     * fills it on the IO dispatcher while deleteChat removes from it in a lifecycleScope
     * coroutine, which runs on the main thread.
     */
    private val pinnedCharacterSet: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    /**
     * A null cursor means the first page, which is the only page where buildPagedResult adds
     * pinned chats.
     */
    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            AiApi.listChats(cursor)
                .map { response -> buildPagedResult(cursor, response) }
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion is placed before handleApiError, so it runs after success,
                    // error or cancellation alike, and the loader state and refresh spinner are
                    // always cleared.
                    pageLoader.stopLoading()
                    refreshHelper.finishRefresh()
                }
                .handleApiError { loadMoreHelper.finishLoading(); pageLoader.onLoadError(it) }
                .collect { pagedList ->
                    val isFirst = pageLoader.isFirstPage()
                    // isFirst is read before submitPage. On a first page, the callback scrolls to
                    // the top once the page is applied, and isAlive skips the scroll if the view
                    // is gone by then.
                    loadMoreHelper.finishLoading()
                    pageLoader.submitPage(pagedList, {
                        if (isFirst && isAlive) {
                            binding.recyclerView.layoutManager?.scrollToPosition(0)
                        }
                    })
                }
        }
    }

    override fun createLoadMoreHelper(): LoadMoreHelper {
        // Passing this fragment as the listener routes the next-page request back into loadPage.
        return LoadMoreHelper({ pageLoader.loadMore(this) })
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.refreshLayout).apply {
            setOnRefreshListener {
                // A pull on the refresh layout restarts paging through pageLoader, which
                // eventually calls loadPage with a null cursor.
                pageLoader.reload()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: setupRecyclerView installs the layout manager with the current spanCount,
        // and the metrics handler returns early unless a StaggeredGridLayoutManager is already
        // attached.
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets()
        setupRecyclerView()
        observeWindowMetrics()
    }

    private fun observeWindowMetrics() {
        viewModel.windowMetrics.collectWithLifecycle(
            viewLifecycleOwner,
            Lifecycle.State.CREATED
        ) { windowMetrics ->
            if (windowMetrics == null) {
                return@collectWithLifecycle
            }
            // Example: a window 900dp wide reaches the medium breakpoint, and 900 / 220 rounds to
            // 4 columns. At 1000dp, 4.55 rounds to 5. A compact window keeps 2.
            val windowSizeClass = WindowSizeClass.BREAKPOINTS_V1.computeWindowSizeClass(
                windowMetrics.widthDp,
                windowMetrics.heightDp
            )

            // Wider windows get one column per ~220dp, otherwise two columns
            spanCount = if (windowSizeClass.isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND)) {
                (windowMetrics.widthDp / 220f).roundToInt()
            } else {
                2
            }

            val lm = binding.recyclerView.layoutManager as? StaggeredGridLayoutManager ?: return@collectWithLifecycle
            // Only a real change re-spans the grid. The outer concat adapter is refreshed with the
            // scroll position kept, so existing items are laid out again into the new column
            // count.
            if (lm.spanCount != spanCount) {
                lm.spanCount = spanCount
                binding.recyclerView.adapter?.let { ListScrollHelper.refreshKeepingScroll(it) }
            }
        }
    }

    private fun setupRecyclerView() {
        // Sets 10dp horizontal padding. The insets callback later reapplies the same sides and
        // replaces the bottom padding.
        binding.recyclerView.setPadding(
            DimensionUtils.dp(10),
            binding.recyclerView.paddingTop,
            DimensionUtils.dp(10),
            binding.recyclerView.paddingBottom
        )
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Removing the listener before adding it keeps it registered once if this setup runs
        // again.
        binding.recyclerView.removeOnScrollListener(scrollListener)
        binding.recyclerView.addOnScrollListener(scrollListener)

        val layoutManager = StaggeredGridLayoutManagerFixed(spanCount, RecyclerView.VERTICAL)
        binding.recyclerView.layoutManager = layoutManager
        // The chat adapter is created lazily here, on first access, and wrapped with the loader's
        // own adapters.
        binding.recyclerView.adapter = pageLoader.buildConcatAdapter(adapter)

        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        binding.toolbar.title = "互动记录"

        // The empty view follows pageLoader's state, and its retry control restarts loading from
        // the first page.
        binding.emptyView.Builder()
            .setOnRetryListener { pageLoader.reload() }
            .bindPageLoader(pageLoader)
    }

    private fun setupWindowInsets() {
        val window = requireActivity().window
        // Status bar icons are dark on a light theme and light in dark mode.
        window.applyWindowStyle(isLightStatusBar = !DarkModeChecker.isDarkMode(resources))
        ViewUtil2.setInsetsCallback(binding.root) { _, windowInsetsCompat ->
            val insets = getInsets(windowInsetsCompat)
            // The top inset goes on the root so the toolbar sits below the status bar. The bottom
            // inset becomes RecyclerView padding so the last items can scroll clear of the
            // navigation bar.
            binding.root.setPadding(
                binding.root.paddingLeft,
                insets.top,
                binding.root.paddingRight,
                binding.root.paddingBottom
            )
            binding.recyclerView.setPadding(
                DimensionUtils.dp(10),
                binding.recyclerView.paddingTop,
                DimensionUtils.dp(10),
                insets.bottom
            )
            applyFragmentInsets(windowInsetsCompat)
        }
    }

    /**
     * Lazy with no locking, because only main-thread code here reads adapter.
     */
    private fun createAdapter(): AiChatStaggeredAdapter {
        return AiChatStaggeredAdapter().apply {
            setOnCharacterClick { character ->
                ChatRouter.openCharacter(requireContext(), character)
            }
            setOnChatLongClick { chat ->
                showChatMenu(chat)
            }
        }
    }

    private fun showChatMenu(chat: ChatItem) {
        val menuItems = arrayListOf<ActionMenuItem>()

        // The label comes from the chat's current pinned flag. Both labels call togglePin, which
        // reads the same flag to choose the request.
        if (chat.isPinned) {
            menuItems.add(ActionMenuItem("取消置顶") { togglePin(chat) })
        } else {
            menuItems.add(ActionMenuItem("置顶") { togglePin(chat) })
        }
        // Delete does not act at once; it opens a confirmation dialog first.
        menuItems.add(ActionMenuItem("删除") { showDeleteDialog(chat) })

        AppAlertDialog.AlertBuilder(context).setMenuItems(menuItems).show()
    }

    private fun showDeleteDialog(chat: ChatItem) {
        AppAlertDialog.AlertBuilder(requireActivity())
            .setMessage("确认删除吗？删除后，会清空历史记录哦～")
            .setNegativeButton(R.string.dialog_positive_cancel, null)
            .setPositiveButton(R.string.dialog_positive_delete) { _, _ ->
                val characterUuid = chat.character.uuid
                // Only the character uuid is passed on, so deletion is keyed by character, not by
                // chat instance.
                deleteChat(characterUuid)
            }
            .show()
    }

    private fun togglePin(chat: ChatItem) {
        viewLifecycleOwner.lifecycleScope.launch {
            val characterUuid = chat.character.uuid

            // The choice uses the isPinned value captured when the menu was built. On success the
            // loader is marked changed and a refresh event is sent. On failure the error is only
            // toasted and the list is left as it was.
            if (!chat.isPinned) {
                AiApi.pinChat(characterUuid)
                    .flowOn(Dispatchers.IO)
                    .handleApiError { Logger.toast(it) }
                    .collect {
                        pageLoader.markChanged(true)
                        AiNotifyRefreshEvent.send()
                    }
            } else {
                AiApi.unpinChat(characterUuid)
                    .flowOn(Dispatchers.IO)
                    .handleApiError { Logger.toast(it) }
                    .collect {
                        pageLoader.markChanged(true)
                        AiNotifyRefreshEvent.send()
                    }
            }
        }
    }

    private fun deleteChat(characterUuid: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            AiApi.deleteChat(characterUuid)
                .flowOn(Dispatchers.IO)
                .handleApiError { Logger.toast(it) }
                .collect {
                    // On success the uuid leaves the pinned set so later pages no longer filter it
                    // out. The adapter's removal job is awaited before pageLoader.refresh, and
                    // then the refresh event is broadcast.
                    pinnedCharacterSet.remove(characterUuid)
                    adapter.removeChat(characterUuid).join()
                    pageLoader.refresh()
                    AiNotifyRefreshEvent.send()
                }
        }
    }

    // Pinned chats come only with the first page; they are left out of the regular list
    private fun buildPagedResult(
        cursor: String?,
        response: AiChatResponse,
    ): PageData<List<ChatItem>> {
        // associateBy keeps the last entry for a duplicate key. Uuids with no matching character
        // are dropped by the mapNotNull calls below.
        val characterMap = response.aiCharacters.associateBy { it.uuid }
        val infoMap = response.chatInfos.associateBy { it.characterUuid }
        val chatItems = mutableListOf<ChatItem>()

        if (cursor == null) {
            // The set is cleared only on the first page, so it holds the pinned uuids for the
            // whole paging run that follows.
            pinnedCharacterSet.clear()
            val pinnedItems = response.pinnedPage?.list
                ?.mapNotNull { characterUuidItem ->
                    characterMap[characterUuidItem]?.let { character ->
                        pinnedCharacterSet.add(characterUuidItem)
                        val chat = infoMap[characterUuidItem]
                        // The last argument marks the item as pinned. A character with no chat
                        // info still appears, with a null last message and update time.
                        ChatItem(character, chat?.lastMessage, chat?.updateTime, true)
                    }
                }
            if (!pinnedItems.isNullOrEmpty()) {
                chatItems += pinnedItems
            }
        }

        val items = response.page.list
            .mapNotNull { characterUuidItem ->
                characterMap[characterUuidItem]?.let { character ->
                    val chat = infoMap[characterUuidItem]
                    ChatItem(character, chat?.lastMessage, chat?.updateTime)
                }
            }

        // Example: pinned set {a} and page list [a, b] give [a (pinned), b], so a is not shown
        // twice.
        if (pinnedCharacterSet.isNotEmpty()) {
            chatItems += items.filterNot { pinnedCharacterSet.contains(it.character.uuid) }
        } else {
            chatItems += items
        }

        // The cursor and hasMore come from the regular page only; the pinned list never drives
        // paging.
        return PageData(chatItems, response.page.cursor, response.page.hasMore)
    }

    companion object {
        /**
         * Opens this fragment by class name with the base activity flags and no argument bundle.
         */
        fun start(context: Context) {
            FragmentLauncher.launch(
                context,
                AiChatStaggeredPageFragment::class.java.name,
                BaseActivity.createFlags(),
                null
            )
        }
    }
}
