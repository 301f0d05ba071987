/*
 * Lets the user crop an image: it takes an image Uri and a CropConfig from the launching Intent,
 * loads the bitmap on the IO dispatcher, and shows it in the crop view. When the user taps done,
 * the cropped area is width-limited, written as a JPEG, and the saved file's Uri is returned with
 * RESULT_OK. onCreate must set cropConfig and cropFile before loading or saving can run. If either
 * Intent value is missing, the activity finishes at once.
 */
package com.velvoto.crucio.ui.crop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import unnamed.ToastUtils
import app.storage.AppStorage
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityCropImageBinding
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import li.etc.kotlinext.coroutines.flow.FlowBitmap
import li.etc.lifecycle.launchWhenCreated
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import unnamed.BitmapSaver

class CropImageActivity : BaseActivity(R.layout.activity_crop_image) {
    companion object {
        /**
         * The Uri goes in the Intent data and the config under the key that onCreate reads back,
         * so both must be supplied.
         */
        fun createIntent(context: Context, inputUri: Uri, config: CropConfig): Intent {
            val intent = Intent(context, CropImageActivity::class.java)
            intent.data = inputUri
            intent.putExtra("INTENT_CROP_CONFIG", config)
            return intent
        }
    }

    // The layout is set through the BaseActivity constructor, so the binding wraps the content view's first child
    private val binding: ActivityCropImageBinding by lazy(LazyThreadSafetyMode.NONE) {
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        requireNotNull(contentView) {
            "viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316"
        }
        ActivityCropImageBinding.bind(contentView)
    }
    private lateinit var cropConfig: CropConfig
    private lateinit var cropFile: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing config or Uri sends control to the catch block, and the return there skips the
        // listeners, cropFile and loading.
        val uri = try {
            val intentUri = intent.data
            val intentCropConfig = intent.getParcelableExtra<CropConfig>("INTENT_CROP_CONFIG")
                ?: throw IllegalArgumentException("Required value was null.")
            cropConfig = intentCropConfig
            intentUri ?: throw Exception("imageUri null")
        } catch (e: Exception) {
            ToastUtils.showRes(R.string.crop_image_load_failed_dialog_message)
            finish()
            return
        }

        binding.closeView.setOnClickListener {
            finish()
        }

        binding.rotateView.setOnClickListener {
            rotateImage()
        }

        binding.doneView.setOnClickListener {
            saveCroppedImage()
        }

        val cropFilePath = cropConfig.outputPath

        // A null or empty outputPath falls back to a new file in the external image cache;
        // otherwise the crop is written to the caller's path.
        cropFile = if (cropFilePath.isNullOrEmpty()) {
            AppStorage.ExternalCache.ImageCache.createCropFile()
        } else {
            File(cropFilePath)
        }

        loadPicture(uri)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // The isInitialized check covers an early return from onCreate. The ratio is applied again
        // each time the window gains focus. With X=16 and Y=9 the crop is locked to 16:9; if
        // either is 0, the crop is free.
        if (hasFocus && this::cropConfig.isInitialized) {
            if (cropConfig.aspectRatioX != 0 && cropConfig.aspectRatioY != 0) {
                binding.cropImageView.setAspectRatio(cropConfig.aspectRatioX, cropConfig.aspectRatioY)
            } else {
                binding.cropImageView.setFixedAspectRatio(false)
            }
        }
    }

    private fun loadPicture(uri: Uri) {
        // While loading, a dialog is shown whose back action finishes the activity. A load error
        // dismisses it, shows a toast and finishes.
        lifecycle.launchWhenCreated {
            FlowBitmap.loadBitmap(this@CropImageActivity, uri)
                .flowOn(Dispatchers.IO)
                .onStart {
                    LoadingDialogFragment.newInstance().setBackListener {
                        finish()
                    }.show(supportFragmentManager)
                }
                .catch {
                    it.printStackTrace()
                    LoadingDialogFragment.dismiss(supportFragmentManager)
                    ToastUtils.showRes(R.string.crop_image_load_failed_dialog_message)
                    finish()
                }
                .collect {
                    LoadingDialogFragment.dismiss(supportFragmentManager)
                    // The width must be strictly greater than minWidth: with minWidth 500, a
                    // 500-wide image is rejected. A minWidth of 0 turns the check off.
                    if (cropConfig.minWidth > 0 && it.width <= cropConfig.minWidth) {
                        ToastUtils.showRes(R.string.crop_image_min_limit_hint)
                        finish()
                    } else {
                        binding.cropImageView.setImageBitmap(it)
                    }
                }
        }
    }

    private fun rotateImage() {
        // Each tap of the rotate button turns the image by a further 90.
        binding.cropImageView.rotateImage(90)
    }

    private fun saveCroppedImage() {
        // A null crop only shows a toast, and the screen stays open for another try.
        val bitmap = binding.cropImageView.croppedImage ?: run {
            ToastUtils.showRes(R.string.crop_image_save_failed_dialog_message)
            return
        }

        val width = bitmap.width

        // This is the same rule as at load time, applied to the cropped area: with minWidth 500, a
        // 480-wide crop shows both numbers and saves nothing.
        if (cropConfig.minWidth > 0 && width <= cropConfig.minWidth) {
            ToastUtils.show(App.context.getString(R.string.crop_image_min_limit_hint_format, cropConfig.minWidth, width))
            return
        }

        lifecycleScope.launch {
            flow {
                // The single emission of limitWidth is taken; its first component is the bitmap
                // scaled down to maxWidth.
                val (image, _) = FlowBitmap.limitWidth(bitmap, cropConfig.maxWidth).single()
                // These checks stop the work between the scaling and saving steps if
                // lifecycleScope has been cancelled.
                currentCoroutineContext().ensureActive()

                val saveFile = BitmapSaver.save(
                    image, Bitmap.CompressFormat.JPEG, 90, cropFile.absolutePath
                )
                currentCoroutineContext().ensureActive()
                // A null result throws here and reaches the catch below, which shows the
                // save-failed toast.
                emit(saveFile!!)
            }.flowOn(Dispatchers.IO).onStart {
                LoadingDialogFragment.newInstance().setBackListener {
                    finish()
                }.show(supportFragmentManager)
            }.catch {
                it.printStackTrace()
                LoadingDialogFragment.dismiss(supportFragmentManager)
                ToastUtils.showRes(R.string.crop_image_save_failed_dialog_message)
            }.collect {
                LoadingDialogFragment.dismiss(supportFragmentManager)
                val intent = Intent()
                // The caller receives a file Uri that points at cropFile.
                intent.data = Uri.fromFile(it)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
}
