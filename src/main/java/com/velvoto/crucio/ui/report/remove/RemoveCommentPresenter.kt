/*
 * Backs a screen that reports or removes a comment. It turns the repository's reason into a label
 * and decides whether a description is required. It also runs an image grid: picked URIs flow from
 * the picker into the adapter and on to UploadImageManager, whose callback writes uploaded items
 * back into the adapter. submitReport copies that list into the repository. initUploadManager must
 * run before images are picked or removed, before submitReport is called with images, and before
 * destroy, because uploadImageManager is lateinit. removeComment routes on commentType to one of
 * four APIs and returns the removed uuid to the view through handleResult.
 */
package com.velvoto.crucio.ui.report.remove

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.DialogApi
import com.velvoto.crucio.network.api.DiscussionApi
import com.velvoto.crucio.network.api.MomentApi
import com.velvoto.crucio.network.api.StoryApi
import com.velvoto.crucio.network.exception.handleApiError
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.tools.media.PickerConfigProvider
import li.etc.mediapicker.MediaTypes
import com.velvoto.crucio.tools.media.PickerMultipleHelper
import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean
import com.velvoto.crucio.base.tools.uploadimage.UploadImageManager
import com.velvoto.crucio.base.tools.uploadimage.adapter.UploadImageAdapter
import unnamed.LargeImageListener3
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import screen.ScreenUtils as ResourceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import me.relex.largeimage.LargeImageInfo
import unnamed.ToastHelper as ToastUtil
import feed3.CommentCounts
import unnamed.AppScope
import com.velvoto.crucio.ui.report.remove.RemoveReportHost as RemoveCommentView
import com.velvoto.crucio.ui.report.remove.ReportModel as RemoveCommentRepository

class RemoveCommentPresenter(
    private val view: RemoveCommentView,
    private val repository: RemoveCommentRepository
) {
    /**
     * Read from the dimension resource once, when the presenter is constructed, as a pixel size.
     */
    val itemSpacing = ResourceUtils.getDimensionPixelSize(App.getContext(), R.dimen.request_report_item_margin_horizontal)
    /**
     * Built by createAdapter on first access; NONE mode adds no locking around that first build.
     */
    private val adapter: UploadImageAdapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }
    /**
     * Assigned only in initUploadManager; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var uploadImageManager: UploadImageManager

    /**
     * Created during construction and calls view.getFragment() at that point, so the view must
     * already supply its fragment when the presenter is built; selected URIs go to
     * addPickedImages.
     */
    private val picker = PickerMultipleHelper(view.getFragment()) { uriList ->
        addPickedImages(uriList)
    }

    fun getReportReasonText(): String {
        // orEmpty turns a null reason into an empty string, which falls to the else branch, so a
        // null reason shows the commit_report text while "porn" shows sexual_and_vulgar.
        return when (repository.reason.orEmpty()) {
            "others" -> App.getContext().getString(R.string.other_reason)
            "advertisement" -> App.getContext().getString(R.string.illegal_ads)
            "porn" -> App.getContext().getString(R.string.sexual_and_vulgar)
            "warfare" -> App.getContext().getString(R.string.abuse_politics)
            "violence" -> App.getContext().getString(R.string.malicious_harassment)
            "not_for_minors" -> App.getContext().getString(R.string.not_suitable_18)
            "flooding" -> App.getContext().getString(R.string.publish_malignant_comments)
            else -> App.getContext().getString(R.string.commit_report)
        }
    }

    /**
     * Both values must be non-empty first: reason "others" with a null commentType gives false, so
     * submitReport then accepts an empty description.
     */
    fun requiresDescription(): Boolean {
        val reason = repository.reason
        val commentType = repository.commentType
        if (reason.isNullOrEmpty() || commentType.isNullOrEmpty()) {
            return false
        }
        return reason == "not_for_minors" || reason == "others"
    }

    fun restoreState(savedInstanceState: Bundle?) {
        // A null bundle, as on a first launch, leaves the grid as it is.
        savedInstanceState ?: return
        val imageJson = savedInstanceState.getString("bundle_image")
        if (!imageJson.isNullOrEmpty()) {
            // fastjson reads the saved array back into UploadImageBean objects, mirroring
            // JSON.toJSONString in saveState.
            val items = JSON.parseArray(imageJson, UploadImageBean::class.java)
            // Only uploaded images were saved, so they go back to the grid without a new upload.
            adapter.submitUploadImages(items)
        }
    }

    fun saveState(outState: Bundle) {
        // Only uploaded items (with their image) are saved, so images still uploading when state is
        // saved are dropped and do not come back after restore.
        val items = adapter.differ.getCurrentList().filter { it.image != null }
        // With no uploaded images the key is not written, so restoreState later reads null and
        // restores nothing.
        if (items.isNotEmpty()) {
            outState.putString("bundle_image", JSON.toJSONString(items))
        }
    }

    private fun openPicker() {
        // The adapter decides when the grid is full; in that case only a toast is shown and the
        // picker stays closed.
        if (adapter.isFull()) {
            ToastUtil.showResource(R.string.add_image_full_amount_hint)
            return
        }

        picker.launchPicker(
            PickerConfigProvider.createPickerConfigBuilder()
                .setMimeTypes(MediaTypes.imageMimeTypes())
                .setMultiSelectCount(adapter.maxCount - adapter.itemCount)
                .build()
        )
    }

    fun removeComment() {
        val commentType = repository.commentType
        val commentUuid = repository.commentUuid

        // A missing type or uuid returns silently, before any loading dialog is shown.
        if (commentType.isNullOrEmpty() || commentUuid.isNullOrEmpty()) {
            return
        }

        view.getLifecycleScope().launch {
            // The dialog opens before the type is checked; each API branch dismisses it in both
            // its error and success paths.
            LoadingDialogFragment
                .newInstance()
                .showDialog(view.getChildFragmentManager())

            when (commentType) {
                "moment_comment_uuid" -> {
                    // flowOn moves the network request to the IO dispatcher, while handleApiError
                    // and collect run in the lifecycle scope that launched them.
                    MomentApi
                        .deleteMomentComment(commentUuid)
                        .flowOn(Dispatchers.IO)
                        .handleApiError { message ->
                            LoadingDialogFragment.dismissDialog(view.getChildFragmentManager())
                            ToastUtil.showMessage(message)
                        }.collect {
                            LoadingDialogFragment.dismissDialog(view.getChildFragmentManager())

                            // The result carries only the removed uuid under "bundle_uuid", the
                            // same key the other branches use.
                            val intent = Intent().apply {
                                putExtras(Bundle().apply {
                                    putString("bundle_uuid", commentUuid)
                                })
                            }
                            view.handleResult(intent)
                        }
                }
                "story_comment_uuid" -> {
                    StoryApi
                        .removeComment(commentUuid)
                        .flowOn(Dispatchers.IO)
                        .handleApiError { message ->
                            LoadingDialogFragment.dismissDialog(view.getChildFragmentManager())
                            ToastUtil.showMessage(message)
                        }.collect {
                            LoadingDialogFragment.dismissDialog(view.getChildFragmentManager())
                            val intent = Intent().apply {
                                putExtras(Bundle().apply {
                                    putString("bundle_uuid", commentUuid)
                                })
                            }
                            view.handleResult(intent)
                        }
                }
                "discussion_comment_uuid" -> {
                    DiscussionApi
                        .removeComment(commentUuid)
                        .flowOn(Dispatchers.IO)
                        .handleApiError { message ->
                            LoadingDialogFragment.dismissDialog(view.getChildFragmentManager())
                            ToastUtil.showMessage(message)
                        }.collect {
                            LoadingDialogFragment.dismissDialog(view.getChildFragmentManager())
                            val intent = Intent().apply {
                                putExtras(Bundle().apply {
                                    putString("bundle_uuid", commentUuid)
                                })
                            }
                            view.handleResult(intent)
                        }
                }
                "dialog_comment_uuid" -> {
                    // Unlike the other branches this launches a second coroutine that shows its
                    // own loading dialog, so the one opened above is dismissed first, and the
                    // dialog comment counts are added to the result.
                    LoadingDialogFragment.dismissDialog(view.getChildFragmentManager())
                    removeDialogComment()
                }
                else -> throw IllegalArgumentException("invalid commentType")
            }
        }
    }

    private fun removeDialogComment() {
        // removeComment has already rejected a null or empty uuid before it gets here.
        val commentUuid = requireNotNull(repository.commentUuid)

        // A separate coroutine in the same lifecycle scope, so it ends with the view's lifecycle
        // just like the caller.
        view.getLifecycleScope().launch {
            LoadingDialogFragment
                .newInstance()
                .showDialog(view.getChildFragmentManager())

            DialogApi
                .removeComment(commentUuid)
                .flowOn(Dispatchers.IO)
                .handleApiError { message ->
                    LoadingDialogFragment.dismissDialog(view.getChildFragmentManager())
                    ToastUtil.showMessage(message)
                }.collect { count: CommentCounts ->
                    LoadingDialogFragment.dismissDialog(view.getChildFragmentManager())
                    val intent = Intent().apply {
                        putExtras(Bundle().apply {
                            putString("bundle_uuid", commentUuid)
                            // The three counts come from the CommentCounts value that DialogApi
                            // emits, so the caller receives the totals as they stand after the
                            // removal.
                            putInt("bundle_comment_count", count.commentCount)
                            putInt("bundle_audio_comment_count", count.audioCommentCount)
                            putInt("bundle_video_comment_count", count.videoCommentCount)
                        })
                    }
                    view.handleResult(intent)
                }
        }
    }

    fun submitReport() {
        val description = view.getDescription()

        // A description is demanded only when requiresDescription is true, for example a reason of
        // "others" with a non-empty commentType and an empty text box.
        if (requiresDescription() && description.isEmpty()) {
            ToastUtil.showResource(R.string.report_description)
            return
        }

        // An empty grid skips the upload check, so uploadImageManager is not read then; otherwise
        // every tracked upload must be finished.
        if (!adapter.isEmpty() && !uploadImageManager.isAllCompleted()) {
            ToastUtil.showResource(R.string.upload_image_not_ready)
            return
        }

        repository.desc = description
        // The whole current list is passed on, and the repository takes the image uuids from it.
        repository.updateImageUuids(adapter.differ.getCurrentList())

        // Runs in AppScope instead of the view's lifecycle scope, so it is not cancelled with the
        // screen; catchApiError handles errors and the user gets no result either way.
        AppScope.launch {
            repository.submitReport().flowOn(Dispatchers.IO).catchApiError().collect {
                // do nothing
            }
        }
    }

    fun initUploadManager() {
        // Each image the manager hands back replaces the grid entry with the same key.
        uploadImageManager = UploadImageManager(view.getFragment().lifecycleScope) { item ->
            adapter.addItem(item)
        }
        // Reading adapter here builds it at the latest, and the view receives the adapter returned
        // by buildAdapter.
        view.setAdapter(adapter.buildAdapter())
    }

    fun destroy() {
        // Cancels every upload job the manager still holds; jobs removed through the delete
        // callback are already gone from the map.
        uploadImageManager.jobs.values.forEach { it.cancel() }
    }

    private fun addPickedImages(uriList: List<Uri>) {
        // An empty selection adds nothing and starts no upload.
        if (uriList.isEmpty()) {
            return
        }

        val items = ArrayList<UploadImageBean>()
        uriList.forEach { uri ->
            items.add(UploadImageBean.fromUri(uri))
        }

        // Items show in the grid before uploading; when an upload finishes, the manager's callback
        // calls addItem again with the same key to replace the entry.
        items.forEach { adapter.addItem(it) }
        uploadImageManager.execute(items)
    }

    private fun createAdapter(): UploadImageAdapter {
        // The grid's listener: onCancel is the add cell, onImageLoaded a tap on an image,
        // onImageUploaded its delete button (LargeImageListener3's names).
        return UploadImageAdapter().apply {
            listener = object : LargeImageListener3 {
                override fun onImageLoaded(data: LargeImageInfo) {
                    // A tap on an image passes its LargeImageInfo to the view, which shows it full
                    // size.
                    this@RemoveCommentPresenter.view.showLargeImage(data)
                }

                override fun onImageUploaded(uploadImageBean: UploadImageBean) {
                    remove(uploadImageBean)
                    // The image is removed from the grid and its upload job from the manager, so a
                    // removed image is not counted by isAllCompleted.
                    uploadImageManager.jobs.remove(uploadImageBean.key)?.cancel()
                }

                override fun onCancel() {
                    // The add cell opens the picker, which openPicker blocks when the grid is
                    // already full.
                    openPicker()
                }
            }
        }
    }
}
