/*
 * Hosts a full-screen comment editor that the caller builds through newInstance, which serializes
 * a CommentInputConfig into the arguments that CommentInputRepository decodes in onCreate.
 * onViewCreated closes the dialog if the user is not logged in or the config lacks a target.
 * Otherwise it wires the buttons and restores either the photo from saved instance state or the
 * cached draft text and photo. Sending is handed to SendClickListener, which sets shouldSaveDraft
 * before dismissing. onDestroyView then either stores or deletes the draft under the repository's
 * draft key.
 */
package com.velvoto.crucio.feature.commentinput

import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.FragmentCommentInputBinding
import com.velvoto.crucio.feature.base.InputDialogFragment
import com.velvoto.crucio.feature.login.LandingActivity
import app.lifecycle.launchWhenStarted
import unnamed.CacheManagerHolder
import unnamed.CommentInputClickListener
import unnamed.CommentInputConfig
import unnamed.DimenUtils
import unnamed.JsonHolder
import com.facebook.imagepipeline.common.ResizeOptions
import unnamed.StateSaver
import unnamed.bindImeAnimation
import unnamed.createViewBinding
import kotlin.math.min
import li.etc.lifecycle.launchCoroutine

class CommentInputDialog : InputDialogFragment(R.layout.fragment_comment_input) {
    val binding by createViewBinding(FragmentCommentInputBinding::bind)
    /**
     * The view model comes from the activity's store, so events posted here are seen by anything
     * else scoped to the same activity.
     */
    internal val viewModelLazy = createViewModelLazy(CommentEventViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelCreationExtras }, { requireActivity().defaultViewModelProviderFactory })
    internal lateinit var repository: CommentInputRepository
    private val imageSize = DimenUtils.dpToPx(120)
    /**
     * SendClickListener sets this to false only after a send succeeds, so closing the dialog any
     * other way keeps the draft.
     */
    internal var shouldSaveDraft = true
    val photoPicker = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), CommentInputPhotoCallback(this))

    override fun getTheme(): Int {
        return com.velvoto.theme.R.style.theme_dialog_not_floating
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate because onViewCreated and onDestroyView both read it;
        // requireArguments throws unless arguments were set, as newInstance does.
        repository = CommentInputRepository(requireArguments())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Keep the unsent text and photo as a draft unless the comment was sent
        if (shouldSaveDraft) {
            CacheManagerHolder.instance.saveDraft(repository.getDraftKey(), binding.editText.text, repository.pendingPhotoUri)
        } else {
            CacheManagerHolder.instance.removeDraft(repository.getDraftKey())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.bindImeAnimation({ insets -> }, { insets -> })
        // Returns before any listener is set, but onDestroyView still runs later and saves
        // whatever the empty editor holds.
        if (!AuthStore.instance.isLoggedIn) {
            LandingActivity.landingLauncher.launch(requireActivity())
            dismissAllowingStateLoss()
            return
        }
        // Both checks fail when the config was missing or could not be decoded, because targetId
        // then falls back to an empty string and inputType to null.
        if (repository.targetId.isEmpty() || repository.inputType == null) {
            dismissAllowingStateLoss()
            return
        }

        binding.root.setOnClickListener(CommentInputClickListener(this, 0))
        binding.editText.run {
            requestFocus()
            // A reply user name takes priority over a comment id, so replying to a named user
            // always shows the formatted reply hint.
            hint = when {
                !repository.replyUserName.isNullOrEmpty() -> App.getContext().getString(R.string.comment_edit_reply_hint_format, repository.replyUserName)
                !repository.commentId.isNullOrEmpty() -> App.getContext().getString(R.string.comment_detail_edit_hint)
                else -> App.getContext().getString(R.string.comment_edit_hint)
            }
            // The limit depends on the comment type; for example, type 4 caps input at 256
            // characters.
            filters = arrayOf(InputFilter.LengthFilter(repository.getMaxLength()))
        }

        binding.pickPhotoView.setOnClickListener(CommentInputClickListener(this, 1))
        binding.uploadImageView.setOnClickListener(CommentInputClickListener(this, 2))
        binding.cancelImageView.setOnClickListener(CommentInputClickListener(this, 3))
        binding.sendView.setOnClickListener(SendClickListener(this))

        savedStateRegistry.registerSavedStateProvider("SAVED_PHOTOS_KEY", StateSaver(this, 0))
        // Restored state is non-null only when the fragment is recreated from saved state, and in
        // that case the cached draft is not loaded.
        val state = savedStateRegistry.consumeRestoredStateForKey("SAVED_PHOTOS_KEY")

        if (state != null) {
            state.getParcelable<Uri>("bundle_extra_data")?.let { uri ->
                viewLifecycleOwner.lifecycle.launchWhenStarted {
                    repository.showPhoto(uri)
                }
            }
        } else {
            CacheManagerHolder.instance.getDraft(repository.getDraftKey())?.let { data ->
                binding.editText.run {
                    setText(data.text)
                    val length = text.length
                    if (length > 0) {
                        // Puts the cursor at the end of the restored text, never past the maximum
                        // length.
                        setSelection(min(length, repository.getMaxLength()))
                    }
                }
                data.image?.let { uri ->
                    viewLifecycleOwner.lifecycle.launchWhenStarted {
                        repository.showPhoto(uri)
                    }
                }
            }
        }

        // The request to open the photo picker right away is used only once
        val shouldPickPhoto = CommentInputRepository.pickPhotoOnShow
        CommentInputRepository.pickPhotoOnShow = false
        // The flag is read and cleared before the click, so one request opens the picker on one
        // show only.
        if (shouldPickPhoto) {
            binding.pickPhotoView.performClick()
        }
    }

    /**
     * Setting pendingPhotoUri here lets the send button and the draft saving in onDestroyView see
     * the chosen photo. The preview is decoded at a 120 dp square instead of full size.
     */
    private fun CommentInputRepository.showPhoto(uri: Uri) {
        pendingPhotoUri = uri
        binding.uploadImageLayout.isVisible = true
        binding.uploadImageView.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(ResizeOptions(imageSize, imageSize)).build()
        )
    }

    /**
     * Shows the picked photo; launched on the view lifecycle so the work stops if the dialog view
     * is destroyed.
     */
    fun showPhoto(uri: Uri) {
        viewLifecycleOwner.lifecycle.launchCoroutine { repository.showPhoto(uri) }
    }

    companion object {
        fun newInstance(config: CommentInputConfig): CommentInputDialog {
            val dialog = CommentInputDialog()
            val bundle = Bundle()
            // The config travels as a JSON string under the key that CommentInputRepository reads
            // back in its constructor.
            bundle.putString("BUNDLE_INPUT_CONFIG", JsonHolder.json.encodeToString(CommentInputConfig.serializer(), config))
            // This is kept on the companion, not in the bundle, and onViewCreated resets it after
            // reading it.
            CommentInputRepository.pickPhotoOnShow = config.openPickPhoto

            dialog.arguments = bundle
            return dialog
        }
    }
}
