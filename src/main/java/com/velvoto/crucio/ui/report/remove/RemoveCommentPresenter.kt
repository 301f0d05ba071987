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
import com.velvoto.crucio.network.exception.handleApiErrorByDefault
import com.velvoto.crucio.tools.media.MediaSelector
import com.velvoto.crucio.tools.media.PickerMultipleHelper
import com.velvoto.crucio.base.tools.uploadimage.UploadImageItem
import com.velvoto.crucio.base.tools.uploadimage.UploadImageManager
import com.velvoto.crucio.tools.uploadimage.adapter.UploadImageAdapter
import com.velvoto.crucio.tools.uploadimage.adapter.UploadImageAdapterConfig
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

class RemoveCommentPresenter(
    private val view: RemoveCommentView,
    private val repository: RemoveCommentRepository
) {
    val itemSpacing = ResourceUtils.getDimensionPixelSize(App.getContext(), R.dimen.request_report_item_margin_horizontal)
    /**
     * NONE is used because the adapter is only touched from the main thread; the lazy delay also
     * means createAdapter runs after itemSpacing is set.
     */
    private val adapter: UploadImageAdapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }
    private lateinit var uploadImageManager: UploadImageManager

    private val picker = PickerMultipleHelper(view.getFragment()) { uriList ->
        addPickedImages(uriList)
    }

    fun getReportReasonText(): String {
        // A null reason becomes "", which falls to the generic commit_report text, as does any
        // reason not listed here.
        return when (repository.getReason().orEmpty()) {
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

    fun requiresDescription(): Boolean {
        val reason = repository.getReason()
        val commentType = repository.getCommentType()
        // No description is required while either the reason or the comment type is missing, even
        // for reasons that would otherwise need one.
        if (reason.isNullOrEmpty() || commentType.isNullOrEmpty()) {
            return false
        }
        // Only these two reasons make a description mandatory in submitReport.
        return reason == "not_for_minors" || reason == "others"
    }

    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState ?: return
        val imageJson = savedInstanceState.getString("bundle_image")
        if (!imageJson.isNullOrEmpty()) {
            val items = JSON.parseArray(imageJson, UploadImageItem::class.java)
            adapter.setData(items)
            // Restored items are handed to the upload manager again, so initUploadManager must run
            // before restoreState or the lateinit property throws.
            uploadImageManager.upload(UploadImageManager.fromItems(items))
        }
    }

    fun saveState(outState: Bundle) {
        // Only items with a url are saved, so images still uploading when state is saved are
        // dropped and do not come back after restore.
        val items = adapter.items().filter { it.url != null }
        if (items.isNotEmpty()) {
            outState.putString("bundle_image", JSON.toJSONString(items))
        }
    }

    private fun openPicker() {
        // Stops the picker from opening when the adapter is full; otherwise maxCount is the number
        // of slots left, so the total never goes over the adapter's limit.
        if (!adapter.canAddMore()) {
            ToastUtil.showResource(R.string.add_image_full_amount_hint)
            return
        }

        picker.pick(
            MediaSelector
                .builder()
                .maxCount(adapter.remainingCount())
                .build()
        )
    }

    fun removeComment() {
        val commentType = repository.getCommentType()
        val commentUuid = repository.getCommentUuid()

        if (commentType.isNullOrEmpty() || commentUuid.isNullOrEmpty()) {
            return
        }

        // Nothing guards against a second tap, so each call shows another loading dialog and sends
        // another remove request.
        view.getLifecycleScope().launch {
            LoadingDialogFragment
                .newInstance()
                .showDialog(view.childFragmentManager)

            when (commentType) {
                "moment_comment_uuid" -> {
                    MomentApi
                        .removeComment(commentUuid)
                        .flowOn(Dispatchers.IO)
                        .handleApiError { message ->
                            LoadingDialogFragment.dismissDialog(view.childFragmentManager)
                            ToastUtil.showMessage(message)
                        }.collect {
                            LoadingDialogFragment.dismissDialog(view.childFragmentManager)

                            // The caller gets back the removed uuid so it can drop that comment
                            // from its list.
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
                            LoadingDialogFragment.dismissDialog(view.childFragmentManager)
                            ToastUtil.showMessage(message)
                        }.collect {
                            LoadingDialogFragment.dismissDialog(view.childFragmentManager)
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
                            LoadingDialogFragment.dismissDialog(view.childFragmentManager)
                            ToastUtil.showMessage(message)
                        }.collect {
                            LoadingDialogFragment.dismissDialog(view.childFragmentManager)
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
                    // own loading dialog, so a second dialog is shown on top of the one opened
                    // above, and the dialog comment counts are added to the result.
                    removeDialogComment()
                }
                else -> throw IllegalArgumentException("invalid commentType")
            }
        }
    }

    private fun removeDialogComment() {
        // Only reached from removeComment after its null/empty check, so this is not expected to
        // throw; called directly with no uuid it throws IllegalArgumentException.
        val commentUuid = requireNotNull(repository.getCommentUuid())

        view.getLifecycleScope().launch {
            LoadingDialogFragment
                .newInstance()
                .showDialog(view.childFragmentManager)

            DialogApi
                .removeComment(commentUuid)
                .flowOn(Dispatchers.IO)
                .handleApiError { message ->
                    LoadingDialogFragment.dismissDialog(view.childFragmentManager)
                    ToastUtil.showMessage(message)
                }.collect { count: CommentCounts ->
                    LoadingDialogFragment.dismissDialog(view.childFragmentManager)
                    val intent = Intent().apply {
                        putExtras(Bundle().apply {
                            putString("bundle_uuid", commentUuid)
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

        if (requiresDescription() && description.isEmpty()) {
            ToastUtil.showResource(R.string.report_description)
            return
        }

        // A report with images waits until every image has finished uploading; a report with no
        // images skips the check.
        if (!adapter.isEmpty() && !uploadImageManager.isAllUploaded()) {
            ToastUtil.showResource(R.string.upload_image_not_ready)
            return
        }

        repository.setDescription(description)
        repository.setImages(adapter.items())

        // AppScope is used instead of the fragment scope, so the report request keeps running
        // after the screen is closed. Errors get the default handling and a success result is
        // ignored.
        AppScope.launch {
            repository.report().flowOn(Dispatchers.IO).handleApiErrorByDefault().collect {
                // do nothing
            }
        }
    }

    fun initUploadManager() {
        uploadImageManager = UploadImageManager(view.getFragment().lifecycleScope) { item ->
            adapter.updateItem(item)
        }
        view.setAdapter(adapter.getView())
    }

    fun destroy() {
        // Needs initUploadManager to have run first; calling this before it throws on the lateinit
        // property.
        uploadImageManager.release()
    }

    private fun addPickedImages(uriList: List<Uri>) {
        // An empty list means the picker was closed without a choice, so no items are added and no
        // upload is started.
        if (uriList.isEmpty()) {
            return
        }

        val items = mutableListOf<UploadImageItem>()
        uriList.forEach { uri ->
            items.add(UploadImageItem(uri))
        }

        adapter.addItems(items)
        uploadImageManager.upload(items)
    }

    private fun createAdapter(): UploadImageAdapter {
        // Grid width is four times the item spacing, so a 12px spacing gives a 48px grid.
        val gridWidth = itemSpacing * 4
        val uploadImageAdapterConfig = UploadImageAdapterConfig.Builder()
            .setGridWidth(gridWidth)
            .enableEdit()
            .build()

        return UploadImageAdapter(uploadImageAdapterConfig).apply {
            setListener(object : UploadImageAdapter.UploadImageAdapterListener {
                override fun onLargeImageClick(largeImage: LargeImageInfo) {
                    this@RemoveCommentPresenter.view.showLargeImage(largeImage)
                }

                override fun onImageRemove(uploadImage: UploadImageItem) {
                    remove(uploadImage)
                    // The image is removed from the grid and its key from the upload manager, so a
                    // removed image is not counted by isAllUploaded.
                    uploadImageManager.removeKey(uploadImage.key)
                }

                override fun onAddClick() {
                    openPicker()
                }
            })
        }
    }
}
