/*
 * Shows a list of recommended PK opponents and lets the user invite one. On each resume,
 * retryHelper.tryLoad can fire firstLoadAction, which calls loadInitialPage; that passes this
 * fragment to pageLoader as its PageLoadCallback. loadPage fetches recommendations on the IO
 * dispatcher and reports either the items or the error message to pageLoader. Invite taps from the
 * adapter go to sendInvite, which posts the invitation and shows a toast with the result.
 */
package com.velvoto.crucio.live.ui.pk.page.recommend

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLivePkRecommendPageBinding
import com.velvoto.crucio.live.network.api.LivePKApi
import com.velvoto.crucio.live.ui.pk.page.recommend.adapter.LivePKRecommendPageAdapter
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseFragment
import unnamed.ToastUtils
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import li.etc.paging.common.PagingConfig
import li.etc.paging.pageloader3.PageLoadCallback
import sb.PkRecommendItem
import com.velvoto.crucio.recycler.paging.PageLoader3 as LoaderState

/**
 * PageLoadCallback lets pageLoader request data through loadPage.
 */
class LivePKRecommendPageFragment : BaseFragment(R.layout.fragment_live_pk_recommend_page), PageLoadCallback {
    private val binding: FragmentLivePkRecommendPageBinding by FragmentBindings.viewBinding(this, FragmentLivePkRecommendPageBinding::bind)

    /**
     * Shared by the concat adapter, the empty view and loadPage, so all three see the same load
     * state.
     */
    private val pageLoader = LoaderState<PkRecommendItem>()
    private val retryHelper = PagingConfig(
        firstLoadAction = {
            loadInitialPage()
        },
    )

    /**
     * Set in onViewCreated from the arguments that newInstance writes.
     */
    private lateinit var bundleUuid: String

    private fun initPlaceholder() {
        binding.emptyView.Config()
            .setReconnectClickListener {
                // The retry button in the empty view starts a full reload through pageLoader.
                refreshPages()
            }.attach(pageLoader)
    }

    private fun refreshPages() {
        pageLoader.requestReload(true)
    }

    private fun initRecyclerView() {
        val recyclerView = binding.recyclerView
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.layoutManager = LinearLayoutManagerFixed(requireContext())
        recyclerView.isVerticalScrollBarEnabled = false
        // The recycler gets the concat adapter from pageLoader, not targetAdapter directly.
        recyclerView.adapter = pageLoader.createConcatAdapter(targetAdapter)
    }

    private fun initExtras() {

    }

    private fun loadInitialPage() {
        pageLoader.onDataLoaded(this, null, null, false)
    }

    /**
     * Built on first access from initRecyclerView; NONE skips locking because access stays on the
     * main thread.
     */
    private val targetAdapter: LivePKRecommendPageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createAdapter()
    }

    private fun createAdapter(): LivePKRecommendPageAdapter {
        return LivePKRecommendPageAdapter(object : LivePKRecommendPageAdapter.InviteCallback {
            override val inviteClickListener: (String) -> Unit = {
                sendInvite(it)
            }

            val inviteAction: ((String) -> Unit)
                get() = inviteClickListener
        })
    }

    /**
     * Runs in the view lifecycle scope, so the request is cancelled when the view is destroyed.
     * API errors show as a toast, and each emitted value shows a fixed confirmation toast.
     */
    private fun sendInvite(uuid: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            LivePKApi.makeInvitation(uuid)
                .flowOn(Dispatchers.IO)
                .catchApiError { ToastUtils.show(it) }
                .collect {
                    ToastUtils.show("已邀请，请等待对方接受")
                }
        }
    }

    /**
     * The cursor is ignored, so every call fetches the whole recommendation list again.
     */
    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            LivePKApi.matchMakingForRecommend()
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    pageLoader.finishReload()
                }
                .catchApiError { message ->
                    retryHelper.loadFinished()
                    pageLoader.onLoadError(message)
                }
                .collect { items ->
                    retryHelper.loadFinished()
                    pageLoader.handleLoadSuccess(items)
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        retryHelper.reset()
    }

    override fun onResume() {
        super.onResume()
        retryHelper.tryLoad()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the argument is missing, so the fragment must be created with newInstance.
        bundleUuid = requireNotNull(requireArguments().getString("bundle_uuid"))
        initRecyclerView()
        initPlaceholder()
        initExtras()
    }

    companion object {
        /**
         * Stores sessionUuid under the key that onViewCreated reads.
         */
        fun newInstance(sessionUuid: String): LivePKRecommendPageFragment {
            val fragment = LivePKRecommendPageFragment()
            val bundle = Bundle()
            bundle.putString("bundle_uuid", sessionUuid)
            fragment.arguments = bundle
            return fragment
        }
    }
}
