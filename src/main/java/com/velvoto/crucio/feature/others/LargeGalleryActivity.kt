/*
 * Shows a full-screen, swipeable viewer over a list of LargeImageInfo passed as intent extras by
 * start. onCreate reads the list and start position, hides the status and caption bars, and
 * attaches GalleryPagerAdapter to the ViewPager. transitionLayout then grows the current image
 * from its startRect to full size. The adapter keeps each live page view in pageViews, which
 * backPressedCallback uses to reset zoom before animating back to startRect. currentPosition
 * follows page changes and picks the image for the save button and the exit animation.
 */
package com.velvoto.crucio.feature.others

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityLargeGalleryBinding
import com.velvoto.crucio.ui.permission.StorageWritePermissionDialog
import android.graphics.Rect
import java.io.File
import java.io.FileInputStream
import me.relex.largeimage.LargeDraweeView
import me.relex.largeimage.LargeImageInfo
import unnamed.AppFileDirs
import unnamed.DataCallback
import unnamed.DecodedImageResult
import unnamed.ImageFetcher
import unnamed.SwitchingLambda
import unnamed.LargeGalleryClickSetup
import unnamed.LargeGalleryCloseListener
import unnamed.BoundActionFunction
import unnamed.ResourceUriHelper
import unnamed.SaveImageClickListener
import unnamed.SystemBarStyles
import unnamed.ToastUtils
import li.etc.skycommons.view.ViewInsetsUtils

/**
 * 图片大图浏览视图
 */
class LargeGalleryActivity : AppCompatActivity(R.layout.activity_large_gallery) {
    /**
     * Binds to the first child of the content view, which exists only because the layout is given
     * to the AppCompatActivity constructor. Without that child the lazy throws.
     */
    val binding: ActivityLargeGalleryBinding by lazy(LazyThreadSafetyMode.NONE) {
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityLargeGalleryBinding.bind(childAt)
    }

    /**
     * Set in onCreate from the LIST_KEY extra; reading it earlier throws.
     */
    lateinit var list: ArrayList<LargeImageInfo>
    /**
     * Must stay a valid index of list, since the back callback and updateSaveButton index list
     * with it.
     */
    var currentPosition = 0

    val dataSourceHolder by lazy(LazyThreadSafetyMode.NONE) {
        ImageFetcher()
    }
    private var insetsController: WindowInsetsControllerCompat? = null
    private val pagerAdapter: GalleryPagerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        GalleryPagerAdapter()
    }

    @JvmField
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            binding.saveView.isVisible = false
            binding.backgroundView.animate().alpha(0f).setDuration(300).start()
            // Zoom is reset first so the exit animation starts from the unzoomed image.
            pagerAdapter.pageViews[currentPosition].resetZoom()
            val info = list[currentPosition]
            binding.transitionLayout.startExitAnimation(info.startRect, Rect(0, 0, info.width, info.height))
        }
    }

    companion object {
        private const val POSITION_KEY = "bundle_position"
        private const val LIST_KEY = "bundle_list"

        /** Opens the gallery over [list] at [position] (the two extras onCreate reads). */
        @JvmStatic
        fun start(context: Context, position: Int, list: ArrayList<LargeImageInfo>) {
            val intent = Intent(context, LargeGalleryActivity::class.java)
                .putExtra(POSITION_KEY, position)
                .putParcelableArrayListExtra(LIST_KEY, list)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyles.darkStyle(SystemBarStyle.Companion),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )
        super.onCreate(savedInstanceState)
        // Both system transitions are turned off so transitionLayout's animation is the only one.
        // Older versions use the deprecated call here and again in finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0)
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }

        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.captionBar())
        insetsController = controller

        ViewInsetsUtils.applyInsets(binding.root, SwitchingLambda(this, 1))

        // A missing list extra makes requireNotNull throw, and the activity finishes without
        // showing anything. A missing position defaults to 0.
        try {
            list = requireNotNull(IntentCompat.getParcelableArrayListExtra(intent, LIST_KEY, LargeImageInfo::class.java))
            currentPosition = intent.getIntExtra(POSITION_KEY, 0)
        } catch (e: Exception) {
            finish()
            return
        }

        StorageWritePermissionDialog.setResultListener(this, BoundActionFunction(this, 28) as (String?) -> Unit)

        // Keeps currentPosition in step with the visible page and refreshes the save button for
        // it.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                updateSaveButton()
            }
        })
        binding.viewPager.adapter = pagerAdapter
        binding.indicatorView.setViewPager(binding.viewPager)
        // The indicator shows only for two or more images.
        binding.indicatorView.isGone = list.size <= 1
        binding.viewPager.currentItem = currentPosition

        list[currentPosition].let {
            binding.transitionLayout.setEnterAnimationListener(LargeGalleryClickSetup(this))
            binding.transitionLayout.setExitAnimationListener(LargeGalleryCloseListener(this))
            // For example, an image of 1080 by 720 grows from its startRect to Rect(0, 0, 1080,
            // 720).
            binding.transitionLayout.startEnterAnimation(it.startRect, Rect(0, 0, it.width, it.height))
        }

        binding.backgroundView.animate().alpha(1f).setDuration(300).start()
        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is at least started.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * Runs on each page selection. The button shows only when ImageRequest reports source type 0
     * and deleteMedia, given ContentValues built from the URI, returns false. A null request or
     * any other case hides it.
     */
    fun updateSaveButton() {
        val info = list[currentPosition]
        val dataSource = ImageRequest.fromUri(info.uri)
        val fullUri = info.uri.toString()
        val values = AppFileDirs.MediaContent.createImageValues(fullUri)
        if (dataSource?.sourceUriType == 0 && !AppFileDirs.MediaContent.deleteMedia(values)) {
            binding.saveView.isVisible = true
        } else {
            binding.saveView.isGone = true
        }
    }

    /**
     * Below API 34 the no-animation transition is applied after every finish. Newer versions rely
     * on the close override set in onCreate.
     */
    override fun finish() {
        super.finish()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dataSourceHolder.currentSource?.close()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Re-applies the hide on every focus change, gained or lost.
        insetsController?.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.captionBar())
    }

    /**
     * Writes a fetched image into the media store using contentValues; start and progress events
     * are ignored.
     */
    inner class ImageSaveCallback(val contentValues: ContentValues) : DataCallback {
        override fun onStart() {}

        override fun onProgress(progress: Int) {}

        override fun onSuccess(uri: Uri, result: DecodedImageResult) {
            // Only file URIs are copied, by streaming the file at the URI's path into insertImage.
            // Any exception, including a null path, shows the failure toast and leaves the save
            // button as it was.
            if (ResourceUriHelper.isFileUri(uri)) {
                try {
                    val file = File(requireNotNull(uri.path))
                    AppFileDirs.MediaContent.insertImage(contentValues, FileInputStream(file))
                    binding.saveView.isGone = true
                    ToastUtils.showToast(
                        App.getContext().getString(
                            R.string.save_image_success_format,
                            App.getContext().getString(R.string.app_name)
                        )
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

    inner class GalleryPagerAdapter : PagerAdapter() {
        /**
         * Live page views keyed by position, added in instantiateItem and removed in destroyItem.
         */
        val pageViews = SparseArray<LargeDraweeView>()

        override fun destroyItem(group: ViewGroup, position: Int, obj: Any) {
            pageViews.remove(position)
            group.removeView(obj as View)
        }

        override fun getCount(): Int {
            return list.size.takeIf { list.isNotEmpty() } ?: 0
        }

        override fun instantiateItem(group: ViewGroup, position: Int): Any {
            // Inflated without a parent, then added with -1, -1, meaning MATCH_PARENT for both
            // width and height.
            val view = View.inflate(group.context, R.layout.include_large_drawee_view, null) as LargeDraweeView
            with(view) {
                setInternalLoadingEnable(true)
                setPullDownGestureEnable(true)
                setOnClickListener(SaveImageClickListener(this@LargeGalleryActivity, 1))
                setPullDownListener(LargeGallerySwipeListener(this@LargeGalleryActivity))
                group.addView(this, -1, -1)
                setImageInfo(list[position])
            }
            pageViews.put(position, view)
            return view
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the page view itself as the key, so an identity check
            // matches them.
            return view === obj
        }
    }
}
