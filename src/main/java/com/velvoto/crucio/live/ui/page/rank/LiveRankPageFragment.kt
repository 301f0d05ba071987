/*
 * Shows a paged leaderboard of users for one target uuid, switchable between daily, weekly and
 * endless tabs. onViewCreated reads the arguments, binds the bottom bar and builds one
 * RecyclerView adapter that joins the header, the paging loader and the user list. The paging
 * loader calls loadPage with a cursor, and parseResponse joins the page's uuids with their user
 * records and scores. For the first page only, loadPage starts the header countdown toward the
 * response's expiry time and pushes the totals to the bottom bar. Switching tabs resets the loader
 * and the refresh helper before loading again with the new rank type.
 */
package com.velvoto.crucio.live.ui.page.rank

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import bh.LiveRankHeaderAdapter
import bh.LiveRankUserAdapter
import bi.catchError
import com.velvoto.crucio.R
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.ui.dialog.LiveUserCardDialog
import com.velvoto.crucio.live.ui.page.rank.component.LiveRankBottomComponent
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import d00.AutoRefreshHelper
import li.etc.paging.common.PageData
import ff.LiveRankResponse
import hj.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import ki.PageLoader
import le.LiveUserProfile
import li.etc.paging.pageloader3.buildConcatAdapter
import li.etc.paging.pageloader3.loadError
import li.etc.paging.pageloader3.loadSuccess
import li.etc.paging.pageloader3.refresh
import li.etc.paging.pageloader3.retry
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindingUtils
import li.etc.skycommons.os.FragmentDialogHelper
import lz.CountdownFlow
import qe.FragmentLiveRankPageBinding
import sg.LiveProfileDialog
import li.etc.paging.pageloader3.PageLoadListener

class LiveRankPageFragment : BaseFragment(R.layout.fragment_live_rank_page), PageLoadListener {
    companion object RankPageFactory {
        /**
         * The two keys written here are the ones onViewCreated reads back; a null uuid makes
         * onViewCreated throw.
         */
        fun newInstance(isFromRoom: Boolean, targetUuid: String): LiveRankPageFragment {
            val fragment = LiveRankPageFragment()
            val bundle = Bundle()
            bundle.putBoolean("bundle_type", isFromRoom)
            bundle.putString("bundle_uuid", targetUuid)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in onViewCreated, so loadPage must not run before the view is created.
     */
    private lateinit var targetUuid: String
    private var fromRoom = false
    /**
     * Overwritten by every parsed response, but read only when the first page arrives, to update
     * the bottom bar.
     */
    private var totalUsers = 0
    private var totalPages = 0

    private val bindingDelegate = FragmentBindingUtils.viewBinding(this, FragmentLiveRankPageBinding::bind)
    private val binding: FragmentLiveRankPageBinding by bindingDelegate

    private val pagingAdapter = EmptyRankAdapter()
    /**
     * Holds "daily", "weekly" or "endless"; it is sent to the API, picks the active tab and is
     * passed with every countdown update.
     */
    private var rankType = "daily"

    /**
     * Kept so each new load, and each new countdown, can cancel the previous one, leaving at most
     * one of each running.
     */
    private var loadJob: Job? = null
    private var countdownJob: Job? = null

    /**
     * The helper is given a refresh of the loader and is forwarded the fragment's resume and
     * destroy-view events.
     */
    private val loadingState = AutoRefreshHelper(
        { pagingAdapter.refresh(this) }
    )

    private val bottomComponent by lazy {
        LiveRankBottomComponent(UserClickCallbacks(this))
    }
    private val headerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        LiveRankHeaderAdapter()
    }
    private val userAdapter by lazy(LazyThreadSafetyMode.NONE) {
        LiveRankUserAdapter().apply {
            // Tapping a user row opens the user card dialog on the parent fragment manager.
            setOnUserClickListener { user ->
                FragmentDialogHelper.showDialog(
                    LiveUserCardDialog.newInstance(user, true),
                    LiveUserCardDialog::class.java,
                    parentFragmentManager, false
                )
            }
        }
    }

    /**
     * The endless tab hides the header countdown because that rank has no expiry; any other string
     * leaves the tabs unchanged.
     */
    private fun updateTabState() {
        when (rankType) {
            "daily" -> {
                binding.dailyTab.isActivated = true
                binding.weeklyTab.isActivated = false
                binding.endlessTab.isActivated = false
                headerAdapter.setCountdownVisible(true)
            }

            "weekly" -> {
                binding.dailyTab.isActivated = false
                binding.weeklyTab.isActivated = true
                binding.endlessTab.isActivated = false
                headerAdapter.setCountdownVisible(true)
            }

            "endless" -> {
                binding.dailyTab.isActivated = false
                binding.weeklyTab.isActivated = false
                binding.endlessTab.isActivated = true
                headerAdapter.setCountdownVisible(false)
            }
        }
    }

    private fun startCountdown(expireTime: Long) {
        countdownJob?.cancel()
        countdownJob = null

        // The endless rank never expires, so it has no countdown
        if (rankType == "endless") {
            return
        }

        // Example: expiry 90,500 ms ahead gives length 90500, so countdown(90) ticks whole seconds
        // and the 500 ms are dropped; each tick is multiplied back to milliseconds for the header.
        // A past or current expiry starts no countdown.
        val length = expireTime - System.currentTimeMillis()
        if (length > 0) {
            countdownJob = viewLifecycleOwner.lifecycleScope.launch {
                // Errors from the countdown are swallowed, so the header simply stops updating.
                CountdownFlow.countdown(length / 1000)
                    .flowOn(Dispatchers.IO)
                    .catch {}
                    .collect { countdown ->
                        if (FragmentBindingUtils.isViewAvailable(this@LiveRankPageFragment)) {
                            headerAdapter.updateCountdown(countdown * 1000L, rankType)
                        }
                    }
            }
        }
    }

    override fun loadPage(cursor: String?) {
        loadJob?.cancel()
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            // parseResponse runs on the IO dispatcher because of flowOn, so the totals fields are
            // written off the main thread.
            LiveApi.streamerLeaderboardUserPage(fromRoom, targetUuid, rankType, cursor)
                .map { parseResponse(it) }
                .flowOn(Dispatchers.IO)
                .onCompletion { pagingAdapter.loadCompleted() }
                .catchError { message ->
                    resetCountdown()
                    loadingState.onLoaded()
                    pagingAdapter.loadError(message)
                }
                .collect { liveRankPageModel ->
                    if (pagingAdapter.isFirstPage()) {
                        startCountdown(liveRankPageModel.first)
                        bottomComponent.updateCount(totalPages, totalUsers)
                    }
                    loadingState.onLoaded()
                    pagingAdapter.loadSuccess(liveRankPageModel.second)
                }
        }
    }

    private fun setupEmptyView() {
        // The empty view's retry button re-runs the failed load through the loader.
        binding.emptyView.Builder().setRetryListener {
            pagingAdapter.retry()
        }.attach(pagingAdapter)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            setLayoutManager(LinearLayoutManagerFixed(requireContext()))
            setVerticalScrollBarEnabled(false)
            // The header is inserted at index 0, so it sits above everything buildConcatAdapter
            // adds.
            setAdapter(
                pagingAdapter.buildConcatAdapter(userAdapter).apply {
                    addAdapter(0, headerAdapter)
                }
            )
        }
    }

    private fun setupTabClicks() {
        binding.dailyTab.setOnClickListener { onDailyClicked(it) }
        binding.weeklyTab.setOnClickListener { onWeeklyClicked(it) }
        binding.endlessTab.setOnClickListener { onEndlessClicked(it) }
    }

    private fun onDailyClicked(view: View) {
        switchType("daily")
    }

    private fun onWeeklyClicked(view: View) {
        switchType("weekly")
    }

    private fun onEndlessClicked(view: View) {
        switchType("endless")
    }

    /**
     * page.list carries uuids in rank order; a uuid without a matching user record is dropped and
     * a missing score becomes 0. Example: list [a, b, c], users a and c, scores {a: 5} gives [(a,
     * 5), (c, 0)]. If two users share a uuid, associateBy keeps the last one.
     */
    private fun parseResponse(response: LiveRankResponse): Pair<Long, PageData<List<UserScoreModel>>> {
        totalUsers = response.totalUsers
        totalPages = response.totalPages

        val userMap = response.users.associateBy { it.uuid }
        val userBeanScores = response.page.list.mapNotNull {
            userMap[it]?.let { user ->
                UserScoreModel(user, response.scores[user.uuid] ?: 0L)
            }
        }
        return Pair(response.expireTime, PageData(
            userBeanScores, response.page.cursor, response.page.hasMore
        ))
    }

    /**
     * Unlike startCountdown, this also writes zero to the header, so a failed load does not leave
     * a stale time showing.
     */
    private fun resetCountdown() {
        countdownJob?.let {
            it.cancel()
            countdownJob = null
        }

        headerAdapter.updateCountdown(0L, rankType)
    }

    /**
     * Clicking the tab that is already active does nothing. Otherwise the loader is reset before
     * refresh, so the new type's first response is treated as a first page and restarts the
     * countdown and counts.
     */
    private fun switchType(type: String) {
        if (rankType == type) {
            return
        }
        rankType = type
        updateTabState()
        pagingAdapter.reset()
        loadingState.reset()
        pagingAdapter.refresh(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadingState.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        loadingState.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arguments = requireArguments()
        // Throws if the fragment was not created through newInstance with a uuid.
        targetUuid = requireNotNull(arguments.getString("bundle_uuid"))
        fromRoom = arguments.getBoolean("bundle_type", false)

        // This first access creates the bottom component lazily.
        bottomComponent.bindView(binding.bottomBarLayout, viewLifecycleOwner)
        setupTabClicks()
        setupRecyclerView()
        setupEmptyView()
        // Applies the default "daily" state to the tabs and the header.
        updateTabState()
    }

    data class UserScoreModel(
        val userBean: LiveUserProfile,
        val score: Long
    )

    /**
     * Emptiness is judged by the item count of the adapter that getAdapter() returns; with no
     * adapter it counts as empty.
     */
    class EmptyRankAdapter : PageLoader<UserScoreModel>() {
        override fun isEmpty(): Boolean {
            return (getAdapter()?.itemCount ?: 0) <= 0
        }
    }

    class UserClickCallbacks(fragment: LiveRankPageFragment) : LiveRankBottomComponent.Callback {
        /**
         * Opens the same user card dialog as a tap on a list row.
         */
        override val userCardCallback: (LiveUserProfile) -> Unit = { user ->
            val liveUserCardDialog = LiveUserCardDialog.newInstance(user, true)
            FragmentDialogHelper.showDialog(liveUserCardDialog, LiveUserCardDialog::class.java, fragment.parentFragmentManager, false)
        }
        /**
         * Dismisses every dialog on the parent fragment manager first, so the profile dialog is
         * left as the only one shown.
         */
        override val userProfileCallback: (LiveUserProfile) -> Unit = { user ->
            FragmentDialogHelper.dismissAll(fragment.parentFragmentManager)
            FragmentDialogHelper.showDialog(
                LiveProfileDialog.newInstance(),
                LiveProfileDialog::class.java, fragment.parentFragmentManager, false
            )
        }
    }
}
