/*
 * Shows toast-style views one at a time in a system window, using a queue, counter and main-thread
 * handler shared by every instance. show() adds the instance to the queue and, if no loop is
 * running, sets the counter to one and posts the shared ToastLooper. Each pass of the loop peeks
 * at the head of the queue and posts its showRunnable, then posts its hideRunnable and the next
 * pass after its duration. hideRunnable detaches the view and removes the instance from the queue,
 * so the next pass shows the next toast. When the queue is empty, the loop stops and the counter
 * drops back to zero.
 */
package unnamed

import android.content.Context
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger

class CustomToast(val context: Context) : DialogController {
    val windowManager: WindowManager
    val layoutParams = WindowManager.LayoutParams()
    var view: View? = null
    var duration: Long = 0

    init {
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * Close the view if it's showing, or don't show it if it isn't showing yet.
     * You do not normally have to call this.
     * Normally view will disappear on its own after the appropriate duration.
     */
    override fun cancel() {
        // Only the toast at the head of the queue is acted on; any other instance returns here
        // without change.
        if ((showingCount.get() == 0 && toastQueue.isEmpty()) || this != toastQueue.peek()) {
            return
        }
        val handler = mainHandler
        // Dropping the pending loop pass and reposting it after hideRunnable starts the next toast
        // right away instead of after the rest of this duration.
        handler.removeCallbacks(runner)
        handler.post(hideRunnable)
        handler.post(runner)
    }

    val showRunnable = Runnable {
        try {
            if (view != null) {
                // remove the view if already exist
                if (view!!.parent != null) {
                    windowManager.removeView(view)
                }
                windowManager.addView(view, layoutParams)
            }
        } catch (ignored: Exception) {
        }
    }

    val hideRunnable = Runnable {
        try {
            if (view != null) {
                if (view!!.parent != null) {
                    windowManager.removeView(view)
                }
                // Clearing the view makes a later show or hide on this instance do nothing.
                view = null
            }
        } catch (ignored: Exception) {
        }
        // This toast leaves the queue whether or not its view was attached, so the next one can run.
        toastQueue.remove(this)
    }

    init {
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.format = PixelFormat.TRANSLUCENT
        layoutParams.windowAnimations = android.R.style.Animation_Toast
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST
        layoutParams.setTitle("Toast")
        // The window never takes touches or focus, so input goes to the app beneath, and it keeps
        // the screen on while shown.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    }

    object ToastLooper : Runnable {
        override fun run() {
            val currentToast = toastQueue.peek()
            if (currentToast == null) {
                // Queue is empty, so the loop ends and the counter returns to zero, letting the
                // next show() start a new loop.
                showingCount.decrementAndGet()
                return
            }
            val handler = mainHandler
            handler.post(currentToast.showRunnable)
            // Hide and the next pass use the same delay, and hide is posted first, so it dequeues
            // this toast before the next peek. With a duration of 2000, the next toast appears
            // about 2000 ms after this one.
            handler.postDelayed(currentToast.hideRunnable, currentToast.duration)
            handler.postDelayed(runner, currentToast.duration)
        }
    }

    override fun show() {
        toastQueue.offer(this)
        // If a loop is already running, it reaches this toast on a later pass.
        if (showingCount.get() == 0) {
            showingCount.incrementAndGet()
            mainHandler.post(runner)
        }
    }

    companion object {
        val mainHandler = Handler(Looper.getMainLooper())
        val toastQueue = LinkedBlockingQueue<CustomToast>()
        val showingCount = AtomicInteger(0)
        val runner: Runnable = ToastLooper
    }
}
