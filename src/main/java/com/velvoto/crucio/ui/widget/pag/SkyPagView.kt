/*
 * PAG animation view that ignores play(), so playback starts only through playInternal, and that
 * can derive its height from its measured width and an aspect ratio. The ratio comes from the
 * spv_aspect_ratio attribute or setAspectRatio, and 0 or less means normal measuring. Start and
 * end events are posted as PagStateRunnable tasks carrying 0 and 1.
 */
package com.velvoto.crucio.ui.widget.pag

import android.content.Context
import android.util.AttributeSet
import com.velvoto.crucio.R
import org.libpag.PAGView
import unnamed.PagStateRunnable

class SkyPagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : PAGView(context, attrs, defStyle) {
    private var aspectRatio = 0f

    /** Told when an animation starts and when it ends. */
    interface PagCallback {
        fun onPlayBegin()

        fun onPlayEnd()
    }

    var pagCallback: PagCallback? = null

    init {
        addListener(object : PAGViewListener {
            override fun onAnimationStart(pagView: PAGView) {
                // Posting defers the handling to the view's message queue instead of running it
                // inside the listener call.
                pagView.post(PagStateRunnable(this@SkyPagView, 0));
            }

            override fun onAnimationCancel(pagView: PAGView) {
            }

            override fun onAnimationEnd(pagView: PAGView) {
                pagView.post(PagStateRunnable(this@SkyPagView, 1));
            }

            override fun onAnimationRepeat(pagView: PAGView) {
            }

            override fun onAnimationUpdate(pagView: PAGView) {
            }
        })

        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.SkyPagView).run {
                aspectRatio = getFloat(R.styleable.SkyPagView_spv_aspect_ratio, 0f)

                recycle()
            }
        }
    }

    /**
     * Any call to play() does nothing here; playInternal reaches the base implementation directly.
     */
    override fun play() {
        return
    }

    fun playInternal() {
        super.play()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (aspectRatio <= 0) {
            return
        }

        val width = measuredWidth
        // For example, a measured width of 300 px and a ratio of 1.5 give a height of 200; the
        // view is then measured again with both sizes exact.
        val height = (width / aspectRatio).toInt()

        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    fun setAspectRatio(widthHeightRatio: Float) {
        if (aspectRatio == widthHeightRatio) {
            return
        }
        // Setting 0 or a negative value restores normal measuring on the next layout.
        aspectRatio = widthHeightRatio
        requestLayout()
    }
}
