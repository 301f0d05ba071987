/*
 * A single-line text view that scrolls its text horizontally with its own linear Scroller instead
 * of ellipsizing. startMarquee starts a pass from scrollStartX to the end of the text, and
 * computeScroll checks it on every frame. In loop mode 0, a finished pass restarts from just past
 * the right edge. In loop mode 1, it stops and hides the view, and while the distance left is
 * under scrollLimit, onMarqueeLimitListener fires on each frame. scheduleMarquee shows the line
 * again after a delay and scrolls it in from the right.
 */
package com.velvoto.crucio.live.view

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Scroller
import androidx.appcompat.widget.AppCompatTextView
import com.velvoto.crucio.R
import li.etc.skycommons.view.DimenUtils
import screen.ScreenUtils

open class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {
    private var scroller: Scroller? = null
    private var scrollStartX = 0
    private var scrolling = false
    private var scrollDuration: Int
    private var loopMode: Int
    /**
     * Screen width minus the 160 dp reserve; in loop mode 1, a pass with less than this distance
     * left counts as near its end.
     */
    private var scrollLimit: Int = ScreenUtils.getScreenSize(context).width - RESERVED_WIDTH

    var onMarqueeLimitListener: (() -> Unit)? = null
    private fun dispatchMarqueeLimitIfNeed() {
        val scroller = this.scroller ?: return
        // The horizontal distance the current pass still has to scroll.
        val dx = Math.abs(scroller.currX - scroller.finalX)
        // This is true on every frame of the final stretch, so the listener can be called many
        // times in a single pass.
        if (dx < scrollLimit && scrolling) {
            onMarqueeLimitListener?.let {
                if (loopMode == 1) {
                    it()
                }
            }
        }
    }

    override fun computeScroll() {
        super.computeScroll()
        val scroller = this.scroller ?: return

        dispatchMarqueeLimitIfNeed()

        if (scroller.isFinished && scrolling) {
            if (loopMode == 1) {
                stopMarquee()
            } else {
                scrolling = false
                // Starting at minus the view width puts the text just beyond the right edge, so it
                // scrolls in.
                scrollStartX = -width
                startMarquee()
            }
        }
    }

    init {
        setSingleLine()
        // Ellipsizing is cleared so that the full text is laid out and can be scrolled.
        ellipsize = null

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeTextView)
        // The duration defaults to 10 000 ms for the full text width; the loop mode defaults to 0,
        // which restarts endlessly.
        scrollDuration = typedArray.getInt(R.styleable.MarqueeTextView_mtv_duration, 10_000)
        loopMode = typedArray.getInt(R.styleable.MarqueeTextView_mtv_loop_mode, 0)
        typedArray.recycle()
    }

    public override fun startMarquee() {
        if (scrolling) {
            return
        }

        val textWidth = Layout.getDesiredWidth(text, paint)
        // Text that fits within the view is left still.
        if (textWidth < width) {
            return
        }
        setHorizontallyScrolling(true)

        if (this.scroller == null) {
            this.scroller = Scroller(context, LinearInterpolator())
            setScroller(this.scroller)
        }

        // With a text width of 1000 px and a start of 0, the distance is 1000 and the duration 10
        // 000 ms. A restart in a 500 px view starts at -500, giving 1500 px over 15 000 ms, so the
        // speed stays the same.
        val distance = (textWidth - scrollStartX).toInt()
        val duration = (scrollDuration * distance / textWidth).toInt()
        this.scroller?.startScroll(scrollStartX, 0, distance, 0, duration)

        invalidate()
        // Set only after a pass has really started, because the early returns above leave it
        // false.
        scrolling = true
    }

    public override fun stopMarquee() {
        scrolling = false
        // Replaces the running pass with a zero-length scroll at x 0, which ends it.
        this.scroller?.startScroll(0, 0, 0, 0, 0)
        // INVISIBLE hides the line but keeps its layout space.
        visibility = View.INVISIBLE
    }

    /**
     * Guards scheduleMarquee so that only one delayed start can be pending at a time.
     */
    private var marqueeScheduled = false

    /**
     * Lets this line take over from another: after [delaySeconds] it shows again and scrolls in
     * from the right edge, as a loop restart does. The limit listener calls this on every frame
     * near the end of a pass, so a pending or running pass ignores further calls.
     */
    fun scheduleMarquee(delaySeconds: Int) {
        if (scrolling || marqueeScheduled) {
            return
        }
        marqueeScheduled = true
        postDelayed({
            marqueeScheduled = false
            visibility = View.VISIBLE
            scrollStartX = -width
            startMarquee()
        }, delaySeconds * 1000L)
    }

    companion object {
        private val RESERVED_WIDTH = DimenUtils.dpToPx(160f)
    }
}
