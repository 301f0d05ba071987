/*
 * Shows the results of a PK search by room code and lets the user invite any listed result. The
 * search key and session uuid arrive as fragment arguments, built by newInstance. On resume,
 * pagingHelper runs loadData, which gives pageLoader this fragment as its PageLoadCallback.
 * loadPage then queries by searchKey and reports success or error to both pageLoader and
 * pagingHelper. pagingHelper is reset when the view is destroyed.
 */
package com.velvoto.crucio.live.ui.pk.page.search

import unnamed.ToastUtils
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLivePkSearchPageBinding
import com.velvoto.crucio.live.network.api.LivePKApi
import com.velvoto.crucio.live.ui.pk.page.recommend.adapter.LivePKRecommendPageAdapter
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseFragment
import app.util2.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.paging.common.PagingConfig
import li.etc.paging.pageloader3.PageLoadCallback
import sb.PkRecommendItem
import com.velvoto.crucio.recycler.paging.PageLoader3 as LoaderState
import kotlin.LazyThreadSafetyMode

class LivePKSearchPageFragment : BaseFragment(R.layout.fragment_live_pk_search_page), PageLoadCallback {

    val binding by viewBinding(FragmentLivePkSearchPageBinding::bind)
    private val pageLoader = LoaderState<PkRecommendItem>()
    private val pagingHelper = PagingConfig({ loadData() })
    private val targetAdapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    private lateinit var searchKey: String

    private lateinit var sessionUuid: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the argument is missing, so the fragment must get its arguments from
        // newInstance, whose keys these must match.
        searchKey = requireNotNull(requireArguments().getString("BUNDLE_SEARCH_KEY"))
        sessionUuid = requireNotNull(requireArguments().getString("bundle_uuid"))

        setupRecyclerView()
        setupRefresh()
    }

    private fun setupRecyclerView() {
        val recyclerView = binding.recyclerView
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.layoutManager = LinearLayoutManagerFixed(requireContext())
        recyclerView.isVerticalScrollBarEnabled = false
        // The list adapter is wrapped by pageLoader's concat adapter rather than being set
        // directly.
        recyclerView.adapter = pageLoader.createConcatAdapter(targetAdapter)
    }

    private fun setupRefresh() {
        // The empty view's retry button asks pageLoader for a reload.
        binding.emptyView.Config().setRetryListener { refreshPages() }.bind(pageLoader)
    }

    private fun refreshPages() {
        pageLoader.requestReload(true)
    }

    private fun loadData() {
        // Passes this fragment to pageLoader as the callback whose loadPage does the fetch.
        pageLoader.onDataLoaded(this, null, null, false)
    }

    private fun createAdapter(): LivePKRecommendPageAdapter {
        return LivePKRecommendPageAdapter(object : LivePKRecommendPageAdapter.InviteCallback {
            // Receives the uuid string of the clicked result and starts an invitation for it.
            override val inviteClickListener: (String) -> Unit = { inviteUser(it) }
        })
    }

    private fun inviteUser(uuid: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Errors are only toasted. collect runs only when the call succeeds and then shows the
            // confirmation toast. The view lifecycle scope cancels the call if the view is
            // destroyed.
            val flow = LivePKApi.makeInvitation(uuid).flowOn(Dispatchers.IO).catchApiError(
                onError = {
                    ToastUtils.show(it)
                }
            )
            flow.collect {
                ToastUtils.show("已邀请，请等待对方接受")
            }
        }
    }

    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The cursor is ignored, so every load repeats the same room-code query. onCompletion
            // sits before catchApiError, so finishReload runs on success, on error and on
            // cancellation.
            val flow = LivePKApi.matchMakingByRoomCode(searchKey).flowOn(Dispatchers.IO).onCompletion {
                pageLoader.finishReload()
            }.catchApiError(
                onError = {
                    pagingHelper.setLoaded()
                    pageLoader.onLoadError(it)
                }
            )
            flow.collect {
                // pagingHelper is marked loaded on this path and on the error path alike.
                pagingHelper.setLoaded()
                pageLoader.handleLoadSuccess(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pagingHelper.reset()
    }

    override fun onResume() {
        super.onResume()
        pagingHelper.loadIfNeeded()
    }

    companion object {
        /**
         * Returns only the arguments Bundle, not a fragment; the caller attaches it.
         */
        fun newInstance(sessionUuid: String, searchKey: String): Bundle {
            return Bundle().apply {
                putString("bundle_uuid", sessionUuid)
                putString("BUNDLE_SEARCH_KEY", searchKey)
            }
        }
    }
}
