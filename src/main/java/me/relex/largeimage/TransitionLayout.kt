package me.relex.largeimage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.animation.Interpolator
import android.widget.FrameLayout
import androidx.core.view.doOnPreDraw
import com.velvoto.crucio.R
import unnamed.ActionCallback2
import unnamed.ViewReadyCallback

/**
 * The large image viewer's frame: the enter animation grows it from the screen rect of the view the
 * image was opened from, the exit animation shrinks it back there (or fades it out when that rect
 * is unknown). Durations come from the enter_duration / exit_duration attributes.
 */
class TransitionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Supplies the interpolator both animations run with. */
    fun interface InterpolatorProvider {
        fun provideInterpolator(): Interpolator
    }

    private var enterDuration = 300L
    private var exitDuration = 300L
    private var enterListener: ViewReadyCallback? = null
    private var exitListener: ActionCallback2? = null
    private var interpolatorProvider: InterpolatorProvider? = null

    /** Where the image came from; the exit animation returns there when it is given no rect. */
    private var originRect: Rect? = null

    init {
        if (attrs != null) {
            // The TransitionLayout styleable: enter_duration (index 0), exit_duration (index 1).
            val array = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.enter_duration, R.attr.exit_duration))
            enterDuration = array.getInteger(0, 300).toLong()
            exitDuration = array.getInteger(1, 300).toLong()
            array.recycle()
        }
    }

    /** Told when the enter animation has ended (the image is ready to use). */
    fun setEnterAnimationListener(listener: ViewReadyCallback?) {
        enterListener = listener
    }

    /** Told when the exit animation has ended (the screen closes then). */
    fun setExitAnimationListener(listener: ActionCallback2?) {
        exitListener = listener
    }

    fun setInterpolatorProvider(provider: InterpolatorProvider?) {
        interpolatorProvider = provider
    }

    /**
     * Grows the frame from [startRect] (screen coordinates) to its own bounds; [imageSize] is the
     * image's size (0,0,w,h), used to keep the image's aspect while it grows. Without a rect the
     * enter ends at once.
     */
    fun startEnterAnimation(startRect: Rect?, imageSize: Rect?) {
        originRect = startRect?.takeUnless { it.isEmpty }
        val rect = originRect
        if (rect == null) {
            enterListener?.execute()
            return
        }
        // Sized and placed only once laid out; applied before the first frame is drawn, so the full-size frame never shows.
        doOnPreDraw {
            applyRect(rect, imageSize)
            animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
                .setDuration(enterDuration)
                .setInterpolator(interpolatorProvider?.provideInterpolator())
                .setListener(endListener { enterListener?.execute() })
                .start()
        }
    }

    /** Shrinks the frame back to [exitRect] (the enter rect when null), or fades it out without one. */
    @JvmOverloads
    fun startExitAnimation(exitRect: Rect? = null, imageSize: Rect? = null) {
        val rect = exitRect?.takeUnless { it.isEmpty } ?: originRect
        val animator = animate().setDuration(exitDuration)
            .setInterpolator(interpolatorProvider?.provideInterpolator())
            .setListener(endListener { exitListener?.perform() })
        if (rect == null || width == 0 || height == 0) {
            animator.alpha(0f).start()
            return
        }
        val target = targetTransform(rect, imageSize)
        animator.scaleX(target[0]).scaleY(target[0]).translationX(target[1]).translationY(target[2]).start()
    }

    private fun applyRect(rect: Rect, imageSize: Rect?) {
        val target = targetTransform(rect, imageSize)
        scaleX = target[0]
        scaleY = target[0]
        translationX = target[1]
        translationY = target[2]
    }

    /**
     * The scale and translation that put the image, fitted into this frame, over [rect]: scale is
     * the rect's width over the fitted image width, the centres are moved together.
     */
    private fun targetTransform(rect: Rect, imageSize: Rect?): FloatArray {
        val location = IntArray(2)
        getLocationOnScreen(location)
        val fittedWidth = if (imageSize != null && !imageSize.isEmpty) {
            minOf(width.toFloat(), height * imageSize.width().toFloat() / imageSize.height())
        } else {
            width.toFloat()
        }
        val scale = if (fittedWidth > 0f) rect.width() / fittedWidth else 1f
        val dx = rect.exactCenterX() - (location[0] + width / 2f)
        val dy = rect.exactCenterY() - (location[1] + height / 2f)
        return floatArrayOf(scale, dx, dy)
    }

    private fun endListener(onEnd: () -> Unit) = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            animate().setListener(null)
            onEnd()
        }
    }
}
