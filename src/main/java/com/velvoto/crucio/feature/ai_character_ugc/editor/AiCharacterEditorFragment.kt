/*
 * Hosts the AI character editor screen. It wires each field view to a click listener and collects
 * the activity-shared view model's flows into the header binder, tag list and tip banner. Results
 * from the pickers, crop, voice selection and input dialogs come back through listener objects
 * that hold this fragment. Image upload runs in order: pick the image, decode it through
 * imagePicker with ImagePickCallback, then launch the crop. On resume it refetches the character
 * while anything is still generating, on start it registers the websocket once a character is
 * loaded, and on view teardown it queues the character for update sync and drops the editing
 * channel.
 */
package com.velvoto.crucio.feature.ai_character_ugc.editor

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import unnamed.AiCharacterEditorAction
import unnamed.AiTTSVoiceResult
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocketHolder
import com.velvoto.crucio.base.viewmodel.global.AiCharacterUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentAiCharacterEditorBinding
import com.velvoto.crucio.feature.ai_character_ugc.AiCharacterUgcViewModel
import com.velvoto.crucio.feature.ai_character_ugc.domain.AiCharacterUgcDisplay
import com.velvoto.crucio.feature.ai_character_ugc.dynamic_create.AiSketchVideoCreateFragment
import com.velvoto.crucio.feature.ai_tts.domain.AiTTSVoicePick
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.crop.CropConfig
import com.velvoto.crucio.feature.crop.CropImageActivity
import com.velvoto.crucio.feature.tag.editor.common.TagCommonEditAdapter
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.theme.R as ThemeR
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.flow.filterNotNull
import app.lifecycle.collectLatestWithLifecycle
import app.lifecycle.collectWithLifecycle
import app.lifecycle.collectWithViewLifecycle
import unnamed.AiCharacterEditorClickListener2 as AiCharacterEditorClickListener
import unnamed.AiCharacterEditorBinder
import unnamed.AiCharacterEditorDialogListener
import unnamed.AiCharacterEditorEventCollector
import unnamed.AiCharacterEditorMessageCollector
import unnamed.AiCharacterEditorResultCollector
import unnamed.AiCharacterEditorResultListener
import unnamed.AiCharacterEditorStateCollector
import unnamed.AiCharacterHeaderCallback
import unnamed.AiCharacterLoadingCollector
import unnamed.AiCharacterEditorCollector as AiCharacterWebSocketCollector
import unnamed.SwitchedInvokeFunction as BindingUpdateAction
import unnamed.DataCallback
import unnamed.DecodedImageResult
import unnamed.DialogUtil as DialogShowUtils
import unnamed.DispatchRunnable
import unnamed.LazyValueFactory
import unnamed.LazyValueFactory3
import unnamed.ImageFetcher
import com.facebook.imagepipeline.request.ImageRequest
import androidx.activity.result.PickVisualMediaRequest
import unnamed.ResourceUriHelper
import unnamed.SketchState
import unnamed.SketchItemListener
import unnamed.DraftIdentity
import me.relex.largeimage.LargeImageInfo
import com.velvoto.crucio.feature.others.LargePhotoActivity
import unnamed.ToastUtils
import unnamed.UpdateState
import unnamed.ViewUtils
import unnamed.WindowInsetsDispatcher
import unnamed.dpToPx as toPxFloat
import app.util2.viewBinding

class AiCharacterEditorFragment : BaseFragment(R.layout.fragment_ai_character_editor) {

    val binding by viewBinding(FragmentAiCharacterEditorBinding::bind)
    /**
     * Scoped to the host activity, so the character and its flows outlive this fragment's view and
     * are shared with other fragments of the same activity.
     */
    val viewModel: AiCharacterUgcViewModel by activityViewModels()

    /**
     * Unsynchronized lazy: it is only read from the picker's result callback, which the
     * activity-result API delivers on the main thread.
     */
    val imagePicker by lazy(LazyThreadSafetyMode.NONE) { LazyValueFactory3(5).invoke() as ImageFetcher }

    /** The header's upload button: the picked image is loaded through [imagePicker] ([ImagePickCallback] checks it and opens the crop). */
    private val pickMediaLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            // fromUri may return null, and in that case the pick is dropped without any message.
            ImageRequest.fromUri(uri)?.let { imagePicker.fetchImage(requireContext(), it, ImagePickCallback()) }
        }
    }
    /**
     * Built on first use with SketchCallback for header actions and a SketchImageHandler for strip
     * taps. The collectors below reach headerBinder.binding through ?., so they skip their update
     * while it is null.
     */
    private val headerBinder by lazy { AiCharacterEditorHeaderBinder(SketchCallback()).apply { sketchItemListener = SketchImageHandler(this@AiCharacterEditorFragment) } }
    internal val tagAdapter by lazy(LazyThreadSafetyMode.NONE) { TagCommonEditAdapter { AiCharacterEditorAction(this, 2).invoke() } }
    /**
     * registerForActivityResult has to be called before the fragment reaches STARTED, which is why
     * every launcher is a property initializer and not set up in onViewCreated.
     */
    private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AiCharacterEditorResultListener(this, 3) as ActivityResultCallback<ActivityResult>)

    val voicePickLauncher = registerForActivityResult(AiTTSVoicePick(), AiCharacterEditorResultListener(this, 4) as ActivityResultCallback<AiTTSVoiceResult?>)

    @JvmField val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        AiCharacterEditorResultListener(this, 5) as ActivityResultCallback<ActivityResult>
    )

    /**
     * Enabled from construction. With no character loaded, or when an existing character is being
     * edited, it finishes the activity at once. Only a newly created character gets the draft
     * prompt, and its two buttons are handled by AiCharacterEditorDialogListener kinds 3 and 4.
     */
    private val _backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val value = viewModel.character.value
            if (value == null) {
                requireActivity().finish()
                return
            }
            if (viewModel.createNewCharacter.value) {
                AppAlertDialog.AlertBuilder(requireActivity())
                    .setCancelable(true)
                    .setTitle("保存智能体草稿?")
                    .setNegativeButton("不保存", AiCharacterEditorDialogListener(this@AiCharacterEditorFragment, 3))
                    .setPositiveButton("保存并退出", AiCharacterEditorDialogListener(this@AiCharacterEditorFragment, 4))
                    .show()
            } else {
                requireActivity().finish()
            }
        }
    }

    /**
     * The positive button goes to AiCharacterEditorDialogListener kind 0. Cancel passes a null
     * listener, so it only closes the dialog.
     */
    fun showDeleteDialog() {
        AppAlertDialog.AlertBuilder(requireActivity())
            .setTitle("确认删除智能体?")
            .setMessage("删除后，智能体将不可恢复")
            .setPositiveButton(R.string.delete, AiCharacterEditorDialogListener(this, 0))
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Queues the character for the global update sync if it changed, if the view model reports
        // initialized, or if it is new. Nothing is queued when no character was loaded.
        viewModel.character.value?.let { ai ->
            if (viewModel.hasDataChanged.value || viewModel.initialized || viewModel.createNewCharacter.value) {
                AiCharacterUpdateSyncViewModel.add(ai)
            }
        }

        // Runs on every view teardown, configuration changes included. onStart calls
        // autoRegisterWebsocket again whenever a character is loaded.
        GlobalWebSocketManager.getInstance().removeChannelsById("ai_character_editing")
    }

    override fun onResume() {
        super.onResume()

        // A refetch is needed while results may have arrived in the background: a draft sketch has
        // no imageUuid yet, the sketch video is still generating, or editableFlow is true.
        // Example: drafts whose imageUuids are [uuidA, null] make any() true, so fetchAiCharacter
        // runs even when the video flag is false.
        viewModel.character.value?.let { character ->
            val isGenerating = character.portraitDraftSketches?.any { it.imageUuid == null } == true
                    || character.isPortraitSketchVideoGenerating == true
                    || viewModel.editableFlow.value == true

            if (isGenerating) {
                viewModel.fetchAiCharacter(character.uuid)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Skipped when no character has loaded yet, so the first start before loading registers
        // nothing.
        viewModel.character.value?.let {
            viewModel.autoRegisterWebsocket()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        // Tied to viewLifecycleOwner, so the callback is removed with the view and is not added
        // twice when the view is recreated.
        onBackPressedDispatcher.addCallback(viewLifecycleOwner, _backPressedCallback)

        ViewUtils.setInsetsListener(binding.rootView, WindowInsetsDispatcher(this, 15))

        // AiCharacterEditorClickListener is one class whose behaviour depends on an integer kind.
        // Kinds 0 through 18 are all taken below, so adding a view means adding a new kind to that
        // listener.
        binding.toolbar.setNavigationOnClickListener(AiCharacterEditorClickListener(this, 15))
        binding.avatarView.setOnClickListener(AiCharacterEditorClickListener(this, 7))
        headerBinder.bind(viewLifecycleOwner, binding.aiSketchLayout)

        // Only the bottom-left corner is rounded, using 12dp converted to pixels; the other three
        // corners stay square.
        binding.aiWriteView.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(0f)
                .setTopRightCornerSize(0f)
                .setBottomRightCornerSize(0f)
                .setBottomLeftCornerSize(12f.toPxFloat())
                .build()
        ).apply {
            setTint(ContextCompat.getColor(binding.rootView.context, ThemeR.color.accent1_secondary))
        }
        binding.aiWriteView.setOnClickListener(GenerateClickListener(this))

        binding.nameView.setOnClickListener(AiCharacterEditorClickListener(this, 8))
        binding.genderView.setOnClickListener(AiCharacterEditorClickListener(this, 9))
        binding.birthdayView.setOnClickListener(AiCharacterEditorClickListener(this, 10))
        binding.descView.setOnClickListener(AiCharacterEditorClickListener(this, 11))

        binding.aiVisibleView.setOnClickListener(AiCharacterEditorClickListener(this, 12))
        binding.aiBackgroundView.setOnClickListener(AiCharacterEditorClickListener(this, 13))
        binding.aiPersonalityView.setOnClickListener(AiCharacterEditorClickListener(this, 14))
        binding.aiGreetingView.setOnClickListener(AiCharacterEditorClickListener(this, 16))
        binding.aiCatchphraseView.setOnClickListener(AiCharacterEditorClickListener(this, 17))
        binding.aiRelationshipView.setOnClickListener(AiCharacterEditorClickListener(this, 18))
        binding.aiExperienceView.setOnClickListener(AiCharacterEditorClickListener(this, 0))
        binding.aiExpertPersonaLayout.setOnClickListener(AiCharacterEditorClickListener(this, 1))
        binding.aiVoiceView.setOnClickListener(AiCharacterEditorClickListener(this, 2))
        binding.aiCategoryView.setOnClickListener(AiCharacterEditorClickListener(this, 3))
        // Flexbox wraps the tags onto several lines. With nested scrolling off, the list scrolls
        // with the page and not on its own.
        binding.tagRecyclerView.also {
            it.layoutManager = FlexboxLayoutManager(it.context)
            it.isNestedScrollingEnabled = false
            it.adapter = tagAdapter
        }

        binding.aiDeleteView.setOnClickListener(AiCharacterEditorClickListener(this, 4))
        binding.publishDeleteView.setOnClickListener(AiCharacterEditorClickListener(this, 5))
        binding.publishView.setOnClickListener(AiCharacterEditorClickListener(this, 6))

        // A null state hides the tip without animation. A non-null state animates the tip in only
        // when it was hidden, so repeated emissions just replace the text without running the
        // transition again.
        viewModel.sketchDraftFlow.collectLatestWithLifecycle(viewLifecycleOwner) { state ->
            if (state == null) {
                binding.tipView.isGone = true
            } else {
                if (binding.tipView.isGone) {
                    TransitionManager.beginDelayedTransition(binding.rootView, AutoTransition())
                    binding.tipView.isVisible = true
                }

                binding.tipView.text = when (state) {
                    is UpdateState.PublishedUpdated -> "修改后的资料将在后续对话中生效。历史对话可能使角色延续旧设定，推荐“重置对话”以体验最新效果"
                }
            }
        }

        // submitList diffs asynchronously; the DispatchRunnable is the commit callback and runs
        // after the new list has been applied.
        viewModel.sketchItems.collectLatestWithLifecycle(viewLifecycleOwner) { items ->
            headerBinder.adapterLazy.value.submitList(items, DispatchRunnable(items, headerBinder, 4))
        }

        viewModel.sketchItemsState.collectLatestWithLifecycle(viewLifecycleOwner) { state ->
            binding.avatarLayout.isVisible = state is SketchState.FinalSketch
            headerBinder.binding?.apply {
                // c / e: the binding's sketch_buttons_layout / sketch_loading_message views.
                c.isVisible = state is SketchState.Drafts
                e.isVisible = state is SketchState.Drafts
                        && state.hasLoading
            }
        }

        viewModel.sketchVideoState.collectLatestWithLifecycle(viewLifecycleOwner) { state ->
            val updateAction = BindingUpdateAction(state, headerBinder, 6)
            headerBinder.binding?.let { updateAction.invoke(it) }
        }

        // Each flow goes to its own collector object holding this fragment. displayCharacter,
        // eventFlow and messageFlow are filtered first, so their collectors never receive null.
        viewModel.displayCharacter.filterNotNull().collectWithLifecycle(viewLifecycleOwner, AiCharacterEditorBinder(this))
        viewModel.editorUiState.collectWithLifecycle(viewLifecycleOwner, AiCharacterEditorStateCollector(this))
        viewModel.loadingState.collectWithLifecycle(viewLifecycleOwner, AiCharacterLoadingCollector(this))
        viewModel.resultState.collectWithLifecycle(viewLifecycleOwner, AiCharacterEditorResultCollector(this))
        viewModel.eventFlow.filterNotNull().collectWithLifecycle(viewLifecycleOwner, AiCharacterEditorEventCollector(this))
        viewModel.messageFlow.filterNotNull().collectWithLifecycle(viewLifecycleOwner, AiCharacterEditorMessageCollector(this))

        // Unlike the collectors above, this one is bound to the view lifecycle with CREATED as its
        // minimum state.
        WebSocketHolder.messageReceivedFlow
            .collectWithViewLifecycle(this, Lifecycle.State.CREATED, AiCharacterWebSocketCollector(this))

        // These keys must match exactly the ones the dialogs post their results under. Listener
        // kinds 0 to 2 handle these results, and kinds 3 to 5 serve the activity launchers above.
        parentFragmentManager.setFragmentResultListener(
            "AiSketchVideoCreateFragment.Key", viewLifecycleOwner, AiCharacterEditorResultListener(this, 0)
        )
        parentFragmentManager.setFragmentResultListener(
            "RoleSingleLineInputDialog.Key", viewLifecycleOwner, AiCharacterEditorResultListener(this, 1)
        )
        parentFragmentManager.setFragmentResultListener(
            "RoleMultiLinesInputDialog.Key", viewLifecycleOwner, AiCharacterEditorResultListener(this, 2)
        )
    }

    /**
     * Each action reads viewModel at call time, so it needs the fragment to be attached.
     * openSketchVideoCreate returns silently when no character is loaded.
     */
    inner class SketchCallback : AiCharacterHeaderCallback {
        override fun openSketchVideoCreate() {
            val value = viewModel.character.value ?: return
            val fragment = AiSketchVideoCreateFragment()
            // The sheet identifies its subject by bundle_type "ai_character" plus the character's
            // uuid. Its result comes back under AiSketchVideoCreateFragment.Key.
            fragment.arguments = Bundle().apply {
                putString("bundle_type", "ai_character")
                putString("bundle_uuid", value.uuid)
            }
            DialogShowUtils.show(fragment, AiSketchVideoCreateFragment::class.java, parentFragmentManager)
        }

        override fun onUploadClicked() {
            pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }

        override fun onSketchCreationClick() {
            // Only a true flag blocks. A null character or a null flag both fall through to
            // setDisplay.
            if (viewModel.character.value?.isPortraitSketchVideoGenerating == true) {
                ToastUtils.showToast("梦幻立绘生成中，该功能暂不可用哦")
            } else {
                viewModel.setDisplay(AiCharacterUgcDisplay.SketchCreation)
            }
        }
    }

    /**
     * A loading dialog stays up from onStart until onSuccess or onFailure; progress updates are
     * ignored.
     */
    inner class ImagePickCallback : DataCallback {
        override fun onProgress(progress: Int) {
        }

        override fun onStart() {
            // showAllowingStateLoss lets the dialog appear even after the fragment's state has
            // been saved.
            LoadingDialogFragment.create().showAllowingStateLoss(parentFragmentManager)
        }

        override fun onFailure(throwable: Throwable) {
            LoadingDialogFragment.dismiss(parentFragmentManager)
            ToastUtils.showToast("图片加载失败")
        }

        override fun onSuccess(uri: Uri, imageResult: DecodedImageResult) {
            LoadingDialogFragment.dismiss(parentFragmentManager)
            // The crop starts only if the uri still resolves. Its result returns through
            // cropLauncher, which is AiCharacterEditorResultListener kind 3.
            if (ResourceUriHelper.exists(uri)) {
                val cropConfig = CropConfig(1, 1)
                cropLauncher.launch(CropImageActivity.createIntent(App.getContext(), uri, cropConfig))
            } else {
                ToastUtils.showToast("图片加载失败")
            }
        }
    }

    /**
     * The sketch strip's taps (SketchItemListener): an image opens large, the edit button or the
     * empty slot starts a new sketch, a draft is selected. ClickAction kinds 0/1 run the image tap.
     */
    class SketchImageHandler(@JvmField val fragment: AiCharacterEditorFragment) : SketchItemListener {
        override fun onImageClick(originUrl: String?, previewUrl: String?, view: View) {
            val info = LargeImageInfo.Builder().setUrl(originUrl).setThumbnailUrl(previewUrl).setSourceView(view).build()
            LargePhotoActivity.start2(fragment.requireContext(), info, false)
        }

        override fun onEditClick() {
            // A new SketchCallback gives the edit button the same check on video generation as the
            // header's creation button.
            fragment.SketchCallback().onSketchCreationClick()
        }

        override fun onItemClick(item: DraftIdentity.Draft) {
            // Selecting a draft only records its uuid in viewModel.selectedSketchUuid; nothing
            // else changes here.
            fragment.viewModel.selectedSketchUuid.value = item.uuid
        }
    }
}
