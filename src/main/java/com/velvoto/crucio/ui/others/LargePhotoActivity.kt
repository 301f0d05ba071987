/*
 * Shows one image full screen, entering with a transition from the rectangle the caller passed and
 * leaving through a reverse transition before the activity closes. startActivity packs a
 * LargeDraweeInfo and a save flag into the intent. onCreate reads them, starts loading the image
 * with an optional placeholder, and runs the enter animation while fading the background in. The
 * save button is set up only once the enter animation ends. Back, tap and a finished pull-down all
 * run the same back-callback path, and finish follows from the exit animation's end listener,
 * apart from the early finish on an unreadable intent.
 */
package com.velvoto.crucio.ui.others

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Interpolator
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityLargePhotoBinding
import app.imageloader.ImageLoader
import app.imageloader.LoaderCallback
import app.imageloader.ProgressListener
import com.facebook.common.util.UriUtil
import com.facebook.imageformat.ImageFormat
import java.io.File
import java.io.FileInputStream
import li.etc.widget.largedraweeview.LargeDraweeInfo
import me.relex.largeimage.TransitionLayout
import app.storage.AppStorage
import app.storage.Permissions
import unnamed.ToastUtils
import app.util2.PermissionUtils as PermissionChecker
import screen.WindowUtils
import com.velvoto.crucio.ui.permission.StorageWritePermissionDialog
import unnamed.setWindowInsetsListener

class LargePhotoActivity : AppCompatActivity(R.layout.activity_large_photo) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun startActivity(context: Context, info: LargeDraweeInfo, allowSave: Boolean = true) {
            val intent = Intent(context, LargePhotoActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("LARGE_DRAWEE_INFO", info)
                .putExtra("ALLOW_SAVE", allowSave)
            context.startActivity(intent)
        }
    }

    /**
     * Set in onCreate from the intent; being lateinit, any read before that assignment throws.
     */
    private lateinit var draweeInfo: LargeDraweeInfo
    /** Fetches the original image file for a save; built on the first save. */
    private val saver by lazy(LazyThreadSafetyMode.NONE) { ImageLoader() }
    /**
     * When false, updateSaveVisibility hides the save button whatever the image source is.
     */
    private var allowSave = true

    // Binds the view inflated from the layout passed to the constructor
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        // First accessed from applyWindowSettings in onCreate, after super.onCreate has inflated
        // the constructor layout, so the content view already has this child.
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: throw IllegalArgumentException("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityLargePhotoBinding.bind(childAt)
    }
    /**
     * It does not simply finish: it hides save, fades the background out over 300 ms, resets zoom
     * so the exit transition starts from the unzoomed image, and starts the exit animation; the
     * activity finishes only in onExitAnimationEnd.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            binding.saveView.isGone = true
            binding.background.animate().alpha(0f).setDuration(300).start()
            binding.view.resetZoom()
            binding.transitionLayout.startExitAnimation()
        }
    }

    /**
     * Paired with the call in onCreate, zero transitions keep system window animations from
     * playing on top of the TransitionLayout's own enter and exit animations.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)

        applyWindowSettings(window)

        try {
            // The !! turns a missing extra into an exception caught below, which finishes the
            // activity before any view is bound.
            draweeInfo = intent.getParcelableExtra("LARGE_DRAWEE_INFO")!!
            allowSave = intent.getBooleanExtra("ALLOW_SAVE", true)
        } catch (e: Exception) {
            finish()
            return
        }

        // When the storage-permission dialog reports its result, the save button's click is
        // replayed, so a save that stopped to ask for permission resumes.
        requestSavePermission()

        binding.view.run {
            setOnClickListener(::onImageClicked)

            setPullDownListener(object : ProgressListener {
                override fun setPercent(percent: Float) {
                    // Progress is clamped to 0.4..1.0 before it becomes background alpha: 0.1
                    // gives 0.4 and 1.3 gives 1.0, so the backdrop never drops below 40% while
                    // dragging.
                    val boundedPercent = percent.coerceAtLeast(0.4f).coerceAtMost(1.0f)
                    binding.background.alpha = boundedPercent
                }

                // A completed pull-down closes through the same exit path as back.
                override fun onFinished() {
                    backPressedCallback.handleOnBackPressed()
                }
            })
            // The placeholder request is passed only when placeholderUri is not Uri.EMPTY and
            // differs from the main uri; otherwise null is passed. A main uri that fromUri cannot
            // turn into a request makes the !! throw.
            loadImage(ImageRequest.fromUri(draweeInfo.uri)!!, draweeInfo.placeholderUri.takeIf { it != Uri.EMPTY && it != draweeInfo.uri }?.let(ImageRequest::fromUri))
        }

        binding.transitionLayout.run {
            setEnterAnimationListener(::onEnterAnimationEnd)
            setExitAnimationListener(::onExitAnimationEnd)
            // The enter transition starts from the caller's on-screen rect and size rect.
            startEnterAnimation(draweeInfo.locationRect, draweeInfo.sizeRect)
            setInterpolatorProvider(InterpolatorProvider())
        }

        // Fades to opaque alongside the enter transition; the back path reverses it over the same
        // 300 ms.
        binding.background.animate().alpha(1f).setDuration(300).start()

        // Tied to this activity's lifecycle, so the callback is active only while the activity is
        // at least started.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Reapplied each time the window regains focus, not only once in onCreate.
        if (hasFocus) {
            WindowUtils.setImmersiveMode(window)
        }
    }

    private fun applyWindowSettings(window: Window) {
        WindowUtils.setImmersiveMode(window)
        val root = this.binding.root

        root.setWindowInsetsListener { _, windowInsets ->
            val statusBarInsets = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
        }
    }

    private fun requestSavePermission() {
        StorageWritePermissionDialog.setResultListener(this) {
            binding.saveView.performClick()
        }
    }

    /**
     * Called only from onEnterAnimationEnd, so the button appears after the transition has
     * settled.
     */
    private fun updateSaveVisibility() {
        if (!allowSave) {
            binding.saveView.isGone = true
            return
        }

        val request = ImageRequest.fromUri(draweeInfo.uri)
        val values = AppStorage.MediaContent.createImageValues(draweeInfo.uri.toString())
        // Save is offered only for a parseable request whose source is a network uri (type 0) and when deleteMedia returns
        // false for this uri's values. Otherwise the button stays hidden.
        if (request != null && request.sourceUriType == 0 && !AppStorage.MediaContent.deleteMedia(values)) {
            binding.saveView.isVisible = true
            // Without storage permissions this shows the permission dialog and returns; the
            // listener from requestSavePermission clicks again afterwards.
            binding.saveView.setOnClickListener {
                if (!PermissionChecker.hasPermissions(this@LargePhotoActivity, *Permissions.storagePermissions)) {
                    StorageWritePermissionDialog.showInActivity(this)
                    return@setOnClickListener
                }

                var path = draweeInfo.uri.toString()
                // deleteMedia is checked again at click time; if it returns true, the success
                // toast shows with no load. Otherwise the loader fetches the request and
                // SaveCallback receives the values built when the button was set up.
                if (AppStorage.MediaContent.deleteMedia(AppStorage.MediaContent.createImageValues(path))) {
                    ToastUtils.show(App.getContext().getString(R.string.save_large_picture_success, App.getContext().getString(R.string.app_name)))
                } else {
                    saver.load(this@LargePhotoActivity, request, SaveCallback(values))
                }

            }
        } else {
            binding.saveView.isGone = true
        }
    }

    /**
     * Only a local-file uri is saved: its file is streamed into insertImage with the captured
     * values, and success hides the button. Any exception, including requireNotNull on a null
     * path, shows the failure toast; other uri kinds show the unsupported-type toast.
     */
    inner class SaveCallback(val saveImageContentValue: ContentValues) : LoaderCallback {
        override fun onSuccess(uri: Uri, imageFormat: ImageFormat) {
            if (UriUtil.isLocalFileUri(uri)) {
                try {
                    AppStorage.MediaContent.insertImage(
                        saveImageContentValue,
                        FileInputStream(File(requireNotNull(uri.path)))
                    )

                    ToastUtils.show(App.getContext().getString(R.string.save_large_picture_success, App.getContext().getString(R.string.app_name)))
                    binding.saveView.isGone = true
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.show(App.getContext().getString(R.string.save_large_picture_failure))
                }
            } else {
                ToastUtils.show(App.getContext().getString(R.string.save_large_picture_unsupported_type))
            }
        }

        override fun onFailure(error: Throwable) {
            ToastUtils.show(App.getContext().getString(R.string.save_large_picture_failure))
        }
    }

    /**
     * Gives TransitionLayout a new FastOutSlowInInterpolator on each call.
     */
    class InterpolatorProvider : TransitionLayout.InterpolatorProvider {
        override fun provideInterpolator(): Interpolator = FastOutSlowInInterpolator()
    }

    private fun onImageClicked(view: View) {
        backPressedCallback.handleOnBackPressed()
    }

    private fun onEnterAnimationEnd() {
        updateSaveVisibility()
    }

    private fun onExitAnimationEnd() {
        finish()
    }
}
