/*
 * A horizontal seek bar whose progress is a float from 0 to 1, mapped onto a track inset by
 * thumbRadius at each end so the thumb centre never enters the outer padding. onLayout builds
 * lineRect, progressRect and trackLength from the view size. onDraw combines that geometry with
 * progress to paint the line, the filled part, the thumb and a label kept inside the view. Touches
 * update progress through updateProgressFromTouch, which also rebuilds the label through
 * processTextValueListener. Progress survives state saving through SaveState.
 */
package li.etc.skywidget.progress

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import li.etc.skywidget.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 简单的滑块拖动条, 相比 AppCompatSeekBar, 它不允许过度拖动到边缘的 padding, 拖动位置总是在内部区域
 */
class SkySeekBar @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
  /**
   * Parcelable state that stores only the progress float after the superclass state; the Parcel
   * constructor must read fields in the same order writeToParcel writes them.
   */
  internal class SaveState : BaseSavedState {
    var progress: Float = 0f

    constructor(superState: Parcelable?) : super(superState)
    constructor(source: Parcel) : super(source) {
      progress = source.readFloat()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
      super.writeToParcel(out, flags)
      out.writeFloat(progress)
    }

    class SaveStateCreator : Parcelable.Creator<SaveState> {
      override fun createFromParcel(source: Parcel): SaveState {
        return SaveState(source)
      }

      override fun newArray(size: Int): Array<SaveState?> {
        return arrayOfNulls(size)
      }
    }

    companion object {
      @JvmField
      val CREATOR = SaveStateCreator()
    }
  }

  private var thumbRadius = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
  )
  private var lineHeight = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics
  )
  /**
   * Set in init to abs(leading) + abs(ascent) of the text paint, so the label's top sits near y =
   * 0.
   */
  private var textBaseline: Int

  private var thumbColor: Int
  private var thumbDisableColor: Int

  private var progress: Float = 0f

  /**
   * A finger must move further than this horizontally after ACTION_DOWN before a move counts as a
   * drag.
   */
  val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
  val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
  val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

  /**
   * Recorded on an accepted ACTION_DOWN and compared with later move positions to detect the touch
   * slop.
   */
  var downX = 0f
  var dragging = false
  var progressText: String? = null
  /**
   * Turns progress into the label text; while null, progressText stays null and no label is drawn.
   */
  var processTextValueListener: ((Float) -> String)? = null
  /**
   * Called on finger release with the current progress; its return value is stored directly as the
   * new progress, for example to snap to steps.
   */
  var onActionUpEventListener: ((Float) -> Float)? = null

  private val lineRect = RectF()
  private val progressRect = RectF()
  /**
   * width - 2 * thumbRadius, set in onLayout; it is 0 until the first layout.
   */
  private var trackLength = 0f

  init {
    var textSize = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_SP, 14f, context.resources.displayMetrics
    )
    var textHeight = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
    )
    var lineColor = 0xFF888888.toInt()
    var progressColor = 0xFF000000.toInt()
    var textColor = lineColor
    thumbColor = 0xFF000000.toInt()
    thumbDisableColor = lineColor
    if (attrs != null) {
      context.obtainStyledAttributes(attrs, R.styleable.SkySeekBar, 0, 0).apply {
        lineColor = getColor(R.styleable.SkySeekBar_ssb_line_color, 0xFF888888.toInt())
        progressColor = getColor(R.styleable.SkySeekBar_ssb_progress_color, 0xFF000000.toInt())
        thumbColor = getColor(R.styleable.SkySeekBar_ssb_thumb_color, 0xFF000000.toInt())
        thumbDisableColor =
          getColor(R.styleable.SkySeekBar_ssb_thumb_disable_color, 0xFF888888.toInt())
        textColor = getColor(R.styleable.SkySeekBar_ssb_text_color, 0xFF888888.toInt())
        lineHeight = getDimension(R.styleable.SkySeekBar_ssb_line_height, lineHeight)
        thumbRadius = getDimension(R.styleable.SkySeekBar_ssb_thumb_radius, thumbRadius)
        textSize = getDimension(R.styleable.SkySeekBar_ssb_text_size, textSize)
        textHeight = getDimension(R.styleable.SkySeekBar_ssb_text_height, textHeight)
        recycle()
      }
    }
    // 设置最小高度, 以免绘制时上下越界
    minimumHeight = (thumbRadius * 2 + textHeight * 2).toInt()
    linePaint.color = lineColor
    progressPaint.color = progressColor
    textPaint.color = textColor
    textPaint.textSize = textSize
    textPaint.typeface = Typeface.DEFAULT_BOLD
    textPaint.fontMetricsInt.apply {
      textBaseline = abs(leading) + abs(ascent)
    }

    // Fixed sample values so the layout editor preview shows a thumb and a label.
    if (isInEditMode) {
      progress = 0.2f
      progressText = "20%"
    }
  }

  /**
   * x is rounded to whole pixels, then mapped into the inset track. Example: width 200,
   * thumbRadius 10, trackLength 180; x = 100 gives (100 - 10) / 180 = 0.5, x = 5 gives 0, x = 195
   * gives 1.
   */
  private fun updateProgressFromTouch(event: MotionEvent) {
    val x = event.x.roundToInt().toFloat()
    progress = when {
      x <= thumbRadius -> 0f
      x >= (width - thumbRadius) -> 1f
      else -> (x - thumbRadius) / trackLength
    }
    progressText = processTextValueListener?.invoke(progress)
    invalidate()
  }

  /**
   * Clamps any input to 0..1. postInvalidate allows calls from other threads; before attachment no
   * redraw is needed because the first draw reads the stored value.
   */
  fun setProgress(p: Float) {
    progress = p.coerceIn(0f, 1f)
    progressText = processTextValueListener?.invoke(progress)
    if (isAttachedToWindow) {
      postInvalidate()
    }
  }

  /**
   * The parent may not intercept from ACTION_DOWN until up or cancel, so a scrolling parent cannot
   * take over a horizontal drag.
   */
  override fun dispatchTouchEvent(event: MotionEvent): Boolean {
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        parent.requestDisallowInterceptTouchEvent(true)
      }

      MotionEvent.ACTION_CANCEL,
      MotionEvent.ACTION_UP -> {
        parent.requestDisallowInterceptTouchEvent(false)
      }
    }
    return super.dispatchTouchEvent(event)
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // progressRect.right is recomputed on every draw because touch and setProgress change only
    // progress, not the rect.
    val progressWidth = trackLength * progress
    progressRect.right = progressWidth + thumbRadius
    // 绘制背景直线和滑动更新的前景色直线
    canvas.drawRoundRect(lineRect, lineHeight / 2, lineHeight / 2, linePaint)
    if (isEnabled) {
      canvas.drawRoundRect(progressRect, lineHeight / 2, lineHeight / 2, progressPaint)
    }
    // 绘制滑块
    canvas.drawCircle(progressRect.right, lineRect.centerY(), thumbRadius, thumbPaint)
    // 绘制进度百分比文本
    // 当滑块越界时, 固定文本位置
    val progressText = progressRect.right
    // The label is centred on the thumb x and shifted to stay within 0..width. Example: width 200,
    // label 40 wide, thumb at 190; 190 + 20 > 200, so startX = 160.
    if (isEnabled) {
      this.progressText?.let {
        val textWidth = textPaint.measureText(it)
        var startX = progressText - (textWidth / 2)
        if (progressText + (textWidth / 2) > width) {
          startX = width - textWidth
        } else if (progressText - (textWidth / 2) < 0) {
          startX = 0f
        }
        canvas.drawText(
          it, startX, textBaseline.toFloat(), textPaint
        )
      }
    }
  }

  /**
   * Geometry is rebuilt only when the bounds change; lineRect is inset 0.5px horizontally.
   */
  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    if (!changed) {
      return
    }

    val centerY = measuredHeight / 2f
    lineRect.set(0.5f, centerY - lineHeight / 2, width - 0.5f, centerY + lineHeight / 2)

    trackLength = width - thumbRadius * 2
    progressRect.set(
      0f,
      lineRect.top,
      progress * trackLength + thumbRadius,
      lineRect.bottom
    )
  }

  /**
   * With EXACTLY the height is the larger of the minimum and the spec size, so it can exceed the
   * given size. With AT_MOST it is the smaller, for example min 48 and limit 30 give 30.
   * UNSPECIFIED uses the minimum.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val w = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)

    val mh = suggestedMinimumHeight
    var h = mh
    val hMode = MeasureSpec.getMode(heightMeasureSpec)
    val hSize = MeasureSpec.getSize(heightMeasureSpec)
    when (hMode) {
      MeasureSpec.EXACTLY -> h = max(mh, hSize)
      MeasureSpec.AT_MOST -> h = min(mh, hSize)
    }

    setMeasuredDimension(w, h)
  }

  /**
   * Goes through setProgress so the restored value is clamped and the label is regenerated.
   */
  override fun onRestoreInstanceState(state: Parcelable) {
    if (state is SaveState) {
      super.onRestoreInstanceState(state.superState)
      progress = state.progress
      setProgress(progress)
    } else {
      super.onRestoreInstanceState(state)
    }
  }

  override fun onSaveInstanceState(): Parcelable {
    val superState = super.onSaveInstanceState()
    val saveState = SaveState(superState)
    saveState.progress = progress
    return saveState
  }

  /**
   * A disabled bar consumes no touches, so the event can go to other views.
   */
  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (isEnabled.not()) {
      return false
    }
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        val x = event.x
        val y = event.y
        // Horizontally any x inside the view is accepted, but vertically only within thumbRadius
        // of the line centre; returning false ends this gesture for the view.
        if (x in 0f..width.toFloat() && y >= lineRect.centerY() - thumbRadius && y < lineRect.centerY() + thumbRadius) {
          downX = x
          return true
        }
        return false
      }

      MotionEvent.ACTION_UP -> {
        // The release position is applied even without a drag, so a tap moves the thumb there.
        updateProgressFromTouch(event)
        onActionUpEventListener?.let {
          progress = it(progress)
          progressText = processTextValueListener?.invoke(progress)
        }
        dragging = false
        invalidate() // if there is no slide event triggered before up event
        return true
      }

      MotionEvent.ACTION_MOVE -> {
        if (dragging) {
          // 拖动时, 根据手指位置更新进度
          updateProgressFromTouch(event)
          return true
        }
        // 按下的坐标和移动的坐标差值大于指定的阈值时判定为拖动
        if (abs(event.x - downX) > touchSlop) {
          dragging = true
          updateProgressFromTouch(event)
        }
        return true
      }

      // Cancelling ends the drag but keeps the progress reached so far.
      MotionEvent.ACTION_CANCEL -> {
        if (dragging) {
          dragging = false
        }
        invalidate()
        return true
      }
    }
    return true
  }

  /**
   * The thumb colour follows the enabled state, because View.setEnabled triggers
   * refreshDrawableState.
   */
  override fun refreshDrawableState() {
    super.refreshDrawableState()
    thumbPaint.color = if (isEnabled) thumbColor else thumbDisableColor
  }
}
