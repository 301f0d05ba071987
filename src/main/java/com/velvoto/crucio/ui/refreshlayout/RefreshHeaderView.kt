/*
 * Pull-to-refresh header for SmoothRefreshLayout that shows a centred 36dp image with a frame
 * animation and grows it with the pull distance. The layout drives it through IRefreshView
 * callbacks. Position changes rescale the image and report the offset to refreshPositionChanged.
 * Prepare and begin show the image, and begin also starts the animation. Reset and completion hide
 * the image and stop the animation.
 */
package com.velvoto.crucio.ui.refreshlayout

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import com.velvoto.crucio.R
import li.etc.skycommons.R.dimen
import me.dkzwm.widget.srl.SmoothRefreshLayout
import me.dkzwm.widget.srl.extra.IRefreshView
import me.dkzwm.widget.srl.indicator.IIndicator
import unnamed.dp
import unnamed.getDimensionPixelSize
import kotlin.math.min

class RefreshHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), IRefreshView<IIndicator> {
    /**
     * Reported as the header height, and also the pull distance at which the image reaches full
     * size.
     */
    private val customHeight = context.getDimensionPixelSize(dimen.mtrl_space_56)
    private val maxScale = 1f
    val imageView = ImageView(context)
    /**
     * Optional listener that gets the raw pull offset on every position change; RefreshHelper sets
     * it when it builds this header itself.
     */
    var refreshPositionChanged: ((Int) -> Unit)? = null

    init {
        val layoutParams = LayoutParams(36.dp, 36.dp, Gravity.CENTER)
        addView(imageView, layoutParams)

        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_header_loading_animation_list) as AnimationDrawable
        imageView.setImageDrawable(drawable)
        // Hidden until a refresh is prepared; isInvisible keeps the image's layout space.
        imageView.isInvisible = true
    }

    fun updateScale(state: IIndicator?) {
        // The header's current pull offset; null counts as 0 and gives scale 0.
        val currentY = state?.currentPos ?: 0
        // 0~1倍之间缩放
        val minScale = 0f
        val differ = maxScale - minScale
        // If customHeight were 168px, an 84px pull gives percent 0.5 and scale 0.5, and any pull
        // beyond 168px is clamped to scale 1.
        val percent = min(currentY.toFloat() / customHeight, 1f)
        val resultScale = minScale + differ * percent

        imageView.scaleX = resultScale
        imageView.scaleY = resultScale

        refreshPositionChanged?.invoke(currentY)
    }

    fun stopLoading() {
        imageView.isInvisible = true
        (imageView.drawable as? AnimationDrawable)?.stop()
    }

    override fun getCustomHeight(): Int = customHeight

    override fun getView(): RefreshHeaderView = this

    override fun getStyle(): Int = 0

    override fun getType(): Int = 0

    /**
     * Does nothing on release; visibility and the animation follow the refresh callbacks instead.
     */
    override fun onFingerUp(layout: SmoothRefreshLayout, indicator: IIndicator) {
    }

    override fun onReset(layout: SmoothRefreshLayout) {
        stopLoading()
    }

    override fun onRefreshPrepare(layout: SmoothRefreshLayout) {
        imageView.isInvisible = false
    }

    override fun onRefreshBegin(layout: SmoothRefreshLayout, indicator: IIndicator) {
        imageView.isInvisible = false
        (imageView.drawable as? AnimationDrawable)?.start()
    }

    override fun onRefreshComplete(layout: SmoothRefreshLayout, isSuccessful: Boolean) {
        stopLoading()
    }

    override fun onRefreshPositionChanged(layout: SmoothRefreshLayout, status: Byte, indicator: IIndicator) {
        updateScale(indicator)
    }

    override fun onPureScrollPositionChanged(layout: SmoothRefreshLayout, status: Byte, indicator: IIndicator) {
        updateScale(indicator)
    }

    companion object
}
