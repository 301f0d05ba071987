/*
 * Runs the prompt editor screen for a video highlight draft. Taps and edits (prompt text,
 * character pick, style panel, duration, generation model) are forwarded to the fragment-scoped
 * VideoHighlightUgcPromptEditorViewModel. Its state flows and the activity-scoped
 * VideoHighlightUgcViewModel's draft are collected back into the views against viewLifecycleOwner.
 * Back presses reach backPressedCallback only while hasUnsavedData is true, and the callback then
 * asks whether to save. GenerateClickListener and SaveDraftClickListener do the generate and save
 * work.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.FragmentVideoHighlightUgcPromptEditorBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcViewModel
import com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor.adapter.VideoHighlightUgcCharacterAdapter
import com.velvoto.crucio.feature.video_highlight.ugc.select_chat.VideoHighlightUgcCollectionCardBinder
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.flow.filterNotNull
import li.etc.lifecycle.collectWithLifecycle
import unnamed.bindImeAnimation
import unnamed.createViewBinding
import unnamed.VideoHighlightDraftCustomizedCharacter
import com.velvoto.crucio.feature.video_highlight.ugc.select_chat.VideoHighlightUgcSelectChatFragment

class VideoHighlightUgcPromptEditorFragment : BaseFragment(R.layout.fragment_video_highlight_ugc_prompt_editor) {
    companion object

    val binding: FragmentVideoHighlightUgcPromptEditorBinding by createViewBinding { FragmentVideoHighlightUgcPromptEditorBinding.bind(it) }
    /**
     * This view model is shared with the other fragments of the activity, so it holds the draft
     * that this screen edits.
     */
    val ugcViewModel by activityViewModels<VideoHighlightUgcViewModel>()
    /**
     * The factory hands the prompt view model the shared ugcViewModel, which is how the prompt
     * editor reaches the draft.
     */
    val promptViewModel by viewModels<VideoHighlightUgcPromptEditorViewModel> {
        VideoHighlightUgcPromptEditorViewModel.Factory(ugcViewModel)
    }

    /**
     * Tapping the card opens the chat selection sheet in this fragment's childFragmentManager.
     */
    val collectionCardBinder = VideoHighlightUgcCollectionCardBinder { VideoHighlightUgcSelectChatFragment.newReover(ugcViewModel).show(childFragmentManager) }
    val characterAdapter = VideoHighlightUgcCharacterAdapter { promptViewModel.onCharacterSelected(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            // Returning true consumes every touch on the root, so touches do not pass through to
            // views lying behind this fragment.
            setOnTouchListener { _, _ -> true }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered against viewLifecycleOwner, so it is removed with the view, and it starts
        // disabled until hasUnsavedData turns it on.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        // 监听键盘弹起
        binding.root.bindImeAnimation(onImeAnimate = { keyboardVisible, _ ->
            if (keyboardVisible && binding.moreView.isVisible) {
                // When the keyboard opens while the style panel is showing, the panel and its
                // arrow are hidden. When the animation ends, the content's bottom padding is set
                // to the keyboard's bottom inset.
                binding.moreView.isVisible = false
                binding.moreArrowView.isVisible = false
            }
        }, onImeAnimateEnd = { _, imeBottom ->
            binding.contentLayout.updatePadding(bottom = imeBottom)
        })
        // 关闭弹窗
        binding.toolbar.setNavigationOnClickListener {
            // Going through the dispatcher means the toolbar close button shows the same
            // unsaved-content prompt as the system back button.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // 单选项选择区域情况
        binding.moreView.setOnClickListener {
            binding.moreView.isVisible = false
            binding.moreArrowView.isVisible = false
        }
        // 进入剧本选择
        collectionCardBinder.bind(viewLifecycleOwner, binding.cardLayout)
        // 编辑框
        binding.editTextView.addTextChangedListener { text ->
            promptViewModel.updatePrompt(text.toString())
        }
        // 角色列表
        binding.characterRecyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = characterAdapter
        }
        // 时长选择
        binding.durationSelectView.setOnClickListener {
            // The duration dialog opens only when the draft has a non-empty type, so with no draft
            // or an empty type the tap is ignored.
            val type = ugcViewModel.draftModelState.value?.draft?.type
            if (!type.isNullOrEmpty()) {
                VideoHighlightUgcDurationDialogFragment
                    .newInstance()
                    .show(childFragmentManager)
            }
        }
        // 风格选择
        binding.styleSelectView.setOnClickListener {
            binding.moreView.isVisible = !binding.moreView.isVisible
            // Sets the arrow with isInvisible to follow moreView, so it keeps its layout space while
            // hidden, unlike moreView.
            binding.moreArrowView.isInvisible = !binding.moreView.isVisible
            // Runs on every toggle, whether the panel opens or closes.
            promptViewModel.clearPromptEditorUnsavedData()
        }
        // 模型选择
        binding.generationModelSelectView.setOnClickListener {
            // The menu is built from the flows' current values, with the displayed model id marked
            // as current.
            val params = VideoHighlightUgcGenerationModelPopupMenu.Params(
                generationModels = promptViewModel.generationModels.value,
                currentGenerationModelId = promptViewModel.displayGenerationModel.value?.model
            )
            VideoHighlightUgcGenerationModelPopupMenu.show(binding.generationModelSelectView, params) {
                promptViewModel.onGenerationModelUpdate(it, binding)
            }
        }
        // 生成按钮
        binding.doneView.setOnClickListener(GenerateClickListener(this))

        // filterNotNull skips emissions where the draft is not loaded yet.
        ugcViewModel.draftModelState.filterNotNull().collectWithLifecycle(viewLifecycleOwner) { model ->
            // The draft's speaking characters, with their customized avatars (CharacterItemCombiner).
            var characterModels = emptyList<VideoHighlightDraftCustomizedCharacter>()
            // characterModels is read right after emit, so it holds whatever the combiner passed
            // during emit, or stays empty if it passed nothing.
            CharacterItemCombiner { characterModels = it }.emit(model)
            val collectionUuid = model.collection.uuid

            characterAdapter.submitList(characterModels)
            collectionCardBinder.showEmptyView(emptyView = binding.emptyView, addView = binding.interactLayout)
            // 剧本故事
            if (collectionUuid.isNotEmpty() && characterModels.isNotEmpty()) {
                collectionCardBinder.showCollectionName(model.collection)
            } else {
                collectionCardBinder.showPendingChooseCollection(max = model.collection.storyCount)
            }
        }
        // PromptEditorTextCollector (nothing set it) also counts the prompt against its 500 limit; it skips text equal
        // after trimming, so setText does not re-fire the text listener and reset the cursor while typing.
        promptViewModel.displayPrompt.collectWithLifecycle(viewLifecycleOwner, collector = unnamed.PromptEditorTextCollector(this))
        promptViewModel.displayDuration.collectWithLifecycle(viewLifecycleOwner) {
            // A null duration sets the text to null, which leaves the view blank.
            binding.durationView.text = it?.toString()
        }
        promptViewModel.displayStyle.collectWithLifecycle(viewLifecycleOwner) {
            binding.styleView.text = it?.name
        }
        promptViewModel.displayGenerationModel.collectWithLifecycle(viewLifecycleOwner) {
            binding.generationModelNameView.text = it?.name
            // The tag keeps the last icon loaded, so Glide reloads only when localIcon changes,
            // not on every emission.
            if (binding.generationModelThumbView.tag != it.localIcon) {
                binding.generationModelThumbView.tag = it.localIcon
                Glide.with(binding.generationModelThumbView)
                    .load(it.localIcon)
                    .into(binding.generationModelThumbView)
            }
            // 更新环境
            promptViewModel.onGenerationModelUpdate(it, binding)
        }
        promptViewModel.generationModels.collectWithLifecycle(viewLifecycleOwner) {
            // showXygModelPopup is a one-shot flag: only the first model list after it is set
            // shows the toast, and later lists skip it.
            if (promptViewModel.showXygModelPopup) {
                promptViewModel.showXygModelPopup = false
                VideoHighlightUgcXygModelToastHelper.moreGenerationModel(hasGenerationModels = it.hasGenerationModels())
            }
            VideoHighlightUgcGenerationModelPopupMenu.unselectedPendingAndUpdate(it)
            // The tag view is visible only while hasGenerationModels() is true for the latest
            // list.
            binding.generationModelTagView.isVisible = it.hasGenerationModels()
        }
        promptViewModel.displayXygPrice.collectWithLifecycle(viewLifecycleOwner) {
            binding.xygPriceStrikeView.text = it.toString()
            // Both price collectors set the divider from the discount, so it stays right whichever
            // flow emits last. For example, a discount of 0 hides it, and 5 shows it.
            binding.xygPriceDivider.isGone = promptViewModel.displayXygPriceDiscount.value == 0
        }
        promptViewModel.displayXygPriceDiscount.collectWithLifecycle(viewLifecycleOwner) {
            binding.xygPriceView.text = it.toString()
            binding.xygPriceDivider.isGone = it == 0
        }
        promptViewModel.hasUnsavedData.collectWithLifecycle(viewLifecycleOwner) {
            // The dialog on back can appear only while there is unsaved data; otherwise back
            // passes to the next handler.
            backPressedCallback.isEnabled = it
        }
        AuthStore.getAccount().balanceFlow.collectWithLifecycle(viewLifecycleOwner) {
            // Each balance emission is forwarded to the view model.
            promptViewModel.balanceHasChanged(it)
        }
    }

    /**
     * This is created with the fragment and starts disabled. onViewCreated registers it and then
     * turns it on and off from hasUnsavedData.
     */
    val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            AppAlertDialog.AlertBuilder(requireActivity()).apply {
                params.title = "内容未保存"
                params.message = "检测还有内容未保存，是否保存再退出？"
                params.negativeText = "不保存"
                // The discard choice disables the callback before dispatching back again.
                // Otherwise the dispatcher would route the press back here and reopen this dialog.
                params.negativeListener = DialogInterface.OnClickListener { _, _ ->
                    promptViewModel.onExitAndDoNotSaveDraft()
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
                params.positiveText = "保存并退出"
                // The callback itself is passed in so the save path can disable it in the same way
                // before leaving.
                params.positiveListener = SaveDraftClickListener(this@VideoHighlightUgcPromptEditorFragment, backPressedCallback)
            }.show()
        }
    }
}
