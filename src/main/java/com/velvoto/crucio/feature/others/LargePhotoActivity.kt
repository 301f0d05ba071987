package com.velvoto.crucio.feature.others

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.imageloader.ProgressListener
import com.facebook.common.memory.PooledByteBufferInputStream
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityLargePhotoBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import me.relex.largeimage.LargeImageInfo
import unnamed.AppFileDirs
import unnamed.DataCallback
import unnamed.DecodedImageResult
import unnamed.ImageFetcher
import unnamed.ResourceUriHelper
import unnamed.ToastUtils

/**
 * 大图查看：shows one image full screen (pinch and double-tap zoom, drag down to dismiss), with a save button when
 * the caller allows it. The image is described by [LargeImageInfo]; the thumbnail shows until the full image
 * arrives.
 */
class LargePhotoActivity : AppCompatActivity(R.layout.activity_large_photo) {
    private lateinit var info: LargeImageInfo
    var allowSave = true

    val binding by lazy(LazyThreadSafetyMode.NONE) {
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: throw IllegalArgumentException("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityLargePhotoBinding.bind(childAt)
    }

    /** Back, a tap on the image and a drag-down dismissal all leave the same way. */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            binding.saveView.isGone = true
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)

        val extra = IntentCompat.getParcelableExtra(intent, EXTRA_INFO, LargeImageInfo::class.java)
        if (extra?.uri == null) {
            // Nothing to show: the viewer closes before any view is set up.
            finish()
            return
        }
        info = extra
        allowSave = intent.getBooleanExtra(EXTRA_ALLOW_SAVE, true)

        binding.imageView.run {
            setOnClickListener { backPressedCallback.handleOnBackPressed() }
            setPullDownGestureEnable(true)
            setPullDownListener(object : ProgressListener {
                override fun setPercent(percent: Float) {
                    // The backdrop fades with the drag but never below 40%.
                    binding.backgroundView.alpha = percent.coerceIn(0.4f, 1.0f)
                }

                override fun onFinished() {
                    backPressedCallback.handleOnBackPressed()
                }
            })
            loadImage(ImageRequest.fromUri(info.uri)!!, info.thumbnailUri?.takeIf { it != info.uri }?.let(ImageRequest::fromUri))
        }

        binding.saveView.isVisible = allowSave
        binding.saveView.setOnClickListener { saveImage() }

        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Writes the original image bytes (from Fresco's cache or the network) into the shared Pictures folder.
     */
    private fun saveImage() {
        val request = ImageRequest.fromUri(info.uri) ?: return
        binding.saveView.isEnabled = false
        lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) {
                runCatching {
                    val dataSource = Fresco.getImagePipeline().fetchEncodedImage(request, this@LargePhotoActivity)
                    val ref = (try { DataSources.waitForFinalResult(dataSource) } finally { dataSource.close() })
                        ?: return@runCatching false
                    try {
                        writeToPictures(PooledByteBufferInputStream(ref.get()).readBytes())
                    } finally {
                        CloseableReference.closeSafely(ref)
                    }
                }.getOrDefault(false)
            }
            binding.saveView.isEnabled = true
            if (saved) {
                ToastUtils.show(App.getContext().getString(R.string.save_large_picture_success, App.getContext().getString(R.string.app_name)))
                // Hidden after a successful save so the same image is not saved twice.
                binding.saveView.isGone = true
            } else {
                ToastUtils.show(App.getContext().getString(R.string.save_large_picture_failure))
            }
        }
    }

    /** The shown image (ClickDispatcher 26 builds the media-store values from its uri). */
    val draweeInfo: LargeImageInfo
        get() = info

    /** The fetcher a save through ClickDispatcher 26 runs on, as LargeGalleryActivity's. */
    val dataSourceHolder: Lazy<ImageFetcher> = lazy(LazyThreadSafetyMode.NONE) { ImageFetcher() }

    override fun onDestroy() {
        super.onDestroy()
        // Releases a fetch still held when the screen goes away.
        if (dataSourceHolder.isInitialized()) {
            dataSourceHolder.value.currentSource?.close()
        }
    }

    /** Copies the fetched image file into the media store under [contentValues] (LargeGalleryActivity.ImageSaveCallback's save). */
    inner class SaveCallback(val contentValues: ContentValues) : DataCallback {
        override fun onStart() {}

        override fun onProgress(progress: Int) {}

        override fun onSuccess(uri: Uri, result: DecodedImageResult) {
            // Only an image that resolved to a local file can be copied.
            if (ResourceUriHelper.isFileUri(uri)) {
                try {
                    AppFileDirs.MediaContent.insertImage(contentValues, FileInputStream(File(requireNotNull(uri.path))))
                    binding.saveView.isGone = true
                    ToastUtils.showToast(
                        App.getContext().getString(R.string.save_image_success_format, App.getContext().getString(R.string.app_name))
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showToast(App.getContext().getString(R.string.save_image_failure))
                }
            } else {
                ToastUtils.showToast(App.getContext().getString(R.string.save_image_failure_unsupported))
            }
        }

        override fun onFailure(error: Throwable) {
            ToastUtils.showToast(App.getContext().getString(R.string.save_image_failure))
        }
    }

    private fun writeToPictures(bytes: ByteArray): Boolean {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        val resolver = contentResolver
        val target = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        resolver.openOutputStream(target)?.use { it.write(bytes) } ?: return false
        return true
    }

    companion object {
        private const val EXTRA_INFO = "LARGE_IMAGE_INFO"
        private const val EXTRA_ALLOW_SAVE = "ALLOW_SAVE"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, info: LargeImageInfo, allowSave: Boolean = true) {
            val intent = Intent(context, LargePhotoActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(EXTRA_INFO, info)
                .putExtra(EXTRA_ALLOW_SAVE, allowSave)
            context.startActivity(intent)
        }

        /** The same screen under the names other callers use. */
        @JvmStatic
        fun start2(context: Context, info: LargeImageInfo, allowSave: Boolean) = start(context, info, allowSave)

        @JvmStatic
        fun startWithDefaults(context: Context, info: LargeImageInfo) = start(context, info)
    }
}
