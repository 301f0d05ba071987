/*
 * Redraws a list of FpsDisplay objects at a fixed rate by pairing a background HandlerThread timer
 * with ordinary View invalidation. Attaching to a window starts a named HandlerThread and posts
 * frameTask, which reposts itself every interval milliseconds and calls postInvalidate when there
 * is something to draw. Detaching sets stopped, removes the task and quits the looper. Drawing
 * happens in onDraw on the UI thread, which fills drawingList for the pass; frameTask treats a
 * non-empty drawingList as a pass still in progress and skips that invalidate.
 */
package li.etc.fpsview

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import li.etc.fpsview.display.FpsDisplay

@Suppress("unused", "MemberVisibilityCanPrivate", "MemberVisibilityCanBePrivate")
open class FPSView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        private val TAG = FPSView::class.java.name
        /**
         * Shared by all instances and only ever incremented, so each background thread gets a
         * distinct name, TAG followed by 1, 2 and so on.
         */
        private var instanceCount = 0
    }

    private var stopped = false

    private var fps = 60
    private var interval: Long = 1000L / fps

    @Suppress("MemberVisibilityCanPrivate")
    protected var displayList: MutableList<FpsDisplay> = mutableListOf()
    private val drawingList: MutableList<FpsDisplay> = mutableListOf()

    protected var backgroundHandler: Handler? = null
    private var backgroundThread: HandlerThread? = null

    fun setFps(fps: Int) {
        this.fps = fps
        interval = 1000L / fps
    }

    fun addDisplay(display: FpsDisplay) {
        display.setUp(fps)
        displayList.add(display)
    }

    fun removeDisplay(display: FpsDisplay) {
        display.setEnable(false)
        displayList.remove(display)
    }

    fun getDisplaySize(): Int = displayList.size

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startThread()
    }

    override fun onDetachedFromWindow() {
        stopThread()
        super.onDetachedFromWindow()
    }

    private val frameTask = object : Runnable {
        override fun run() {
            if (stopped) return
            // Removing queued copies before reposting keeps at most one pending frameTask on the
            // handler.
            backgroundHandler?.removeCallbacks(this)

            if (displayList.isNotEmpty() && !isDrawingBusy()) {
                this@FPSView.postInvalidate()
            }
            backgroundHandler?.postDelayed(this, interval)
        }
    }

    /**
     * Draws all displays.
     *
     * @param canvas The canvas on which the displays will be drawn.
     */
    override fun onDraw(canvas: Canvas) {
        drawingList.addAll(displayList)
        for (display in drawingList) {
            display.draw(canvas)
        }
        drawingList.clear()
    }

    /** True while a draw pass is still in progress. */
    fun isDrawingBusy(): Boolean = drawingList.isNotEmpty()

    private fun startThread() {
        instanceCount++
        backgroundThread = HandlerThread(TAG + instanceCount).apply {
            start()
            backgroundHandler = Handler(looper)
        }
        stopped = false
        backgroundHandler?.post(frameTask)
    }

    private fun stopThread() {
        stopped = true
        backgroundHandler?.removeCallbacks(frameTask)
        backgroundHandler = null
        // quitSafely exists from API 18 and lets messages that are already due finish first; older
        // releases use quit.
        if (Build.VERSION.SDK_INT >= 18) {
            backgroundThread?.looper?.quitSafely()
        } else {
            @Suppress("DEPRECATION")
            backgroundThread?.looper?.quit()
        }
        backgroundThread = null
    }
}
