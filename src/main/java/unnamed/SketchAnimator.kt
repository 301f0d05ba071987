/*
 * Runs looping frame animations for named groups of the current drawable, with one ValueAnimator
 * per name. startAnimation finds the group, animates an int across its frame count and stores each
 * value in frameIndexes, notifying the host on every update. stopAnimation and clear detach
 * listeners, cancel and drop the entries. drawable must be set first, or starting does nothing.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.RectF
import android.view.animation.LinearInterpolator
import java.util.concurrent.ConcurrentHashMap

class SketchAnimator(val host: ResultListener4) {
    var pivotX = 0.0
    var pivotY = 0.0
    var scale = 1.0
    val rect = RectF()
    var drawable: SketchDrawable? = null
    /**
     * Both maps are keyed by group name, filled by startAnimation and emptied by stopAnimation or
     * clear.
     */
    val animators: ConcurrentHashMap<String, ValueAnimator> = ConcurrentHashMap()
    val frameIndexes: ConcurrentHashMap<String, Int> = ConcurrentHashMap()

    fun clear() {
        animators.forEach {
            it.value.removeAllListeners()
            it.value.removeAllUpdateListeners()
            it.value.cancel()
        }
        animators.clear()
        frameIndexes.clear()
    }

    operator fun contains(name: String): Boolean {
        // Only the first group with this name counts
        val animateGroup = drawable?.let {
            it.info.animateGroups.firstOrNull { entry -> entry.name == name }
        }
        return animateGroup != null && animateGroup.list.isNotEmpty()
    }

    fun startAnimation(name: String) {
        // A name that is already animating is left alone, so it never gets a second animator.
        if (animators.containsKey(name)) {
            return
        }
        val animateGroup = drawable?.let {
            it.info.animateGroups.find { entry -> entry.name == name }
        } ?: return
        if (animateGroup.list.isEmpty()) {
            return
        }
        ValueAnimator.ofInt(0, animateGroup.list.size).apply {
            addUpdateListener { animator ->
                frameIndexes[name] = animator.animatedValue as Int
                host.onResult(this@SketchAnimator)
            }
            addListener(AnimatorMapListener(this@SketchAnimator, name, this@SketchAnimator, name, this))
            // 100 ms per frame
            duration = animateGroup.list.size * 100L
            // For example, five frames give a 500 ms cycle that restarts until it is stopped.
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            animators[name] = this
            start()
        }
    }

    fun stopAnimation(name: String) {
        // Listeners are removed first so that cancelling fires no cancel or end callbacks.
        animators[name]?.run {
            removeAllListeners()
            removeAllUpdateListeners()
            cancel()
        }
        animators.remove(name)
        frameIndexes.remove(name)
    }
}
