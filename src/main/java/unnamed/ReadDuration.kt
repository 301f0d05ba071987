package unnamed

import android.os.SystemClock
import li.etc.unicorn.StopWatch

/**
 * The pages' read / stay timer: a [StopWatch] (so it can go with a tracked event) that is started,
 * paused while the page is away and resumed when it comes back.
 */
class ReadDuration : StopWatch() {

    /** Counts afresh from now. */
    fun start() = reset()

    /** Counts afresh from now, dropping what was counted so far. */
    fun restart() = reset()

    /** Continues counting after [pause]; a running timer is left as it is. */
    override fun resume() {
        if (startTime <= 0) {
            startTime = SystemClock.elapsedRealtime()
        }
    }

    /** Milliseconds counted so far. */
    fun elapsed(): Long = getElapsed()

    /** Stops counting and returns the milliseconds counted. */
    fun finish(): Long {
        pause()
        return getElapsed()
    }
}
