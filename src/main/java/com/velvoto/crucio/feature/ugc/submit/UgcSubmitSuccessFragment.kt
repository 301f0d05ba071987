/*
 * Lets the author attach an optional note and picture to a just-submitted story and publish them.
 * All state lives in the host activity's repository, which onViewCreated reads. updateCover and
 * hasContent both read its authorSays fields, and the done button is enabled only while hasContent
 * is true. On back press with content, the fragment stores the guide flag and asks before
 * discarding. Without content, it calls ugcAuthorSaysDelete for the story uuid and shows the same
 * prompt only until the guide flag is stored. After that, back simply finishes the activity.
 */
package com.velvoto.crucio.feature.ugc.submit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.service.BackgroundHttpService
import com.velvoto.crucio.databinding.FragmentUgcSubmitSuccessBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.AuthorSaysDialogClickListener
import unnamed.CallbackAdapter2
import unnamed.DimenUtils
import unnamed.InsetsDispatcher
import unnamed.MiscHelpers
import unnamed.MmkvStore
import unnamed.Size2
import unnamed.ToastUtils
import unnamed.UgcSubmitTextWatcher
import unnamed.UgcSuccessActionListener
import unnamed.ViewUtils2
import app.util2.viewBinding

class UgcSubmitSuccessFragment : BaseFragment(R.layout.fragment_ugc_submit_success) {

    /**
     * Assigned in onViewCreated from the host activity, so reading it before then throws.
     */
    lateinit var repository: UgcSubmitRepository

    private val bindingDelegate = viewBinding(FragmentUgcSubmitSuccessBinding::bind)
    val binding: FragmentUgcSubmitSuccessBinding by bindingDelegate
    /**
     * Edge length in pixels for 80dp. It sizes both the server image URL and the Fresco resize, so
     * the two match.
     */
    private val imageSize = DimenUtils.dpToPx(80)

    /**
     * Registered at construction, because the Activity Result API requires registration before the
     * fragment is started.
     */
    val pickMediaLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), CallbackAdapter2(this, 7) as androidx.activity.result.ActivityResultCallback<Uri?>)

    private val authorSaysBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val callback = this
            // With content, the flag is stored before the prompt, so a later press without content
            // skips the prompt.
            if (hasContent()) {
                MmkvStore.getStore().putBoolean("ugc_author_says_guide", true)
                AppAlertDialog.AlertBuilder(requireActivity()).apply {
                    setTitle("放弃放个话嘛？")
                    setMessage("多多互动可以增加作品热度哦～")
                    setPositiveButton("我再想想", null)
                    setNegativeButton("直接放弃", AuthorSaysDialogClickListener(this@UgcSubmitSuccessFragment, callback))
                    show()
                }
            } else {
                // Runs on every back press without content, before the prompt decision.
                BackgroundHttpService.ugcAuthorSaysDelete(repository.storyUuid)

                // Without content the guide dialog is only shown once
                if (!MmkvStore.getStore().getBoolean("ugc_author_says_guide", false)) {
                    MmkvStore.getStore().putBoolean("ugc_author_says_guide", true)
                    AppAlertDialog.AlertBuilder(requireActivity()).apply {
                        setTitle("放弃放个话嘛？")
                        setMessage("多多互动可以增加作品热度哦～")
                        setPositiveButton("我再想想", null)
                        setNegativeButton("直接放弃", AuthorSaysDialogClickListener(callback, this@UgcSubmitSuccessFragment))
                        show()
                    }
                } else {
                    // Disabling the callback keeps it from intercepting further presses while the
                    // activity finishes.
                    isEnabled = false
                    requireActivity().finish()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because the back callback, updateCover and hasContent all read
        // repository. The cast throws a ClassCastException if the host is any other activity.
        repository = (requireActivity() as UgcSubmitActivity2).repository

        // The OK result with the story uuid is set up front, so the caller receives it however the
        // screen is left.
        requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("bundle_story_uuid", repository.storyUuid)
        })

        // Bound to viewLifecycleOwner, so the callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, authorSaysBackPressedCallback)

        ViewUtils2.setInsetsListener(binding.root, InsetsDispatcher(this, 16))

        binding.tipView.setOnClickListener(UgcSuccessActionListener(this, 0))

        // Caps the note at 500 characters; the filter cuts longer input, including pastes.
        binding.authorSaysEditorLayout.editTextView.filters = arrayOf(InputFilter.LengthFilter(500))
        binding.authorSaysEditorLayout.editTextView.addTextChangedListener(UgcSubmitTextWatcher(this))

        binding.authorSaysEditorLayout.pickImageView.setOnClickListener(UgcSuccessActionListener(this, 1))
        binding.authorSaysEditorLayout.coverLayout.setOnClickListener(UgcSuccessActionListener(this, 2))
        binding.authorSaysEditorLayout.removeCoverView.setOnClickListener(UgcSuccessActionListener(this, 3))
        // The loading dialog is shown on start and dismissed on completion, including after an
        // error. API errors become a toast and keep the screen open. Success finishes the
        // activity.
        // UgcSuccessClickListener: nothing is sent without a note, a picture or a picked image.
        binding.doneView.setOnClickListener(UgcSuccessClickListener(this))

        // Restores a saved note, turning null into an empty field.
        binding.authorSaysEditorLayout.editTextView.setText(repository.authorSays.text ?: "")

        updateCover()

        // The label depends on whether the note is already cached on the server.
        binding.doneView.text = if (repository.authorSays.remoteCached) "重新发布" else "确认发布"
    }

    fun updateCover() {
        // A non-empty local pick takes precedence over the server image. For example,
        // localImageUrl "" with image set loads the server image at imageSize, and with image also
        // null the cover is hidden.
        val url = if (repository.authorSays.localImageUrl.isNullOrEmpty()) {
            repository.authorSays.image?.let { ApiUrl.Image.buildUrlOn(it.uuid, imageSize) }
        } else {
            repository.authorSays.localImageUrl
        }

        if (url != null) {
            binding.authorSaysEditorLayout.coverLayout.isVisible = true
            val builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            builder.setResizeOptions(ResizeOptions(imageSize, imageSize))
            binding.authorSaysEditorLayout.coverImageView.setImageRequest(builder.build())
        } else {
            binding.authorSaysEditorLayout.coverLayout.isGone = true
            // Clears the previous picture so a removed cover is not shown again.
            binding.authorSaysEditorLayout.coverImageView.setImageURI(Uri.EMPTY, requireContext())
        }

        // Recomputed here because adding or removing a cover changes whether there is content.
        binding.doneView.isEnabled = hasContent()
    }

    /**
     * True if the text, the server image or the local image URL is set. localImageUrl is tested
     * only for null, so an empty string counts here although updateCover ignores it.
     */
    fun hasContent(): Boolean {
        return !repository.authorSays.text.isNullOrEmpty()
                || repository.authorSays.image != null
                || repository.authorSays.localImageUrl != null
    }

    fun showToast(text: String) {
        ViewUtils2.hideKeyboard(binding.authorSaysEditorLayout.editTextView, requireActivity().window)
        ToastUtils.show(text)
    }

    companion object
}
