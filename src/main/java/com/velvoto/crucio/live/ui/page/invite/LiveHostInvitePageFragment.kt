/*
 * Shows a paged list of online viewers that the host can invite to a co-live seat, loading each
 * page from LiveApi by cursor and dropping users who already hold a seat. PagingConfig is built
 * with initPageLoader, and onResume calls its tryLoad; initPageLoader hands this fragment to the
 * loader as its PageLoadCallback, so the loader's requests arrive in loadPage. A failed or
 * successful load calls markLoaded before updating the loader, and onDestroyView resets the paging
 * state. Tapping a row opens the user's card or sends an invite, and the outcome is shown as a
 * toast.
 */
package com.velvoto.crucio.live.ui.page.invite

import unnamed.ToastUtils
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveHostInvitePageBinding
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.live.service.streaming.LiveStreamingRepository
import com.velvoto.crucio.live.ui.dialog.LiveUserCardDialog
import com.velvoto.crucio.live.ui.page.invite.adapter.LiveSeatInvitePageAdapter
import com.velvoto.crucio.network.exception.handleApiError as handleError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseFragment
import unnamed.UserBean as User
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
import nb.OnlineUserPage
import sb.InviteUserComposite as InviteUser
import livemodel.LiveSeat
import com.velvoto.crucio.recycler.paging.PageLoader3 as LoaderState

class LiveHostInvitePageFragment : BaseFragment(R.layout.fragment_live_host_invite_page), PageLoadCallback {
    private val binding by viewBinding(FragmentLiveHostInvitePageBinding::bind)
    /**
     * Holds the list state of InviteUser rows and feeds both the RecyclerView and the empty view.
     */
    private val pageLoader = LoaderState<InviteUser>()
    private val pagingState = PagingConfig(::initPageLoader)
    /**
     * Set in onViewCreated and may stay null, in which case convertResponse excludes no one.
     */
    private var streamState: LiveStreamingRepository? = null
    /**
     * Set in onViewCreated; loadPage, showUserCard and seatInvite read it, so they fail if called
     * before the view exists.
     */
    private lateinit var sessionUuid: String
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    private val seatActionListener: LiveSeatInvitePageAdapter.LiveSeatInvitePageCallback =
        object : LiveSeatInvitePageAdapter.LiveSeatInvitePageCallback {
            override val profileClickListener: (User) -> Unit = ::showUserCard

            override val inviteClickListener: (InviteUser) -> Unit = ::seatInvite

            override val kickClickListener: (InviteUser) -> Unit = {}
        }

    companion object {
        fun newInstance(sessionUuid: String): LiveHostInvitePageFragment {
            val fragment = LiveHostInvitePageFragment()
            val bundle = Bundle().apply {
                // The key must match the one read in onViewCreated.
                putString("bundle_uuid", sessionUuid)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pagingState.reset()
    }

    override fun onResume() {
        super.onResume()
        pagingState.tryLoad()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        streamState = LiveManager.getInstance().streamingSession
        // Throws if the fragment was created without this argument, so it has to be built through
        // newInstance.
        sessionUuid = requireNotNull(requireArguments().getString("bundle_uuid"))

        setupRecyclerView()
        setupEmptyView()
    }

    private fun setupEmptyView() {
        binding.emptyView
            .Builder()
            .setRetryListener { refreshPages() }
            .attach(pageLoader)
    }

    private fun refreshPages() {
        pageLoader.requestReload(true)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            if (itemAnimator is SimpleItemAnimator) {
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
            isVerticalScrollBarEnabled = false
            layoutManager = LinearLayoutManagerFixed(requireContext())

            this@LiveHostInvitePageFragment.adapter.setShowActionView(true)
            // The RecyclerView gets the loader's concat wrapper, not the list adapter itself.
            adapter = pageLoader.createConcatAdapter(this@LiveHostInvitePageFragment.adapter)
        }
    }

    private fun initPageLoader() {
        // The fragment passes itself as the PageLoadCallback, together with two nulls and false.
        pageLoader.onDataLoaded(this, null, null, false)
    }

    private fun createAdapter(): LiveSeatInvitePageAdapter {
        val adapter = LiveSeatInvitePageAdapter(seatActionListener)
        adapter.setShowActionView(true)
        return adapter
    }

    override fun loadPage(cursor: String?) {
        // Scoped to the view lifecycle, so a pending load is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            LiveApi
                .onlineUserPage(sessionUuid, false, cursor)
                .map { convertResponse(it) }
                .flowOn(Dispatchers.IO)
                .onCompletion { pageLoader.finishReload() }
                .handleError {
                    pagingState.markLoaded()
                    pageLoader.onLoadError(it)
                }
                .collect(object : FlowCollector<PagingResult<List<InviteUser>>> {
                    override suspend fun emit(value: PagingResult<List<InviteUser>>) {
                        pagingState.markLoaded()
                        pageLoader.handleLoadSuccess(value)
                    }
                })
        }
    }

    // Online users who already hold a seat are left out of the invite list.
    private fun convertResponse(response: OnlineUserPage): PagingResult<List<InviteUser>> {
        val seatList = streamState?.seats()
        // A null or empty seat list excludes nobody.
        val arrayUuid = if (seatList.isNullOrEmpty()) {
            emptyList()
        } else {
            // Only SeatUser entries carry a user uuid, so other seat kinds are ignored.
            seatList.filterIsInstance<LiveSeat.SeatUser>().map(LiveSeat.SeatUser::userUuid)
        }

        // If uuids repeat, the last user for each uuid wins.
        val userMap = response.users.associateBy(User::uuid)
        // page.list gives the uuids in page order. For example, a list of a, b and c, with users
        // for a and c and a seat held by c, yields just a.
        val result = response.page.list.mapNotNull {
            val user = userMap[it]
            if (user == null || arrayUuid.contains(user.uuid)) {
                null
            } else {
                InviteUser(user).apply { setInviteState(response.inviteStates, -1) }
            }
        }

        // The cursor and hasMore pass through unchanged, so paging continues even when filtering
        // empties a page.
        return PagingResult(result, response.page.cursor, response.page.hasMore)
    }

    private fun showUserCard(user: User) {
        DialogUtils.showDialog(LiveUserCardDialog.newInstance(user, sessionUuid),
            LiveUserCardDialog::class.java, parentFragmentManager, false)
    }

    private fun seatInvite(inviteUser: InviteUser) {
        viewLifecycleOwner.lifecycleScope.launch {
            LiveApi
                .hostCreateCoLiveInvite(sessionUuid, inviteUser.user.uuid)
                .flowOn(Dispatchers.IO)
                .handleError { ToastUtils.show(it) }
                .collect(InviteToastCollector)
        }
    }

    /**
     * Stateless, so one instance serves every invite, and the toast appears only when the call
     * emits.
     */
    private object InviteToastCollector : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            ToastUtils.show("已邀请上麦～")
        }
    }
}
