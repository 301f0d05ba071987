/*
 * Drives a moment editor screen: it keeps the text, picked images and their uploads, tags, an
 * attached story and a scope, and writes each of them into the repository that later publishes the
 * moment. The publish button is enabled whenever validText is true or the image adapter holds an
 * image, and every path that changes either value recomputes it. bindView must run before
 * restoreState, the picker callback, image removal, publish or cancelUploads, because it creates
 * uploadImageManager. The presenter observes the view's lifecycle to register with EventBus and to
 * report pause and resume to PageTracker.
 */
package com.velvoto.crucio.ui.moment.publish.editor

import imagepicker.ImagePickerConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import uploadimage.UploadImage
import com.velvoto.crucio.base.tools.uploadimage.UploadImageManager
import uploadconfig.UploadImageConfig
import tracker.PageTracker
import dimens.dimensionPixelSize
import unnamed.StoryComposite
import com.velvoto.crucio.events.LargePhotoEvent
import momenteditor.MomentEditorView
import flows.catchErrorMessage

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope

import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.tools.media.PickerMultipleHelper
import com.velvoto.crucio.base.tools.uploadimage.adapter.UploadImageAdapter
import com.velvoto.crucio.feature.moment.publish.editor.adapter.tag.MomentEditorTagAdapter
import com.velvoto.crucio.ui.others.LargePhotoActivity
import com.velvoto.crucio.ui.ugc.collectioneditor.tag.UgcCollectionTagFragment
import com.velvoto.crucio.view.dialog.LoadingDialogFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.ToastHelper

class MomentEditorPresenter(private val view: MomentEditorView, private val repository: MomentEditorRepository) : DefaultLifecycleObserver {
    /**
     * Created in bindView; any earlier use throws UninitializedPropertyAccessException.
     */
    private lateinit var uploadImageManager: UploadImageManager
    /**
     * True when the trimmed text is non-empty; together with the image list it decides whether
     * publishing is allowed.
     */
    private var validText = false
    val itemDecorationSpace = view.activity.dimensionPixelSize(R.dimen.story_column_vertical_spacing)
    /**
     * Twice the column padding plus twice the decoration space, e.g. padding 16 and space 8 give
     * 48.
     */
    private val itemPaddingHorizontal = view.activity.dimensionPixelSize(R.dimen.story_column_padding_horizontal) * 2 + itemDecorationSpace * 2
    private val tagAdapter = MomentEditorTagAdapter { openTagPage() }
    /**
     * Built on first access without locking, so it is only set up once the padding fields above
     * already exist.
     */
    val imageAdapter: UploadImageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val config = UploadImageConfig.Builder()
            .horizontalPadding(itemPaddingHorizontal)
            .build()
        UploadImageAdapter(config).apply {
            // A removed image is dropped both from the list and from the upload manager by its
            // key, then visibility and the publish state are recomputed.
            setRemoveListener { image ->
                removeImage(image)
                uploadImageManager.remove(image.key)
                view.setImageListVisible(isEmpty().not())
                view.setPublishEnabled(validText || isEmpty().not())
            }
            setAddListener { openPicker() }
        }
    }
    /**
     * An empty pick result changes nothing; otherwise the new images are shown in the list first
     * and then handed to the upload manager.
     */
    private val picker = PickerMultipleHelper(view.activity) { uris ->
        if (uris.isNotEmpty()) {
            val images = uris.mapTo(ArrayList()) { UploadImage(it) }
            imageAdapter.addImages(images)
            uploadImageManager.upload(images)

            view.setImageListVisible(!imageAdapter.isEmpty())
            view.setPublishEnabled(validText || !imageAdapter.isEmpty())
        }
    }

    init {
        // Registering here makes onCreate, onDestroy, onPause and onResume below follow the view's
        // lifecycle.
        view.lifecycle.addObserver(this)
    }

    fun bindView() {
        // Each state change reported by an upload is pushed into the adapter so the matching item
        // redraws.
        uploadImageManager = UploadImageManager(view.lifecycle.coroutineScope) { image -> imageAdapter.updateImage(image) }
        view.bindTagAdapter(tagAdapter.createAdapter())
        view.bindImageAdapter(imageAdapter.createAdapter())

        tagAdapter.submitTags(repository.tags)

        view.setStoryVisible(repository.storyComposite != null)
        view.bindStory(repository.storyComposite)
        view.bindScope(repository.scope)
    }

    /**
     * Length is counted after trimming, so "  hi " gives 2 and whitespace-only text stores null in
     * the repository and counts as no text.
     */
    fun onTextChanged(text: String) {
        val length = getTextLength(text)
        if (length > 0) {
            validText = true
            repository.updateText(text)
        } else {
            validText = false
            repository.updateText(null)
        }
        val wordNumber = App.getContext().getString(R.string.base_word_number_format, length, 1000)
        view.setWordCount(wordNumber)
        view.setPublishEnabled(validText || !imageAdapter.isEmpty())
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored; with OK but null data, a null tag list reaches
        // both the repository and the tag adapter.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            75 -> {
                val tagList = data?.getStringArrayListExtra("bundle_list")
                repository.updateTags(tagList)
                tagAdapter.submitTags(tagList)
            }
            81 -> {
                val jsonString = data?.getStringExtra("bundle_story_composite")
                // A missing or empty payload shows a toast and leaves the current story unchanged.
                if (jsonString.isNullOrEmpty()) {
                    ToastHelper.showMessage("添加失败")
                    return
                }
                val storyComposite = JSON.parseObject(jsonString, StoryComposite::class.java)
                repository.updateStoryComposite(storyComposite)

                view.setStoryVisible(true)
                view.bindStory(storyComposite)
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Paired with the unregister in onDestroy, so showLargePhotoEvent only receives events
        // while the view is alive.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        PageTracker.pause(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        PageTracker.resume(this)
    }

    fun clearRepository() {
        repository.clear()
    }

    fun canPublish(): Boolean {
        return validText || !imageAdapter.isEmpty()
    }

    /**
     * The repository restores its own state even when the bundle is null; images, tags and the
     * story are then rebuilt from the bundle and repository. The images returned by
     * UploadImageManager.pendingImages are uploaded again.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        repository.restoreState(savedInstanceState)
        if (savedInstanceState == null) {
            return
        }

        val savedJsonString = savedInstanceState.getString(ARG_IMAGE)
        if (!savedJsonString.isNullOrEmpty()) {
            val savedImages = JSON.parseArray(savedJsonString, UploadImage::class.java)
            imageAdapter.submitList(savedImages)

            view.setImageListVisible(!imageAdapter.isEmpty())
            uploadImageManager.upload(UploadImageManager.pendingImages(savedImages))
        }
        if (repository.tags.isNotEmpty()) {
            tagAdapter.submitTags(repository.tags)
        }

        view.setStoryVisible(repository.storyComposite != null)
        view.bindStory(repository.storyComposite)
    }

    fun saveState(outState: Bundle) {
        repository.saveState(outState)

        // Only images with a path are kept across recreation
        val savedImages = imageAdapter.currentList.filter { it.path != null }
        // The key is written only when images exist, which matches the empty check in
        // restoreState.
        if (savedImages.isNotEmpty()) {
            outState.putString(ARG_IMAGE, JSON.toJSONString(savedImages))
        }
    }

    fun openPicker() {
        if (imageAdapter.canPickMore()) {
            // The picker's maximum is the number of slots the adapter still has free.
            picker.pick(ImagePickerConfig.builder().maxCount(imageAdapter.remainingCount()).build())
        } else {
            ToastHelper.showMessageRes(R.string.image_picker_any_picked_error)
        }
    }

    fun openTagPage() {
        UgcCollectionTagFragment.start(view.activity, tagAdapter.tags)
    }

    fun onMembersClick() {
        repository.updateScope("milerex_members")
        view.bindScope(repository.scope)
    }

    @Subscribe
    fun showLargePhotoEvent(event: LargePhotoEvent) {
        LargePhotoActivity.start(view.activity, event.info)
    }

    fun publish() {
        // Publishing stops with a warning while any listed image has not finished uploading.
        if (!imageAdapter.isEmpty() && !uploadImageManager.isAllUploaded()) {
            ToastHelper.showMessage(App.getContext().getString(R.string.page_image_picker_clear_upload_images_warning))
            return
        }

        // Current images and tags are copied into the repository just before publishing, so the
        // repository sees the final list.
        repository.updateImages(imageAdapter.currentList)
        repository.updateTags(tagAdapter.tags)

        LoadingDialogFragment.newInstance(false).showDialog(view.supportFragmentManager)

        view.lifecycleScope.launch {
            // The publish flow runs on the IO dispatcher; an error dismisses the loading dialog
            // and shows its message.
            repository.publish().flowOn(Dispatchers.IO).catchErrorMessage { message ->
                LoadingDialogFragment.dismissLoading(view.supportFragmentManager)
                ToastHelper.showMessage(message)
            }.collect { moment ->
                LoadingDialogFragment.dismissLoading(view.supportFragmentManager)
                // Each emitted moment is serialized into the result intent, and the activity
                // finishes with RESULT_OK.
                Intent().apply {
                    putExtra("bundle_moment", JSON.toJSONString(moment))
                }.let {
                    view.activity.setResult(Activity.RESULT_OK, it)
                    view.activity.finish()
                }
            }
        }
    }

    fun cancelUploads() {
        uploadImageManager.cancel()
    }

    fun getTextLength(text: String?): Int {
        // A null text counts as empty, so the result is 0.
        val textLine = text?.trim()?.toString() ?: ""
        return textLine.length
    }

    companion object {
        private const val ARG_IMAGE = "bundle_image"
    }
}
