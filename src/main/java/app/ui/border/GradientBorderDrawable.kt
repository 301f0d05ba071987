/*
 * Draws a rounded-rectangle ring filled with a diagonal linear gradient. onBoundsChange rebuilds
 * the outer and inner rounded-rect paths and the shader for the new size. draw then fills the
 * outer path in an offscreen layer and clears the inner path out of it. Until onBoundsChange has
 * run, both paths are empty and bounds is null.
 */
package app.ui.border

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import density.DensityUtils
import kotlin.ReplaceWith

class GradientBorderDrawable(
  private val colors: IntArray = intArrayOf(
    0xFFEF65FF.toInt(), 0xFF0048FF.toInt()
  ),
  private val borderWidth: Float = DensityUtils.dp(6f),
  private val borderRadius: Float = DensityUtils.dp(16f)
) : Drawable() {
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val outerPath = Path()
  private val innerPath = Path()
  private var bounds: RectF? = null

  override fun draw(canvas: Canvas) {
    // The separate layer confines the CLEAR pass to this drawable's pixels; without it the inner
    // cut would also erase whatever was already drawn on the canvas underneath.
    val index = canvas.saveLayer(bounds, null)
    canvas.drawPath(outerPath, paint)
    // Punch out the inner shape so only the border ring remains.
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    canvas.drawPath(innerPath, paint)
    // Resetting the xfermode keeps the next outer fill from clearing instead of painting.
    paint.xfermode = null
    canvas.restoreToCount(index)
  }

  /**
   * Alpha and the color filter are stored on the shared paint and take effect on the next draw.
   */
  override fun setAlpha(alpha: Int) {
    paint.alpha = alpha
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    paint.colorFilter = colorFilter
  }

  @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.OPAQUE", "android.graphics.PixelFormat"))
  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

  override fun onBoundsChange(bounds: Rect) {
    super.onBoundsChange(bounds)
    val bound = RectF(bounds)
    val width = bound.width()
    val height = bound.height()
    outerPath.reset()
    innerPath.reset()
    outerPath.addRoundRect(
      0f, 0f, width, height, borderRadius, borderRadius, Path.Direction.CW
    )
    // The inner rectangle is inset by the full borderWidth, but its corner radius shrinks by only
    // half of it; with the defaults that is 16dp - 3dp = 13dp.
    val inset = borderWidth / 2f
    innerPath.addRoundRect(
      borderWidth,
      borderWidth,
      width - borderWidth,
      height - borderWidth,
      borderRadius - inset,
      borderRadius - inset,
      Path.Direction.CW
    )
    // The gradient runs from the top-left to the bottom-right corner, with colors evenly spaced
    // because no positions are given.
    val shader: Shader =
      LinearGradient(0f, 0f, width, height, colors, null, Shader.TileMode.REPEAT)
    paint.shader = shader
    this.bounds = bound
    invalidateSelf()
  }
}
