/*
 * Displays story items from a ViewModel scoped to the host activity in a RecyclerView built in
 * code. onCreateView creates the RecyclerView, and then onViewCreated builds the adapter, attaches
 * it and starts collecting the ViewModel's flows. Each state emission replaces the adapter's list,
 * and toast messages are shown as they arrive. Any emission on eventFlow finishes the activity,
 * while commandFlow is collected and left unhandled.
 */
package com.velvoto.crucio.feature.story2.reader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.feature.story2.reader.adapter.StoryListAdapter
import li.etc.lifecycle.collectWithLifecycle
import unnamed.AdapterCallback
import unnamed.ToastHelper

/**
 * Story2 阅读器Fragment
 */
class Story2ReaderFragment : Fragment() {
    companion object {
        fun newInstance(): Story2ReaderFragment = Story2ReaderFragment()
    }

    // 与宿主Activity共享的ViewModel
    private val viewModel by viewModels<Story2ViewModel>(
        ownerProducer = { requireActivity() }
    )

    /**
     * Assigned in onCreateView, so reading it before the view exists throws, because the field is
     * lateinit.
     */
    private lateinit var recyclerView: RecyclerView

    private lateinit var adapter: StoryListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        recyclerView = RecyclerView(inflater.context)
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters: initRecyclerView reads the lateinit adapter, so initAdapter must run
        // first or that access throws.
        initAdapter()
        initRecyclerView()
        observeViewModel()
    }

    fun initAdapter() {
        // Day/night mode and font size are both passed as 0, pagination is on and the
        // finished-book tip is hidden.
        val config = StoryListAdapter.Config(
            dayNightMode = 0,
            fontSizePixel = 0,
            isHideBookFinishedTip = true,
            isPaginationEnabled = true
        )

        adapter = StoryListAdapter(config).also {
            it.setCallback(createReaderCallback())
        }
    }

    fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
    }

    /**
     * Every collector is tied to viewLifecycleOwner and runs only while the view is at least
     * STARTED, so collection stops with the view rather than with the fragment.
     */
    fun observeViewModel() {
        // 观察阅读器状态
        viewModel.state.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { state ->
            adapter.submitList(state.storyItems)
        }

        // 观察Toast事件
        viewModel.toastFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { message ->
            ToastHelper.show(message)
        }

        // 观察完成事件
        viewModel.eventFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) {
            // This runs on every eventFlow emission, whatever its value.
            requireActivity().finish()
        }

        // 观察命令（不做处理）
        viewModel.commandFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { command ->
        }
    }

    // 所有回调均使用接口默认实现
    fun createReaderCallback(): AdapterCallback = object : AdapterCallback {
    }
}
