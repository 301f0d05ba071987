/*
 * Shows a bottom sheet that lists, page by page, users the current user can share a live session
 * with, and sends a share request when one is tapped. onViewCreated reads the session uuid from
 * the arguments and builds the views, or dismisses the sheet if the uuid is missing or empty.
 * pagingHelper is built around loadFirstPage, which hands this fragment to pageData as the
 * PageLoadCallback whose loadPage gets each cursor. Each page goes from UserApi through
 * convertResponse into pageData. ItemActions sends taps to a user card dialog or to
 * requestShareUser.
 */
package com.velvoto.crucio.live.ui.page.share

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogLiveShareUserPageBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.tools.LiveTools
import com.velvoto.crucio.live.ui.dialog.LiveUserCardDialog
import com.velvoto.crucio.live.ui.page.share.adapter.LiveShareUserPageAdapter
import com.velvoto.crucio.network.api.MessageApi
import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import app.util2.DialogUtils
import li.etc.skycommons.os.viewBinding
import responses.UserListResponse
import requests.LiveShareRequest
import li.etc.skycommons.view.setHeight
import li.etc.skycommons.view.setSheetPeekHeight
import unnamed.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.paging.common.PagingConfig
import li.etc.paging.common.PagingResult
import li.etc.paging.pageloader3.PageLoadCallback
import com.velvoto.crucio.recycler.paging.PageLoader3 as LoaderState
import kotlin.LazyThreadSafetyMode
import unnamed.User

class LiveShareUserPageDialogFragment : BaseBottomSheetDialogFragment(R.layout.dialog_live_share_user_page), PageLoadCallback {
    /**
     * Set only in onViewCreated, and only when the argument is non-empty, so reading it before
     * that point throws.
     */
    private lateinit var sessionUuid: String
    /**
     * Built on first use in initViews on the main thread, which is why no locking is needed.
     */
    private val adapter: LiveShareUserPageAdapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }
    private val bindingDelegate = viewBinding(DialogLiveShareUserPageBinding::bind)
    private val binding by bindingDelegate
    private val pageData = LoaderState<User>()
    private val pagingHelper = PagingConfig(::loadFirstPage)

    companion object {
        fun newInstance(sessionUuid: String): LiveShareUserPageDialogFragment {
            return LiveShareUserPageDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("bundle_uuid", sessionUuid)
                }
            }
        }
    }

    /**
     * A null cursor asks for the first page, and later calls pass the cursor returned in the
     * previous PagingResult.
     */
    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            val userUuid = AuthStore.getInstance().getCurrentUserUuid() ?: ""

            UserApi.shareUserList(userUuid, cursor)
                .map(::convertResponse)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion sits before catchApiError in the chain, so finishReload runs
                    // after both a failed and a successful load.
                    pageData.finishReload()
                }.catchApiError { message ->
                    pagingHelper.markLoaded()
                    // markLoaded runs on error as well as on success, so pagingHelper does not
                    // treat the load as still pending.
                    pageData.onLoadError(message)
                }.collect { responseList ->
                    pagingHelper.markLoaded()
                    pageData.handleLoadSuccess(responseList)
                }
        }
    }

    private fun initViews() {
        val viewBinding = binding
        viewBinding.iconView.setOnClickListener(::onCloseClicked)
        viewBinding.emptyView.Builder().setReconnectClickListener(::refreshPage).attach(pageData)

        viewBinding.recyclerView.apply {
            val itemAnimator = itemAnimator
            if (itemAnimator is SimpleItemAnimator) {
                // With change animations off, an updated row is rebound in place instead of being
                // crossfaded.
                itemAnimator.supportsChangeAnimations = false
            }
            isVerticalScrollBarEnabled = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // The RecyclerView gets the adapter that pageData builds around the list adapter, not
            // the list adapter itself.
            adapter = pageData.createConcatAdapter(this@LiveShareUserPageDialogFragment.adapter)
        }
    }

    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
    }

    private fun refreshPage() {
        pageData.requestReload(true)
    }

    private fun loadFirstPage() {
        pageData.onDataLoaded(this, null, null, false)
    }

    /**
     * List order comes from pageInfo.list, and ids with no matching user are dropped. For example,
     * list [b, a, c] with users {a, b} gives [b, a]. If two users share a uuid, associateBy keeps
     * the last one.
     */
    private fun convertResponse(response: UserListResponse): PagingResult<List<User>> {
        val usersMap = response.users.associateBy { it.uuid }
        val userList = response.pageInfo.list.mapNotNull {
            usersMap[it]
        }
        return PagingResult(userList, response.pageInfo.cursor, response.pageInfo.hasMore)
    }

    private fun requestShareUser(user: User) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The loading dialog is dismissed in both the error branch and the success branch, so
            // it never stays open after the request ends.
            LoadingDialogFragment.newInstance().show(parentFragmentManager)
            MessageApi.shareLive(LiveShareRequest.create(user.uuid, sessionUuid))
                .flowOn(Dispatchers.IO)
                .catchApiError { message ->
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    ToastUtils.show(message)
                }.collect {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    ToastUtils.show("分享成功")
                }
        }
    }

    private fun createAdapter(): LiveShareUserPageAdapter {
        return LiveShareUserPageAdapter(ItemActions())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called when the view is destroyed, which is before any reload is started again on a new
        // view.
        pagingHelper.clear()
    }

    override fun onResume() {
        super.onResume()
        pagingHelper.checkLoad()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws when no arguments were set, and getString can return null. Both
        // cases, like an empty string, lead to dismissAllowingStateLoss.
        kotlin.runCatching {
            requireArguments().getString("bundle_uuid")
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()?.takeIf {
            it.isNotEmpty()
        }?.let {
            sessionUuid = it
            initViews()
        } ?: dismissAllowingStateLoss()
    }

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        super.onDialogCreated(dialog, savedInstanceState)

        // If either view is missing, the method returns early and no height listener is added.
        val coordinator = dialog.delegate.findViewById<ViewGroup>(R.id.coordinator) ?: return
        val bottomSheet = dialog.delegate.findViewById<ViewGroup>(R.id.design_bottom_sheet) ?: return

        // Keep the sheet at half of the coordinator's height
        coordinator.addOnLayoutChangeListener { view, _, top, _, bottom, _, _, _, _ ->
            val height = (bottom - top) / 2
            // For example, a coordinator laid out from top 0 to bottom 1800 gives a sheet height
            // and peek height of 900. Both are set again on every layout change.
            bottomSheet.setHeight(height)
            dialog.behavior.setSheetPeekHeight(height)
        }
    }

    /**
     * An inner class, so the item callbacks can reach sessionUuid, parentFragmentManager and
     * requestShareUser.
     */
    private inner class ItemActions : LiveShareUserPageAdapter.Listener {
        override val onCardClick: (User) -> Unit = ::showUserCard

        override val onShareClick: (User) -> Unit = ::onShareUser

        private fun showUserCard(user: User) {
            DialogUtils.showDialog(
                LiveUserCardDialog.newInstance(user),
                LiveUserCardDialog::class.java,
                parentFragmentManager,
                false
            )
        }

        private fun onShareUser(user: User) {
            // The share is recorded before the request is sent, so it is recorded even when the
            // request then fails.
            LiveTools.recordShareUser(user.uuid, sessionUuid)
            requestShareUser(user)
        }
    }
}
