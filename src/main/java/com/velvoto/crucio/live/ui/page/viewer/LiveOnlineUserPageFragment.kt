package com.velvoto.crucio.live.ui.page.viewer

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveOnlineUserPageBinding
import com.velvoto.crucio.live.network.api.LiveApi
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
import com.velvoto.crucio.recycler.paging.PageLoader3 as LoaderState

/**
 * The viewer tab of a live: the session's online users in rank order; a tap opens the user's card.
 * Each loaded page reports the online total to the parent that implements [OnlineCountListener].
 */
class LiveOnlineUserPageFragment : BaseFragment(R.layout.fragment_live_online_user_page), PageLoadCallback {
    private val binding by viewBinding(FragmentLiveOnlineUserPageBinding::bind)
    private val pageLoader = LoaderState<InviteUser>()
    private val pagingState = PagingConfig(::initPageLoader)
    private lateinit var sessionUuid: String
    /** The online total of the last loaded page. */
    private var onlineCount = 0
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    /** The host of the page (LiveViewerTabDialog) shows the online total on its tab. */
    interface OnlineCountListener {
        fun onOnlineCountChanged(totalCount: Int)
    }

    private val userClickCallback: LiveSeatInvitePageAdapter.LiveSeatInvitePageCallback =
        object : LiveSeatInvitePageAdapter.LiveSeatInvitePageCallback {
            override val profileClickListener: (User) -> Unit = ::showUserCard

            // The viewer list shows no invite or kick action.
            override val inviteClickListener: (InviteUser) -> Unit = {}

            override val kickClickListener: (InviteUser) -> Unit = {}
        }

    companion object {
        fun create(sessionUuid: String): LiveOnlineUserPageFragment {
            val fragment = LiveOnlineUserPageFragment()
            fragment.arguments = Bundle().apply {
                putString("bundle_uuid", sessionUuid)
            }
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
        sessionUuid = requireNotNull(requireArguments().getString("bundle_uuid"))

        binding.recyclerView.apply {
            if (itemAnimator is SimpleItemAnimator) {
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
            isVerticalScrollBarEnabled = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = pageLoader.createConcatAdapter(this@LiveOnlineUserPageFragment.adapter)
        }
        binding.emptyView
            .Builder()
            .setRetryListener { pageLoader.requestReload(true) }
            .attach(pageLoader)
    }

    private fun initPageLoader() {
        pageLoader.onDataLoaded(this, null, null, false)
    }

    private fun createAdapter(): LiveSeatInvitePageAdapter {
        val adapter = LiveSeatInvitePageAdapter(userClickCallback)
        adapter.setShowActionView(false)
        return adapter
    }

    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            LiveApi
                .onlineUserPage(sessionUuid, true, cursor)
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
                        (parentFragment as? OnlineCountListener)?.onOnlineCountChanged(onlineCount)
                        pageLoader.handleLoadSuccess(value)
                    }
                })
        }
    }

    // The page's uuids keep their rank order; a uuid with no user entry is dropped.
    private fun convertResponse(response: OnlineUserPage): PagingResult<List<InviteUser>> {
        onlineCount = response.count
        val userMap = response.users.associateBy(User::uuid)
        val result = response.rank.list.mapNotNull { uuid -> userMap[uuid]?.let { InviteUser(it) } }
        return PagingResult(result, response.rank.cursor, response.rank.hasMore)
    }

    private fun showUserCard(user: User) {
        DialogUtils.showDialog(
            LiveUserCardDialog.newInstance(user, sessionUuid),
            LiveUserCardDialog::class.java, parentFragmentManager, false
        )
    }
}
