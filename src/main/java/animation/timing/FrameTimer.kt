package animation.timing

import androidx.annotation.VisibleForTesting
import animation.AnimatedImageInfo

/**
 * This calculates the correct frame for each time and loops the animation
 */
class FrameTimer(val animationInformation: AnimatedImageInfo) : AnimationTimer {

    /**
     * -1 means not computed yet. Once computed, the sum is reused even if frame durations change
     * later.
     */
    private var cachedDurationMs: Long = -1

    companion object {}

    /**
     * Calculates the next frame Time
     *
     * @param animationTimeMs the animation time  in ms
     * @return the next frame time in ms. -1 if animation is stopped
     */
    override fun getNextFrameTime(animationTimeMs: Long): Long {
        val durationMs = getLoopDurationMs()

        if (durationMs == 0L) {
            return -1
        }

        // A loopCount of 0 means infinite. For example, with a duration of 300 and loopCount 2,
        // any time of 600 or more ends the animation.
        if (!isInfiniteLoop() && animationTimeMs / durationMs >= animationInformation.loopCount) {
            return -1
        }
        val timeInCurrentLoopMs = animationTimeMs % durationMs

        // calculate the frame timeStamp
        var durationUpToFrameMs: Long = 0
        // This finds the end time of the frame that contains the loop time. For example, frames of
        // 100, 100 and 100 at time 650 give a loop time of 50, so the result is 700.
        for (i in 0 until animationInformation.frameCount) {
            if (durationUpToFrameMs > timeInCurrentLoopMs) {
                break
            }
            durationUpToFrameMs += animationInformation.getFrameDurationMs(i).toLong()
        }
        return animationTimeMs + (durationUpToFrameMs - timeInCurrentLoopMs)
    }


    /**
     * Calculates the frame index for specified animation time and last frame time
     * @param animationTimeMs the animation time in ms
     * @param lastFrameTimeMs the last frame time in ms
     * @return index of the frame that should be shown for this time, -1 if animation should end
     */
    override fun getFrameIndex(animationTimeMs: Long, lastFrameTimeMs: Long): Int {
        val durationMs = getLoopDurationMs()

        if (durationMs == 0L) {
            return getFrameIndexAt(0)
        }

        if (!isInfiniteLoop() && animationTimeMs / durationMs >= animationInformation.loopCount) {
            return -1
        }
        val timeInCurrentLoopMs = animationTimeMs % durationMs
        return getFrameIndexAt(timeInCurrentLoopMs)
    }

    // Returns the first frame whose accumulated end time lies after the given loop time
    @VisibleForTesting
    fun getFrameIndexAt(timeInCurrentLoopMs: Long): Int {
        // There is no upper bound on frameIndex. The loop time must be below the loop duration so
        // that some frame matches.
        var frameIndex = 0
        var durationUpToFrameMs: Long = 0
        while (true) {
            durationUpToFrameMs += animationInformation.getFrameDurationMs(frameIndex).toLong()
            if (timeInCurrentLoopMs < durationUpToFrameMs) {
                return frameIndex
            }
            frameIndex++
        }
    }

    /**
     * This is the sum of all frame durations, computed on the first call.
     */
    fun getLoopDurationMs(): Long {
        if (cachedDurationMs != -1L) {
            return cachedDurationMs
        }
        cachedDurationMs = 0
        for (i in 0 until animationInformation.frameCount) {
            cachedDurationMs += animationInformation.getFrameDurationMs(i).toLong()
        }
        return cachedDurationMs
    }

    /**
     * @return true if the animation is looping forever, false otherwise
     */
    fun isInfiniteLoop(): Boolean = animationInformation.loopCount == 0
}
