/*
 * Shows a comment input dialog that takes text and, for SVIP users only, one attached image, then
 * sends them through CommentInputRepository. onCreate builds the repository from the fragment
 * arguments. onViewCreated checks login and target, wires the views and restores a draft. The
 * repository's imageUri is the shared photo state: it is set by showPhoto, cleared by remove, and
 * read by send, preview, saved state and the draft cache. A successful send posts a
 * SendCommentComposite to the activity-scoped view model and stops the draft from being saved; any
 * other exit stores text and image in CommentInputCache under the comment key.
 */
package com.velvoto.crucio.ui.commentinput

import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentCommentInputBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.CommentInputCache
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.tools.media.PickerConfigProvider
import com.velvoto.crucio.tools.media.PickerSingleHelper
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.others.LargePhotoActivity
import com.velvoto.crucio.ui.story.dialog.VipAlertDialog
import comment.CommentPayload
import density.DensityUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.launchWhenStarted
import li.etc.widget.largedraweeview.LargeDraweeInfo
import app.comment.AdHolder as Comment
import app.util2.DialogUtils as DialogHelper
import screen.applyStyle
import screen.isNightMode
import app.util2.viewBinding
import unnamed.ToastUtils
import kotlin.math.min
import com.velvoto.crucio.feature.base.InputDialogFragment
import com.velvoto.crucio.feature.commentinput.CommentEventViewModel
import unnamed.setWindowInsetsListener

/*
* 评论输入框
* */
class CommentInputDialog : InputDialogFragment(R.layout.fragment_comment_input) {
    private val binding: FragmentCommentInputBinding by viewBinding(FragmentCommentInputBinding::bind)
    /**
     * Activity-scoped, so the sent comment reaches other screens of the same activity that observe
     * this view model.
     */
    private val eventViewModel: CommentEventViewModel by activityViewModels()

    /**
     * Assigned in onCreate, before any view callback uses it.
     */
    private lateinit var repository: CommentInputRepository

    /**
     * Pixel size of 120dp, used as both resize bounds for the preview decode.
     */
    private val maxHeight = DensityUtils.dp2px(120)

    // 评论未发送成功时，在销毁视图时保存草稿
    private var shouldSaveDraft = true

    /**
     * A picked image goes to onPhotoPicked and then showPhoto.
     */
    private val pickerHelper = PickerSingleHelper(this) { uri ->
        onPhotoPicked(uri)
    }

    override fun getTheme(): Int = R.style.InputDialogFragmentStyle

    /**
     * Uses a transparent navigation bar, with dark bar icons only in day mode.
     */
    override fun setupWindow(window: Window) {
        window.applyStyle(
            navigationBarColor = ContextCompat.getColor(requireContext(), R.color.transparent),
            lightNavigationBar = !resources.isNightMode
        )
    }

    private fun setupViews() {
        binding.root.setOnClickListener {
            dismissOnClick(it)
        }

        binding.editText.apply {
            requestFocus()
            hint = repository.getHint()
            // The filter also limits pasted text and text restored from the draft to
            // repository.maxLength.
            filters = arrayOf(InputFilter.LengthFilter(repository.maxLength))
        }

        binding.pickImageButton.setOnClickListener {
            onPickImageClick(it)
        }

        binding.photoPreview.setOnClickListener {
            onPhotoPreviewClick(it)
        }

        binding.removePhotoButton.setOnClickListener {
            onRemovePhotoClick(it)
        }

        binding.sendView.setOnClickListener {
            onSendClick(it)
        }
    }

    /**
     * Bound to the root, which lies around the content, so a tap outside the input closes the
     * dialog even after state has been saved.
     */
    private fun dismissOnClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onPickImageClick(view: View) {
        // A visible loading view means a send is in progress, so the attachment cannot change
        // during it.
        if (binding.loadingView.visibility == View.VISIBLE) {
            return
        }

        val user = AuthStore.instance.user

        // A null user takes the VIP alert path as well.
        if (user != null && user.isSvip) {
            pickerHelper.launchPicker(
                PickerConfigProvider.createPickerConfigBuilder()
                    .build()
            )
        } else {
            DialogHelper.showDialog(
                VipAlertDialog.newInstance(
                    App.context.getString(R.string.comment_attach_image_vip_tip)
                ),
                VipAlertDialog::class.java,
                parentFragmentManager,
                false
            )
        }
    }

    private fun onPhotoPreviewClick(view: View) {
        // Does nothing when no image is attached; the tapped view is given as the source view for
        // the large photo screen.
        repository.imageUri?.let {
            LargePhotoActivity.start(
                activity = requireActivity(),
                largeInfo = LargeDraweeInfo.Builder().setUri(it).setSourceView(view).build()
            )
        }
    }

    private fun onRemovePhotoClick(view: View) {
        if (binding.loadingView.visibility == View.VISIBLE) {
            return
        }

        // After this, send, saved state and the draft no longer include the image.
        repository.imageUri = null
        binding.uploadImageLayout.visibility = View.GONE
        binding.photoPreview.setPhoto(null, context)
    }

    private fun onSendClick(view: View) {
        // Trimming makes whitespace-only input count as empty: "   " with no photo shows the hint
        // toast instead of sending.
        val content = binding.editText.text?.trim()?.toString() ?: ""
        val photoUri = repository.imageUri
        if (content.isEmpty() && photoUri == null) {
            ToastUtils.showRes(R.string.comment_hint)
            return
        }
        sendTargetComment(content, photoUri)
    }

    private fun setupInsets() {
        binding.root.setWindowInsetsListener { _, windowInsets ->
            applyImeInsets(windowInsets)
        }
    }

    private fun applyImeInsets(windowInsetsCompat: WindowInsetsCompat) {
        val imeInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.ime())
        val navInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars())
        // Keyboard height when the keyboard is shown, otherwise the navigation bar height: IME 800
        // and nav 48 gives 800, and a hidden keyboard (IME 0) gives 48.
        val bottom = imeInsets.bottom.takeIf { it > 0 } ?: navInsets.bottom
        binding.contentLayout.setPadding(
            binding.contentLayout.paddingLeft,
            binding.contentLayout.paddingTop,
            binding.contentLayout.paddingRight,
            bottom
        )
    }

    private fun onPhotoPicked(uri: Uri) {
        showPhoto(uri)
    }

    /**
     * Holds only the image URI; the bundle is empty when no image is attached.
     */
    private fun createSavedState(): Bundle {
        return Bundle().apply {
            repository.imageUri?.let {
                putParcelable("bundle_extra_data", it)
            }
        }
    }

    private fun restoreDraft() {
        // The provider supplies the image on the next state save, and the consume call returns
        // what the previous instance saved under the same key.
        savedStateRegistry.registerSavedStateProvider("SAVED_PHOTOS_KEY") {
            createSavedState()
        }
        val savedState = savedStateRegistry.consumeRestoredStateForKey("SAVED_PHOTOS_KEY")
        // Restored instance state wins over the cache; the cache is read only when there is none,
        // and it also fills the text.
        val uri: Uri? = if (savedState != null) {
            savedState.getParcelable("bundle_extra_data")
        } else {
            CommentInputCache.createInstance()
                .getInput(repository.getCommentKey())?.let {
                    binding.editText.setText(it.text)
                    val length = binding.editText.length()
                    if (length > 0) {
                        // Puts the cursor after the restored text, capped at maxLength: 12 cached
                        // characters put it after the 12th.
                        binding.editText.setSelection(min(length, repository.maxLength))
                    }
                    it.image
                }
        }

        if (uri != null) {
            showPhoto(uri)
        }
    }

    private fun sendTargetComment(text: String, photoUri: Uri?) {
        // Hiding the send button blocks a second send, and the loading view locks image pick and
        // remove until the request ends.
        binding.loadingView.visibility = View.VISIBLE
        binding.sendView.visibility = View.GONE

        // Tied to the view lifecycle, so collection is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.sendComment(text, photoUri)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback {
                    ToastUtils.show(it)
                    binding.loadingView.visibility = View.GONE
                    binding.sendView.visibility = View.VISIBLE
                }
                .collect { value ->
                    shouldSaveDraft = false

                    // Only these two result types are forwarded, each in its own slot of
                    // SendCommentComposite; any other value still closes the dialog.
                    if (value is Comment) {
                        eventViewModel.send(SendCommentComposite(value))
                    } else if (value is CommentPayload) {
                        eventViewModel.send(SendCommentComposite(addCommentComposite2 = value))
                    }

                    dismissAllowingStateLoss()
                }
        }
    }

    private fun showPhoto(uri: Uri) {
        // The block runs only once the view lifecycle is at least STARTED.
        viewLifecycleOwner.lifecycle.launchWhenStarted {
            repository.imageUri = uri
            binding.uploadImageLayout.visibility = View.VISIBLE
            val request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(ResizeOptions(maxHeight, maxHeight))
                .build()
            binding.photoPreview.setImageRequest(request)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when arguments are missing, so instances should come from
        // create().
        repository = CommentInputRepository(requireArguments())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the view has been destroyed, yet still reads the text from binding.
        if (shouldSaveDraft) {
            CommentInputCache.createInstance()
                .putInput(repository.getCommentKey(), binding.editText.text, repository.imageUri)
        } else {
            CommentInputCache.createInstance()
                .removeInput(repository.getCommentKey())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up before the early returns, so insets apply even when the dialog closes right away.
        setupInsets()

        // Without login the landing screen opens and views and draft are never set up.
        if (!AuthStore.instance.isLoggedIn()) {
            LandingActivity.startActivity(requireActivity())
            dismissAllowingStateLoss()
            return
        }

        if (repository.isTargetInvalid()) {
            dismissAllowingStateLoss()
            return
        }

        setupViews()
        restoreDraft()

        // The click goes through onPickImageClick, so the loading and SVIP checks still apply.
        if (repository.consumeCommentSent()) {
            binding.pickImageButton.performClick()
        }
    }

    companion object {
        /**
         * Stores the config in the arguments, which onCreate reads to build the repository.
         */
        fun create(config: CommentInputConfig): CommentInputDialog {
            return CommentInputDialog().apply {
                arguments = CommentInputRepository.createBundle(config)
            }
        }
    }
}
