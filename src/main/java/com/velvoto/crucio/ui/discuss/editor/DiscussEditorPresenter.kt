/*
 * Drives a discussion editor screen. It tracks whether the text and the picked images make the
 * post submittable, feeds picked images into an uploader and a grid adapter, and sends the post
 * once uploads finish. At construction the presenter registers itself on the view's lifecycle, so
 * its event bus subscription follows resume and pause. Picked images go into both the adapter and
 * the uploader; upload callbacks update the adapter, and removals update both. The request result
 * becomes the activity result, and release disposes that request and clears uploads.
 */
package com.velvoto.crucio.ui.discuss.editor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.events.LargePhotoEvent
import com.velvoto.crucio.network.exception.ApiErrorHandler
import unnamed.ToastHelper as ToastUtils
import com.velvoto.crucio.tools.rx.IoMainTransformer
import com.velvoto.crucio.tools.upload.UploadImage
import com.velvoto.crucio.tools.upload.ImageUploader
import com.velvoto.crucio.tools.upload.adapter.ImageAdapter
import com.velvoto.crucio.tools.upload.adapter.ImageAdapterConfig
import com.velvoto.crucio.ui.others.LargePhotoActivity
import com.velvoto.compose.theme.ui.LoadingDialog
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import li.etc.mediapicker.PickerActivity
import li.etc.skycommons.eventbus.EventBusHelper as EventBus
import li.etc.skycommons.os.ContextUtils
import li.etc.skycommons.view.ScreenUtils
import org.greenrobot.eventbus.Subscribe
import li.etc.mediapicker.config.PickerConfig

class DiscussEditorPresenter(
    private val view: DiscussEditorContract.DiscussEditorView,
    private val repository: DiscussEditorRepository
) : LifecycleObserver {
    companion object {
        private const val BUNDLE_IMAGE = "bundle_image"
        private const val MAX_COUNTER_TEXT_LENGTH = 500
    }

    val gridSpace = ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.v5_space_15)
    /**
     * This is the horizontal space given to the adapter config: twice the grid spacing plus twice
     * the 30 dimension read from the activity.
     */
    private val usedSpace = gridSpace * 2 + ContextUtils.getDimensionPixelSize(view.activity, R.dimen.v5_space_30) * 2
    private val imageUploader = ImageUploader(4)
    /**
     * Created on first access without locking, so it must only be touched from one thread.
     */
    private val imageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val adapterConfig = ImageAdapterConfig.Builder()
            .space(usedSpace)
            .build()
        ImageAdapter(adapterConfig).apply {
            // A removal is reported to the adapter and dropped from the uploader by its key. The
            // image area and the done button are then re-evaluated from what remains.
            setRemoveListener { image ->
                update(image)
                imageUploader.remove(image.key)

                view.setImageVisible(!isEmpty)
                view.setDoneEnable(hasText || !isEmpty)
            }
            setAddListener {
                openPicker()
            }
        }
    }
    /**
     * True when the trimmed text is non-empty. Combined with a non-empty adapter, it decides
     * whether done is enabled.
     */
    private var hasText = false
    private var disposable: Disposable? = null

    init {
        // Each image the uploader reports back is passed to the adapter's update for its cell.
        imageUploader.setImageUploadCallback { image ->
            imageAdapter.update(image)
        }
        // Adding itself here ties registerEvent and unregisterEvent to the view's resume and pause
        // without any call from the view.
        view.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun registerEvent() {
        EventBus.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unregisterEvent() {
        EventBus.unregister(this)
    }

    fun onTextChanged(text: String) {
        // Counting uses the trimmed length, so "  ab " counts 2. Whitespace-only text counts 0,
        // which sets the repository text to null.
        val count = countText(text)
        if (count > 0) {
            hasText = true
            repository.setText(text)
        } else {
            hasText = false
            repository.setText(null)
        }

        // The counter shows the count against the 500 limit; nothing in this method cuts text that
        // goes past it.
        view.setCounterView(App.getContext().getString(R.string.editor_counting_format, count, MAX_COUNTER_TEXT_LENGTH))
        view.setDoneEnable(hasText || !imageAdapter.isEmpty)
    }

    private fun countText(text: String?): Int {
        return text?.trim()?.length ?: 0
    }

    fun bindAdapter() {
        view.setImageAdapter(imageAdapter.recyclerAdapter)
    }

    fun release() {
        disposable?.dispose()
        imageUploader.clear()
    }

    fun onSaveState(outState: Bundle) {
        // Only images that already have a url are saved, so images without one are not brought
        // back on restore.
        val uploadImages = imageAdapter.images.filter { it.url != null }
        if (uploadImages.isNotEmpty()) {
            outState.putString(BUNDLE_IMAGE, JSON.toJSONString(uploadImages))
        }
    }

    fun onRestoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            val data = savedInstanceState.getString(BUNDLE_IMAGE)
            if (!data.isNullOrEmpty()) {
                val images = JSON.parseArray(data, UploadImage::class.java)
                imageAdapter.replaceAll(images)
                view.setImageVisible(!imageAdapter.isEmpty)
                // Restored images are also put back into the uploader, built through
                // createUploads.
                imageUploader.add(imageUploader.createUploads(images))
            }
        }
    }

    fun openPicker() {
        // When the adapter allows no more photos, a toast is shown and the picker is not opened.
        if (!imageAdapter.allowPickPhoto) {
            ToastUtils.toastShortRes(R.string.moment_editor_photo_limit_message)
            return
        }

        // The picker is capped at the adapter's remaining count, so one pick cannot go past the
        // limit.
        val mediaPickerI = PickerActivity.newIntent(
            view.activity,
            PickerConfig.builder().maxCount(imageAdapter.restCount).build()
        )
        // 52 为图片选择器的 requestCode
        view.activity.startActivityForResult(mediaPickerI, 52)
    }

    fun submit() {
        // Submission is blocked while the uploader is not completed. With no images, the uploader
        // state is not checked.
        if (!imageAdapter.isEmpty && !imageUploader.isCompleted()) {
            ToastUtils.toastShort(App.getContext().getString(R.string.moment_editor_upload_image_unfinished_message))
            return
        }

        if (!repository.isValid()) {
            ToastUtils.toastShort(App.getContext().getString(R.string.discuss_editor_text_too_short))
            return
        }

        repository.saveImages(imageAdapter.images)

        // The dialog is dismissed in doFinally, so it closes on success, on error and on disposal.
        LoadingDialog.newInstance(false).showDialog(view.supportFragmentManager)
        disposable = repository.createRequest()
            .compose { IoMainTransformer.ioToMain(it) }
            .doFinally { LoadingDialog.dismissDialog(view.supportFragmentManager) }
            .subscribeBy(ApiErrorHandler.messageHandler(ToastUtils::toastShort)) { (first, second) ->
                val intent = Intent().apply {
                    putExtra("bundle_discuss", JSONObject.toJSONString(first))
                    putExtra("BUNDLE_GOTO_AUTHOR_ONLY_TAB", second)
                }
                view.activity.setResult(Activity.RESULT_OK, intent)
                view.activity.finish()
            }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result carrying request code 52, the code openPicker uses, is handled.
        if (resultCode != Activity.RESULT_OK || requestCode != 52) {
            return
        }

        // Each returned uri becomes a new UploadImage, which goes to both the adapter and the
        // uploader.
        val media = data?.getParcelableArrayListExtra<Uri>("INTENT_URIS")
        if (media.isNullOrEmpty()) {
            return
        }

        val images = ArrayList<UploadImage>()
        media.forEach { uri ->
            images.add(UploadImage(uri))
        }
        imageAdapter.addAll(images)
        imageUploader.add(images)

        view.setImageVisible(!imageAdapter.isEmpty)
        view.setDoneEnable(hasText || !imageAdapter.isEmpty)
    }

    /**
     * Uses the same rule that enables the done button: either text or at least one image.
     */
    fun hasContent(): Boolean {
        return hasText || !imageAdapter.isEmpty
    }

    /**
     * Subscribed without a thread mode, so this runs on the thread that posts the event.
     */
    @Subscribe
    fun showLargePhotoEvent(event: LargePhotoEvent) {
        LargePhotoActivity.start(view.activity, event.info)
    }
}
