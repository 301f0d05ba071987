/*
 * Hosts a post-submit screen where the author can attach a short note and an optional image to a
 * story that was just submitted, then publish it. All state lives in a draft owned by the hosting
 * activity's repository, which this fragment borrows in onViewCreated, so the repository must be
 * assigned before any listener, the picker callback or the back callback runs. Each change to the
 * text or the image goes through the draft and then re-evaluates canPublish to set the done
 * button. Back presses are intercepted so the pending upload can be cancelled and the author asked
 * to confirm before the activity finishes.
 */
package com.velvoto.crucio.ui.ugc.submit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.net.toUri
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentUgcSubmitSuccessBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.network.exception.handleApiError
import com.velvoto.crucio.service.BackgroundHttpService
import com.velvoto.crucio.tools.media.MediaPickerConfigs
import com.velvoto.crucio.tools.media.PickerSingleHelper
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.others.LargePhotoActivity
import com.velvoto.crucio.ui.story.dialog.VipAlertDialog
import com.velvoto.theme.dialog.AppAlertDialog
import app.util2.DialogUtils
import fragmentutils.viewBinding
import densityutils.DensityUtils
import unnamed.Toaster
import li.etc.skycommons.view.ViewUtil2
import imageutils.BorderParams
import me.relex.largeimage.LargeImageInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import com.velvoto.crucio.feature.ugc.submit.UgcSubmitActivity2

class UgcSubmitSuccessFragment : BaseFragment(R.layout.fragment_ugc_submit_success) {
    private val binding: FragmentUgcSubmitSuccessBinding by viewBinding(FragmentUgcSubmitSuccessBinding::bind)
    /**
     * Pixel size derived from 80dp; it is both the thumbnail's border size and the size requested
     * from the image URL builder.
     */
    private val imageSize = DensityUtils.dp(80)
    private lateinit var repository: UgcSubmitRepository
    /**
     * The picker result replaces whatever is in the draft: clear runs first, so the new coverUrl
     * is not wiped, then the thumbnail and button are refreshed.
     */
    private val picker = PickerSingleHelper(this) {
        repository.apply {
            draft.clear()
            draft.coverUrl = it.toString()
        }
        updateImage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast assumes the host is UgcSubmitActivity2; any other host throws here, and the
        // lateinit repository stays unset for every later call.
        repository = (requireActivity() as UgcSubmitActivity2).repository
        // The OK result carrying the story uuid is set as soon as the view exists, so every exit
        // path below, including the back callback's finish, returns it to the caller.
        val resultIntent = Intent().putExtra("bundle_story_uuid", repository.storyUuid)
        requireActivity().setResult(Activity.RESULT_OK, resultIntent)

        // Registered with viewLifecycleOwner, so the interception is removed together with the
        // view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, authorSaysBackCallback)

        // Hide the header while the soft keyboard is shown
        ViewUtil2.setInsetsCallback(binding.root) { _, insets ->
            binding.headerLayout.isInvisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        }

        binding.closeIcon.setOnClickListener {
            AppAlertDialog.AlertBuilder(requireActivity())
                .setMessageRes(R.string.story_submit_exit)
                .setCancelable(true)
                .setPositiveButton(R.string.i_know, null)
                .show()
        }

        initEditor()
        refreshViews()
    }

    /**
     * Two paths: with content in the draft, the upload is cancelled only if the author confirms in
     * the dialog; with an empty draft, the upload is cancelled at once and the dialog appears only
     * the first time, guarded by the stored guide flag. Each path disables the callback before
     * finishing so the press is not intercepted again.
     */
    private val authorSaysBackCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (canPublish()) {
                MmkvSettings.instance.putBoolean("ugc_author_says_guide", true)
                AppAlertDialog.AlertBuilder(requireActivity())
                    .setTitle("放弃放个话嘛？")
                    .setMessage("多多互动可以增加作品热度哦～")
                    .setNegativeButton("我再想想", null)
                    .setPositiveButton("直接放弃") { _, _ ->
                        BackgroundHttpService.instance.cancelUpload(repository.storyUuid)
                        isEnabled = false
                        requireActivity().finish()
                    }
                    .show()
            } else {
                BackgroundHttpService.instance.cancelUpload(repository.storyUuid)

                if (!MmkvSettings.instance.getBoolean("ugc_author_says_guide", false)) {
                    MmkvSettings.instance.putBoolean("ugc_author_says_guide", true)

                    AppAlertDialog.AlertBuilder(requireActivity())
                        .setTitle("放弃放个话嘛？")
                        .setMessage("多多互动可以增加作品热度哦～")
                        .setNegativeButton("我再想想", null)
                        .setPositiveButton("直接放弃") { _, _ ->
                            isEnabled = false
                            requireActivity().finish()
                        }
                        .show()
                } else {
                    isEnabled = false
                    requireActivity().finish()
                }
            }
        }
    }

    private fun updateImage() {
        val imageUrl = getImageUrl()
        if (imageUrl != null) {
            binding.authorSaysPanel.imageLayout.isVisible = true
            binding.authorSaysPanel.imageView.setImageRequest(
                ImageRequestBuilder.y(imageUrl.toUri())
                    .N(BorderParams(imageSize, imageSize))
                    .a()
            )
        } else {
            binding.authorSaysPanel.imageLayout.isVisible = false
            binding.authorSaysPanel.imageView.setImageUri(Uri.EMPTY, requireContext())
        }

        // Called after every image change, because adding or removing the image can flip whether
        // the draft is publishable.
        binding.doneButton.isEnabled = canPublish()
    }

    /**
     * True when any of text, image or coverUrl is present. Example: text "", image null, coverUrl
     * null gives false; the same with coverUrl set gives true.
     */
    private fun canPublish(): Boolean {
        return !(repository.draft.text.isNullOrEmpty() && repository.draft.image == null && repository.draft.coverUrl == null)
    }

    /**
     * A locally picked cover URI wins over an uploaded image; an uploaded image is fetched at
     * thumbnail size. Null means there is nothing to show.
     */
    private fun getImageUrl(): String? {
        val coverUrl = repository.draft.coverUrl
        if (!coverUrl.isNullOrEmpty()) {
            return coverUrl
        }

        val imageInfo = repository.draft.image
        if (imageInfo != null) {
            return ApiUrl.Image.size240Dp(
                uuid = imageInfo.uuid,
                size = imageSize
            )
        }

        return null
    }

    /**
     * Same precedence as getImageUrl, but the uploaded image is requested at its own height so the
     * full-screen preview is not limited to thumbnail resolution.
     */
    private fun getPreviewImageUrl(): String? {
        val coverUrl = repository.draft.coverUrl
        if (!coverUrl.isNullOrEmpty()) {
            return coverUrl
        }

        val imageInfo = repository.draft.image
        if (imageInfo != null) {
            return ApiUrl.Image.size240Dp(
                uuid = imageInfo.uuid,
                size = imageInfo.height
            )
        }

        return null
    }

    private fun initEditor() {
        // Caps the field at 500 characters, matching the maximum shown in the counter.
        binding.authorSaysPanel.editorView.filters = arrayOf(InputFilter.LengthFilter(500))
        binding.authorSaysPanel.editorView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The stored text and the counter both use the trimmed value, so "  hi  " is saved
                // as "hi" and counted as 2, and whitespace alone cannot make the draft
                // publishable.
                val text = s?.trim()?.toString() ?: ""
                repository.draft.text = text
                binding.doneButton.isEnabled = canPublish()
                binding.authorSaysPanel.textCountView.text = App.context.getString(R.string.words_count_hint, text.length, 500)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.authorSaysPanel.imagePickView.setOnClickListener {
            val account = AuthStore.instance.getAccount()
            // Picking an image is only allowed for svip accounts; everyone else, including a null
            // account, gets the VIP dialog instead.
            if (account != null && account.svip) {
                picker.launchPicker(MediaPickerConfigs.createPickerConfigBuilder().applyDefaults().build())
            } else {
                DialogUtils.showDialog(
                    VipAlertDialog.factory.newInstance(App.context.getString(R.string.ugc_author_says_image_vip_hint)),
                    VipAlertDialog::class.java,
                    parentFragmentManager,
                    false
                )
            }
        }

        binding.authorSaysPanel.imageLayout.setOnClickListener {
            // Tapping the thumbnail opens a full-size preview only when a preview URL exists.
            getPreviewImageUrl()?.let {
                val info = LargeImageInfo.a()
                    .d(it)
                    .g(binding.authorSaysPanel.imageLayout)
                    .a()
                LargePhotoActivity.start(requireActivity(), info)
            }
        }

        // Clearing the draft removes the image; updateImage then hides the thumbnail and re-checks
        // the button.
        binding.authorSaysPanel.imageDeleteView.setOnClickListener {
            repository.draft.apply {
                clear()
            }
            updateImage()
        }

        binding.doneButton.setOnClickListener {
            if (canPublish()) {
                // Collected in the view lifecycle scope, so the request is cancelled if the view
                // is destroyed while publishing.
                viewLifecycleOwner.lifecycleScope.launch {
                    repository.publish()
                        .flowOn(Dispatchers.IO)
                        .onStart { binding.doneButton.isEnabled = false }
                        .onCompletion { binding.doneButton.isEnabled = canPublish() }
                        .handleApiError { message ->
                            ViewUtil2.hideSoftInput(binding.authorSaysPanel.editorView, requireActivity().window)
                            // On failure the keyboard is hidden so the toast is visible, and the
                            // screen stays open so the author can retry.
                            Toaster.showMessage(message)
                        }
                        .collect {
                            // On success the keyboard is hidden, a confirmation is shown and the
                            // activity finishes with the result set earlier.
                            ViewUtil2.hideSoftInput(binding.authorSaysPanel.editorView, requireActivity().window)
                            Toaster.showMessage("放个话发布成功，评论区等你互动哦～")
                            requireActivity().finish()
                        }
                }
            }
        }
    }

    private fun refreshViews() {
        // setText fires the TextWatcher, which writes the trimmed text back into the draft and
        // updates the counter and button.
        binding.authorSaysPanel.editorView.setText(repository.draft.text ?: "")

        updateImage()

        // The label depends on whether the draft is a republish.
        binding.doneButton.text = if (repository.draft.republish) "重新发布" else "确认发布"
    }

    companion object Factory {
        /**
         * Takes no arguments because all data comes from the host activity's repository.
         */
        fun create(): UgcSubmitSuccessFragment {
            return UgcSubmitSuccessFragment()
        }
    }
}
