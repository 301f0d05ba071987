/*
 * Hosts a full-screen editor where one story dialog is either rewritten in place or inserted
 * before another, using the shared sendbar for text, image, audio and content-free entries. The
 * activity-scoped writing and navigation view models supply the story, data source and screen
 * state, while the fragment-scoped edit view model decides between edit and insert through its
 * bundleType. Sendbar events arrive through the inner SendbarCallback, which builds the request
 * and passes it to sendDialog. sendDialog runs one request at a time, toggles loading, applies the
 * returned transactions and closes the editor. An IME listener resizes the sendbar panel frame by
 * frame while the keyboard animates.
 */
package com.velvoto.crucio.feature.ugc_dialog.dialog_editor

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentUgcWritingDialogEditorBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.ugc_dialog.character_manager.UgcCharacterManagerDialogFragment
import com.velvoto.crucio.feature.ugc_dialog.story_ai_editor.UgcWritingStoryAiEditorDialog
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingNavigationViewModel
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingViewModel
import com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.UgcWritingSendbarBinder
import com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.UgcWritingSendbarViewModel
import com.velvoto.crucio.ui.media.audio.AudioRecordPopupHost
import com.velvoto.theme.R as ThemeR
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.lifecycle.LifecycleFlows
import li.etc.skycommons.view.IMEWindowInsetsCompositeListener
import unnamed.CacheManagerHolder
import unnamed.DialogShowKt
import unnamed.UgcDialogEditAction
import unnamed.ReaderPlaybackHost
import unnamed.ToastHelper
import unnamed.ToastUtils
import unnamed.UgcDialogAddRequest
import unnamed.UgcState
import unnamed.UgcTransactionsResponse
import unnamed.ViewUtils2
import unnamed.WindowInsetsUtils
import unnamed.createViewBinding
import unnamed.dpToPx as dpToPxFloat
import li.etc.skycommons.view.hideSoftInput

class UgcDialogEditFragment : BaseFragment(R.layout.fragment_ugc_writing_dialog_editor) {
    companion object {}

    private val binding by createViewBinding(FragmentUgcWritingDialogEditorBinding::bind)
    private val navigationViewModel by activityViewModels<UgcWritingNavigationViewModel>()
    val writingViewModel by activityViewModels<UgcWritingViewModel>()
    /**
     * The sendbar view model is scoped to this fragment, so its expanded, style and
     * selected-character state resets with each editor; the factory comes from invoking
     * UgcDialogEditAction and casting the result.
     */
    private val sendbarViewModel by viewModels<UgcWritingSendbarViewModel>(factoryProducer = {
        UgcDialogEditAction(this, 0).invoke() as ViewModelProvider.Factory
    })
    private val dialogEditViewModel by viewModels<UgcDialogEditViewModel>()
    /**
     * Holds the running send so sendDialog can reject a second send while one is active.
     */
    private var sendJob: Job? = null

    /**
     * Built at construction with SendbarCallback, so the binder exists before onViewCreated binds
     * it to the layout.
     */
    val sendbarBinder = UgcWritingSendbarBinder(SendbarCallback(), true)
    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment reaches CREATED; a null uri means the picker was cancelled and nothing
     * is sent.
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) {
            sendImage(uri)
        }
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeEditor()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dispatcher tries the most recently added enabled callback first, so the expand
        // callback registered next handles back before this close callback whenever it is enabled.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, sendbarBinder.expandPressedCallback)
        ViewUtils2.bindImeListener(binding.root, object : IMEWindowInsetsCompositeListener() {
            // Panel height and IME bottom when the current IME animation started.
            private var startHeight = 0
            // Both values are captured in onImeBoundsStart and stay fixed for the whole animation
            // so every progress frame interpolates between the same endpoints.
            private var startImeBottom = 0

            override fun onImeInsetsProgress(compat: WindowInsetsCompat, imeVisible: Boolean, fraction: Float) {
                val systemBarInsets = WindowInsetsUtils.getSystemBarsInsets(compat)
                val expanded = sendbarViewModel.expandedFlow.value
                val binding = sendbarBinder.binding ?: return

                // Uses the IME bottom captured at animation start rather than the per-frame inset,
                // so the target is the final keyboard height.
                val imeHeight = startImeBottom
                val normalTranslateY = sendbarBinder.extraSpace
                val expandedTranslateY = sendbarBinder.expandedHeight
                // Keyboard height above the system bar inset, clamped at zero. Example:
                // startImeBottom 900, bar 48, not expanded, extraSpace 40 gives end 892; from
                // startHeight 100 at fraction 0.5 the lerp gives 100 + 792 × 0.5 = 496.
                val target = (imeHeight - systemBarInsets.bottom).coerceAtLeast(0)
                val start = startHeight

                if (imeVisible) {
                    if (expanded) {
                        // When expanded, the panel stays at least its expanded height even if the
                        // keyboard is shorter.
                        val end = max(expandedTranslateY, target)
                        sendbarBinder.animateHeight(binding, androidx.compose.ui.util.lerp(start, end, fraction), animation = false)
                    } else {
                        val end = target + normalTranslateY
                        sendbarBinder.animateHeight(binding, androidx.compose.ui.util.lerp(start, end, fraction), animation = false)
                    }
                } else {
                    if (expanded) {
                        sendbarBinder.animateHeight(binding, androidx.compose.ui.util.lerp(start, expandedTranslateY, fraction), animation = false)
                    } else {
                        sendbarBinder.animateHeight(binding, androidx.compose.ui.util.lerp(start, normalTranslateY, fraction), animation = false)
                    }
                }
            }

            // Runs when an IME animation starts: it informs the binder and records the panel's
            // measured height and the upper-bound IME bottom as the interpolation endpoints;
            // nothing is recorded while the sendbar is unbound.
            override fun onImeBoundsStart(compat: WindowInsetsAnimationCompat.BoundsCompat) {
                val imeBottom = compat.upperBound.bottom
                sendbarBinder.onImeChanged(sendbarViewModel.expandedFlow.value, imeVisible, imeBottom)
                sendbarBinder.binding?.let {
                    startHeight = it.panelLayout.measuredHeight
                    startImeBottom = imeBottom
                }
            }

            // Handles inset changes outside an animation, passing the current IME height and
            // visibility straight to the binder.
            override fun onImeInsetsApplied(compat: WindowInsetsCompat) {
                val systemBarInsets = WindowInsetsUtils.getSystemBarsInsets(compat)
                val imeBottom = compat.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val imeVisible = compat.isVisible(WindowInsetsCompat.Type.ime())
                sendbarBinder.onImeChanged(sendbarViewModel.expandedFlow.value, imeVisible, imeBottom)
                sendbarBinder.onImeApplied(
                    systemBarInsets = systemBarInsets,
                    imeBottom = imeBottom,
                    imeVisible = imeVisible,
                    expanded = sendbarViewModel.expandedFlow.value
                )
            }
        })

        binding.closeView.setOnClickListener {
            closeEditor()
        }

        // keeps touches from passing through to the views below
        binding.root.setOnTouchListener { _, _ -> true }

        // toolbar
        val toolbarShapeModel = ShapeAppearanceModel.builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, 24f.dpToPxFloat())
            .setTopRightCorner(CornerFamily.ROUNDED, 24f.dpToPxFloat())
            .build()

        // Rounds only the top two corners, 24dp each, and tints the toolbar with the theme surface
        // colour.
        binding.toolbarLayout.background = MaterialShapeDrawable(toolbarShapeModel).apply {
            setTint(ContextCompat.getColor(requireContext(), ThemeR.color.theme_surface))
        }

        // The title text comes from the edit view model's insertModeLabel.
        binding.toolbarTitle.setText(dialogEditViewModel.insertModeLabel)

        // sendbar
        sendbarBinder.onBind(viewLifecycleOwner, binding.sendBarLayout)

        // A default shape model gives the sendbar a plain, square-cornered surface-tinted
        // background.
        val sendbarShapeModel = ShapeAppearanceModel.builder().build()
        sendbarBinder.binding?.let {
            it.root.background = MaterialShapeDrawable(sendbarShapeModel).apply {
                setTint(ContextCompat.getColor(it.root.context, ThemeR.color.theme_surface))
            }
        }

        // 0: editing an existing dialog
        if (dialogEditViewModel.bundleType == 0) {
            // Only text dialogs prefill the editor; for other types the input starts empty.
            val dialog = dialogEditViewModel.dialog
            if (dialog?.type == "text") {
                val text = dialogEditViewModel.dialog?.text
                val binding = sendbarBinder.binding
                if (binding != null) {
                    binding.editorEditText.setText(text ?: "")
                    if (text?.isNotEmpty() == true) {
                        // Puts the cursor at the end of the prefilled text; skipped when the text
                        // is null or empty.
                        binding.editorEditText.setSelection(text.length)
                    }
                }
            }
        } else {
            // In insert mode a draft is keyed by the dialog uuid, e.g. uuid "abc" gives
            // "ugc_writing_abc".
            val key = "ugc_writing_${dialogEditViewModel.dialog?.uuid}"
            sendbarBinder.binding?.let {
                // Because the binder is a fragment field, content survives view recreation, so the
                // cached draft is read only on the first bind and does not overwrite typed text
                // later.
                if (sendbarBinder.content == null) {
                    sendbarBinder.content = key
                    CacheManagerHolder.getInstance().get(key)?.let { bean ->
                        it.editorEditText.setText(bean.text)
                    }
                }
            }
        }

        // Preselects the character handed to the editor, if any, as the speaker for the next send.
        dialogEditViewModel.characterUuid?.let { characterUuid ->
            sendbarViewModel.selectedUuidFlow.value = characterUuid
        }

        LifecycleFlows.collectWithViewLifecycle(sendbarViewModel.uiStyleFlow, viewLifecycleOwner, {
            sendbarBinder.updateUiStyle(it)
        })

        // Expanding the sendbar hides the keyboard; collapsing it brings the keyboard back.
        LifecycleFlows.collectWithViewLifecycle(sendbarViewModel.expandedFlow, viewLifecycleOwner, {
            if (it) {
                sendbarBinder.hideSoftInput()
            } else {
                sendbarBinder.showSoftInput()
            }
        })

        LifecycleFlows.collectWithViewLifecycle(sendbarViewModel.sendbarCharacters, viewLifecycleOwner, {
            sendbarBinder.submitCharacters(it)
        })
        LifecycleFlows.collectWithLifecycle(
            flow = AuthStore.instance.profileInfoDistinctFlow,
            lifecycleOwner = viewLifecycleOwner,
            minActiveState = Lifecycle.State.RESUMED,
            action = {}
        )
    }

    /**
     * Clearing the selected dialog and switching navigation back to WRITING is how the editor
     * closes; used by the close button, back press and each successful send.
     */
    fun closeEditor() {
        writingViewModel.selectedDialog.value = null
        navigationViewModel.mutableState.value = UgcState.WRITING
    }

    /**
     * Sends a picked image. It needs a non-empty story uuid, a non-empty selected uuid and a
     * dialog, otherwise it silently does nothing. Edit mode targets dialog.uuid; insert mode
     * passes insertDialogBefore instead.
     */
    private fun sendImage(photoUri: Uri) {
        val title = sendbarViewModel.selectedUuidStateFlow.value
        val storyUuid = writingViewModel.storyUuid
        val dialog = dialogEditViewModel.dialog
        if (!storyUuid.isNullOrEmpty() && !title.isNullOrEmpty() && dialog != null) {
            val bundleType = dialogEditViewModel.bundleType

            // No extra success action; the success path of sendDialog still closes the editor.
            sendDialog({
                val dataSource = writingViewModel.dataSource
                if (bundleType == 0) {
                    dataSource.editImageDialog(storyUuid, photoUri) { image ->
                        UgcDialogAddRequest.encodeImageDialogRequest(title, image, dialog.uuid, null)
                    }
                } else {
                    dataSource.insertImageDialog(storyUuid, photoUri) { image ->
                        UgcDialogAddRequest.encodeImageDialogRequest(title, image, null, dialogEditViewModel.insertDialogBefore)
                    }
                }
            }, {})
        }
    }

    /**
     * Runs one send at a time: a call while sendJob is active returns at once. Loading is set on
     * start; on error the exception goes to the writing view model's actionChannel and the editor
     * stays open; on each emission the transactions are applied, successCallback runs and the
     * editor closes.
     */
    private fun sendDialog(sendFlow: suspend () -> Flow<UgcTransactionsResponse>, successCallback: () -> Unit) {
        if (sendJob?.isActive == true) return

        // Launched in the view lifecycle scope, so leaving the view cancels an unfinished send.
        sendJob = viewLifecycleOwner.lifecycleScope.launch {
            writingViewModel.setLoading(true)

            // sendFlow is invoked inside the coroutine, and flowOn moves its upstream work onto
            // the IO dispatcher while collection stays on the main scope.
            sendFlow()
                .flowOn(Dispatchers.IO)
                .catch { e ->
                    e.printStackTrace()
                    sendJob = null
                    writingViewModel.setLoading(false)
                    // trySend does not suspend inside catch; the error reaches whoever consumes
                    // actionChannel.
                    writingViewModel.actionChannel.trySend(e)
                }.collect {
                    sendJob = null
                    writingViewModel.setLoading(false)
                    writingViewModel.offerTransactions(it.transactions)

                    successCallback.invoke()
                    closeEditor()
                }
        }
        // Clears loading on every completion, including cancellation, where neither catch nor
        // collect runs.
        sendJob?.invokeOnCompletion { writingViewModel.setLoading(false) }
    }

    /**
     * Maps the sendbar's host callbacks onto editor actions: opening the AI editor, sending text,
     * content-free, audio and image dialogs, expansion, style and speaker state, and opening the
     * character manager.
     */
    private inner class SendbarCallback : ReaderPlaybackHost {
        /**
         * Created on first use, when the sendbar asks for its player.
         */
        private val audioPlayer by lazy { AudioRecordPopupHost(this@UgcDialogEditFragment) }

        override fun hidePlayer() {
            // Opens the story AI editor dialog through showIfAbsent, keyed by its class, on the
            // parent fragment manager.
            DialogShowKt.showIfAbsent(UgcWritingStoryAiEditorDialog(), UgcWritingStoryAiEditorDialog::class.java, parentFragmentManager)
        }

        /**
         * Sends value as a text dialog, editing dialog.uuid in edit mode or inserting before
         * insertDialogBefore otherwise; on success the input is cleared before the editor closes.
         */
        override fun setTitle(value: String) {
            val title = sendbarViewModel.selectedUuidStateFlow.value
            val storyUuid = writingViewModel.storyUuid
            val dialog = dialogEditViewModel.dialog
            if (!storyUuid.isNullOrEmpty() && !title.isNullOrEmpty() && dialog != null) {
                val bundleType = dialogEditViewModel.bundleType

                sendDialog({
                    val dataSource = writingViewModel.dataSource
                    if (bundleType == 0) {
                        dataSource.editDialog(storyUuid, UgcDialogAddRequest.encodeTextDialogRequest(title, value, dialog.uuid, null))
                    } else {
                        dataSource.insertDialog(storyUuid, UgcDialogAddRequest.encodeTextDialogRequest(title, value, null, dialogEditViewModel.insertDialogBefore))
                    }
                }, {
                    sendbarBinder.clearInput()
                })
            }
        }

        override fun setPlaying(playing: Boolean) {
            // Playing state here is the sendbar's expanded flag, which the collector in
            // onViewCreated turns into keyboard hide or show.
            sendbarViewModel.expandedFlow.value = playing
        }

        override fun isPlaying(): Boolean = sendbarViewModel.expandedFlow.value

        /**
         * Sends a dialog request built only from the selected uuid and position, with no text,
         * image or audio, and shows a success toast before closing.
         */
        override fun showPlayer() {
            val title = sendbarViewModel.selectedUuidStateFlow.value
            val storyUuid = writingViewModel.storyUuid
            val dialog = dialogEditViewModel.dialog
            if (!storyUuid.isNullOrEmpty() && !title.isNullOrEmpty() && dialog != null) {
                val bundleType = dialogEditViewModel.bundleType

                sendDialog({
                    val dataSource = writingViewModel.dataSource
                    if (bundleType == 0) {
                        dataSource.editDialog(storyUuid, UgcDialogAddRequest.encodeDialogRequest(title, dialog.uuid, null))
                    } else {
                        dataSource.insertDialog(storyUuid, UgcDialogAddRequest.encodeDialogRequest(title, null, dialogEditViewModel.insertDialogBefore))
                    }
                }, {
                    ToastHelper.showSuccess(R.string.story_dialog_edit_success)
                })
            }
        }

        /**
         * Sends the recorded audio at value with its duration; the data source supplies the audio
         * object that is encoded into the request.
         */
        override fun updateProgress(duration: Long, value: String) {
            val title = sendbarViewModel.selectedUuidStateFlow.value
            val storyUuid = writingViewModel.storyUuid
            val dialog = dialogEditViewModel.dialog
            if (!storyUuid.isNullOrEmpty() && !title.isNullOrEmpty() && dialog != null) {
                val bundleType = dialogEditViewModel.bundleType

                sendDialog({
                    val dataSource = writingViewModel.dataSource
                    if (bundleType == 0) {
                        dataSource.editAudioDialog(storyUuid, value, duration) { audio ->
                            UgcDialogAddRequest.encodeAudioDialogRequest(title, audio, dialog.uuid, null)
                        }
                    } else {
                        dataSource.insertAudioDialog(storyUuid, value, duration) { audio ->
                            UgcDialogAddRequest.encodeAudioDialogRequest(title, audio, null, dialogEditViewModel.insertDialogBefore)
                        }
                    }
                }, {
                    ToastHelper.showSuccess(R.string.story_dialog_edit_success)
                })
            }
        }

        override fun dismiss() {
            // Opens the system photo picker restricted to images; a chosen image comes back
            // through pickImageLauncher to sendImage.
            pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }

        override fun getWindow(): Window = requireActivity().window
        /**
         * Speed and position both read and write uiStyleFlow, whose collector restyles the
         * sendbar.
         */
        override fun setSpeed(position: Int) { sendbarViewModel.uiStyleFlow.value = position }
        override fun getPlayer(): AudioRecordPopupHost = audioPlayer
        override fun getPosition(): Int = sendbarViewModel.uiStyleFlow.value
        /**
         * Sets the selected character uuid, which later sends read from selectedUuidStateFlow.
         */
        override fun setCover(uuid: String) { this@UgcDialogEditFragment.sendbarViewModel.selectedUuidFlow.value = uuid }

        /**
         * Acquires the story's characters lock from the API first; API errors are shown as a toast
         * and the manager is not opened.
         */
        override fun toggle() {
            viewLifecycleOwner.lifecycleScope.launch {
                val writingViewModel = writingViewModel
                UgcApi.acquireStoryCharactersLock(writingViewModel.storyUuid)
                    .flowOn(Dispatchers.IO)
                    .catchApiErrorWith({ ToastUtils.showToast(it) })
                    .collect {
                        val bundle = Bundle().apply {
                            // The manager receives the current story count under "bundle_version".
                            putInt("bundle_version", writingViewModel.getStoryCount())
                        }
                        // Opened through showIfAbsent keyed by its class, once for each emission
                        // of the lock flow.
                        DialogShowKt.showIfAbsent(UgcCharacterManagerDialogFragment().apply {
                            arguments = bundle
                        }, UgcCharacterManagerDialogFragment::class.java, parentFragmentManager)
                    }
            }
        }
    }
}
