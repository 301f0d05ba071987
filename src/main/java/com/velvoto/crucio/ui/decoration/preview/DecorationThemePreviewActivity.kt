/*
 * Shows a full-screen, swipeable preview of the images described by a list of LargeImageInfo
 * passed in the launching Intent. The activity opens with a fading black background and a
 * transition animation, and it closes by animating the current image back to its startRect.
 * onCreate reads the extras first, then sets up the pager, the transition layout and the back
 * callback, in that order. currentPosition is shared by the page listener, the indicator and the
 * exit path. The pager adapter keeps each live page view by position, so the back callback can
 * reset zoom on the visible page before exiting.
 */
package com.velvoto.crucio.ui.decoration.preview

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Interpolator
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityDecorationThemePreviewBinding
import com.velvoto.crucio.ui.base.BaseActivity
import density.DensityUtils
import app.imageloader.ProgressListener
import me.relex.largeimage.LargeImageInfo
import me.relex.largeimage.TransitionLayout
import screen.WindowUtils
import kotlin.math.max
import kotlin.math.min
import me.relex.largeimage.LargeDraweeView
import unnamed.setWindowInsetsListener

class DecorationThemePreviewActivity : BaseActivity(R.layout.activity_decoration_theme_preview) {
    companion object Launcher {
        @JvmStatic
        fun startActivity(context: Context, infoList: ArrayList<LargeImageInfo>, position: Int) {
            val intent = Intent(context, DecorationThemePreviewActivity::class.java).apply {
                // CLEAR_TOP with SINGLE_TOP clears any activities above an existing instance of
                // this screen and reuses that instance instead of stacking a new one.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                // The "bundle_list" and "bundle_position" keys must match the ones onCreate reads.
                putParcelableArrayListExtra("bundle_list", infoList)
                putExtra("bundle_position", position)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Binds the first child of the content frame, so this must not be read before the content view
     * exists. NONE is enough because only the main thread touches it.
     */
    val binding: ActivityDecorationThemePreviewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityDecorationThemePreviewBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }
    private val pagerAdapter by lazy(LazyThreadSafetyMode.NONE) { PreviewPagerAdapter() }
    private lateinit var infoList: List<LargeImageInfo>

    private var currentPosition: Int = 0

    /**
     * Every way of closing goes through here: system back, tapping a page, and finishing a
     * pull-down. It does not finish directly, because finish runs from the exit-animation
     * listener.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            binding.backgroundView.animate()
                .alpha(0F)
                .setDuration(300L)
                .start()

            // Clears any zoom so the exit animation starts from the fitted image.
            pagerAdapter.getPageView(currentPosition).resetZoom()

            val info = infoList[currentPosition]
            // The image shrinks from its own full-size rect at the origin back to the rect it was
            // opened from.
            binding.transitionLayout.startExitAnimation(info.startRect, Rect(0, 0, info.width, info.height))
        }
    }

    private fun setupTransitionLayout() {
        binding.transitionLayout.apply {
            // The activity finishes only once the exit animation has completed.
            setExitAnimationListener { finish() }
            startEnterAnimation(null, null)
            setInterpolatorProvider(FastOutSlowInInterpolatorProvider())
        }
    }

    private fun setupViewPager() {
        // Keeps currentPosition in step with swipes so that back closes the image the user is
        // looking at.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                updateIndicatorText(position)
            }
        })
        binding.viewPager.adapter = pagerAdapter

        // The "n/total" indicator is pointless for a single image, so it is hidden.
        binding.indicatorLayout.isVisible = infoList.size > 1
        binding.viewPager.currentItem = currentPosition

        // Called directly so the starting position shows without waiting for a page change.
        updateIndicatorText(currentPosition)
    }

    private fun updateIndicatorText(position: Int) {
        val count = infoList.size
        // For a list of 5 at position 2 the text becomes "3/5". Single-image lists leave the
        // hidden text untouched.
        if (count > 1 && position <= count - 1) {
            val text = "${position + 1}/${infoList.size}"
            binding.indicatorTextView.text = text
        }
    }

    override fun finish() {
        super.finish()
        // This animation pair runs on every finish, including the early exit when the extras are
        // missing.
        overridePendingTransition(R.anim.anim_slide_in_bottom, R.anim.anim_hold)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns off the default opening animation because the transition layout animates the entry
        // instead.
        overridePendingTransition(0, 0)

        setupWindow(window)

        try {
            // A missing list makes requireNotNull throw. The catch then finishes before infoList,
            // a lateinit, is read anywhere.
            infoList = requireNotNull(intent.getParcelableArrayListExtra<LargeImageInfo>("bundle_list"))
            currentPosition = intent.getIntExtra("bundle_position", 0)
        } catch (e: Exception) {
            finish()
            return
        }

        setupViewPager()
        setupTransitionLayout()

        binding.backgroundView.animate()
            .alpha(1F)
            .setDuration(300L)
            .start()

        // Tied to this activity's lifecycle, so it is removed automatically when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    private fun setupWindow(window: Window) {
        WindowUtils.setupSystemBars(window, isStatusBarColorLight = true)
        WindowUtils.setNavigationBarColor(window, Color.BLACK, false)

        // Keeps the image clear of the navigation bar, while the indicator sits at a fixed 100dp
        // from the bottom.
        binding.root.setWindowInsetsListener { _, insets ->
            val navigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            binding.transitionLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = navigationBarHeight
            }
            binding.indicatorLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = DensityUtils.dpToPx(100)
            }
        }
    }

    inner class PreviewPagerAdapter : PagerAdapter() {
        /**
         * Holds only the pages that are currently instantiated; destroyItem drops each one, so
         * lookups are valid only for live positions.
         */
        private val pages = SparseArray<LargeDraweeView>()

        fun getPageView(position: Int): LargeDraweeView {
            return pages[position]
        }

        override fun getCount(): Int {
            return infoList.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val context = container.context
            val view = View.inflate(context, R.layout.view_large_drawee, null) as LargeDraweeView
            view.apply {
                setInternalLoadingEnable(true)
                setPullDownGestureEnable(true)
                setOnClickListener { backPressedCallback.handleOnBackPressed() }
                setPullDownListener(object : ProgressListener {
                    override fun setPercent(percent: Float) {
                        // Clamps the alpha to 0.4–1. For example, a drag percent of 0.2 gives 0.4,
                        // and 1.5 gives 1.
                        val fixed = min(max(percent, 0.4F), 1F)
                        binding.backgroundView.alpha = fixed
                    }

                    override fun onFinished() {
                        backPressedCallback.handleOnBackPressed()
                    }
                })
                setScaleValueHook(ScaleHook())
            }

            // The view is attached to the container before its image info is set.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view.setImageInfo(infoList[position])
            pages.put(position, view)

            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, targetObject: Any) {
            pages.remove(position)
            container.removeView(targetObject as View)
        }

        override fun isViewFromObject(view: View, targetObject: Any): Boolean {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view === targetObject
        }
    }

    // Scales the image so that its longer side fits the view, centered on the image.
    private inner class ScaleHook : LargeDraweeView.ScaleValueHook {
        var scaleValue = 0F
        var focusX = 0F
        var focusY = 0F

        override fun onImageSizeResolved(imageWidth: Int, imageHeight: Int, viewWidth: Int, viewHeight: Int) {
            // Portrait or square images fit the height unless that makes them wider than the
            // view, in which case they fit the width. For example, a 1000x2000 image in a
            // 1080x1920 view gives 0.96, and a 2000x1000 image gives 1080/2000 = 0.54.
            scaleValue = if (imageWidth <= imageHeight) {
                min(viewHeight / imageHeight.toFloat(), viewWidth / imageWidth.toFloat())
            } else {
                viewWidth / imageWidth.toFloat()
            }
            // Stores the full image size; focusPoint halves it to get the image centre, e.g.
            // 1000x2000 gives (500, 1000).
            focusX = imageWidth.toFloat()
            focusY = imageHeight.toFloat()
        }

        override fun initialScale(): Float {
            return scaleValue
        }

        /**
         * The minimum scale equals the fitted scale, so the user cannot pinch the image smaller
         * than its fitted size.
         */
        override fun minimumScale(): Float {
            return scaleValue
        }

        override fun focusPoint(): PointF {
            return PointF(focusX / 2, focusY / 2)
        }
    }

    private class FastOutSlowInInterpolatorProvider : TransitionLayout.InterpolatorProvider {
        override fun provideInterpolator(): Interpolator {
            // A new fast-out-slow-in interpolator is returned for each request, so animations
            // share no interpolator state.
            return FastOutSlowInInterpolator()
        }
    }
}
