/*
 * Shows one page of a PK leaderboard as a paged list, optionally with a bottom bar for the
 * viewer's own rank. Starting from onResume, pagingConfig leads to loadPage, which fetches a page
 * with LivePKApi.leaderboard and joins its rank list with the page's users and scores.
 * PageCollector then hands the result to loaderState. The fields selfRank and selfScore carry the
 * viewer's figures from the flow's mapping step to the collector.
 */
package com.velvoto.crucio.live.ui.pk.page.leaderboard

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLivePkUserLeaderboardPageBinding
import com.velvoto.crucio.live.network.api.LivePKApi
import com.velvoto.crucio.live.ui.dialog.LiveUserCardDialog
import com.velvoto.crucio.live.ui.gift.LiveGiftPanelFragment
import com.velvoto.crucio.live.ui.pk.page.leaderboard.adapter.LivePKRankPageAdapter
import com.velvoto.crucio.live.ui.pk.page.leaderboard.component.LivePKRankBottomComponent
import com.velvoto.crucio.network.exception.handleApiError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseFragment
import app.util2.DialogUtils
import li.etc.skycommons.os.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.paging.common.PagingConfig
import li.etc.paging.common.PagingResult
import li.etc.paging.pageloader3.PageLoadCallback
import livemodel.LiveEndingItem
import com.velvoto.crucio.recycler.paging.PageLoader3 as PageLoaderState
import unnamed.User

class LivePKUserLeaderboardPageFragment : BaseFragment(R.layout.fragment_live_pk_user_leaderboard_page), PageLoadCallback {
    private val binding: FragmentLivePkUserLeaderboardPageBinding by viewBinding(FragmentLivePkUserLeaderboardPageBinding::bind)
    private val loaderState = PageLoaderState<LiveEndingItem>()
    /**
     * The lambda asks loaderState to load data with this fragment as its PageLoadCallback, so
     * loads triggered through pagingConfig arrive at loadPage.
     */
    private val pagingConfig = PagingConfig({ loaderState.onDataLoaded(this, null, null, false) })
    private val pageAdapter: LivePKRankPageAdapter by lazy(LazyThreadSafetyMode.NONE) { LivePKRankPageAdapter() }
    /**
     * The actions hold this fragment so the bottom bar's clicks can open dialogs from it.
     */
    private val bottomComponent: LivePKRankBottomComponent by lazy { LivePKRankBottomComponent(BottomBarActions(this)) }

    private lateinit var _pkUuid: String
    private lateinit var _sessionUuid: String
    private var showBottomBar: Boolean = false

    /**
     * Overwritten by every page response and read by PageCollector when a reset is pending.
     */
    private var selfRank: Int = 0
    private var selfScore: Int = 0

    override fun loadPage(pageToken: String?) {
        // Runs in the view's lifecycle scope, so it must be called while the view exists, and the
        // request is cancelled with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            val liveLeaderboardFlow = LivePKApi.leaderboard(_pkUuid, _sessionUuid, pageToken)
                .map {
                    selfRank = it.selfRank
                    selfScore = it.selfScore

                    // Join the page's user uuids with the users and their scores
                    val itemsMap = it.users.associateBy { user -> user.uuid }
                    val scoreMap = it.userScores.associateBy { score -> score.userUuid }
                    // A rank entry with no matching user is dropped, and a missing score counts as
                    // 0. For example, rank [a, b, c] with users a and c and a score of 50 for a
                    // gives (a, 50), (c, 0). If a uuid repeats in users or userScores, associateBy
                    // keeps the last one.
                    val liveItems = it.rank.list.mapNotNull { sessionUuid ->
                        val user = itemsMap[sessionUuid] ?: return@mapNotNull null
                        val score = scoreMap[user.uuid]?.score ?: 0L

                        return@mapNotNull LiveEndingItem(user, score)
                    }

                    PagingResult(liveItems, it.rank.cursor, it.rank.hasMore)
                }
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    loaderState.finishReload()
                }

            // On an API error, marks the page config as loaded so it does not wait for a result,
            // then reports the error to the loader state.
            liveLeaderboardFlow.handleApiError {
                pagingConfig.markLoaded()
                loaderState.onLoadError(it)
            }
                .collect(PageCollector())
        }
    }

    private inner class PageCollector : FlowCollector<PagingResult<List<LiveEndingItem>>> {
        override suspend fun emit(value: PagingResult<List<LiveEndingItem>>) {
            // Only the first page after a reset updates the bottom bar. Note that score is passed
            // before rank.
            if (loaderState.resetPending.get() && showBottomBar) {
                bottomComponent.bindSelfRank(selfScore, selfRank)
            }
            pagingConfig.markLoaded()
            loaderState.handleLoadSuccess(value)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The page config is reset together with the view, because loads run in the view's scope.
        pagingConfig.reset()
    }

    override fun onResume() {
        super.onResume()
        pagingConfig.loadIfNeeded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arguments = requireArguments()
        // Missing arguments fall back to empty strings, so the lateinit fields are set before any
        // load. A load called before this point would throw.
        _pkUuid = arguments.getString("bundle_pk_uuid") ?: ""
        _sessionUuid = arguments.getString("bundle_session_uuid") ?: ""
        showBottomBar = arguments.getBoolean("bundle_show_bottom_bar")

        bottomComponent.bindView(binding.bottomBarLayout, viewLifecycleOwner)

        binding.recyclerView.let {
            (it.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            it.layoutManager = LinearLayoutManagerFixed(requireContext())
            it.isVerticalScrollBarEnabled = false

            it.adapter = loaderState.createConcatAdapter(pageAdapter)
        }

        binding.emptyView.Builder()
            .onRetry { loaderState.requestReload(true) }
            .attach(loaderState)

        binding.bottomBarLayout.root.isVisible = showBottomBar
    }

    class BottomBarActions(private val fragment: LivePKUserLeaderboardPageFragment) : LivePKRankBottomComponent.RankClickCallback {
        /**
         * The clicked user is ignored here; any follow click opens the gift panel.
         */
        override fun getFollowClick(): (User) -> Unit = {
            DialogUtils.showDialog(
                LiveGiftPanelFragment.newInstance(),
                LiveGiftPanelFragment::class.java,
                fragment.parentFragmentManager,
                false
            )
        }

        /**
         * Opens the user card for the clicked user in this fragment's session.
         */
        override fun getItemClick(): (User) -> Unit = {
            DialogUtils.showDialog(
                LiveUserCardDialog.newInstance(it, fragment._sessionUuid),
                LiveUserCardDialog::class.java,
                fragment.parentFragmentManager,
                false
            )
        }
    }

    companion object {
        /**
         * The bundle keys must match the ones read in onViewCreated.
         */
        fun newInstance(pkUuid: String, sessionUuid: String, showBottomBar: Boolean): LivePKUserLeaderboardPageFragment {
            val fragment = LivePKUserLeaderboardPageFragment()
            val args = Bundle()
            args.putString("bundle_pk_uuid", pkUuid)
            args.putString("bundle_session_uuid", sessionUuid)
            args.putBoolean("bundle_show_bottom_bar", showBottomBar)
            fragment.arguments = args
            return fragment
        }
    }
}
