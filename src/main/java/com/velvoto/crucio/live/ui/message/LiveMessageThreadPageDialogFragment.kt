/*
 * Shows message threads in a bottom sheet, loading them in pages through a repository on the IO
 * dispatcher and passing each result to a page loader that feeds both the list and the empty/retry
 * view. The paging config calls back into loadFirstPage and triggerMergeUpdate, and onResume
 * resumes it and schedules an update. loadPage fetches a page from the current item count, while
 * mergeMessageUpdate fetches newer data and merges only unique items into what is shown. Both
 * paths finish the reload when their flow completes. The repository is created in onCreate, so it
 * exists before any load.
 */
package com.velvoto.crucio.live.ui.message

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveMessageThreadPageBinding
import com.velvoto.crucio.live.ui.message.adapter.LiveMessageThreadPageAdapter
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.ui.message.detail.MessageDetailActivity
import com.velvoto.crucio.ui.message.thread.MessageThreadPageRepository
import app.util2.viewBinding
import li.etc.skycommons.view.setHeight
import li.etc.skycommons.view.setSheetPeekHeight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.paging.common.PagingConfig
import li.etc.paging.pageloader3.PageLoadCallback
import unnamed.MessageThreadComposite
import com.velvoto.crucio.recycler.paging.PageLoader3 as LoaderState

class LiveMessageThreadPageDialogFragment :
    BaseBottomSheetDialogFragment(R.layout.fragment_live_message_thread_page),
    PageLoadCallback {
    companion object {
        fun newInstance(): LiveMessageThreadPageDialogFragment {
            return LiveMessageThreadPageDialogFragment()
        }
    }

    private val binding: FragmentLiveMessageThreadPageBinding by viewBinding(FragmentLiveMessageThreadPageBinding::bind)

    /**
     * Reading this before onCreate throws, because it is a lateinit.
     */
    private lateinit var repository: MessageThreadPageRepository
    /**
     * Only mergeMessageUpdate stores its coroutine here, so a running page load never blocks a
     * merge.
     */
    private var job: Job? = null
    private val pageLoader = LoaderState<MessageThreadComposite>()
    /**
     * Built on first use, from setupRecyclerView or loadPage, without locking.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }
    private val pagingController = PagingConfig(
        { loadFirstPage() },
        { triggerMergeUpdate() }
    )

    private val itemListener = object : LiveMessageThreadPageAdapter.LiveSeatsEventListener {
        // The unread count is ignored; a click opens the detail screen for that thread's uuid.
        override val threadClickListener: (messageThread: MessageThreadComposite, unreadCount: Int) -> Unit = { messageThread, _ ->
            val messageThreadUuid = messageThread.messageThread.uuid
            MessageDetailActivity.startActivity(requireContext(), messageThreadUuid)
        }
    }

    private fun createAdapter(): LiveMessageThreadPageAdapter {
        return LiveMessageThreadPageAdapter(itemListener)
    }

    private fun dismissOnClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun reload() {
        pageLoader.requestReload(true)
    }

    private fun loadFirstPage() {
        pageLoader.onDataLoaded(this, null, null, false)
    }

    private fun triggerMergeUpdate() {
        mergeMessageUpdate()
    }

    private fun setupRecyclerView() {
        binding.iconImage.setOnClickListener { dismissOnClick(it) }
        binding.emptyView.Builder()
            .onRetry {
                reload()
            }
            .bind(pageLoader)
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            isVerticalScrollBarEnabled = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // Results reach the rows through the loader's concat adapter, which wraps the thread
            // adapter.
            adapter = pageLoader.createConcatAdapter(this@LiveMessageThreadPageDialogFragment.adapter)
        }
    }

    override fun loadPage(cursor: String?) {
        // Cancels a running merge, so it and this page load do not both write results to the
        // loader.
        job?.cancel()
        viewLifecycleOwner.lifecycleScope.launch {
            // With a null cursor this starts at 0 and merges against an empty list, so the page
            // replaces the list. With 20 rows shown, the next page starts at 20 and is merged with
            // those 20 items.
            val sinceSeq = if (cursor == null) 0 else adapter.itemCount
            repository.getNextPageData(sinceSeq)
                .map { models ->
                    repository.refreshItems(models, if (cursor == null) emptyList() else adapter.currentItems())
                }
                .flowOn(Dispatchers.IO)
                .onCompletion { pageLoader.finishReload() }
                .catchApiError { e ->
                    pagingController.markLoaded()
                    pageLoader.onLoadError(e)
                }
                .collect { models ->
                    pagingController.markLoaded()
                    pageLoader.handleLoadSuccess(models)
                }
        }
    }

    private fun mergeMessageUpdate() {
        // If a merge is still running, extra triggers are dropped instead of queued.
        if (job?.isActive == true) {
            return
        }

        job = viewLifecycleOwner.lifecycleScope.launch {
            val sinceSeq = adapter.itemCount
            repository.getUpdatePageData(sinceSeq)
                .map {
                    // Checks the update against the rows already shown and the adapter's hasMore
                    // flag, so only items not yet listed are added.
                    repository.appendUniqueItems(it, adapter.currentItems(), adapter.hasMore())
                }
                .flowOn(Dispatchers.IO)
                .onCompletion { pageLoader.finishReload() }
                .catchApiError { e ->
                    pageLoader.onLoadError(e)
                }
                .collect { models ->
                    pageLoader.handleLoadSuccess(models)
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = MessageThreadPageRepository()
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the sheet returns to the foreground, so updates are scheduled again after
        // a pause.
        pagingController.resume()
        pagingController.scheduleUpdate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        super.onDialogCreated(dialog, savedInstanceState)
        // Size the bottom sheet from half of the coordinator's height on every layout pass
        val coordinate = dialog.delegate.findViewById<ViewGroup>(com.mobile.auth.R.id.coordinator) ?: return
        // If either view is missing, the sheet keeps its default size.
        val bottomSheet = dialog.delegate.findViewById<ViewGroup>(com.mobile.auth.R.id.design_bottom_sheet) ?: return

        coordinate.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val halfHeight = (bottom - top) / 2
            bottomSheet.setHeight(halfHeight)
            dialog.behavior.setSheetPeekHeight(halfHeight)
        }
    }
}
