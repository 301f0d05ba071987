/*
 * Loads an image from the launching Intent's data URI into a crop view, then saves the user's crop
 * as a JPEG and returns its file URI as the activity result. onCreate reads the URI and
 * CropConfig, wires the buttons, picks the output file, and decodes the bitmap on the IO
 * dispatcher behind a loading dialog. onWindowFocusChanged applies the aspect ratio from
 * cropConfig. SaveClickListener hands the crop to saveCroppedImage, which caps its width, writes
 * cropFile and finishes with RESULT_OK.
 */
package com.velvoto.crucio.feature.crop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.net.toUri
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityCropImageBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.single
import li.etc.kotlinext.coroutines.flow.BitmapUtils
import li.etc.kotlinext.coroutines.flow.FlowBitmap
import li.etc.lifecycle.launchCoroutine
import unnamed.AppFileDirs
import unnamed.BitmapSaver
import unnamed.InsetsApplier
import unnamed.ToastUtils
import unnamed.setInsetsListener
import unnamed.statusBarStyle

class CropImageActivity : BaseActivity(R.layout.activity_crop_image) {
    /**
     * Binds to the first child of the content frame, so it is only usable after the layout passed
     * to BaseActivity is inflated; with no child it throws instead of binding.
     */
    val binding: ActivityCropImageBinding by lazy(LazyThreadSafetyMode.NONE) {
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityCropImageBinding.bind(contentView)
    }

    /**
     * Stays unset when onCreate bails out on missing extras, so code outside onCreate's main path
     * checks isInitialized before reading it.
     */
    lateinit var cropConfig: CropConfig
    private lateinit var cropFile: File

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val imageUri: Uri
        // A missing URI or config both go to the same toast and finish, and the return skips all
        // further setup so no listener or loader touches the unset fields.
        try {
            imageUri = intent.data ?: throw Exception("imageUri null")
            cropConfig = intent.getParcelableExtra<CropConfig>(INTENT_CROP_CONFIG) ?: throw IllegalArgumentException()
        } catch (e: Exception) {
            ToastUtils.showToastFromResource(R.string.crop_uri_null)
            finish()
            return
        }

        enableEdgeToEdge(
            SystemBarStyle.statusBarStyle(),
            SystemBarStyle.dark(Color.TRANSPARENT)
        )
        binding.rootView.setInsetsListener(InsetsApplier(this, 0))

        binding.cancelView.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.rotateView.setOnClickListener { binding.cropView.rotateImage(-90) }
        // SaveClickListener: a null crop says so, and a crop no wider than cropConfig.minWidth is refused.
        binding.doneView.setOnClickListener(SaveClickListener(this))
        // A null or empty outputPath gets a fresh file in the external cache image directory;
        // otherwise the caller's path is used and overwritten on save.
        cropFile = if (cropConfig.outputPath.isNullOrEmpty()) {
            AppFileDirs.ExternalCache.ImageDir.createCropFile()
        } else {
            File(cropConfig.outputPath)
        }

        // Only the decode runs on IO through flowOn; onStart, catch and collect run in the
        // launching context. Cancelling the loading dialog finishes the activity.
        lifecycle.launchCoroutine {
            FlowBitmap.loadBitmap(applicationContext, imageUri)
                .flowOn(Dispatchers.IO)
                .onStart {
                    val loadingDialogFragment = LoadingDialogFragment.create()
                    loadingDialogFragment.cancelCallback = { finish() }
                    loadingDialogFragment.show(supportFragmentManager)
                }
                .catch { e ->
                    e.printStackTrace()
                    LoadingDialogFragment.dismiss(supportFragmentManager)
                    ToastUtils.showToastFromResource(R.string.crop_uri_null)
                    finish()
                }
                .collect {
                    LoadingDialogFragment.dismiss(supportFragmentManager)
                    // The check is inclusive: with minWidth 300, a 300px-wide image is refused and
                    // the activity closes; a minWidth of 0 or less turns the check off.
                    if (cropConfig.minWidth > 0 && it.width <= cropConfig.minWidth) {
                        ToastUtils.showToastFromResource(R.string.crop_load_bitmap_small)
                        finish()
                    } else {
                        binding.cropView.setImageBitmap(it)
                    }
                }
        }
    }

    /**
     * Runs on every focus gain. A zero in either ratio part means a free crop, so 0:1 is free
     * while 16:9 locks the frame.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && ::cropConfig.isInitialized) {
            if (cropConfig.aspectRatioX == 0 || cropConfig.aspectRatioY == 0) {
                binding.cropView.setFixedAspectRatio(false)
            } else {
                binding.cropView.setFixedAspectRatio(true)
                binding.cropView.setAspectRatio(cropConfig.aspectRatioX, cropConfig.aspectRatioY)
            }
        }
    }

    /**
     * limitWidth's first pair element is the bitmap written; single() requires exactly one
     * emission. The ensureActive calls stop a cancelled coroutine before saving and before
     * emitting, so no result is set once it is cancelled.
     */
    fun saveCroppedImage(bitmap: Bitmap) {
        lifecycle.launchCoroutine {
            flow {
                val pair = FlowBitmap.limitWidth(bitmap, cropConfig.maxWidth).single()
                currentCoroutineContext().ensureActive()
                // Size of the resized bitmap is read but not used
                pair.first.width
                pair.first.height
                val file = BitmapSaver.saveBitmap(pair.first, Bitmap.CompressFormat.JPEG, 100, cropFile.absolutePath)
                currentCoroutineContext().ensureActive()
                emit(file)
            }.flowOn(Dispatchers.IO)
                .onStart {
                    val loadingDialogFragment = LoadingDialogFragment.create()
                    loadingDialogFragment.cancelCallback = { finish() }
                    loadingDialogFragment.show(supportFragmentManager)
                }
                .catch { e ->
                    e.printStackTrace()
                    LoadingDialogFragment.dismiss(supportFragmentManager)
                    ToastUtils.showToastFromResource(R.string.crop_save_bitmap_error)
                }
                .collect {
                    LoadingDialogFragment.dismiss(supportFragmentManager)
                    // The result carries the saved file as a file-scheme URI via toUri.
                    setResult(Activity.RESULT_OK, Intent().apply { data = it.toUri() })
                    finish()
                }
        }
    }

    companion object {
        private const val INTENT_CROP_CONFIG = "INTENT_CROP_CONFIG"

        /**
         * Puts the image URI in the Intent data and the config under INTENT_CROP_CONFIG, the two
         * values onCreate needs or it closes at once.
         */
        fun createIntent(
            context: Context,
            imageUri: Uri,
            config: CropConfig
        ): Intent {
            return Intent(context, CropImageActivity::class.java).apply {
                data = imageUri
                putExtra(INTENT_CROP_CONFIG, config)
            }
        }
    }
}
