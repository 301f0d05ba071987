/*
 * Eases animation progress along a cubic Bezier curve from (0,0) to (1,1) whose two inner control
 * points come from the constructor. For each input it searches a 4096-step grid of the curve
 * parameter for the first step where the x-curve reaches the input, then returns the y-curve at
 * that step. lastIndex keeps the last hit between calls, so rising inputs resume the search there
 * instead of starting from zero.
 */
package app.ui.anim

import android.graphics.PointF
import android.view.animation.Interpolator

class BezierInterpolator(
  x1: Float, y1: Float, x2: Float, y2: Float
) : Interpolator {
  private val controlPoint0 = PointF()
  private val controlPoint1 = PointF()
  private var lastIndex = 0

  companion object

  /**
   * Cubic Bernstein form; for example t=0.5, start 0, control1 0, control2 1, end 1 gives 0 +
   * 0.375 + 0 + 0.125 = 0.5.
   */
  fun bezier(value: Double, start: Double, control1: Double, control2: Double, end: Double): Double {
    val oneMinusValue = 1.0 - value
    return ((value * value) * oneMinusValue * control2 * 3.0 + ((oneMinusValue * oneMinusValue) * value * control1 * 3.0) + ((oneMinusValue * oneMinusValue) * oneMinusValue * start) + ((value * value) * value * end))
  }

  override fun getInterpolation(value: Float): Float {
    var current = value
    // Sample the x-curve from the last hit onward until it reaches the input.
    if (lastIndex > 0 && bezier((1.0f * (lastIndex - 1) / 4096).toDouble(), 0.0, controlPoint0.x.toDouble(), controlPoint1.x.toDouble(), 1.0) >= value) {
      lastIndex = 0
    }
    for (i in lastIndex until 4096) {
      val time = 1.0f * i / 4096
      // When no step reaches the input, current keeps the last grid time, 4095/4096.
      current = time
      if (bezier(
          time.toDouble(),
          0.0,
          controlPoint0.x.toDouble(),
          controlPoint1.x.toDouble(),
          1.0
        ) >= value
      ) {
        lastIndex = i
        break
      }
    }
    val result = bezier(current.toDouble(), 0.0, controlPoint0.y.toDouble(), controlPoint1.y.toDouble(), 1.0)
    // Results above 0.999 snap to exactly 1.0 and clear the cache, so the next run searches from
    // the start.
    val adjustedResult = if (result > 0.999) {
      lastIndex = 0
      1.0
    } else result
    return adjustedResult.toFloat()
  }

  init {
    controlPoint0.x = x1
    controlPoint0.y = y1
    controlPoint1.x = x2
    controlPoint1.y = y2
  }
}
