package com.velvoto.crucio.feature.message.thread

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.collectPaging
import com.velvoto.crucio.R
import com.velvoto.crucio.api.MessageApi
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.network.ws2.WebSocketHolder
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.home.NotifyCountViewModel
import com.velvoto.crucio.feature.message.thread.adapter.MessageThreadPage2Adapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycleState
import li.etc.lifecycle.collectOnLifecycle
import unnamed.MessageThreadCollector
import unnamed.MessageThreadComposite
import unnamed.NotifyButtonCollector2
import unnamed.ToastUtils
import unnamed.UserBean
import unnamed.ViewUtils2
import app.util2.viewBinding

class MessageThreadPage2Fragment : BaseFragment(R.layout.fragment_refresh_recycler_view) {
    val binding by viewBinding(FragmentRefreshRecyclerViewBinding::bind)

    val pageViewModel: MessageThreadPageViewModel by viewModels()
    private val notifyCountViewModel: NotifyCountViewModel by activityViewModels()
    private val userUpdateViewModel: UserUpdateSyncViewModel by viewModels()

    lateinit var refreshHelper: RefreshHelper

    private val adapter = MessageThreadPage2Adapter(AdapterListener())

    // 删除会话后手动减少消息数量
    fun decreaseNotifyCount(count: Int) {
        val notifyCountFlow = notifyCountViewModel.countsState
        if (count > 0) {
            val notifyCount = notifyCountFlow.value ?: return
            val newCount = (notifyCount.messageCount - count).coerceAtLeast(0)
            notifyCountFlow.update {
                it?.copy(messageCount = newCount)
            }
        }
    }

    @Suppress("DuplicatedCode")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewUtils2.setInsetsListener(binding.root) {
            val typeMask = WindowInsetsCompat.Type.systemBars()
            val paddingTop = it.getInsets(typeMask).top
            binding.root.setPadding(0, paddingTop, 0, 0)
        }

        refreshHelper = RefreshHelper(binding.root)
        refreshHelper.refreshListener = {
            adapter.refresh()
        }

        binding.emptyView.Builder().apply {
            setEmptyResource(R.drawable.ic_empty5_message_page, R.string.empty_notify_message_thread_text)
            binding.emptyView.setReconnectClickListener {
                adapter.refresh()
            }
            build(null)
        }

        val recyclerView = binding.recyclerView
        recyclerView.itemAnimator.let {
            if (it is SimpleItemAnimator) {
                it.supportsChangeAnimations = false
            }
        }
        recyclerView.layoutManager = LinearLayoutManagerFixed(recyclerView.context)
        recyclerView.adapter = adapter.withLoadStateFooter(
            PagingFooterLoadStateAdapter {
                adapter.retry()
            }
        )

        pageViewModel.pageFlow.collectPaging(viewLifecycleOwner, pageViewModel::pagingActive) {
            adapter.submitPage(it)
        }

        adapter.loadStateFlow.collectOnLifecycle(viewLifecycleOwner) { states ->
            when (val refresh = states.refresh) {
                is LoadState.Loading -> {
                    if (adapter.itemCount == 0) {
                        if (!refreshHelper.isRefreshing()) {
                            binding.emptyView.showLoading()
                        }
                    }
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    binding.emptyView.showEmpty(adapter.itemCount == 0)
                }

                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    val isEmpty = adapter.itemCount == 0
                    val errorText = if (adapter.itemCount == 0) {
                        ApiErrorHandler.getErrorMessageFrom(refresh.error)
                    } else {
                        ""
                    }
                    binding.emptyView.showError(errorText, isEmpty)
                }
            }
        }

        pageViewModel.loadErrorFlow.collectOnLifecycle(viewLifecycleOwner) { (e, count) ->
            ApiErrorHandler.instance.handleError(e.error) { errorMessage ->
                if (count > 0) {
                    ToastUtils.showToast(errorMessage as String)
                }
            }
        }

        userUpdateViewModel.flowWithLifecycleChange(viewLifecycleOwner) {
            pageViewModel.pager?.mergeItemsFromMap(it, { data ->
                (data as MessageThreadComposite).targetUser.uuid
            }, { user, data ->
                (data as MessageThreadComposite).copy(targetUser = user as UserBean)
            })
        }

        // 页面处于 RESUMED 时收集 WebSocket 消息
        WebSocketHolder.threadUpdateFlow.collectWithLifecycleState(viewLifecycleOwner, Lifecycle.State.RESUMED, MessageThreadCollector(this))

        // 页面处于 RESUMED 时收集刷新事件
        AppEvents.Global.refreshFlow.collectWithLifecycleState(viewLifecycleOwner, Lifecycle.State.RESUMED, NotifyButtonCollector2(this))
    }

    fun deleteMessageThread(item: MessageThreadComposite) {
        lifecycleScope.launch {
            MessageApi.deleteMessageThread(item.uuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    ToastUtils.showToast(message)
                }
                .collect {
                    decreaseNotifyCount(item.messageThread.unreadCount)
                    pageViewModel.pager?.removeItemsByKey(item.uuid) { data ->
                        (data as MessageThreadComposite).uuid
                    }
                }
        }
    }

    inner class AdapterListener : MessageThreadPage2Adapter.ItemCallback {
        /** The page, read by the row dispatchers (LongClickDispatcher2 8). */
        @JvmField
        val fragment = this@MessageThreadPage2Fragment

        override fun onDeleteClick(item: MessageThreadComposite) {
            deleteMessageThread(item)
        }
    }

    companion object
}
