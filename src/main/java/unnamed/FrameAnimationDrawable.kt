/*
 * Plays a frame animation by drawing frames from an AnimationBackend. Each draw call turns elapsed
 * uptime into a frame index using the FrameScheduler's per-frame durations and loop length, asks
 * the backend to draw that frame, and then schedules the next invalidation through a self-posted
 * Runnable, so drawing and scheduling form one loop. start and stop save and restore timing fields
 * so playback resumes from the stopped position. While stopped, the drawable level sets the
 * elapsed time that picks a still frame. Consecutive failed draws are counted, and the animation
 * stops once they reach a threshold.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import kotlin.math.max

class FrameAnimationDrawable(private val mBackend: AnimationBackend? = null) : Drawable(),
    Animatable,
    Clearable {

    /**
     * Milliseconds added to each scheduled redraw time, placing it just past the start of the next
     * frame.
     */
    private val mFrameSchedulingOffsetMs: Byte = 8
    /**
     * Number of consecutive failed draws that stops the animation; a value of zero or less would
     * disable the check.
     */
    private val mMaxConsecutiveDroppedFrames: Short = 150
    @Volatile
    private var mAnimationCompleteListener: NoOpListener
    /**
     * Counts consecutive failed draws; start and every successful draw reset it to zero.
     */
    private var mCircuitBreakerTripped: Int = 0
    private var mCurrentFrame: Int = 0
    private var mDroppedFrameCount: Int = 0
    private var mElapsedTime: Long = 0
    @Volatile
    private var mIsRunning: Boolean = false
    private var mPausedFrame: Long = 0
    private var mPausedProgress: Long = 0
    private var mPausedTime: Int = 0
    private var mPendingRedrawTimeMs: Long = 0
    private var mStartTimeMs: Long = 0
    private val mTimingCache: FrameScheduler?
    private var mDrawableAttributes: DrawableAttributes? = null

    /**
     * Runs at the scheduled time, removes itself and invalidates, which leads to draw and from
     * there to the next schedule.
     */
    private val mScheduleSelfAtTime = object : Runnable {
        override fun run() {
            unscheduleSelf(this)
            invalidateSelf()
        }
    }

    init {
        val eventDispatcher = EventDispatcher2(4.toByte())
        mAnimationCompleteListener = NO_OP_LISTENER
        // Without a backend no scheduler exists, and draw returns before drawing anything.
        mTimingCache = if (mBackend == null) null else FrameScheduler(mBackend)
        if (mBackend != null) {
            mBackend.setEventDispatcher(eventDispatcher)
        }
    }

    override fun draw(canvas: Canvas) {
        val backend = mBackend ?: return
        val timingCache = mTimingCache ?: return
        var currentTime = SystemClock.uptimeMillis()
        val elapsedTime = if (mIsRunning) {
            currentTime - mStartTimeMs
        } else {
            // When stopped, the elapsed time set by the level or by start is used; the -1 that
            // stop leaves behind clamps to 0.
            max(mElapsedTime.toDouble(), 0.0).toLong()
        }
        val progressProvider = timingCache.animationInformation
        val totalDuration = timingCache.loopDurationMs
        var frameToDraw: Int
        // This loop ends at the first frame with a positive duration, or at the last frame.
        if (totalDuration == 0L) {
            // Without a loop duration, take the first frame that has a positive duration
            var startTime = 0L
            frameToDraw = 0
            while (frameToDraw < progressProvider.getRowCount() - 1) {
                startTime += progressProvider.getColumnOffset(frameToDraw)
                if (0L < startTime) {
                    break
                }
                frameToDraw++
            }
        } else if (progressProvider.getTop() == 0 || elapsedTime / totalDuration < progressProvider.getTop()) {
            // Find the frame whose time range contains the position inside the current loop
            val loopElapsed = elapsedTime % totalDuration
            var startTime = 0L
            frameToDraw = 0
            // Example: with durations 100, 100, 100 and elapsed 250, loopElapsed is 250;
            // cumulative ends of 100 and 200 are not above it but 300 is, so frame 2 is drawn.
            while (true) {
                startTime += progressProvider.getColumnOffset(frameToDraw)
                if (loopElapsed < startTime) {
                    break
                }
                frameToDraw++
            }
        } else {
            // Reached when getTop() is nonzero and the number of whole loops played has reached
            // it, so getTop() acts as a loop limit where zero means none.
            frameToDraw = -1
        }
        // After the loop limit, the last frame is shown, and running stops unless the backend is a
        // TimedBackend whose options report it animatable.
        if (frameToDraw == -1) {
            frameToDraw = backend.getRowCount() - 1
            val timedBackend =
                if (backend is TimedBackend) backend else null
            val animatedOptions = timedBackend?.options
            if (animatedOptions == null || !animatedOptions.isAnimatable) {
                mIsRunning = false
            }
        }
        // drawFrame reports whether the frame was drawn; only a successful draw updates
        // mCurrentFrame.
        if (backend.drawFrame(this, canvas, frameToDraw)) {
            mCurrentFrame = frameToDraw
            mCircuitBreakerTripped = 0
        } else {
            mDroppedFrameCount++
            if (Logger3.handler.isLoggable(Logger3.level)) {
                Logger3.log(LOG_TAG, "Dropped a frame. Count: %s", mDroppedFrameCount)
            }
            mCircuitBreakerTripped++
            // Stop the animation after too many dropped frames in a row
            val tripThreshold = mMaxConsecutiveDroppedFrames
            if (tripThreshold > 0 && mCircuitBreakerTripped >= tripThreshold) {
                Logger3.warn(
                    LOG_TAG,
                    "Animation circuit breaker tripped after %d consecutive dropped frames; stopping animation (frameToDraw=%d, totalDropped=%d)",
                    mCircuitBreakerTripped,
                    frameToDraw,
                    mDroppedFrameCount
                )
                mIsRunning = false
                // Removing the pending callback and returning skips rescheduling and leaves
                // mElapsedTime unchanged.
                unscheduleSelf(mScheduleSelfAtTime)
                return
            }
        }
        // The time is read again after drawing, so the next-frame calculation includes the time
        // the draw took.
        currentTime = SystemClock.uptimeMillis()
        if (mIsRunning) {
            val progressProvider2 = timingCache.animationInformation
            val elapsedTime2 = currentTime - mStartTimeMs
            val totalDuration2 = timingCache.loopDurationMs
            val nextFrameAt: Long
            // -1 means there is no next frame: a zero loop length or a reached loop limit ends
            // running.
            if (totalDuration2 == 0L || progressProvider2.getTop() != 0 && elapsedTime2 / totalDuration2 >= progressProvider2.getTop()) {
                nextFrameAt = -1L
            } else {
                // Time from animation start until the frame after the current one begins
                val loopElapsed2 = elapsedTime2 % totalDuration2
                val columnCount2 = progressProvider2.getRowCount()
                var frameIndex = 0
                var durationSinceStart = 0L
                while (frameIndex < columnCount2 && durationSinceStart <= loopElapsed2) {
                    durationSinceStart += progressProvider2.getColumnOffset(frameIndex)
                    frameIndex++
                }
                // Continuing the example with elapsed 250, the walk stops at cumulative 300, so
                // nextFrameAt is 300 - 250 + 250 = 300 and the redraw is scheduled at start + 308.
                nextFrameAt = durationSinceStart - loopElapsed2 + elapsedTime2
            }
            if (nextFrameAt != -1L) {
                requestScheduleAt(mStartTimeMs + (nextFrameAt + mFrameSchedulingOffsetMs))
            } else {
                mIsRunning = false
            }
        }
        // Stored so that a later draw while stopped, or a stop and start, keeps this position.
        mElapsedTime = elapsedTime
    }

    private fun requestScheduleAt(pointInTimeMs: Long) {
        mPendingRedrawTimeMs = pointInTimeMs
        scheduleSelf(mScheduleSelfAtTime, pointInTimeMs)
    }

    override fun setAlpha(alpha: Int) {
        // Attributes are created lazily on first use, and the value is also forwarded to the
        // backend.
        var drawableAttributes = mDrawableAttributes
        if (drawableAttributes == null) {
            drawableAttributes = DrawableAttributes()
            mDrawableAttributes = drawableAttributes
        }
        drawableAttributes.alpha = alpha
        val backend = mBackend
        if (backend != null) {
            backend.setAlpha(alpha)
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        var drawableAttributes = mDrawableAttributes
        if (drawableAttributes == null) {
            drawableAttributes = DrawableAttributes()
            mDrawableAttributes = drawableAttributes
        }
        drawableAttributes.colorFilter = colorFilter
        drawableAttributes.hasColorFilter = colorFilter != null
        val backend = mBackend
        if (backend != null) {
            backend.setColorFilter(colorFilter)
        }
    }

    override fun start() {
        if (!mIsRunning) {
            val backend = mBackend
            // Starting needs more than one frame from the backend; otherwise start does nothing.
            if (backend != null && backend.getRowCount() > 1) {
                mIsRunning = true
                mCircuitBreakerTripped = 0
                val currentIteration = SystemClock.uptimeMillis()
                // Moving the start back by the saved progress resumes mid-animation: after
                // stopping 400 ms in, a restart at uptime 1500 sets the start to 1100.
                mStartTimeMs = currentIteration - mPausedProgress
                mPendingRedrawTimeMs = mStartTimeMs
                mElapsedTime = currentIteration - mPausedFrame
                mCurrentFrame = mPausedTime
                invalidateSelf()
            }
        }
    }

    override fun stop() {
        if (!mIsRunning) {
            return
        }
        val currentIteration = SystemClock.uptimeMillis()
        // Saves the offsets that start uses to restore the position, then resets the fields to
        // idle values.
        mPausedProgress = currentIteration - mStartTimeMs
        mPausedFrame = currentIteration - mElapsedTime
        mPausedTime =
            mCurrentFrame
        mIsRunning = false
        mStartTimeMs = 0
        mPendingRedrawTimeMs = 0
        mElapsedTime = -1
        mCurrentFrame = -1
        if (mBackend != null) {
            mBackend.clear()
        }
        // Cancels the pending redraw so the draw and schedule loop ends.
        unscheduleSelf(mScheduleSelfAtTime)
    }

    override fun isRunning(): Boolean {
        return mIsRunning
    }

    override fun clear() {
        val backend = mBackend
        backend?.clear()
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        val backend = mBackend
        backend?.setBounds(bounds)
    }

    override fun onLevelChange(level: Int): Boolean {
        // The level picks the shown position, in elapsed milliseconds, only while stopped; true
        // reports that a redraw was requested.
        if (!mIsRunning && mElapsedTime != level.toLong()) {
            mElapsedTime = level.toLong()
            invalidateSelf()
            return true
        }
        return false
    }

    override fun getIntrinsicWidth(): Int {
        // Falls back to the Drawable default when there is no backend.
        return mBackend?.getIntrinsicWidth() ?: super.intrinsicWidth
    }

    override fun getIntrinsicHeight(): Int {
        return mBackend?.getIntrinsicHeight() ?: super.intrinsicHeight
    }

    override fun getOpacity(): Int {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3
    }

    companion object {
        private val LOG_TAG: Class<*> = FrameAnimationDrawable::class.java
        private val NO_OP_LISTENER = NoOpListener()
    }
}
