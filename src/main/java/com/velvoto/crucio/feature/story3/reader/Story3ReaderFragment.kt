package com.velvoto.crucio.feature.story3.reader

import android.net.Uri
import com.velvoto.crucio.feature.ai_gallery.picker.PickAiImage
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.core.view.isVisible
import app.util2.DialogUtils
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog
import com.velvoto.crucio.feature.story3.theme.Story3ColorStyle
import kotlinx.coroutines.flow.update
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.databinding.FragmentStory3ReaderBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.story3.chapter.Story3ChapterDialogFragment
import com.velvoto.crucio.feature.story3.detail.Story3DetailUIViewModel
import com.velvoto.crucio.feature.story3.domain.Story3ReadMode
import com.velvoto.crucio.feature.story3.reader.adapter.Story3FooterRecommendAdapter
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentAdapter
import com.velvoto.crucio.feature.story3.reader.aichat.Story3AiChatViewModel
import com.velvoto.crucio.feature.story3.reader.binder.Story3AutoReadPanelBinder
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomBarBinder
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderToolbarBinder
import com.velvoto.crucio.feature.story3.share.Story3ShareActivity
import com.velvoto.crucio.feature.story3.share.Story3ShareConfig
import com.velvoto.crucio.feature.story3.reader.paging.Story3Pager
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import li.etc.lifecycle.collectWithLifecycle
import unnamed.AiChatInputController
import unnamed.ChatMessage
import unnamed.MmkvStore
import unnamed.SettingPanelCallback
import unnamed.Story3ReaderCallback
import unnamed.ParamsBuilder
import unnamed.Story3ContextModel
import unnamed.ReaderBlock
import unnamed.ScrollProgress
import unnamed.StateListener3
import unnamed.Story3SegmentAdapterConfig
import unnamed.StoryReaderCallbacks
import unnamed.StoryReaderEventCollector
import unnamed.Story3CommentCollector
import unnamed.ToastUtils
import unnamed.viewBindings

/**
 * The chat-style story reader that Story3Activity hosts: shows the chapter's dialogues from the
 * reader view model's pages, reports the scroll position to the reading session (which loads more
 * and tracks progress), reveals one dialogue per tap in click mode, and turns the view model's
 * events into toasts and dialogs.
 */
class Story3ReaderFragment : BaseFragment(R.layout.fragment_story3_reader) {
    val binding by viewBindings(FragmentStory3ReaderBinding::bind)

    /** Shared with Story3Activity, which creates it from the launch intent. */
    val viewModel: Story3ReaderViewModel by activityViewModels()
    val readerViewModel: Story3ReaderViewModel get() = viewModel
    val detailViewModel: Story3DetailUIViewModel by activityViewModels()
    val uiViewModel: Story3ReaderUIViewModel by viewModels()

    /** Activity scoped, so the block fragment that unlocks chapters shares it. */
    val actionViewModel: Story3ReaderActionViewModel by activityViewModels {
        Story3ReaderActionViewModel.createFactory(viewModel)
    }
    val aiChatViewModel: Story3AiChatViewModel by viewModels {
        Story3AiChatViewModel.createFactory(viewModel)
    }

    internal val segmentAdapter = Story3SegmentAdapter(SegmentCallbacks(), Story3SegmentAdapterConfig())
    val toolbarBinder = Story3ReaderToolbarBinder(ToolbarCallback())
    val autoReadPanelBinder = Story3AutoReadPanelBinder(AutoReadCallback())
    val bottomBarBinder = Story3ReaderBottomBarBinder(BottomBarController(), SettingCallback(), AiChatInputCallback())

    /**
     * Set once the first page of a refresh has been handled; cleared when a new refresh starts.
     */
    var pendingRefresh = false

    /** Whether the last row was visible at the last scroll check. */
    var atBottom = false

    /** Back closes the detail panel while it is open. */
    val detailBackCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            detailViewModel.setExpanded(false, false)
        }
    }

    /** Back closes the dialogue comments while they are open. */
    val commentBackCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.closeDialogComment()
        }
    }

    /** Back closes the setting panel while it is open. */
    val settingPanelBackCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            uiViewModel.setMenuVisible(false)
            isEnabled = false
        }
    }

    /** Picks a local image as the reader's VIP background. */
    val mPickImageLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), ChangeVipBackgroundCallback(this))

    /** Picks an AI gallery image as the reader's VIP background (the AI entry of the same chooser). */
    val mPickAiImageLauncher = registerForActivityResult(PickAiImage(), ChangeVipBackgroundCallback(this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dispatcher = requireActivity().onBackPressedDispatcher
        dispatcher.addCallback(viewLifecycleOwner, settingPanelBackCallback)
        dispatcher.addCallback(viewLifecycleOwner, commentBackCallback)
        dispatcher.addCallback(viewLifecycleOwner, detailBackCallback)

        toolbarBinder.bind(viewLifecycleOwner, binding.toolbarLayout)
        autoReadPanelBinder.bind(viewLifecycleOwner, binding.autoReadPanel)

        binding.recyclerView.layoutManager = LinearLayoutManagerFixed(requireContext())
        binding.recyclerView.adapter = segmentAdapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateProgress(false)
            }
        })
        // The bar's binder wires its buttons first; the chapter, reread and setting listeners below
        // keep those three buttons' own jobs.
        bottomBarBinder.bind(viewLifecycleOwner, binding.bottomBarLayout)
        // The chapter list is a child dialog, so it opens chapters through this reader's model.
        binding.bottomBarLayout.chapterLayout.setOnClickListener { showChapterList() }
        binding.bottomBarLayout.rereadLayout.setOnClickListener { viewModel.reread() }
        binding.bottomBarLayout.settingLayout.setOnClickListener { bottomBarBinder.controller.openSettings() }
        // In click mode a tap on the list reveals the next dialogue.
        binding.recyclerView.setGestureListener(object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                if (viewModel.readingState.value.control.readMode != Story3ReadMode.CLICK) return false
                viewModel.readingSession.tapNext()
                return true
            }
        })

        viewModel.renderPageFlow.collectWithLifecycle(this) { page: Story3Pager.PageData ->
            segmentAdapter.submitPages(page) { updateProgress(true) }
        }
        segmentAdapter.loadStates.collectWithLifecycle(this) { states ->
            if (states != null) handleRefreshStates(states)
        }
        viewModel.readingState.collectWithLifecycle(this) {
            autoReadPanelBinder.setAutoReadVisible(it.control.autoReading)
        }
        // The setting panel opens and closes with the menu state: its height, the bar's setting icon and elevation, back.
        uiViewModel.menuVisible.collectWithLifecycle(this, collector = unnamed.ReaderBottomBarCollector2(this))
        detailViewModel.expandedState.collectWithLifecycle(this, collector = ReaderDetailVisibilityCollector(this))
        viewModel.uiEventFlow.collectWithLifecycle(this, collector = StoryReaderEventCollector(this))
        viewModel.dialogCommentFlow.collectWithLifecycle(this, collector = Story3CommentCollector(this))
        // The toolbar's new-discussion mark follows the collection extras (nothing collected them here).
        viewModel.selectedTextFlow.collectWithLifecycle(this, collector = unnamed.Story3ToolbarVisibilityCollector(this))
        // A locked chapter shows the block (unlock) page over the reader and hides the toolbar's share and more.
        viewModel.storyBlockState.collectWithLifecycle(this, collector = unnamed.Story3ReaderToolbarCollector(this))
        // The story's background image (or the user's own in the image style) on the reader's background view.
        viewModel.backgroundImageState.collectWithLifecycle(this, collector = unnamed.CoverImageCollector(this))
        viewModel.pageEventFlow.collectWithLifecycle(this) { error ->
            ToastUtils.showToast(error.message ?: getString(R.string.api_error_network_connect))
        }
    }

    /**
     * True when the last row of the list is on screen.
     */
    fun isLastItemVisible(): Boolean {
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return false
        val count = segmentAdapter.itemCount
        return count > 0 && layoutManager.findLastVisibleItemPosition() == count - 1
    }

    /**
     * Hands the dialogue indexes of the first and last visible rows to the reading session, which
     * loads the neighbouring pages and counts the read progress. With scrollToPending (a page was
     * submitted) the list also moves to the row the reading state has pending, as the green and
     * preview readers do: a tap's newly revealed dialogue, or the dialogue a chapter opens at, so
     * it is seen; the pending row is cleared once found, so a user's own scroll is left alone.
     */
    fun updateProgress(scrollToPending: Boolean) {
        val recyclerView = binding.recyclerView
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val items = segmentAdapter.currentList
        if (items.isEmpty()) return
        val pending = viewModel.readingState.value.pendingScrollSegmentId
        val target = if (scrollToPending && pending != null) items.indexOfFirst { it.key == pending } else -1
        if (target >= 0) {
            layoutManager.scrollToPositionWithOffset(target, 0)
            viewModel.readingSession.clearError()
        }
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) return
        val visible = items.subList(first.coerceIn(0, items.lastIndex), (last + 1).coerceIn(0, items.size))
        atBottom = last == items.lastIndex
        viewModel.readingSession.onProgressChanged(
            ScrollProgress(
                startIndex = visible.firstNotNullOfOrNull { dialogIndex(it) },
                visibleIndex = visible.lastOrNull { dialogIndex(it) != null }?.let { dialogIndex(it) },
            )
        )
    }

    private fun dialogIndex(block: ReaderBlock): Int? = when (block) {
        is ReaderBlock.Dialogue -> block.model.dialog.index
        is ReaderBlock.DialogueAd -> block.anchorIndex
        else -> null
    }

    /**
     * Opens a crucio:// link through the app's deep-link router.
     */
    fun openUri(uri: Uri) {
        DeepLinkRouter.route(requireContext(), uri)
    }

    /**
     * Focuses the dialogue whose comments are opened.
     */
    fun openDialogComment(model: ChatMessage) {
        viewModel.setFocusedDialogue(model.dialog.uuid)
    }

    /** Opens the chapter list once (a child dialog, so it opens chapters through this reader's model). */
    fun showChapterList() {
        if (childFragmentManager.findFragmentByTag(CHAPTER_DIALOG_TAG) == null) {
            Story3ChapterDialogFragment().show(childFragmentManager, CHAPTER_DIALOG_TAG)
        }
    }

    private companion object {
        const val CHAPTER_DIALOG_TAG = "Story3ChapterDialogFragment"
    }

    /** The bottom bar's buttons act on the reader's panels (uiViewModel) and dialogs. */
    inner class BottomBarController : Story3ReaderBottomBarBinder.Controller {
        override fun hideBottomBar() {
            uiViewModel.setTabVisible(false)
        }

        override fun openChapterList() {
            showChapterList()
        }

        override fun openComments() {
            uiViewModel.setCommentVisible(true)
        }

        override fun openSettings() {
            uiViewModel.setMenuVisible(true)
            settingPanelBackCallback.isEnabled = true
        }

        /** Shows the AI chat input over the bar and focuses it. */
        override fun openAiChat() {
            val chat = bottomBarBinder.inputPanelBinder.binding ?: return
            chat.root.isVisible = true
            chat.inputEditView.requestFocus()
        }

        override fun toggleBars() {
            uiViewModel.setTabVisible(!uiViewModel.tabVisible.value)
        }

        /** The bar's height changed: the visible rows (and so the read progress) may have changed. */
        override fun onLayoutChanged() {
            updateProgress(false)
        }
    }

    /** The setting panel's choices go to the reader's theme, reading session and panels. */
    inner class SettingCallback : SettingPanelCallback {
        override val isPanelShowing: Boolean
            get() = uiViewModel.menuVisible.value

        /** The reader's height below the toolbar (and the auto-read panel) less the bar's rows. */
        override val availableHeight: Int
            get() = binding.root.height - binding.recyclerView.top - binding.bottomBarLayout.tabBarLayout.height

        /** Stored under the key the theme reads (story_bubble_style) and applied to the open theme. */
        override fun onBubbleStyleChanged(style: Int) {
            if (style == viewModel.colorStyleState.value.bubbleStyle) return
            MmkvStore.getStore().putInt("story_bubble_style", style)
            viewModel.colorStyleState.update { it.copy(bubbleStyle = style) }
        }

        override fun onColorStyleChanged(style: Story3ColorStyle) {
            viewModel.setColorStyle(style)
        }

        /** The image style needs a signed-in SVIP with a background: pick one, else the VIP dialog. */
        override fun onImageStyleSetupClick() {
            if (!AuthStore.getInstance().isLoggedIn) {
                LandingActivity.startActivity(requireContext())
                return
            }
            if (AuthStore.getInstance().account?.svip == true) {
                Story3ReaderCallback(this@Story3ReaderFragment, 3).invoke()
            } else {
                DialogUtils.showDialog(VipPaymentDialog.newInstanceWithTrack(null), VipPaymentDialog::class.java, parentFragmentManager)
            }
        }

        override fun onReadModeClick(mode: Story3ReadMode) {
            viewModel.readingSession.switchReadMode(mode)
        }

        override fun toggleAutoRead() {
            viewModel.toggleAutoRead()
        }

        override fun hideSettingPanel() {
            uiViewModel.setMenuVisible(false)
            settingPanelBackCallback.isEnabled = false
        }
    }

    /** The AI chat input over the bottom bar: send through the AI chat model, expand, scroll back. */
    inner class AiChatInputCallback : AiChatInputController {
        /** Back to the story: the last story dialogue row. */
        override fun scrollToOriginal() {
            val index = segmentAdapter.currentList.indexOfLast { it is ReaderBlock.Dialogue }
            if (index >= 0) binding.recyclerView.scrollToPosition(index)
        }

        override fun sendMessage() {
            val input = bottomBarBinder.inputPanelBinder.binding?.inputEditView ?: return
            val content = input.text?.toString()?.trim().orEmpty()
            if (content.isEmpty()) return
            if (!AuthStore.getInstance().isLoggedIn) {
                LandingActivity.startActivity(requireContext())
                return
            }
            aiChatViewModel.sendAiChat(content)
            input.text = null
        }

        /** The binder has already flipped its expanded flag; apply it. */
        override fun toggleExpanded() {
            setExpanded(bottomBarBinder.inputPanelBinder.expanded)
        }

        /** No voice input exists for the reader's AI chat (nothing in the tree records or recognises speech for it). */
        override fun toggleVoiceInput() {
        }

        /** Expanded: the input grows to show the whole text; collapsed: one line. */
        override fun setExpanded(expanded: Boolean) {
            bottomBarBinder.inputPanelBinder.expanded = expanded
            bottomBarBinder.expanded = expanded
            bottomBarBinder.inputPanelBinder.binding?.inputEditView?.maxLines = if (expanded) Int.MAX_VALUE else 1
        }
    }

    /**
     * Toolbar actions: back leaves the reader, more opens the story detail panel, share and
     * subscribe (collect) act on the story and its collection.
     */
    inner class ToolbarCallback {
        val fragment: Story3ReaderFragment get() = this@Story3ReaderFragment

        fun onBackClicked() {
            requireActivity().finish()
        }

        fun onMoreClicked() {
            detailViewModel.setExpanded(true, true)
        }

        /** Shares the story as a long image; the share screen lays out long-text stories itself. */
        fun onShareClicked() {
            val uuid = viewModel.storyUuid
            Story3ShareActivity.start(requireContext(), uuid, Story3ShareConfig("story_detail_long_image", "story", uuid, true))
        }

        /** Subscribes to the collection, or unsubscribes; signed-out users go to sign in first. */
        fun onSubscribeClicked() {
            if (!AuthStore.getInstance().isLoggedIn) {
                LandingActivity.startActivity(requireContext())
                return
            }
            actionViewModel.subscribeCollection(!viewModel.getCollection().isSubscribed)
        }
    }

    /**
     * The auto-read panel's start, stop and speed controls drive the reading session.
     */
    inner class AutoReadCallback : StateListener3 {
        override fun onProgress(progress: Int) {
            autoReadPanelBinder.setSpeedIndex(progress)
        }

        override fun onReset() {
            viewModel.readingSession.stopAutoRead()
        }

        override fun onStart2() {
            if (viewModel.readingState.value.control.autoReading) {
                viewModel.readingSession.resumeAutoReadAfterUser()
            } else {
                viewModel.readingSession.startAutoRead()
            }
        }

        override fun onStop2() {
            viewModel.readingSession.pauseAutoReadByUser()
        }
    }

    /**
     * Row clicks: a retry reloads the page; the next-chapter entry opens that chapter here; the
     * chapter end's like card likes the chapter or takes the like back.
     */
    inner class SegmentCallbacks : StoryReaderCallbacks {
        override fun onRefresh() {
            viewModel.retry()
        }

        override fun onSegmentEvent(data: Story3ContextModel) {
            viewModel.load(data.story, data.collection)
        }

        override fun onRecommendStoryClick(item: Story3FooterRecommendAdapter.RecommendItem.Data, params: ParamsBuilder?) {
            viewModel.load(item.context.story, item.context.collection)
        }

        override fun onAutoPaymentClick(enable: Boolean) {
            actionViewModel.toggleAutoPayment(enable)
        }

        override fun onStoryLikeClick(liked: Boolean) {
            actionViewModel.toggleLike(liked)
        }

        /** A dialogue bubble opens that dialogue's comments under it (Story3CommentCollector shows them). */
        override fun onDialogueClick(message: ChatMessage) {
            val uuid = message.dialog.uuid
            val position = viewModel.pager.pages.indexOfFirst { it.key == uuid }
            if (position < 0) return
            openDialogComment(message)
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.insertDialogComment(position, uuid)
            }
        }
    }
}
