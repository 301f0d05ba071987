/*
 * Shows a paged, pull-to-refresh list of AI conversations, where tapping an item opens its detail
 * screen and a long press asks before deleting it. LoaderState sits between the network and the
 * RecyclerView: refresh, retry, load-more and outside events all go through it, and it calls back
 * into loadPage with a cursor. Each page comes from AiApi on the IO dispatcher and is handed to
 * the loader on the main thread. When loading ends, the loader's loading state and the refresh
 * indicator are both reset. Navigation-tab reselection and a global refresh event trigger reloads
 * only while the fragment is resumed.
 */
package com.velvoto.crucio.ui.ai.notify

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.events.CrucioEvents
import com.velvoto.crucio.network.api.AiApi
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.base.viewmodel.AuthViewModel
import com.velvoto.crucio.ui.ai.detail.AiMessageDetailActivity
import com.velvoto.crucio.ui.ai.notify.adapter.AiNotifyAdapter
import com.velvoto.crucio.ui.base.BaseRefreshFragment
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.DimenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import li.etc.paging.common.PagingConfig
import li.etc.paging.pageloader3.PageLoadCallback
import loader.LoaderState
import unnamed.AiCharacter
import unnamed.ToastUtils
import uikit.ScreenUtils
import uikit.isViewAlive
import app.util2.viewBinding
import com.velvoto.crucio.base.viewmodel.AiNotifyRefreshEvent
import com.velvoto.crucio.feature.home.HomeViewModel

class AiNotifyPageFragment : BaseRefreshFragment(R.layout.fragment_refresh_recycler_view), PageLoadCallback {
    private val homeViewModel: HomeViewModel by activityViewModels()
    private val authViewModel: AuthViewModel by viewModels()
    private val binding by viewBinding(FragmentRefreshRecyclerViewBinding::bind)
    private val pageLoader = LoaderState<AiCharacter>()
    /**
     * Built on first access, which happens on the main thread, so no locking is used.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        createAdapter()
    }

    private fun setupViews() {
        binding.emptyView.Builder()
            .setRetryListener { pageLoader.refresh() }
            .attach(pageLoader)

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // The qualified reference is needed because inside apply, a bare adapter would mean
            // the RecyclerView's own property. The loader wraps the list adapter in a
            // ConcatAdapter so it can add its own footer and state rows.
            adapter = pageLoader.concatAdapter(this@AiNotifyPageFragment.adapter)
        }
    }

    private fun observeData() {
        homeViewModel.navigationBarHeight().observe(viewLifecycleOwner, ::updateBottomPadding)
        // Reselecting this page's tab reloads the list and jumps to the top. The tap is ignored
        // while a refresh or page load is already running, so repeated taps don't start
        // overlapping requests.
        CrucioEvents.Global.navigationClickFlow().collectWithLifecycle(this, Lifecycle.State.RESUMED) {
            // 2131364118: this page's navigation item id
            if (it == 2131364118 && !refreshHelper().isRefreshing() && !pageLoader.isLoading()) {
                refreshHelper().startRefresh()
                binding.recyclerView.scrollToPosition(0)
            }
        }
        AiNotifyRefreshEvent.refreshFlow().collectWithLifecycle(this, Lifecycle.State.RESUMED) { refresh ->
            if (refresh) {
                // The flag is cleared before reloading so that a later collection after the
                // fragment resumes again does not see the same true value and reload a second
                // time.
                AiNotifyRefreshEvent.reset()
                pageLoader.refresh()
            }
        }
    }

    private fun createAdapter(): AiNotifyAdapter {
        return AiNotifyAdapter().apply {
            setOnItemClickListener(::openDetail)
            setOnItemLongClickListener(::confirmDelete)
        }
    }

    private fun openDetail(character: AiCharacter) {
        AiMessageDetailActivity.startActivity(requireContext(), character.uuid)
    }

    private fun confirmDelete(character: AiCharacter) {
        AppAlertDialog.AlertBuilder(requireActivity())
            .setMessage("确认删除AI智能体对话吗？删除后，会清空聊天记录哦～")
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ ->
                deleteAfterConfirm(character)
            }
            .show()
    }

    private fun deleteAfterConfirm(character: AiCharacter) {
        deleteNotify(character.uuid)
    }

    override fun loadPage(cursor: String?) {
        // flowOn moves only the upstream request to IO. The collect block and onCompletion run in
        // lifecycleScope's main context, so they can touch views.
        viewLifecycleOwner.lifecycleScope.launch {
            AiApi.aiNotifyList(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    pageLoader.completeLoading()
                    refreshHelper().finishRefresh()
                }
                .catchApiError(::showLoadError)
                .collect {
                    // Read before processResult, so it reflects whether this page is the first one
                    // after a reset. Only in that case is the list scrolled back to the top.
                    val isRest = pageLoader.isReset()
                    pagingConfig().finishLoadMore()
                    pageLoader.processResult(it) {
                        if (isRest && isViewAlive()) {
                            binding.recyclerView.layoutManager?.scrollToPosition(0)
                        }
                    }
                }
        }
    }

    private fun showLoadError(message: String) {
        pagingConfig().finishLoadMore()
        pageLoader.showError(message)
    }

    private fun deleteNotify(characterUuid: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            AiApi.deleteAiNotify(characterUuid)
                .flowOn(Dispatchers.IO)
                .catchApiError(ToastUtils::show)
                .collect {
                    // join suspends until the adapter has finished removing the row, so checkEmpty
                    // sees the list after the removal.
                    adapter.removeByAiCharacterUuid(characterUuid).join()
                    pageLoader.checkEmpty()
                }
        }
    }

    private fun updateBottomPadding(height: Int) {
        // The bottom padding adds the navigation host height, 80dp and the system bar height. For
        // example, 168 px, plus 240 px at density 3, plus 63 px gives 471 px. Left, top and right
        // padding are kept as they are.
        val bottom = ScreenUtils.getDimensionPixelSize(App.context, R.dimen.fragment_navigation_host_height)
        val padding = DimenUtils.dpToPx(80)
        binding.recyclerView.setPadding(
            binding.recyclerView.paddingLeft,
            binding.recyclerView.paddingTop,
            binding.recyclerView.paddingRight,
            bottom + padding + height
        )
    }

    /**
     * Clears the pager's state and every row, and is passed to checkUserChanged as its callback.
     */
    private fun refreshAll(s: String) {
        pagingConfig().reset()
        adapter.clear()
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.root).apply {
            setOnRefreshListener { pageLoader.refresh() }
        }
    }

    override fun createPagingConfig(): PagingConfig {
        // Each load-more request is routed through the loader, which supplies the cursor and calls
        // loadPage.
        return PagingConfig { pageLoader.loadNextPage(this) }
    }

    override fun onResume() {
        // Runs before super.onResume, ahead of the collectors that start at RESUMED.
        authViewModel.checkUserChanged(::refreshAll)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeData()
    }

    companion object {
        fun newInstance(): AiNotifyPageFragment {
            return AiNotifyPageFragment()
        }
    }
}
