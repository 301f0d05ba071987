package com.velvoto.crucio.feature.ai_chat.chat_thread

import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentAiChatBinding
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.feature.ai_chat.chat_thread.adapter.AiChatThreadAdapter
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.home.NotifyCountViewModel
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.flow.update
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.collectWithLifecycleState
import unnamed.InsetsPaddingHandler
import unnamed.NotifyButtonCollector
import unnamed.ToastUtils
import unnamed.createViewBinding
import unnamed.dpToPx
import unnamed.setInsetsListener

/**
 * The AI chat thread page of the notify tab: the user's chats (pinned first), refreshed by a tap
 * on the notify tab; a long press pins / unpins or deletes a chat (ThreadPageActionHandler), and
 * opening or deleting a chat lowers the AI chat unread badge.
 */
class AiChatThreadPageFragment : BaseFragment(R.layout.fragment_ai_chat) {
    val binding by createViewBinding(FragmentAiChatBinding::bind)
    val viewModel by viewModels<AiChatThreadPageViewModel>()
    private val notifyCountViewModel: NotifyCountViewModel by activityViewModels()
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { AiChatThreadAdapter(ActionListenerImpl()) }
    lateinit var refreshHelper: RefreshHelper

    /** Lowers the AI chat unread badge by a chat's unread count (read or deleted). */
    fun decreaseNotifyCount(count: Int) {
        if (count > 0) {
            notifyCountViewModel.countsState.update {
                it?.copy(aiChatCount = (it.aiChatCount - count).coerceAtLeast(0))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Case 4 pads the list above the home navigation bar and the system bars.
        binding.root.setInsetsListener(InsetsPaddingHandler(this, 4))

        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            onRefreshListener = { adapter.refresh() }
        }
        binding.emptyView.apply {
            val builder = Builder()
            setReconnectClickListener { adapter.refresh() }
            builder.build(null)
        }
        binding.recyclerView.apply {
            updatePadding(left = 10.dpToPx(), right = 10.dpToPx())
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = StaggeredGridLayoutManagerFixed(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = this@AiChatThreadPageFragment.adapter.withLoadStateFooter(
                footer = PagingFooterLoadStateAdapter { this@AiChatThreadPageFragment.adapter.retry() }
            )
        }

        viewModel.pageEvents.collectWithLifecycle(viewLifecycleOwner) {
            adapter.submitData(it)
        }
        adapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) { loadStates ->
            when (val loadState = loadStates.refresh) {
                is LoadState.Loading -> {
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    binding.emptyView.showError(
                        if (adapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(loadState.error) else "",
                        adapter.itemCount == 0
                    )
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    binding.emptyView.showEmpty(adapter.itemCount == 0)
                }
            }
        }
        viewModel.errorEvents.collectWithLifecycle(viewLifecycleOwner) { (error, count) ->
            ApiErrorHandler.instance.handleError(error.error) { errorMessage ->
                if (count > 0) {
                    ToastUtils.showToast(errorMessage as String)
                }
            }
        }
        // A tap on the notify tab while this page is shown reloads it.
        AppEvents.Global.refreshFlow.collectWithLifecycleState(viewLifecycleOwner, Lifecycle.State.RESUMED, NotifyButtonCollector(this))
    }

    /** The adapter's listener: the merged row handlers read the page from it. */
    inner class ActionListenerImpl {
        @JvmField
        val fragment: AiChatThreadPageFragment = this@AiChatThreadPageFragment
    }

    companion object {
        /** The companion under the name the Java row handlers read it by. */
        @JvmField
        val companion: Companion = this
    }
}
