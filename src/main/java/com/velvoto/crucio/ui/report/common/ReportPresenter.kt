/*
 * Drives a report screen: it checks the entered text and attached images against rules set by the
 * repository's report type and reason, then submits the report and closes the screen. Picked
 * images go both into the adapter, which shows them, and into the upload manager, which uploads
 * them; the manager's callback set in initialize writes each upload result back into the adapter.
 * Because imageManager is lateinit, initialize must run before restoreState, picking, removing,
 * stopUploads or submit. Only uploaded images survive state saving, as JSON under one Bundle key.
 */
package com.velvoto.crucio.ui.report.common

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.network.exception.handleApiError
import com.velvoto.crucio.tools.media.MediaPickerConfigs
import com.velvoto.crucio.tools.media.PickerMultipleHelper
import com.velvoto.crucio.tools.uploadimage.UploadImage
import com.velvoto.crucio.base.tools.uploadimage.UploadImageManager
import com.velvoto.crucio.tools.uploadimage.adapter.UploadImageAdapter
import com.velvoto.crucio.tools.uploadimage.adapter.UploadImageConfig
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import unnamed.Toaster
import unnamed.DimenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import me.relex.largeimage.LargeImageInfo

class ReportPresenter(
    private val view: ReportView,
    private val repository: ReportRepository,
) {
    /**
     * Assigned only in initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var imageManager: UploadImageManager

    /**
     * Built on first access without locking, so it must only be touched from one thread.
     */
    val adapter: UploadImageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createAdapter()
    }

    /**
     * Pixel size of one dimension resource; the adapter's item size is four times this value.
     */
    val imageSize: Int = DimenUtils.getPixelSize(App.context, R.dimen.image_size_80)

    /**
     * Null, empty and unknown types all give the default label; for example "story" gives the
     * comment-target string.
     */
    val targetName: String
        get() {
            val type: String? = repository.type
            return if (!type.isNullOrEmpty()) {
                when (type) {
                    "user" -> App.context.getString(R.string.report_target_user)
                    "story" -> App.context.getString(R.string.report_target_comment)
                    else -> App.context.getString(R.string.report_target_default)
                }
            } else {
                App.context.getString(R.string.report_target_default)
            }
        }

    val reasonLabel: String
        get() {
            // A null reason becomes empty and so falls through to the default label.
            val reason = repository.reason.orEmpty()
            return when (reason) {
                "others" -> App.context.getString(R.string.report_reason_other)
                "mismatch_content" -> App.context.getString(R.string.report_reason_mismatch_content)
                "plagiarism" -> App.context.getString(R.string.report_reason_plagiarism)
                "not_for_minors" -> App.context.getString(R.string.report_reason_not_for_minors)
                "flooding" -> App.context.getString(R.string.report_reason_flooding)
                "advertisement" -> App.context.getString(R.string.report_reason_advertisement)
                "warfare" -> App.context.getString(R.string.report_reason_warfare)
                "violence" -> App.context.getString(R.string.report_reason_violence)
                "sensitive" -> App.context.getString(R.string.report_reason_sensitive)
                "porn" -> App.context.getString(R.string.report_reason_porn)
                else -> App.context.getString(R.string.report_reason_default)
            }
        }

    val isMinorsViolation: Boolean
        get() {
            val reason = repository.reason
            val type = repository.type
            // Both fields must be present: type "story" with a null reason still gives false.
            if (reason.isNullOrEmpty() || type.isNullOrEmpty()) return false
            return reason == "not_for_minors" || type == "story"
        }

    val requiresDetail: Boolean
        get() {
            val reason = repository.reason
            val type = repository.type
            // As above, a missing reason or type gives false even when the other alone would
            // match.
            if (reason.isNullOrEmpty() || type.isNullOrEmpty()) return false
            return reason == "others" ||
                reason == "plagiarism" ||
                reason == "not_for_minors" ||
                type == "user" ||
                type == "story"
        }

    /**
     * Created during construction, so view.fragment must already be available then.
     */
    private val pickerHelper = PickerMultipleHelper(
        fragment = view.fragment,
        listener = { uriList -> onImagesPicked(uriList) },
    )

    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) return

        // No saved key means saveState found no uploaded images, so nothing is restored.
        val json = savedInstanceState.getString(REPORT_IMAGE_BUNDLE_KEY)
        if (json.isNullOrEmpty()) return

        // Restored images go into both the adapter and the manager, so the readiness check in
        // submit covers them.
        val cachedImages = JSON.parseArray(json, UploadImage::class.java)
        adapter.reset(cachedImages)
        imageManager.addAll(UploadImageManager.fromList(cachedImages))
    }

    fun saveState(outState: Bundle) {
        // Only images with a result are kept; pending or failed uploads are lost across a state
        // save.
        val uploadedImages = adapter.currentListCopy.filter { it.result != null }
        if (uploadedImages.isNotEmpty()) {
            outState.putString(REPORT_IMAGE_BUNDLE_KEY, JSON.toJSONString(uploadedImages))
        }
    }

    fun pickImages() {
        if (!adapter.canAddMore()) {
            Toaster.showResource(R.string.report_image_limit)
            return
        }

        // The picker's limit is the adapter's remaining slots, so a selection cannot exceed the
        // cap.
        pickerHelper.pick(
            MediaPickerConfigs.createPickerConfigBuilder()
                .setMaxCount(adapter.remainingCount())
                .build(),
        )
    }

    private fun onImagesPicked(uriList: List<Uri>) {
        // An empty list, such as from a cancelled picker, changes nothing.
        if (uriList.isNullOrEmpty()) return

        // The same objects go to the adapter for display and to the manager for upload.
        val newImages = uriList.map { UploadImage(it) }
        adapter.appendAll(newImages)
        imageManager.addAll(newImages)
    }

    private fun createAdapter(): UploadImageAdapter {
        return UploadImageAdapter(
            UploadImageConfig.UploadImageConfigBuilder()
                .setItemSize(imageSize * 4)
                .enableCrop()
                .build()
        ).apply {
            setActionListener(
                object : UploadImageAdapter.ActionListener {
                    override fun onImageRemoved(uploadImage: UploadImage) {
                        // Removing from the adapter and from the manager by key keeps the two
                        // lists in step.
                        this@apply.remove(uploadImage)
                        imageManager.remove(uploadImage.key)
                    }

                    override fun onAddClicked() {
                        // Goes through pickImages, so the limit toast still applies.
                        pickImages()
                    }

                    override fun onImagePreview(largeImage: LargeImageInfo) {
                        view.showLargeImage(largeImage)
                    }
                },
            )
        }
    }

    /**
     * Checks run in order and the first failure shows a toast and returns; with type "user" and an
     * empty message, the details toast appears before any image check.
     */
    fun submit() {
        val message = view.getContent()
        if (requiresDetail && message.isEmpty()) {
            Toaster.showResource(R.string.report_details_required)
            return
        }

        if (isMinorsViolation && adapter.isEmpty()) {
            Toaster.showResource(R.string.report_minors_image_required)
            return
        }

        // Attached images must all be handled by the manager before a report can be sent.
        if (!adapter.isEmpty() && !imageManager.isReady) {
            Toaster.showResource(R.string.report_image_upload_failed)
            return
        }

        // Written before launching because submitReport reads the content and image ids stored
        // here.
        repository.setContent(message)
        repository.setImages(adapter.currentListCopy)

        // Runs in the view's lifecycle scope, and the loading dialog is dismissed on both the
        // error and success paths.
        view.lifecycleScope.launch {
            LoadingDialogFragment.create().show(view.getChildFragmentManager())
            // flowOn moves the upstream request to the IO dispatcher, while collection stays on
            // the scope's dispatcher.
            repository.submitReport()
                .flowOn(Dispatchers.IO)
                .handleApiError { message ->
                    LoadingDialogFragment.dismiss(view.getChildFragmentManager())
                    Toaster.showMessage(message)
                }
                .collect {
                    LoadingDialogFragment.dismiss(view.getChildFragmentManager())
                    Toaster.showResource(R.string.report_submit_success)
                    view.finish()
                }
        }
    }

    fun initialize() {
        // Each upload result is pushed into the matching adapter item.
        imageManager = UploadImageManager(view.fragment.lifecycleScope) { result ->
            adapter.updateImage(result)
        }

        view.setAdapter(adapter.wrappedAdapter())
    }

    fun stopUploads() {
        imageManager.cancel()
    }

    companion object {
        private const val REPORT_IMAGE_BUNDLE_KEY = "bundle_image"
    }
}
