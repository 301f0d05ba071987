/*
 * Loads a parsed layer layout and its bitmap off the main thread, wraps them in a SketchDrawable
 * held by a new SketchAnimator, then paints a main region plus one frame per animated group,
 * scaled to fit and centred. loadFrom installs the controller and content size, and
 * updateTransform turns these into the scale and pivot that onDraw reads. While the view is
 * attached and content is loaded, a Choreographer callback that re-posts itself invalidates the
 * view once per frame. Drawing happens in an offscreen layer so a final multiply pass tints only
 * this view's pixels.
 */
package app.lanravel.sketch

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.util.Size
import android.view.Choreographer
import android.view.View

import java.io.BufferedInputStream
import java.io.FileInputStream

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

import unnamed.ResultListener4
import unnamed.LayerConfigParser
import unnamed.SketchAnimator
import unnamed.SketchDrawable
import unnamed.SketchRequest

class SkySketchView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Choreographer.FrameCallback {
  var controller: SketchAnimator? = null
  private var attached = false
  var animator: ValueAnimator? = null
  /**
   * Width 0 (DEFAULT_VALUE) means no content size yet, which updateTransform treats as scale 1.
   */
  private var size = Size(DEFAULT_VALUE, DEFAULT_VALUE)
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
  var inactiveColor = 0xff4c4c4c.toInt()
    private set
  val activeColor = Color.WHITE
  val multiplyPaint =
    Paint(Paint.ANTI_ALIAS_FLAG).apply {
      color = Color.WHITE
      xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
    }

  suspend fun loadFrom(request: SketchRequest, listener: ResultListener4) {
    // Stops the frame loop first so no frame draws while the controller is being swapped.
    Choreographer.getInstance().removeFrameCallback(this)
    val old = controller
    val drawable =
      withContext(Dispatchers.IO) {
        try {
          // The whole JSON file is read as UTF-8; if parsing yields null, the image is never
          // opened.
          BufferedInputStream(FileInputStream(request.jsonFile), 8 * 1024).use { str ->
            val content = String(str.readBytes(), Charsets.UTF_8)

            LayerConfigParser.parse(content)
          }
            ?.let { layers ->
              BufferedInputStream(FileInputStream(request.imageFile), 8 * 1024).use { str ->
                val bitmap = BitmapFactory.decodeStream(str)
                bitmap?.let { SketchDrawable(it, layers) }
              }
            }
        } catch (e: Exception) {
          e.printStackTrace()
          null
        }
      }

    if (drawable == null) {
      // On failure the old controller stays assigned but loses its drawable, so onDraw and
      // availableController treat the view as empty.
      old?.apply {
        clear()
        this.drawable = null
      }
      return
    }
    // If the coroutine was cancelled during the IO work, this throws before anything is installed,
    // so the previous controller stays active.
    currentCoroutineContext().ensureActive()
    val controller = SketchAnimator(listener)
    this.controller = controller
    size = drawable.size
    updateTransform()
    controller.drawable = drawable
    controller.host.onResult(controller)
    Choreographer.getInstance().postFrameCallback(this)
    // The old controller is cleared only after the new one is installed and the frame loop is
    // restarted.
    old?.apply {
      clear()
      this.drawable = null
    }
  }

  fun updateTransform() {
    val controller = controller ?: return
    val w = size.width
    val h = size.height
    // Example: content 200x100 in a 400x400 view gives sx 2 and sy 4, so scale 2, pivotX 0 and
    // pivotY 100, which centres the content vertically.
    val sx = if (w == DEFAULT_VALUE) 1.0 else width.toDouble() / w
    val sy = if (w == DEFAULT_VALUE) 1.0 else height.toDouble() / h

    val scale = min(sx, sy)
    controller.pivotX = width / 2.0 - w / 2.0 * scale
    controller.pivotY = height / 2.0 - h / 2.0 * scale
    controller.scale = scale
  }

  /**
   * Each frame invalidates and re-posts itself, so redraws continue while the view stays attached.
   */
  override fun doFrame(frameTimeNanos: Long) {
    // Once detached, the loop stops; reattaching starts it again.
    if (!attached) return
    invalidate()
    Choreographer.getInstance().postFrameCallback(this)
  }

  val availableController: SketchAnimator?
    get() = controller?.takeIf { it.drawable != null }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    attached = true
    if (availableController != null) {
      // Removing before posting keeps at most one pending callback if one was already queued.
      Choreographer.getInstance().removeFrameCallback(this)
      Choreographer.getInstance().postFrameCallback(this)
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    attached = false
  }

  /**
   * When false, onDraw skips painting while the frame loop keeps running.
   */
  var rendering = true

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val controller = controller ?: return
    if (controller.drawable == null || !rendering) return
    // The offscreen layer limits the multiply pass at the end to this view's own drawing.
    val save = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
    val rect = controller.rect
    val drawable = controller.drawable
    if (drawable != null) {
      val bitmap = drawable.bitmap
      val request = drawable.info
      // 绘制 main
      val mainView = request.main
      rect.set(
        0f,
        0f,
        (mainView.rect.width() * controller.scale).toFloat(),
        (mainView.rect.height() * controller.scale).toFloat()
      )
      rect.offset(controller.pivotX.toFloat(), controller.pivotY.toFloat())
      canvas.drawBitmap(bitmap, mainView.rect, rect, paint)

      // 绘制动画
      request.animateGroups.forEach { group ->
        if (group.list.isNotEmpty()) {
          // Groups with no entry in frameIndexes, or whose index is out of range, are skipped.
          val i = controller.frameIndexes[group.name] ?: return@forEach
          val pvRect = group.rect
          val scale = controller.scale
          rect.set(
            (pvRect.left * scale).toFloat(),
            (pvRect.top * scale).toFloat(),
            (pvRect.right * scale).toFloat(),
            (pvRect.bottom * scale).toFloat()
          )
          rect.offset(controller.pivotX.toFloat(), controller.pivotY.toFloat())
          group.list.getOrNull(i)?.let { root ->
            if (root.rect.isEmpty.not()) {
              canvas.drawBitmap(bitmap, root.rect, rect, paint)
            }
          }
        }
      }
    }
    // Multiplying by opaque white leaves the layer unchanged; another multiplyPaint colour tints
    // everything drawn above.
    canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), multiplyPaint)
    canvas.restoreToCount(save)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    updateTransform()
  }

  fun setInactiveColor(color: Int) {
    inactiveColor = color
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
