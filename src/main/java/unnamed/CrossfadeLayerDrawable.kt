/*
 * Cross-fades a stack of layered drawables by giving each layer its own alpha, which animates
 * toward 255 or 0 according to that layer's fadeIn flag. A state byte drives the cycle. State 0
 * snapshots the current alphas and starts the clock, state 1 advances them from elapsed time
 * through updateAlphas on each draw, and state 2 leaves them unchanged. draw scales every layer
 * alpha by the drawable-wide alpha from setAlpha, paints visible layers in array order, and keeps
 * requesting redraws until the fade ends. suspendCount gates invalidateSelf so that changes made
 * to children while drawing do not schedule extra frames.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.SystemClock
import java.util.Arrays
import kotlin.math.ceil
import com.facebook.drawee.drawable.ArrayDrawable

class CrossfadeLayerDrawable @JvmOverloads constructor(private val layers: Array<Drawable>, startCompleted: Boolean = false, targetLayer: Int = -1) : ArrayDrawable(layers) {
    private val mutateChildren = true
    /**
     * Per-layer alphas in 0..255, indexed like layers; draw combines each one with currentAlpha.
     */
    private val currentAlphas: IntArray = IntArray(layers.size)
    private var currentAlpha = 255
    /**
     * Alphas captured when a transition starts; updateAlphas measures progress from these, not
     * from the current values.
     */
    private val startAlphas: IntArray = IntArray(layers.size)
    /**
     * Direction per layer: true moves the layer toward 255, false moves it toward 0.
     */
    private val fadeIn: BooleanArray = BooleanArray(layers.size)
    private val targetLayer: Int = targetLayer
    private var duration: Int = 0
    private var startTime: Long = 0

    /**
     * 0 starts a transition on the next draw, 1 means one is running, and 2 means idle.
     */
    private var state: Byte = 0
    private var transitionComplete = false
    private var suspendCount = 0

    init {
        if (layers.size < 1) {
            throw IllegalStateException("At least one layer required!")
        }

        // With startCompleted, every layer begins opaque and fading in; otherwise only layer 0
        // does, and the other layers start hidden and fading out.
        val initialAlpha = if (startCompleted) 255 else 0
        Arrays.fill(this.startAlphas, initialAlpha)
        this.startAlphas[0] = 255

        Arrays.fill(this.currentAlphas, initialAlpha)
        this.currentAlphas[0] = 255

        Arrays.fill(this.fadeIn, startCompleted)
        this.fadeIn[0] = true

        // Starting idle means the first draw paints the initial alphas without animating.
        state = 2
    }

    /**
     * Calls without an earlier increment leave suspendCount at zero, so invalidation is not
     * blocked.
     */
    fun endSuspend() {
        if (suspendCount > 0) {
            suspendCount--
        }
        // A redraw is requested on every call, but it only goes through once the count is back to
        // zero.
        invalidateSelf()
    }

    /**
     * Snaps every layer to the end value of its direction and goes idle, which cuts short any
     * running fade.
     */
    fun resetAlphas() {
        state = 2
        val layerCount = layers.size
        for (i in 0 until layerCount) {
            currentAlphas[i] = if (fadeIn[i]) 255 else 0
        }
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        var isComplete = true
        val currentState = state
        val alphas = this.currentAlphas
        val drawableArray = layers

        when (currentState.toInt()) {
            0 -> {
                System.arraycopy(alphas, 0, startAlphas, 0, drawableArray.size)
                startTime = SystemClock.uptimeMillis()
                // A zero duration jumps straight to progress 1, which always completes in one step
                // because clamping brings every layer to its end value.
                isComplete = updateAlphas(if (duration == 0) 1.0f else 0.0f)

                // Remember that the target layer is being faded in
                if (!transitionComplete) {
                    val target = targetLayer
                    if (target >= 0) {
                        val fadeInArray = fadeIn
                        if (target < fadeInArray.size && fadeInArray[target]) {
                            transitionComplete = true
                        }
                    }
                }
                state = (if (isComplete) 2 else 1).toByte()
            }
            1 -> {
                // State 1 divides by duration, and a non-positive value fails here with
                // IllegalStateException.
                check(duration > 0) { "Check failed." }
                val elapsed = (SystemClock.uptimeMillis() - startTime).toFloat()
                // Example: with duration 300 and 150 ms elapsed, progress is 0.5, so a fading-in
                // layer that started at 0 gets 127 (127.5 truncated).
                val progress = elapsed / duration.toFloat()
                isComplete = updateAlphas(progress)
                state = (if (isComplete) 2 else 1).toByte()
            }
            2 -> {
                isComplete = true
            }
        }

        // Draw each layer with its calculated alpha
        val len = drawableArray.size
        for (i in 0 until len) {
            val layerDrawable = drawableArray[i]
            // Example: a layer alpha of 128 with currentAlpha 128 gives 16384 / 255 = 64.25, which
            // is rounded up to 65, so any nonzero product stays visible.
            val alpha = ceil((alphas[i] * currentAlpha).toDouble() / 255.0).toInt()

            if (layerDrawable != null && alpha > 0) {
                // While the count is raised, the overridden invalidateSelf does nothing, so
                // requests reaching it during the child's alpha change do not schedule another
                // frame.
                suspendCount++
                if (mutateChildren) {
                    // mutate keeps this alpha change from reaching other drawables that share the
                    // child's constant state.
                    layerDrawable.mutate()
                }
                layerDrawable.alpha = alpha
                suspendCount--
                layerDrawable.draw(canvas)
            }
        }

        // Once all transitions are done, clear the target-layer flag; otherwise keep animating
        if (isComplete) {
            if (transitionComplete) {
                transitionComplete = false
                return
            }
        } else {
            // An unfinished fade asks for another frame, and each draw advances progress from the
            // clock.
            invalidateSelf()
            return
        }
    }

    fun updateAlphas(progress: Float): Boolean {
        val layerCount = layers.size
        var allComplete = true

        for (i in 0 until layerCount) {
            val fadeInLayer = fadeIn[i]
            // Example: progress 0.4 gives a delta of 102, so a fading-out layer that started at
            // 255 drops to 153; progress past 1 overshoots and is clamped below.
            val alphaDelta = (if (fadeInLayer) 1 else -1) * 255 * progress
            currentAlphas[i] = (alphaDelta + startAlphas[i]).toInt()

            // Clamp alpha values
            if (currentAlphas[i] < 0) {
                currentAlphas[i] = 0
            }
            if (currentAlphas[i] > 255) {
                currentAlphas[i] = 255
            }

            // Check if transition is complete
            if (fadeInLayer && currentAlphas[i] < 255) {
                allComplete = false
            }
            if (!fadeInLayer && currentAlphas[i] > 0) {
                allComplete = false
            }
        }
        return allComplete
    }

    override fun getAlpha(): Int {
        return currentAlpha
    }

    override fun invalidateSelf() {
        // Requests made while suspended are dropped, not queued.
        if (suspendCount == 0) {
            super.invalidateSelf()
        }
    }

    override fun setAlpha(alpha: Int) {
        if (currentAlpha != alpha) {
            currentAlpha = alpha
            invalidateSelf()
        }
    }

    companion object
}
