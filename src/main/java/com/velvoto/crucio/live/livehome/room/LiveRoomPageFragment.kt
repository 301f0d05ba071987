/*
 * Shows the rooms the user has joined as a paged list, with an extra create-room row after the
 * rooms. Paging requests reach loadPage, which fetches one page from LiveUserApi.getJoinedRooms,
 * joins its parts into LiveRoomModel rows in buildPageResult and hands them to pageState.
 * pageState supplies the concat adapter, the empty view and the reload flag. Pull-to-refresh,
 * re-selecting the bottom tab and switching to the "mine" tab all reload the list, and a user
 * change invalidates pagingConfig. Closing a room shows a loading dialog, calls
 * LiveApi.closeLiveRoom and reloads the list on success.
 */
package com.velvoto.crucio.live.livehome.room

import unnamed.ToastUtils
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.events.CrucioEvents
import com.velvoto.crucio.live.livehome.LiveTabViewModel
import com.velvoto.crucio.live.livehome.room.adapter.LiveRoomCreateAdapter
import com.velvoto.crucio.live.livehome.room.adapter.LiveRoomPageAdapter
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.network.api.LiveUserApi
import com.velvoto.crucio.live.ui.LiveActivity
import com.velvoto.crucio.live.ui.prepare.edit.LiveEditRoomFragment
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.base.viewmodel.AuthViewModel
import com.velvoto.crucio.ui.base.BaseRefreshFragment
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import com.velvoto.theme.dialog.AppAlertDialog
import app.util2.viewBinding
import screen.ScreenUtils
import unnamed.DimenUtils
import li.etc.skycommons.view.setInsetsCallback as applyWindowInsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import li.etc.paging.common.PagingConfig
import li.etc.paging.common.PagingResult
import li.etc.paging.pageloader3.PageLoadCallback
import app.room.Channel as LiveRoom
import nb.LivePKStatus
import app.room.LiveSession
import livemodel.RoomListResponse
import com.velvoto.crucio.recycler.paging.PageLoader3 as LoaderState
import com.velvoto.crucio.feature.home.HomeViewModel
import unnamed.User

class LiveRoomPageFragment : BaseRefreshFragment(R.layout.fragment_refresh_recycler_view), PageLoadCallback {
    private val binding: FragmentRefreshRecyclerViewBinding by viewBinding(FragmentRefreshRecyclerViewBinding::bind)
    private val homeViewModel: HomeViewModel by activityViewModels()
    val liveTabViewModel: LiveTabViewModel by activityViewModels()
    private val authViewModel: AuthViewModel by viewModels()
    /**
     * Holds the list state for the adapters, the empty view and the reload guards in observeData,
     * so all of them see the same loading and error state.
     */
    val pageState = LoaderState<LiveRoomModel>()

    /**
     * Lazy with no locking, so it is only safe to touch from the main thread, which is where
     * setupRecyclerView first reads it.
     */
    private val roomAdapter: LiveRoomPageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createRoomAdapter()
    }

    /**
     * The trailing create-room row; a click asks liveTabViewModel to create a room, and loadPage
     * sets whether the row shows after each successful page.
     */
    private val createAdapter: LiveRoomCreateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        LiveRoomCreateAdapter().apply {
            setClickListener {
                liveTabViewModel.createRoom()
            }
        }
    }

    override fun onViewCreated(v: View, state: Bundle?) {
        super.onViewCreated(v, state)
        setupWindowInsets()
        setupRecyclerView()
        initEmptyView()
        observeData()
    }

    override fun onResume() {
        // Runs before super.onResume; when the user has changed, the callback invalidates
        // pagingConfig so the list is loaded again for the new user.
        authViewModel.checkUserChanged {
            onAuthChanged(it)
        }
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Stops paging while the fragment is not visible; pagingConfig has to start again before
        // it loads more pages.
        pagingConfig.stop()
    }

    override fun createPagingConfig(): PagingConfig {
        // The first lambda reloads the list and the second loads more; both are routed through
        // pageState rather than calling loadPage directly.
        return PagingConfig({ reloadPage() }, { loadMorePage() })
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.root).apply {
            setOnRefreshListener { refreshPage() }
        }
    }

    override fun loadPage(cursor: String?) {
        // Runs in the view lifecycle scope, so the request is cancelled if the view is destroyed
        // before it finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            LiveUserApi.getJoinedRooms(cursor)
                .map {
                    buildPageResult(it)
                }
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion runs after success, an API error or cancellation, so the reload
                    // flag is cleared and the refresh spinner always stops.
                    pageState.finishReload()
                    refreshHelper.refreshComplete()
                }
                .catchApiError { msg ->
                    pagingConfig.complete()
                    pageState.onLoadError(msg)
                }
                .collect {
                    pagingConfig.complete()
                    pageState.handleLoadSuccess(it)
                    // The create row shows only when currentInfo exists, is enabled and this page
                    // has rooms; a null currentInfo or an empty page hides it.
                    val info = liveTabViewModel.currentInfo
                    val isEnabled = info?.enabled == true
                    val visible = isEnabled && it.data.isNotEmpty()
                    createAdapter.setCreateVisible(visible)
                }
        }
    }

    fun closeLiveRoom(roomUuid: String) {
        // Shown on parentFragmentManager, and dismissed there in onCompletion whether the call
        // succeeds or fails.
        LoadingDialogFragment.newInstance().show(parentFragmentManager)

        viewLifecycleOwner.lifecycleScope.launch {
            LiveApi.closeLiveRoom(roomUuid)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    LoadingDialogFragment.dismissLoading(parentFragmentManager)
                }
                .catchApiError { msg ->
                    ToastUtils.show(msg)
                }
                .collect {
                    ToastUtils.show("语聊已结束")
                    // Reloads the whole list so the closed room's new state appears.
                    pageState.requestReload(true)
                }
        }
    }

    private fun setupRecyclerView() {
        // The room adapter is wrapped by pageState's concat adapter and the create row is appended
        // last, so it sits below every room.
        val merged = pageState.createConcatAdapter(roomAdapter)
        merged.addAdapter(createAdapter)
        val recyclerView = binding.recyclerView
        recyclerView.setPadding(DimenUtils.dpToPx(22), DimenUtils.dpToPx(20), DimenUtils.dpToPx(20), DimenUtils.dpToPx(20))
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.layoutManager = LinearLayoutManagerFixed(requireContext())
        recyclerView.adapter = merged
    }

    private fun initEmptyView() {
        // The custom empty layout has its own create button, and retry forces a reload; attach
        // ties its visibility to pageState.
        binding.emptyView.Config()
            .setEmptyLayout(R.layout.view_live_squar_empty) { _, v ->
                v.findViewById<View>(R.id.live_create_btn).setOnClickListener {
                    liveTabViewModel.createRoom()
                }
            }
            .setRetryListener {
                pageState.requestReload(true)
            }
            .attach(pageState)
    }

    private fun observeData() {
        homeViewModel.bottomBarHeight.observe(viewLifecycleOwner) { topHeight ->
            val recyclerView = binding.recyclerView
            // Replaces the bottom padding from setupRecyclerView with the navigation bar dimension
            // plus the bar height the home screen reports, so the last row is not hidden behind
            // the bar.
            recyclerView.setPadding(
                DimenUtils.dpToPx(22),
                DimenUtils.dpToPx(20),
                DimenUtils.dpToPx(20),
                ScreenUtils.getDimensionPixelSize(App.context, R.dimen.navigation_bar_height) + topHeight
            )
        }

        // Re-selecting this tab refreshes the list and scrolls back to the top
        CrucioEvents.Global.bottomTabReselectFlow()
            .collectWithLifecycle(this, Lifecycle.State.RESUMED) { event ->
                if (event == R.id.action_refresh_home && !refreshHelper.isRefreshing() && !pageState.reloading.get()) {
                    refreshHelper.autoRefresh()
                    binding.recyclerView.scrollToPosition(0)
                }
            }

        // Collected from CREATED rather than RESUMED, so a switch to the "mine" tab is acted on
        // even when this fragment is not resumed.
        liveTabViewModel.tabIdFlow.collectWithLifecycle(this, Lifecycle.State.CREATED) { tab ->
            if (tab == "mine" && !refreshHelper.isRefreshing()) {
                if (!pageState.reloading.get()) {
                    refreshHelper.autoRefresh()
                    binding.recyclerView.scrollToPosition(0)
                }
            }
        }
    }

    private fun setupWindowInsets() {
        binding.root.applyWindowInsets { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val recyclerView = binding.recyclerView
            // Keeps the other paddings and sets only the bottom to the navigation bar inset; the
            // last of this, setupRecyclerView and the bottomBarHeight observer to run decides the
            // bottom padding.
            recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, insets.bottom)
        }
    }

    private fun refreshPage() {
        pageState.requestReload(true)
    }

    private fun reloadPage() {
        // Passes the fragment as the PageLoadCallback, with null cursor and data.
        pageState.onDataLoaded(this, null, null, false)
    }

    private fun loadMorePage() {
        pageState.requestReload(true)
    }

    private fun onAuthChanged(authenticated: String?) {
        pagingConfig.invalidate()
    }

    private fun createRoomAdapter(): LiveRoomPageAdapter {
        return LiveRoomPageAdapter(
            object : LiveRoomPageAdapter.Callback {
                override fun onCloseRoomClick(room: LiveRoom) {
                    // The close callback starts a live session for the room through
                    // liveTabViewModel.
                    liveTabViewModel.createLiveSession(room)
                }

                override fun onEnterSessionClick(sessionUuid: String) {
                    LiveActivity.startActivity(requireContext(), sessionUuid)
                }

                override fun onSettingClick(room: LiveRoom) {
                    requireContext().startActivity(LiveEditRoomFragment.createIntent(requireContext(), room))
                }

                // When playModeName is non-empty the room is in a running mode: a toast names the
                // mode and nothing else happens. Otherwise a dialog asks for confirmation, and the
                // positive button calls closeLiveRoom.
                override fun onEnterRoomClick(roomUuid: String, playModeName: String?) {
                    if (!playModeName.isNullOrEmpty()) {
                        ToastUtils.show("当前直播正在进行${playModeName}，不能结束")
                        return
                    }

                    AppAlertDialog.AlertBuilder(requireContext())
                        .setMessage("确认结束该场直播？")
                        .setNegativeButton(R.string.button_cancel_text, null)
                        .setPositiveButton("结束") { _, _ ->
                            closeLiveRoom(roomUuid)
                        }
                        .show()
                }
            }
        )
    }

    /**
     * The default role "member" and the null session and user apply only when a caller leaves them
     * out; buildPageResult always passes all five.
     */
    data class LiveRoomModel(
        val room: LiveRoom,
        val permission: LivePKStatus,
        val liveRoomRole: String = "member",
        val session: LiveSession? = null,
        val user: User? = null,
    )

    // Joins each listed room with its permission, role, running session and that session's user;
    // rooms without a permission or role entry are skipped.
    private fun buildPageResult(r: RoomListResponse?): PagingResult<List<LiveRoomModel>> {
        /**
         * A null response becomes an empty page with hasMore false, so paging stops.
         */
        r ?: return PagingResult(emptyList(), "", false)

        /**
         * associateBy keeps the last entry for a duplicate uuid.
         */
        val roomMap = r.rooms.associateBy { it.uuid }
        val sessionMap = r.sessions.associateBy { it.uuid }
        val userMap = r.users.associateBy { it.uuid }

        /**
         * Rows keep the order of page.list. For example, with list [a, b, c] and roles missing b,
         * the result holds rows for a and c only.
         */
        val models = r.page.list.mapNotNull { roomUuid ->
            val room = roomMap[roomUuid] ?: return@mapNotNull null
            val permission = r.pkStatuses[room.uuid] ?: return@mapNotNull null
            val liveRoomRole = r.roles[room.uuid] ?: return@mapNotNull null
            // The session is looked up only for a non-empty sessionUuid, and the user only when
            // that session was found; either can end up null without dropping the row.
            val session = if (!room.sessionUuid.isNullOrEmpty()) sessionMap[room.sessionUuid] else null
            val user = session?.let { userMap[it.userUuid] }
            LiveRoomModel(room, permission, liveRoomRole, session, user)
        }

        return PagingResult(models, r.page.cursor, r.page.hasMore)
    }
}
