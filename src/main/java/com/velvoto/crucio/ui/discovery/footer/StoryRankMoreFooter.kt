/*
 * A footer view for a pull-to-load layout that shows one image and grows it while the user drags.
 * As the position moves, onRefreshPositionChanged turns the drag distance into a scale for
 * applyScale. onSizeChanged resets the image to half size, and the other callbacks do nothing.
 */
package com.velvoto.crucio.ui.discovery.footer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.velvoto.crucio.R
import me.dkzwm.widget.srl.extra.IRefreshView
import me.dkzwm.widget.srl.indicator.IIndicator
import me.dkzwm.widget.srl.SmoothRefreshLayout

/**
 * 更多一些
 */
class StoryRankMoreFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IRefreshView<IIndicator> {
    /**
     * Inflating with this as root attaches the layout to the footer itself, so the lookup finds
     * image_view inside it.
     */
    private val imageView: ImageView = LayoutInflater.from(context)
        .inflate(R.layout.layout_story_rank_more_footer, this)
        .findViewById(R.id.image_view)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Any size change puts the image back at its starting half scale.
        applyScale(0.5f)
    }

    override fun getView(): View {
        return this
    }

    override fun getType(): Int {
        return 1
    }

    override fun getStyle(): Int {
        return 0
    }

    override fun getCustomHeight(): Int {
        return 0
    }

    override fun onReset(caller: SmoothRefreshLayout) {

    }

    override fun onRefreshPrepare(caller: SmoothRefreshLayout) {

    }

    override fun onRefreshBegin(caller: SmoothRefreshLayout, default: IIndicator) {

    }

    override fun onFingerUp(caller: SmoothRefreshLayout, indicator: IIndicator) {

    }

    override fun onRefreshComplete(caller: SmoothRefreshLayout, isSuccessful: Boolean) {

    }

    override fun onPureScrollPositionChanged(caller: SmoothRefreshLayout, status: Byte, indicator: IIndicator) {

    }

    override fun onRefreshPositionChanged(caller: SmoothRefreshLayout, status: Byte, indicator: IIndicator) {
        val offsetToRefresh = indicator.offsetToRefresh.toFloat()
        val currentPos = indicator.currentPos.toFloat()
        // Example: offsetToRefresh 200 and currentPos 150 give 0.75; currentPos 60 gives 0.3,
        // raised to 0.5; currentPos 300 gives 1.5, capped at 1.
        var percent = currentPos / offsetToRefresh

        // 只有状态为 2 时才按拖动比例缩放，比例限制在 0.5 ~ 1 之间
        if (!indicator.hasTouched() || status.toInt() != 2) {
            // -1 is a marker that makes applyScale return early, so the image keeps its last scale
            // instead of changing.
            percent = -1f
        } else if (percent < 0.5f) {
            percent = 0.5f
        } else if (percent >= 1f) {
            percent = 1f
        }

        applyScale(percent)
    }

    private fun applyScale(scale: Float) {
        // Negative scales are never applied, which lets callers pass -1 to mean leave the image as
        // it is.
        if (scale < 0) {
            return
        }
        imageView.scaleX = scale
        imageView.scaleY = scale
    }

    fun c(caller: SmoothRefreshLayout) {

    }

    fun d(caller: SmoothRefreshLayout) {

    }

    fun e(caller: SmoothRefreshLayout) {

    }
}
