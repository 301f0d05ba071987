/*
 * Shows a paged list of PK matchmaking entries from LivePKApi.matchMakingForFollowing, with an
 * invite action on each row. In onResume, lifecycleHelper.loadIfNeeded can trigger loadFirstPage.
 * That method hands this fragment, as the PageLoadCallback, to pageLoader. The fragment's loadPage
 * then collects the API flow and reports success or failure back to both pageLoader and
 * lifecycleHelper. onDestroyView resets lifecycleHelper, and pageLoader backs both the empty view
 * and the RecyclerView adapter.
 */
package com.velvoto.crucio.live.ui.pk.page.follow

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLivePkFollowPageBinding
import com.velvoto.crucio.live.network.api.LivePKApi
import com.velvoto.crucio.live.ui.pk.page.recommend.adapter.LivePKRecommendPageAdapter
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseFragment
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.paging.common.PagingConfig
import li.etc.paging.pageloader3.PageLoadCallback
import sb.PkRecommendItem
import com.velvoto.crucio.recycler.paging.PageLoader3 as LoaderState
import unnamed.ToastUtils
import unnamed.viewBindings as bindings

class LivePKFollowPageFragment : BaseFragment(R.layout.fragment_live_pk_follow_page), PageLoadCallback {
    private lateinit var uuid: String
    private val binding: FragmentLivePkFollowPageBinding by bindings(FragmentLivePkFollowPageBinding::bind)

    private val pageLoader = LoaderState<PkRecommendItem>()
    private val lifecycleHelper = PagingConfig(this::loadFirstPage)

    /**
     * Built on first access from setupRecyclerView, which runs on the main thread, so the
     * unsynchronized lazy mode is enough.
     */
    private val targetAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createTargetAdapter()
    }

    private fun bindEmptyView() {
        binding.emptyView.Builder()
            .setReconnectClickListener { refreshPages() }
            .bindDataSource(pageLoader)
    }

    private fun refreshPages() {
        pageLoader.requestReload(true)
    }

    private fun setupRecyclerView() {
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recyclerView.layoutManager = LinearLayoutManagerFixed(requireContext())
        binding.recyclerView.isVerticalScrollBarEnabled = false
        // The list shows the concat adapter built by pageLoader around targetAdapter, not
        // targetAdapter on its own.
        binding.recyclerView.adapter = pageLoader.createConcatAdapter(targetAdapter)
    }

    private fun loadFirstPage() {
        // Passes this fragment as the callback, so the loader calls back into loadPage.
        pageLoader.onDataLoaded(this, null, null, false)
    }

    private fun createTargetAdapter(): LivePKRecommendPageAdapter {
        return LivePKRecommendPageAdapter(object : LivePKRecommendPageAdapter.InviteCallback {
            override val inviteClickListener: (String) -> Unit = { sendInvite(it) }
        })
    }

    private fun sendInvite(userUuid: String) {
        // Tied to the view lifecycle scope, so the request is cancelled once the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            LivePKApi.makeInvitation(userUuid)
                .flowOn(Dispatchers.IO)
                .catchApiError { ToastUtils.show(it) }
                .collect {
                    ToastUtils.show("已邀请，请等待对方接受")
                }
        }
    }

    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            LivePKApi.matchMakingForFollowing()
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    pageLoader.finishReload()
                }
                .catchApiError {
                    // Marked on both the error and success paths, so lifecycleHelper sees the
                    // attempt as finished either way.
                    lifecycleHelper.markLoaded()
                    pageLoader.onLoadError(it)
                }
                .collect {
                    lifecycleHelper.markLoaded()
                    pageLoader.handleLoadSuccess(it)
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lifecycleHelper.reset()
    }

    override fun onResume() {
        super.onResume()
        lifecycleHelper.loadIfNeeded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if there is no bundle, and requireNotNull throws if the key is
        // missing. Create the fragment through newInstance, which sets the key.
        uuid = requireNotNull(requireArguments().getString(KEY_UUID))

        setupRecyclerView()
        bindEmptyView()
    }

    companion object {
        private const val KEY_UUID = "bundle_uuid"

        fun newInstance(sessionUuid: String) = LivePKFollowPageFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_UUID, sessionUuid)
            }
        }
    }
}
