/*
 * Shows the list of chats to pick for a highlight draft. The page's own view model supplies the
 * list, the load state and scroll requests, and it receives chat taps and retries. The
 * activity-scoped container view model holds the draft; every non-null draft it emits is passed to
 * the page's view model through update. All collection is tied to the view's lifecycle, so it
 * stops when the view is destroyed.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.select_chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentVideoHighlightUgcSelectChatBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcViewModel
import com.velvoto.crucio.feature.video_highlight.ugc.select_chat.adapter.VideoHighlightSelectChatAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import unnamed.UiState
import unnamed.VideoHighlightUgcFactory
import unnamed.ViewUtils
import unnamed.createViewBinding

class VideoHighlightUgcSelectChatFragment : BaseFragment(R.layout.fragment_video_highlight_ugc_select_chat) {
    val binding by createViewBinding(FragmentVideoHighlightUgcSelectChatBinding::bind)
    val viewModel by viewModels<VideoHighlightUgcSelectChatViewModel>(
        factoryProducer = { VideoHighlightUgcFactory(this, 0).invoke() as ViewModelProvider.Factory }
    )
    /**
     * Shared across the activity, unlike viewModel, which belongs to this fragment alone.
     */
    val containerViewModel by activityViewModels<VideoHighlightUgcViewModel>()
    /**
     * Built with the fragment rather than the view, so the same adapter is attached again when the
     * view is recreated.
     */
    @JvmField internal val adapter = VideoHighlightSelectChatAdapter { chatInfo ->
        viewModel.onChatClick(chatInfo)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null result from super is returned as is, with no touch listener set.
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            // 拦截触摸事件，避免穿透到下层页面
            setOnTouchListener { _, _ -> true }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 为状态栏/虚拟导航栏预留空间
        ViewUtils.setInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only top and bottom padding follow the system bars; left and right keep their layout
            // values.
            v.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
        }

        binding.toolBar.setNavigationOnClickListener { handleBack() }

        binding.chatList.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = this@VideoHighlightUgcSelectChatFragment.adapter
        }

        binding.stateView.apply {
            val emptyConfig = Config()
            setReconnectClickListener { reconnect() }
            emptyConfig.build(null)
        }

        viewModel.uiStateFlow.collectWithLifecycle(viewLifecycleOwner) { uiState ->
            handleSelectChatEvent(uiState)
        }

        viewModel.displayChats.collectWithLifecycle(viewLifecycleOwner) { pagingData ->
            viewLifecycleOwner.lifecycleScope.launch {
                adapter.submitList(pagingData)
            }
        }

        // 处理滚动事件队列
        viewModel.scrollIndexFlow.collectWithLifecycle(viewLifecycleOwner) { scrollIndex ->
            delay(50)
            binding.chatList.scrollToPosition(scrollIndex)
        }

        // 底部按钮（创建/修改草稿）
        containerViewModel.draftModelState.collectWithLifecycle(viewLifecycleOwner, collector = unnamed.VideoHighlightChatCollector2(this))

        //处理数据变更队列
        containerViewModel.draftModelState.collectWithLifecycle(viewLifecycleOwner) { draftModel ->
            if (draftModel == null) {
                return@collectWithLifecycle
            }
            viewModel.update(draftModel)
        }
    }

    private fun handleSelectChatEvent(uiState: UiState) {
        when (uiState) {
            UiState.Loading -> binding.stateView.showLoading()
            is UiState.Error -> binding.stateView.showError(uiState.message, !uiState.isEmpty)
            is UiState.Content -> binding.stateView.showContent(uiState.isEmpty)
        }
    }

    private fun reconnect() {
        // Retry only calls loadDialogs; the state view changes again when uiStateFlow emits.
        viewModel.loadDialogs()
    }

    private fun handleBack() {
        // Toolbar back goes through the dispatcher, so enabled OnBackPressedCallbacks handle it as
        // they would a system back press.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    companion object {
        /** The chat selection of [ugcViewModel]'s draft, opened by [Opener.show]. */
        fun newReover(ugcViewModel: VideoHighlightUgcViewModel) = Opener(ugcViewModel)
    }

    /** Opens this page in the container (ContainerEventCollector shows it once, over the editor). */
    class Opener(private val ugcViewModel: VideoHighlightUgcViewModel) {
        /**
         * No fragment transaction happens here: a request event is put on the container's channel
         * instead.
         */
        fun show(fragmentManager: androidx.fragment.app.FragmentManager) {
            // No page transaction after the caller's state is saved.
            if (fragmentManager.isStateSaved) return
            // trySend does not suspend; if the channel can't take the event, the returned failure
            // is ignored and nothing opens.
            ugcViewModel.eventChannel.trySend(unnamed.OverlayEvent.ShowOverlayEvent(unnamed.EditorAction.SelectChat))
        }
    }
}
