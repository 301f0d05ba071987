/*
 * Shows a bottom-sheet list of co-live requests for one session, loaded page by page. The session
 * id comes from the arguments that newInstance sets. onViewCreated wires the views, and the paging
 * config drives loadFirstPage, which hands this dialog to the page loader as its PageLoadCallback.
 * Each loaded response is joined with its request and user lists to build list rows. A layout
 * listener on the dialog's coordinator keeps the sheet at half of the coordinator's height.
 */
package com.velvoto.crucio.live.ui.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveViewerRequestPageBinding
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.ui.page.request.adapter.LiveInviteRequestPageAdapter
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import app.util2.DialogUtils
import li.etc.skycommons.os.viewBinding
import li.etc.skycommons.view.setHeight as updateHeight
import li.etc.skycommons.view.setSheetPeekHeight as updatePeekHeight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.paging.common.PagingConfig
import li.etc.paging.common.PagingResult
import li.etc.paging.pageloader3.PageLoadCallback
import nb.LiveRequest
import nb.CoLiveRequestPage as LiveRequestResponse
import sb.LiveRequestItem
import com.velvoto.crucio.recycler.paging.PageLoader3 as LoaderState
import unnamed.User

class LiveViewerCoLiveRequestPageDialog : BaseBottomSheetDialogFragment(R.layout.fragment_live_viewer_request_page), PageLoadCallback {
    /**
     * Set in onViewCreated and read by loadPage and UserRequestListener, so any read before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var sessionUuid: String
    private val binding: FragmentLiveViewerRequestPageBinding by viewBinding(FragmentLiveViewerRequestPageBinding::bind)
    private val pageLoader: LoaderState<LiveRequestItem> = LoaderState()
    /**
     * Takes loadFirstPage as its first-load action; it is resumed in onResume, destroyed in
     * onDestroyView and marked loaded after every page result or error.
     */
    private val pageController: PagingConfig = PagingConfig(::loadFirstPage)
    /**
     * Built on first access, which happens in setupViews on the main thread, so no lazy locking is
     * used.
     */
    private val adapter: LiveInviteRequestPageAdapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fails fast if the "bundle_uuid" argument is absent; only newInstance puts it there.
        sessionUuid = requireNotNull(requireArguments().getString("bundle_uuid"))

        setupViews()
    }

    override fun onResume() {
        super.onResume()
        pageController.resume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pageController.destroy()
    }

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        super.onDialogCreated(dialog, savedInstanceState)

        // If either view is missing, the method returns without a listener, and the sheet keeps
        // its default size.
        val coordinator = dialog.delegate.findViewById<ViewGroup>(R.id.coordinator) ?: return
        val bottomSheet = dialog.delegate.findViewById<ViewGroup>(R.id.design_bottom_sheet) ?: return

        coordinator.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            adjustBottomSheet(
                bottomSheet,
                dialog,
                view,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom
            )
        }
    }

    private fun setupViews() {
        binding.icon.setOnClickListener { dismissOnClick(it) }

        // The retry button on the empty view starts a reload through the same page loader that the
        // empty view is bound to.
        binding.emptyView.Builder().setRetryListener {
            reloadPage()
        }.bind(pageLoader)

        val recyclerView = binding.recyclerView
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.isVerticalScrollBarEnabled = false
        recyclerView.layoutManager = LinearLayoutManagerFixed(requireContext())
        recyclerView.adapter = pageLoader.createConcatAdapter(adapter)
    }

    private fun dismissOnClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun reloadPage() {
        pageLoader.requestReload(true)
    }

    private fun loadFirstPage() {
        pageLoader.onDataLoaded(this, null, null, false)
    }

    override fun loadPage(cursor: String?) {
        // The coroutine is tied to the view lifecycle, so a request still running when the view is
        // destroyed is cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            // flowOn moves the API call and toPageData onto IO. onCompletion comes before
            // catchApiError, so finishReload runs on both success and API error.
            val flow = LiveApi.coLiveRequestPage(sessionUuid, cursor)
                .map { it.toPageData() }
                .flowOn(Dispatchers.IO)
                .onCompletion { pageLoader.finishReload() }
                .catchApiError { message ->
                    pageController.markLoaded()
                    pageLoader.onLoadError(message)
                }

            flow.collect {
                pageController.markLoaded()
                pageLoader.handleLoadSuccess(it)
            }
        }
    }

    private fun LiveRequestResponse.toPageData(): PagingResult<List<LiveRequestItem>> {
        // associateBy keeps the last entry when two requests share a uuid; the same holds for
        // users.
        val requestMap = requests.associateBy { it.uuid }
        val userMap = users.associateBy { it.uuid }
        // page.list holds request uuids in display order. A row is dropped if its request or
        // either user is missing. For example, with list [a, b] where b's target user is absent,
        // only a's row is kept.
        val items = page.list.mapNotNull {
            val request = requestMap[it]
            val sourceUser = userMap[request?.sourceUserUuid]
            val targetUser = userMap[request?.targetUserUuid]
            if (request != null && sourceUser != null && targetUser != null) {
                LiveRequestItem(
                    liveRequest = request,
                    sourceUser = sourceUser,
                    targetUser = targetUser
                )
            } else {
                null
            }
        }
        // The cursor and hasMore come from the page itself, so paging continues even when every
        // row was dropped.
        return PagingResult(items, page.cursor, page.hasMore)
    }

    private fun adjustBottomSheet(
        bottomSheet: ViewGroup,
        dialog: BottomSheetDialog,
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The listener runs on every coordinator layout change. A coordinator 1601 px tall gives a
        // height of 800, because integer division rounds down. The sheet and its peek height both
        // use that value.
        val height = (bottom - top) / 2
        bottomSheet.updateHeight(height)
        val bottomSheetBehavior = dialog.behavior
        bottomSheetBehavior.updatePeekHeight(height)
    }

    private fun createAdapter(): LiveInviteRequestPageAdapter {
        return LiveInviteRequestPageAdapter(
            false,
            UserRequestListener(this)
        )
    }

    companion object {
        /**
         * This is the only place that stores the session uuid under the key that onViewCreated
         * reads.
         */
        fun newInstance(sessionUuid: String): LiveViewerCoLiveRequestPageDialog {
            val dialog = LiveViewerCoLiveRequestPageDialog()
            dialog.arguments = Bundle().apply {
                putString("bundle_uuid", sessionUuid)
            }
            return dialog
        }
    }

    class UserRequestListener(dialog: LiveViewerCoLiveRequestPageDialog) : LiveInviteRequestPageAdapter.RequestCallback {
        /**
         * A tapped user opens a user card for the same session, shown through the dialog's parent
         * fragment manager.
         */
        override val userClickListener: (User) -> Unit = {
            val userCardDialog = LiveUserCardDialog.newInstance(it, dialog.sessionUuid)
            DialogUtils.showDialog(userCardDialog, LiveUserCardDialog::class.java, dialog.parentFragmentManager, false)
        }

        override val requestClickListener: (LiveRequest) -> Unit = {
            // 不做任何操作
        }
    }
}
