/*
 * Draws a sketch bitmap onto a canvas: the main region first, then the current frame of each
 * animation group that is playing. Playing a group starts a ValueAnimator whose update listener
 * writes the frame index into frameIndices, and draw reads that index. The canvas changes only
 * when the caller redraws. Both maps are keyed by group name. The offset and scale from
 * setTransform apply to every draw.
 */
package app.lanravel.sketch

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.animation.LinearInterpolator
import java.util.concurrent.ConcurrentHashMap
import sketch.SketchDrawable

class SketchController(private val callback: ControllerCallback?) {
  private val bounds = RectF()
  /**
   * Running animators by group name. While an entry exists, a second play of the same name is
   * ignored until stop, reset or the end of the animation removes it.
   */
  private val animators = ConcurrentHashMap<String, ValueAnimator>()
  /**
   * Latest frame index per group. Draw skips any group that has no entry here.
   */
  private val frameIndices = ConcurrentHashMap<String, Int>()
  private var drawable: SketchDrawable? = null
  private var offsetX = 0.0
  private var offsetY = 0.0
  private var scale = 1.0

  interface ControllerCallback {
    fun onControllerReady(controller: SketchController)
  }

  /**
   * Listeners are removed before cancel so that no end or update callback writes to the maps after
   * they are cleared.
   */
  private fun releaseAll() {
    animators.entries.forEach { (_, v) ->
      v.removeAllListeners()
      v.removeAllUpdateListeners()
      v.cancel()
    }
    animators.clear()
    frameIndices.clear()
  }

  fun reset() {
    releaseAll()
    drawable = null
  }

  fun hasAnimation(name: String): Boolean {
    return drawable?.info?.animateGroups?.find { it.name == name }?.list?.isNotEmpty() == true
  }

  internal fun setDrawable(drawable: SketchDrawable) {
    this.drawable = drawable
    callback?.onControllerReady(this)
  }

  fun hasDrawable(): Boolean {
    return drawable != null
  }

  fun draw(canvas: Canvas, bitmapPaint: Paint) {
    val drawable = drawable ?: return
    // The main region is scaled from the origin and then shifted. For example, a 100x50 rect at
    // scale 2 with offset (10, 20) fills (10, 20) to (210, 120).
    bounds.set(0f, 0f,
      (drawable.info.main.rect.width() * scale).toFloat(),
      (drawable.info.main.rect.height() * scale).toFloat())
    bounds.offset(offsetX.toFloat(), offsetY.toFloat())
    canvas.drawBitmap(drawable.bitmap, drawable.info.main.rect, bounds, bitmapPaint)
    drawable.info.animateGroups.forEach {
      if (it.list.isEmpty()) return@forEach
      val index = frameIndices[it.name] ?: return@forEach
      // Group rects share the main region's origin. A left edge of 5 at scale 2 with offset 10
      // lands at 20.
      bounds.set((it.rect.left * scale).toFloat(), (it.rect.top * scale).toFloat(),
        (it.rect.right * scale).toFloat(), (it.rect.bottom * scale).toFloat())
      bounds.offset(offsetX.toFloat(), offsetY.toFloat())
      // The animator's final value equals the frame count. getOrNull turns that value into null,
      // so nothing is drawn for it.
      it.list.getOrNull(index)?.let { layer ->
        if (!layer.rect.isEmpty) {
          canvas.drawBitmap(drawable.bitmap, layer.rect, bounds, bitmapPaint)
        }
      }
    }
  }

  fun play(name: String, loop: Boolean = true) {
    if (animators.containsKey(name)) return
    val drawable = drawable ?: return
    val group = drawable.info.animateGroups.find { it.name == name }?.takeIf { it.list.isNotEmpty() }
        ?: return
    // Each frame gets 100 ms, so 5 frames run for 500 ms with values from 0 to 5 at a linear rate.
    val animator = ValueAnimator.ofInt(0, group.list.size).apply {
      addUpdateListener { frameIndices[name] = it.animatedValue as Int }
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
          animators[name] = this@apply
        }

        override fun onAnimationEnd(animation: Animator) {
          animators.remove(name)
        }

        override fun onAnimationCancel(animation: Animator) = Unit

        override fun onAnimationRepeat(animation: Animator) = Unit
      })
      duration = 100L * group.list.size
      repeatCount = if (loop) ValueAnimator.INFINITE else 0
      repeatMode = ValueAnimator.RESTART
      interpolator = LinearInterpolator()
    }
    // Stored before start, so a repeated play call for this name returns early.
    animators[name] = animator
    animator.start()
  }

  /**
   * Listeners are removed first so that cancel does not trigger onAnimationEnd. The index is
   * dropped so that draw stops showing this group.
   */
  fun stop(name: String) {
    animators[name]?.apply {
      removeAllListeners()
      removeAllUpdateListeners()
      cancel()
    }
    animators.remove(name)
    frameIndices.remove(name)
  }

  fun setTransform(offsetX: Double, offsetY: Double, scale: Double) {
    this.offsetX = offsetX
    this.offsetY = offsetY
    this.scale = scale
  }
}
