/*
 * Shows a centred 36dp animated loading image as the pull-to-refresh header of a
 * SmoothRefreshLayout, driven entirely by the layout's callbacks. The image starts hidden and
 * becomes visible on prepare. It grows with the pull distance on each position change, animates
 * once the refresh begins, and is hidden and stopped again on reset. One pixel height serves both
 * as the header height reported to the layout and as the pull distance at which the image reaches
 * full size.
 */
package com.velvoto.crucio.view.refreshlayout

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.velvoto.crucio.R
import density.DensityUtils
import me.dkzwm.widget.srl.extra.IRefreshView
import screen.ScreenUtils
import me.dkzwm.widget.srl.indicator.IIndicator
import me.dkzwm.widget.srl.SmoothRefreshLayout

class RefreshHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IRefreshView<IIndicator> {
    /**
     * Upper end of the image scale range; with the lower end fixed at 0f, the interpolation in
     * onRefreshPositionChanged reduces to the clamped pull ratio.
     */
    private val maxScale = 1f
    private val imageView: ImageView = ImageView(context)
    /**
     * Read once from the dimension resource. getCustomHeight reports it, and it is the divisor
     * that turns a pull offset into a scale.
     */
    private val customHeight: Int = ScreenUtils.getDimensionPixelSize(context, R.dimen.refresh_layout_header_height)

    /**
     * Receives the raw current position in pixels on every position change; null means nobody is
     * notified.
     */
    var refreshPositionChanged: ((Int) -> Unit)? = null

    init {
        addView(imageView, LayoutParams(DensityUtils.dp(36), DensityUtils.dp(36), Gravity.CENTER))
        // The cast requires the resource to be an AnimationDrawable, otherwise construction throws
        // ClassCastException.
        imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.loading_drawable) as AnimationDrawable)

        // Stays hidden until onRefreshPrepare, so nothing shows before a pull begins.
        imageView.visibility = View.INVISIBLE
    }

    override fun onFingerUp(frame: SmoothRefreshLayout, indicator: IIndicator?) {
        // nothing to do
    }

    /**
     * Restores the state set in init: hidden, with any running frame animation stopped.
     */
    override fun onReset(frame: SmoothRefreshLayout) {
        imageView.visibility = View.INVISIBLE
        stopAnimation()
    }

    override fun onPureScrollPositionChanged(frame: SmoothRefreshLayout, oldState: Byte, indicator: IIndicator?) {
        // nothing to do
    }

    override fun onRefreshPrepare(frame: SmoothRefreshLayout) {
        imageView.visibility = View.VISIBLE
    }

    override fun onRefreshComplete(frame: SmoothRefreshLayout, isSuccessful: Boolean) {
        // nothing to do
    }

    override fun onRefreshBegin(frame: SmoothRefreshLayout, indicator: IIndicator?) {
        startAnimation()
    }

    /**
     * Example with customHeight 200: a position of 50 gives scale 0.25, and a position of 300
     * gives 1.5, clamped to 1. A null indicator counts as position 0, which shrinks the image to
     * nothing.
     */
    override fun onRefreshPositionChanged(frame: SmoothRefreshLayout, status: Byte, indicator: IIndicator?) {
        val offset = indicator?.getCurrentPos() ?: 0
        val scale = (offset.toFloat() / customHeight).coerceAtMost(1f)
        val value = 0f + (maxScale - 0f) * scale

        imageView.scaleX = value
        imageView.scaleY = value

        refreshPositionChanged?.invoke(offset)
    }

    /**
     * startAnimation and stopAnimation check the drawable type, so they do nothing if the image
     * holds any other drawable.
     */
    private fun startAnimation() {
        val drawable = imageView.drawable
        if (drawable is AnimationDrawable) {
            drawable.start()
        }
    }

    private fun stopAnimation() {
        val drawable = imageView.drawable
        if (drawable is AnimationDrawable) {
            drawable.stop()
        }
    }

    override fun getView(): RefreshHeaderView {
        return this
    }

    override fun getType(): Int {
        return 0
    }

    override fun getCustomHeight(): Int {
        return customHeight
    }

    override fun getStyle(): Int {
        return 0
    }
}
