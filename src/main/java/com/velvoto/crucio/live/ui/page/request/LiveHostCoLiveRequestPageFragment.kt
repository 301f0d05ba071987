/*
 * Shows one session's pending co-live requests in a paged list and lets the host accept them. The
 * list is built from pageLoader's concat adapter around a request adapter, with an empty view
 * bound to the same loader. loaderLifecycle calls tryLoad on each resume, is reset when the view
 * is destroyed, and its load lambda hands this fragment to pageLoader as its PageLoadCallback.
 * loadPage fetches a page from LiveApi, maps it to items and reports success or error back to both
 * objects. sessionUuid is only set in onViewCreated, so it must run before any page load or row
 * tap.
 */
package com.velvoto.crucio.live.ui.page.request

import unnamed.ToastUtils
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveHostRequestPageBinding
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.live.ui.dialog.LiveUserCardDialog
import com.velvoto.crucio.live.ui.page.request.adapter.LiveInviteRequestPageAdapter
import com.velvoto.crucio.network.exception.handleApiError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseFragment
import unnamed.UserBean as User
import app.util2.DialogUtils
import li.etc.skycommons.os.viewBinding
import li.etc.paging.common.PagingConfig
import li.etc.paging.common.PagingResult
import li.etc.paging.pageloader3.PageLoadCallback
import nb.LiveRequest
import nb.CoLiveRequestPage as CoLiveRequestPageResponse
import sb.LiveRequestItem
import com.velvoto.crucio.recycler.paging.PageLoader3 as LoaderState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class LiveHostCoLiveRequestPageFragment : BaseFragment(R.layout.fragment_live_host_request_page), PageLoadCallback {
    private val binding: FragmentLiveHostRequestPageBinding by viewBinding(FragmentLiveHostRequestPageBinding::bind)
    private val pageLoader = LoaderState<LiveRequestItem>()
    /**
     * markLoaded is called on both the success and the error path of loadPage.
     */
    private val loaderLifecycle = PagingConfig({
        loadFirstPage()
    })
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        LiveInviteRequestPageAdapter(true, RequestCallbacks(this))
    }
    /**
     * Reading this before onViewCreated assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var sessionUuid: String

    private fun setupEmptyView() {
        binding.emptyView
            .Builder()
            .onRetry {
                refreshPage()
            }
            .attach(pageLoader)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            val animator = itemAnimator
            // Turning off change animations stops updated rows from cross-fading.
            if (animator is SimpleItemAnimator) {
                animator.supportsChangeAnimations = false
            }
            setVerticalScrollBarEnabled(false)
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // The this@ label is needed because inside apply a bare adapter would mean the
            // RecyclerView's own property.
            adapter = pageLoader.createConcatAdapter(this@LiveHostCoLiveRequestPageFragment.adapter)
        }
    }

    private fun refreshPage() {
        pageLoader.requestReload(true)
    }

    private fun loadFirstPage() {
        pageLoader.onDataLoaded(this, null, null, false)
    }

    private fun acceptRequest(liveRequest: LiveRequest) {
        viewLifecycleOwner.lifecycleScope.launch {
            LiveApi.hostAcceptCoLiveRequest(liveRequest.uuid, true)
                .flowOn(Dispatchers.IO)
                .handleApiError { ToastUtils.show(it) }
                .collect {
                    // A separate coroutine lets collect return without waiting for the row
                    // removal.
                    viewLifecycleOwner.lifecycleScope.launch {
                        // join makes markEmpty run only after the removal job has finished.
                        adapter.removeRequest(liveRequest.uuid).join()
                        pageLoader.markEmpty()
                    }
                }
        }
    }

    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            LiveApi.coLiveRequestPage(sessionUuid, cursor)
                .map { pageItem -> pageItem.toPagingResult() }
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    pageLoader.finishReload()
                }
                .handleApiError {
                    loaderLifecycle.markLoaded()
                    pageLoader.onLoadError(it)
                }
                .collect { result ->
                    loaderLifecycle.markLoaded()
                    pageLoader.handleLoadSuccess(result)
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loaderLifecycle.reset()
    }

    override fun onResume() {
        super.onResume()
        loaderLifecycle.tryLoad()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireNotNull throws if the fragment was created without the uuid argument, which
        // newInstance supplies.
        sessionUuid = requireNotNull(requireArguments().getString(ARGUMENT_UUID))
        setupRecyclerView()
        setupEmptyView()

        // Does nothing when there is no active streaming view model.
        LiveManager.getInstance().activeStreamingViewModel?.clearCoLiveRequestCount()
    }

    // Keeps the listed order; entries whose request or either user is missing are dropped.
    private fun CoLiveRequestPageResponse.toPagingResult(): PagingResult<List<LiveRequestItem>> {
        // If a uuid repeats, associateBy keeps the last entry.
        val requestMap = requests.associateBy { it.uuid }
        val userMap = users.associateBy { it.uuid }
        // Example: page.list is [a, b] and requests hold only a, so the result has one item. The
        // cursor and hasMore are passed on unchanged even when entries are dropped.
        val items = page.list.mapNotNull {
            requestMap[it]?.let { request ->
                val host = userMap[request.targetUserUuid]
                val applicant = userMap[request.sourceUserUuid]

                if (host != null && applicant != null) {
                    LiveRequestItem(request, sourceUser = applicant, targetUser = host)
                } else {
                    null
                }
            }
        }
        return PagingResult(items, page.cursor, page.hasMore)
    }

    private class RequestCallbacks(private val fragment: LiveHostCoLiveRequestPageFragment) : LiveInviteRequestPageAdapter.RequestCallback {
        /**
         * Opens the user card for this session on the parent fragment manager.
         */
        override val userClickListener: (User) -> Unit = {
            DialogUtils.showDialog(
                LiveUserCardDialog.newInstance(it, fragment.sessionUuid),
                LiveUserCardDialog::class.java,
                fragment.parentFragmentManager,
                false
            )
        }

        /**
         * A tap on a request accepts it at once, with no confirmation step.
         */
        override val requestClickListener: (LiveRequest) -> Unit = {
            fragment.acceptRequest(it)
        }
    }

    companion object {
        /**
         * Bundle key under which newInstance stores the session uuid.
         */
        const val ARGUMENT_UUID = "bundle_uuid"

        fun newInstance(sessionUuid: String) = LiveHostCoLiveRequestPageFragment().apply {
            arguments = Bundle().apply {
                putString(ARGUMENT_UUID, sessionUuid)
            }
        }
    }
}
