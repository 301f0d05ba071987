/*
 * Shows a bottom sheet with the ranked donor list of a live session, loaded through
 * InitializeLiveApi.donateLeaderBoard. onViewCreated needs an InitializeLiveActivity that has a
 * repository and a uuid argument. It then sets up the pinned bottom row, the empty view and the
 * list, in that order, and starts the fetch. The fetch turns the response into the current user's
 * entry and the ranked list on the IO dispatcher, then fills the adapter and the bottom row.
 * setupDialog keeps the sheet at half the coordinator's height.
 */
package com.velvoto.crucio.ui.initializelive.leaderboard

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import base.BaseBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.InitializeLiveApi
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.initializelive.InitializeLiveActivity
import com.velvoto.crucio.ui.initializelive.InitializeLiveRepository
import com.velvoto.crucio.ui.profile.detail.profile.ProfileFragment
import com.velvoto.crucio.ui.emptyview.EmptyView
import donation.LiveEndingViewModel
import donation.TopDonor
import flow.FlowErrors.onError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import li.etc.skycommons.view.ViewInsetsUtils
import rank.RankAdapter
import rank.StoryHolder
import user.LiveUserProfile

class InitializeLiveDonateLeaderBoardFragment : BaseBottomSheetFragment(R.layout.fragment_initialize_live_donate_leaderboard) {
    /**
     * The adapter rows and the pinned bottom row share this listener, so both open the same
     * profile screen.
     */
    private val userClickListener: (LiveUserProfile) -> Unit = {
        ProfileFragment.startFragment(requireActivity(), it.uuid)
    }
    /**
     * NONE skips locking, so the adapter must be first read from a single thread.
     */
    private val adapter: RankAdapter by lazy(LazyThreadSafetyMode.NONE) {
        RankAdapter().apply {
            setUserClickListener(userClickListener)
        }
    }
    private lateinit var liveDonateRankViewHolder: StoryHolder
    /**
     * Read again on each reconnect click, not only on the first fetch.
     */
    private lateinit var liveUuid: String
    private lateinit var emptyView: EmptyView
    private lateinit var recyclerView: RecyclerView
    private lateinit var bottomLayout: View
    private lateinit var repository: InitializeLiveRepository

    override fun setupDialog(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        super.setupDialog(dialog, savedInstanceState)

        // A zero dim amount leaves the screen behind the sheet undimmed.
        dialog.window?.setDimAmount(0.0f)
        // If either container is missing, no listener is attached and the sheet keeps its default
        // size.
        val coordinatorLayout = dialog.delegate.findViewById<ViewGroup>(R.id.coordinator) ?: return
        val bottomSheetView = dialog.delegate.findViewById<ViewGroup>(R.id.design_bottom_sheet) ?: return

        // Runs on every layout pass, so the sheet follows size changes such as rotation.
        coordinatorLayout.addOnLayoutChangeListener { view, left, top, right, bottom, _, _, _, _ ->
            alignBottomSheet(bottomSheetView, dialog, view, left, top, right, bottom)
        }
    }

    private fun alignBottomSheet(bottomSheetView: ViewGroup, dialog: BottomSheetDialog, view: View, left: Int, top: Int, right: Int, bottom: Int) {
        // Integer division: a top of 0 and a bottom of 1921 give 960. The same value sets both the
        // height and the peek height, so the sheet opens fully at half height.
        val halfHeight = (bottom - top) / 2

        ViewInsetsUtils.setLayoutHeight(bottomSheetView, halfHeight)
        ViewInsetsUtils.setPeekHeight(dialog.behavior, halfHeight)
    }

    private fun fetchData(liveUuid: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            emptyView.showLoading()

            InitializeLiveApi.donateLeaderBoard(liveUuid)
                .map { response -> convertResponse(response) }
                .flowOn(Dispatchers.IO)
                .onError { message -> emptyView.showError(adapter.isDataEmpty(), message) }
                .collect { (topDonor, donors) ->
                    if (topDonor != null) {
                        // The bottom row is shown only when convertResponse found a pinnable entry
                        // for the current user.
                        bottomLayout.isVisible = true
                        liveDonateRankViewHolder.bind(topDonor, userClickListener, true)
                    } else {
                        bottomLayout.isGone = true
                    }
                    emptyView.showContent(donors.isEmpty())
                    // The empty-state choice is made from the new list before the adapter receives
                    // it.
                    adapter.setItems(donors)
                }
        }
    }

    private fun initEmptyView(view: View) {
        emptyView = view.findViewById(R.id.empty_view)
        emptyView.Builder()
            .setReconnectClickListener {
                // Retries with the uuid stored in onViewCreated.
                fetchData(liveUuid)
            }
            .build()
    }

    private fun initRecyclerView(view: View) {
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManagerFixed(requireContext())
        recyclerView.adapter = adapter

        val itemAnimator = recyclerView.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            // Changed rows are rebound without the default cross-fade.
            itemAnimator.supportsChangeAnimations = false
        }
    }

    private fun initBottomLayout(view: View) {
        bottomLayout = view.findViewById(R.id.bottom_layout)
        liveDonateRankViewHolder = StoryHolder(bottomLayout)
    }

    /**
     * Builds the ranked donor list; the owner is left out when they have donated nothing.
     * The first value is the current user's entry to pin at the bottom, if any.
     */
    private fun convertResponse(response: LiveEndingViewModel): Pair<TopDonor?, List<TopDonor>> {
        // With associateBy, a duplicate uuid keeps its last profile.
        val liveUserMap = response.users.associateBy { it.uuid }
        val currentUserUuid = response.currentUserUuid
        val ownerUserUuid = repository.liveInfo().owner.uuid
        // Holds a Boolean that decides whether the owner may be pinned as the current user.
        val UserUuid = repository.liveInfo().isOwnerRankVisible()
        val donateUserUuids = response.userPage.list
        // Ranks start at 1 and advance only for kept entries, so they stay contiguous. For [A,
        // owner with 0, B], A gets rank 1 and B gets rank 2.
        var count = 1
        val leaderBoardList = mutableListOf<TopDonor>()
        var courseTopDonor: TopDonor? = null

        // The order of userPage.list sets the rank order.
        for (userUuid in donateUserUuids) {
            val donateProfile = liveUserMap[userUuid]
            val topDonor = if (donateProfile != null) {
                // Writes the extra data onto the profile object taken from the response.
                donateProfile.extra = response.extraMap[userUuid]
                // A missing donate value counts as 0, so an owner without an entry is skipped.
                val donateValue = response.donateValueMap[userUuid] ?: 0L
                if (ownerUserUuid != userUuid || donateValue != 0L) {
                    val topDonor = TopDonor(donateProfile, count, donateValue)
                    // A non-owner current user is always pinned. The owner, reachable here only
                    // with a non-zero value, is pinned only when the flag is true.
                    if (currentUserUuid == userUuid && (ownerUserUuid != userUuid || (ownerUserUuid == userUuid && UserUuid))) {
                        courseTopDonor = topDonor
                    }
                    count += 1
                    topDonor
                } else {
                    null
                }
            } else {
                // A uuid with no profile is dropped and uses no rank.
                null
            }
            if (topDonor != null) {
                leaderBoardList.add(topDonor)
            }
        }

        return Pair(courseTopDonor, leaderBoardList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each early return leaves the lateinit fields unset and loads nothing.
        val initializeLiveActivity = activity as? InitializeLiveActivity ?: return
        val repository = initializeLiveActivity.getRepository() ?: return
        this.repository = repository

        val uuid = arguments?.getString(EXTRA_UUID) ?: return
        liveUuid = uuid

        initBottomLayout(view)
        initEmptyView(view)
        initRecyclerView(view)
        fetchData(liveUuid)
    }

    companion object {
        private const val EXTRA_UUID = "bundle_uuid"

        /**
         * Puts the uuid into the arguments. Without it, onViewCreated returns early.
         */
        fun newInstance(liveUuid: String): InitializeLiveDonateLeaderBoardFragment {
            val fragment = InitializeLiveDonateLeaderBoardFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_UUID, liveUuid)
            fragment.arguments = bundle
            return fragment
        }
    }
}
