/*
 * Shows a paged leaderboard of users for one target uuid, with daily, weekly and endless tabs, a
 * countdown header and a bottom bar showing the viewer's own rank. Each page comes from loadPage:
 * LiveApi yields a RankResponse, parseResponse turns it into LiveEndingItem rows on the IO
 * dispatcher, and the collect block hands them to RankPageLoader, which feeds a concat adapter of
 * header plus page adapter. Switching tabs resets the loader and loadingHelper before asking for a
 * fresh first page. totalCount and selfRank are shared between parsing and the bottom bar, and the
 * fragment must be built through newInstance so its arguments exist.
 */
package com.velvoto.crucio.live.ui.page.rank

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveLeaderBoardRankBinding
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.live.ui.dialog.LiveUserCardDialog
import com.velvoto.crucio.live.ui.gift.LiveGiftPanelFragment
import com.velvoto.crucio.live.ui.page.rank.adapter.LiveRankPageAdapter
import com.velvoto.crucio.live.ui.page.rank.adapter.LiveRankPageHeaderAdapter
import com.velvoto.crucio.live.ui.page.rank.component.LiveRankBottomComponent
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseFragment
import unnamed.UserBean as User
import nb.RankResponse
import livemodel.LiveEndingItem
import com.velvoto.crucio.recycler.paging.PageLoader3 as LoaderState
import app.util2.DialogUtils
import unnamed.FragmentUtils
import app.util2.viewBinding
import li.etc.kotlinext.coroutines.flow.FlowTimer
import li.etc.paging.common.PagingConfig
import li.etc.paging.common.PagingResult
import li.etc.paging.pageloader3.PageLoadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class LiveLeaderBoardRankFragment : BaseFragment(R.layout.fragment_live_leader_board_rank), PageLoadCallback {

    private val binding by viewBinding(FragmentLiveLeaderBoardRankBinding::bind)

    private val pageLoader = RankPageLoader()

    private lateinit var targetUuid: String
    private var rankType: String = "daily"
    /**
     * The lambda starts paging from scratch with the same onDataLoaded call that switchRankType
     * makes after a reset.
     */
    private val loadingHelper = PagingConfig({ pageLoader.onDataLoaded(this, null, null, false) })

    private val bottomComponent by lazy {
        LiveRankBottomComponent(BottomListener(this))
    }
    private val headerAdapter: LiveRankPageHeaderAdapter by lazy(LazyThreadSafetyMode.NONE) {
        LiveRankPageHeaderAdapter()
    }

    private val pageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        LiveRankPageAdapter().apply {
            onItemClickListener = { user ->
                DialogUtils.showDialog(
                    LiveUserCardDialog.newInstance(user, LiveManager.instance.streamingSession?.sessionUuid),
                    LiveUserCardDialog::class.java,
                    parentFragmentManager,
                    false
                )
            }
        }
    }
    /**
     * totalCount and selfRank are written by parseResponse off the main thread and read back in
     * collect, only when a reset is pending.
     */
    private var totalCount: Int = 0
    private var selfRank: Int = 0

    private var fromRoom: Boolean = false
    private var loadJob: Job? = null
    private var timeJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // Throws if the fragment was created without newInstance or with a null uuid.
        targetUuid = requireNotNull(args.getString(BUNDLE_UUID))
        fromRoom = args.getBoolean(BUNDLE_TYPE, false)

        bottomComponent.bindView(binding.bottomBarLayout, viewLifecycleOwner)

        initClickListeners()
        initRecyclerView()
        initRefresh()
        updateTabState()
    }

    override fun onResume() {
        super.onResume()
        loadingHelper.loadIfNeeded()
    }

    override fun loadPage(cursor: String?) {
        // Cancelling the earlier load keeps a late response for the previous rank type from
        // landing in the list after a tab switch.
        loadJob?.cancel()
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            LiveApi.streamerLeaderboardUserPage(fromRoom, targetUuid, rankType, cursor)
                .map(::parseResponse)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion runs after success, error and cancellation alike, so the reload
                    // state is finished in every case.
                    pageLoader.finishReload()
                }.catchApiError { message ->
                    resetExpireTime()
                    loadingHelper.markLoaded()
                    pageLoader.onLoadError(message)
                }.collect { (expireTimeMillis, pagingResult) ->
                    if (pageLoader.resetPending.get()) {
                        bindTimeView(expireTimeMillis)
                        bottomComponent.updateSelfRank(selfRank, totalCount)
                    }
                    loadingHelper.markLoaded()
                    pageLoader.handleLoadSuccess(pagingResult)
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadingHelper.reset()
    }

    private fun initRefresh() {
        binding.emptyView.Builder().setRetryListener {
            pageLoader.requestReload(true)
        }.attach(pageLoader)
    }

    private fun initRecyclerView() {
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            isVerticalScrollBarEnabled = false
            // The header adapter is inserted at index 0 of the loader's concat adapter so it stays
            // above every ranked row.
            adapter = pageLoader.createConcatAdapter(pageAdapter).apply {
                addAdapter(0, headerAdapter)
            }
        }
    }

    private fun initClickListeners() {
        binding.firstButton.setOnClickListener { switchRankType("daily") }
        binding.thirdButton.setOnClickListener { switchRankType("weekly") }
        binding.secondButton.setOnClickListener { switchRankType("endless") }
    }

    fun switchRankType(nType: String) {
        // Tapping the tab that is already active does nothing and starts no reload.
        if (rankType == nType) {
            return
        }
        rankType = nType
        updateTabState()
        // Order matters: loader state and loadingHelper are cleared first, then onDataLoaded asks
        // for page one under the new rankType.
        pageLoader.reset()
        loadingHelper.reset()
        pageLoader.onDataLoaded(this, null, null, false)
    }

    /**
     * secondButton maps to "endless" and thirdButton to "weekly"; endless hides the header because
     * it has no countdown, and an unknown type leaves every button as it was.
     */
    private fun updateTabState() {
        when (rankType) {
            "daily" -> {
                binding.firstButton.isActivated = true
                binding.thirdButton.isActivated = false
                binding.secondButton.isActivated = false
                headerAdapter.setHeaderVisible(true)
            }

            "weekly" -> {
                binding.firstButton.isActivated = false
                binding.thirdButton.isActivated = true
                binding.secondButton.isActivated = false
                headerAdapter.setHeaderVisible(true)
            }

            "endless" -> {
                binding.firstButton.isActivated = false
                binding.thirdButton.isActivated = false
                binding.secondButton.isActivated = true
                headerAdapter.setHeaderVisible(false)
            }
        }
    }

    private fun bindTimeView(expireTimeMillis: Long) {
        // Any running countdown is stopped first, so endless or an already expired time leaves no
        // timer behind.
        timeJob?.cancel()
        timeJob = null

        if (rankType == "endless") {
            return
        }
        // Example: expireTime 90,500 ms after now gives remain 90500, the countdown starts at 90
        // seconds (integer division drops the 500 ms) and each tick is multiplied back to
        // milliseconds for the header.
        val remain = expireTimeMillis - System.currentTimeMillis()
        if (remain <= 0) {
            return
        }
        timeJob = viewLifecycleOwner.lifecycleScope.launch {
            FlowTimer.countDown(remain / 1000).flowOn(Dispatchers.IO).catch { }.collect {
                // Timer ticks arrive on the lifecycle scope but are dropped once the view is gone.
                if (FragmentUtils.isViewAvailable(this@LiveLeaderBoardRankFragment)) {
                    headerAdapter.updateCountdown(it * 1000, rankType)
                }
            }
        }
    }

    private fun parseResponse(response: RankResponse): Pair<Long, PagingResult<List<LiveEndingItem>>> {
        totalCount = response.totalCount
        selfRank = response.selfRank
        // associateBy keeps the last user if uuids repeat; ranking order comes only from
        // rank.list.
        val userMap = response.users.associateBy { it.uuid }
        val pageUserUuidList = response.rank.list
        val endingItems = mutableListOf<LiveEndingItem>()
        // Uuids without a matching user are skipped
        for (uuid in pageUserUuidList) {
            val user = userMap[uuid] ?: continue
            // A user with no score entry is shown with a score of 0.
            val endingItem = LiveEndingItem(
                user = user,
                score = response.score[user.uuid] ?: 0L
            )
            endingItems.add(endingItem)
        }
        val pagingResult = PagingResult<List<LiveEndingItem>>(
            endingItems,
            response.rank.cursor,
            response.rank.hasMore
        )
        // expireTime travels with the page so collect can restart the timer only when a reset is
        // pending.
        return response.expireTime to pagingResult
    }

    /**
     * Used on load errors: stops the timer and shows a zero countdown for the current rank type.
     */
    private fun resetExpireTime() {
        timeJob?.cancel()
        timeJob = null
        headerAdapter.updateCountdown(0, rankType)
    }

    /**
     * Reports empty when the adapter is null or has no items; elvis binds tighter than <=, so the
     * test is (itemCount ?: 0) <= 0.
     */
    class RankPageLoader : LoaderState<LiveEndingItem>() {
        override fun isEmpty(): Boolean {
            return adapter?.itemCount ?: 0 <= 0
        }
    }

    /**
     * Holds the fragment so both callbacks can reach its parentFragmentManager.
     */
    private class BottomListener(fragment: LiveLeaderBoardRankFragment) : LiveRankBottomComponent.RankCallback {
        /**
         * Opens the same user card as a tap on a list row, with the current streaming session uuid
         * when one exists.
         */
        override val userClickListener: (User) -> Unit = { user ->
            DialogUtils.showDialog(
                LiveUserCardDialog.newInstance(user, LiveManager.instance.streamingSession?.sessionUuid),
                LiveUserCardDialog::class.java,
                fragment.parentFragmentManager,
                false
            )
        }
        /**
         * Ignores the clicked user, dismisses every open dialog, then opens the gift panel.
         */
        override val rankClickListener: (User) -> Unit = {
            DialogUtils.dismissAll(fragment.parentFragmentManager)
            DialogUtils.showDialog(
                LiveGiftPanelFragment.newInstance(),
                LiveGiftPanelFragment::class.java,
                fragment.parentFragmentManager,
                false
            )
        }
    }

    companion object {
        /**
         * BUNDLE_TYPE holds the fromRoom flag passed as the first argument to the leaderboard
         * request.
         */
        private const val BUNDLE_TYPE = "bundle_type"
        private const val BUNDLE_UUID = "bundle_uuid"

        /**
         * isFromRoom and targetUuid are stored in the arguments read back in onViewCreated; a new
         * fragment always starts on the daily tab.
         */
        fun newInstance(isFromRoom: Boolean, targetUuid: String): LiveLeaderBoardRankFragment {
            return LiveLeaderBoardRankFragment().apply {
                arguments = Bundle().also {
                    it.putBoolean(BUNDLE_TYPE, isFromRoom)
                    it.putString(BUNDLE_UUID, targetUuid)
                }
            }
        }
    }
}
