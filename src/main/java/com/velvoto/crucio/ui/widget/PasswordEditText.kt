/*
 * Draws a fixed number of square rounded boxes instead of the normal EditText look, with one
 * character (or its mask) centered in each box and a blinking vertical cursor in the first empty
 * box. onSizeChanged computes the box rectangles and baselines from the width, maxLength and
 * spacing, and onDraw reads those arrays, so drawing relies on a size pass having run first. A
 * coroutine started on attach flips cursorHidden on each timer tick and redraws. It is cancelled
 * on detach together with the animator that onTextChanged starts on each insertion. When a mask is
 * set, a reusable buffer is grown or trimmed to the text length before each draw and shown in
 * place of the real text.
 */
package com.velvoto.crucio.ui.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.OvershootInterpolator
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.velvoto.crucio.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.kotlinext.coroutines.flow.TimerFlows
import unnamed.AnimatorUpdateDispatcher
import unnamed.DimenUtils
import unnamed.MainCoroutineScope
import unnamed.PasswordAnimatorListener
import unnamed.SelectionActionModeBlocker

/**
 * 定长密码输入框，每个字符绘制在独立的圆角矩形中，并带有闪烁的光标。
 */
@SuppressLint("AppCompatCustomView")
class PasswordEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) : AppCompatEditText(context, attrs, defStyleAttr) {

    // 对外参数
    private var spacing = 24f
    private var textPadding = 8f
    /**
     * Color ints, so the default 0 is fully transparent and leaves boxes unpainted unless the
     * attribute is set.
     */
    private var backgroundColor = DEFAULT_VALUE
    private var backgroundColorSelected = DEFAULT_VALUE
    private var backgroundRadius = 4f
    /**
     * Number of boxes. onMeasure, onSizeChanged and onDraw all divide the space by it and index
     * the box arrays up to it.
     */
    private var maxLength = 4
    /**
     * Period in milliseconds between cursor visibility flips.
     */
    private var cursorDuration = 400
    private var mask: String? = null

    // 内部参数
    private var charWidth = 0f
    /**
     * One rectangle per box, rebuilt in onSizeChanged; onDraw skips null entries.
     */
    private lateinit var backgroundRectF: Array<RectF?>
    /**
     * Text baseline y for each box, derived from the box's vertical center.
     */
    private lateinit var charBottom: FloatArray
    private lateinit var maskBuffer: StringBuilder
    /**
     * Flipped on each timer tick; the cursor is drawn only while false.
     */
    private var cursorHidden = false
    private var attachJob: Job? = null
    private var textAnimator: ValueAnimator? = null
    /**
     * Tested only for null here: when it is set and the text reaches maxLength, the insertion
     * animator gets a PasswordAnimatorListener carrying the text.
     */
    var onPasswordCompleteListener: ((String) -> Unit)? = null

    private lateinit var charPaint: Paint
    /**
     * Used only for the newest character, so it can be styled apart from charPaint.
     */
    lateinit var lastCharPaint: Paint
    private lateinit var rectBackgroundPaint: Paint
    private lateinit var cursorPaint: Paint

    /**
     * The paints and mask are set up from attrs, or from defaults when attrs is null. onDraw and onSizeChanged read
     * these lateinit paints.
     */
    init {
        maskBuffer = StringBuilder()
        run {
            // The styled attributes are recycled in finally, so an exception while reading them
            // still releases the array.
            val a = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText, 0, 0)
            val cursorWidth: Int
            val cursorColor: Int
            try {
                mask = a.getString(R.styleable.PasswordEditText_pet_mask)
                spacing = a.getDimension(R.styleable.PasswordEditText_pet_space, spacing)
                textPadding = a.getDimension(R.styleable.PasswordEditText_pet_text_padding, textPadding)
                backgroundColor = a.getColor(R.styleable.PasswordEditText_pet_background_color, DEFAULT_VALUE)
                backgroundColorSelected = a.getColor(R.styleable.PasswordEditText_pet_background_color_selected, DEFAULT_VALUE)
                backgroundRadius = a.getDimension(R.styleable.PasswordEditText_pet_background_radius, backgroundRadius)
                maxLength = a.getInteger(R.styleable.PasswordEditText_pet_max_length, maxLength)
                cursorWidth = a.getDimension(R.styleable.PasswordEditText_cursor_width, DimenUtils.dpToPxFloat(1f)).toInt()
                cursorColor = a.getColor(R.styleable.PasswordEditText_cursor_color, ContextCompat.getColor(context, com.velvoto.theme.R.color.v5_control_accent))
                cursorDuration = a.getInteger(R.styleable.PasswordEditText_cursor_duration, cursorDuration)
            } finally {
                a.recycle()
            }

            // 清空 EditText 的 background
            background = null

            // Copies the view's own paint so typeface and text size match the EditText; its color
            // is set later in onSizeChanged.
            charPaint = Paint(paint).apply {
                textAlign = Paint.Align.LEFT
                textSize = this@PasswordEditText.textSize
                isFakeBoldText = true
            }
            lastCharPaint = Paint(paint).apply {
                textAlign = Paint.Align.LEFT
                textSize = this@PasswordEditText.textSize
                isFakeBoldText = true
            }
            rectBackgroundPaint = Paint(paint).apply {
                isAntiAlias = true
                style = Paint.Style.FILL
            }
            cursorPaint = Paint().apply {
                isAntiAlias = true
                color = cursorColor
                style = Paint.Style.FILL_AND_STROKE
                strokeWidth = cursorWidth.toFloat()
            }
            // Both branches install SelectionActionModeBlocker; with a mask, the buffer is first
            // sized to any text already present.
            if (mask.isNullOrEmpty()) {
                super.setCustomSelectionActionModeCallback(SelectionActionModeBlocker())
            } else {
                maskBuffer = getMaskChars()

                super.setCustomSelectionActionModeCallback(SelectionActionModeBlocker())
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // An empty ColorDrawable is transparent, which hides the selection handle; the
                // setter needs API 29.
                textSelectHandle = ColorDrawable()
            }
        }
    }

    /**
     * Each read with a mask resizes maskBuffer to the current text length, so the masked string
     * always has one mask unit per typed character.
     */
    private val fullText: CharSequence?
        get() = if (mask.isNullOrEmpty()) {
            text
        } else {
            getMaskChars()
        }

    /**
     * Grows by appending the whole mask and shrinks one character at a time until the lengths
     * match. With mask "ab" and a text of length 3: "" → "ab" → "abab" → "aba". Only called while
     * mask is non-empty; otherwise the loop could never grow the buffer.
     */
    private fun getMaskChars(): StringBuilder {
        val textLength = text?.length ?: 0
        var length = maskBuffer.length
        while (length != textLength) {
            if (length < textLength) {
                maskBuffer.append(mask)
            } else {
                maskBuffer.deleteCharAt(length - 1)
            }
            length = maskBuffer.length
        }
        return maskBuffer
    }

    private val textHeight: Float
        // 高度加下边距的一半，显示在矩形垂直居中的位置。
        get() {
            val fontMetrics = charPaint.fontMetrics
            val height = fontMetrics.descent - fontMetrics.ascent
            // Simplifies to height / 2 + descent. With ascent -40 and descent 10: height 50,
            // result 35, and onSizeChanged puts the baseline 17.5 px below the box center.
            return height - (height / 2f - fontMetrics.descent)
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Cancels any earlier timer so a re-attach never leaves two coroutines flipping the
        // cursor.
        attachJob?.cancel()
        attachJob = MainCoroutineScope.launch {
            TimerFlows.interval(0, cursorDuration.toLong())
                .flowOn(Dispatchers.IO)
                .catch { }
                .collect {
                    cursorHidden = !cursorHidden

                    // postInvalidate, because the flow runs upstream on the IO dispatcher.
                    postInvalidate()
                }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        textAnimator?.cancel()
        textAnimator = null

        // The job reference is kept but cancelled; the next attach cancels it again before
        // replacing it.
        attachJob?.cancel()
    }

    @SuppressLint("DrawAllocation", "Range")
    override fun onDraw(canvas: Canvas) {
        val fullText = fullText ?: return
        val len = fullText.length
        val availableHeight = measuredHeight - paddingTop - paddingBottom
        val textWidthsCache = FloatArray(fullText.length)
        // Widths come from the view's paint and are used only to center each character
        // horizontally in its box.
        paint.getTextWidths(fullText, 0, fullText.length, textWidthsCache)

        // ------------- 绘制矩形背景
        for (i in 0 until maxLength) {
            // 矩形区域
            val rectF = backgroundRectF[i] ?: continue

            // 判断矩形颜色
            rectBackgroundPaint.color = backgroundColor
            // i <= len also highlights the first empty box, where the cursor sits. With len 2 and
            // maxLength 4, boxes 0 to 2 get the selected color while focused.
            if (i <= len && hasFocus()) {
                rectBackgroundPaint.color = backgroundColorSelected
            }

            // 绘制矩形
            canvas.drawRoundRect(rectF, backgroundRadius, backgroundRadius, rectBackgroundPaint)

            // ------------- 绘制 char
            if (i < len) {
                // 单个字符起点
                val start = i

                // 单个字符终点
                val end = i + 1

                // 字符的绘制起点
                val charLeft: Float = rectF.centerX() - textWidthsCache[i] / 2f
                // 字符的绘制底部
                val charBottom: Float = this.charBottom[i]

                // 简单判断是否是否最后一个字符
                if (i != len - 1) {
                    canvas.drawText(fullText, start, end, charLeft, charBottom, charPaint)
                } else {
                    canvas.drawText(fullText, start, end, charLeft, charBottom, lastCharPaint)
                }
            }
        }

        // ------------- 绘制光标
        if (!cursorHidden && isCursorVisible && len < maxLength && hasFocus()) {
            canvas.save()
            val rect = backgroundRectF[len]
            if (rect != null) {
                val left = rect.centerX()
                // The line spans the middle half of the padded height, from one quarter to three
                // quarters.
                val top = availableHeight / 4f
                canvas.drawLine(left, top, left, availableHeight - top, cursorPaint)
                canvas.restore()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize: Int
        val widthSize: Int
        when {
            // Height is one box width: (width − spacing × (maxLength − 1)) / maxLength. With width
            // 360, spacing 24 and 4 boxes: (360 − 72) / 4 = 72.
            widthSpecMode == MeasureSpec.EXACTLY -> {
                widthSize = MeasureSpec.getSize(widthMeasureSpec)
                heightSize = ((widthSize - spacing * (maxLength - 1)) / maxLength).toInt()
            }
            // Reverse case: width fits maxLength square boxes of the given height plus the gaps
            // between them.
            heightSpecMode == MeasureSpec.EXACTLY -> {
                heightSize = MeasureSpec.getSize(heightMeasureSpec)
                widthSize = ((heightSize * maxLength + spacing * (maxLength - 1))).toInt()
            }
            widthSpecMode == MeasureSpec.AT_MOST -> {
                widthSize = MeasureSpec.getSize(widthMeasureSpec)
                heightSize = ((widthSize - spacing * (maxLength - 1)) / maxLength).toInt()
            }
            heightSpecMode == MeasureSpec.AT_MOST -> {
                heightSize = MeasureSpec.getSize(heightMeasureSpec)
                widthSize = ((heightSize * maxLength + spacing * (maxLength - 1))).toInt()
            }
            else -> {
                // With no size constraint, falls back to padding plus the suggested minimum width.
                widthSize = paddingLeft + paddingRight + suggestedMinimumWidth
                heightSize = ((widthSize - spacing * (maxLength - 1)) / maxLength).toInt()
            }
        }
        setMeasuredDimension(
            resolveSizeAndState(widthSize, widthMeasureSpec, 1),
            resolveSizeAndState(heightSize, heightMeasureSpec, 0)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // 字符颜色跟随当前文字颜色
        lastCharPaint.color = currentTextColor
        charPaint.color = currentTextColor
        // Box side after removing padding and gaps. With width 360, no padding, spacing 24 and 4
        // boxes, each box is 72 px.
        charWidth = ((width - paddingLeft - paddingRight) - (maxLength - 1) * spacing) / maxLength
        backgroundRectF = arrayOfNulls(maxLength)
        charBottom = FloatArray(maxLength)

        // 单个矩形左边距
        var mLeft = paddingLeft
        for (i in 0 until maxLength) {
            // Boxes are square and start at y 0, so padding only shifts them horizontally.
            backgroundRectF[i] = RectF(mLeft.toFloat(), 0f, mLeft + charWidth, charWidth)
            backgroundRectF[i]?.centerY()?.let {
                charBottom[i] = textHeight / 2f + it
            }
            // mLeft is an Int, so each step drops the fraction. A negative spacing advances by two
            // box widths instead of shrinking the gap.
            mLeft += (if (spacing < 0) charWidth * 2 else charWidth + spacing.toInt()).toInt()
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Only a net insertion (more characters added than replaced) animates; deletions just
        // redraw.
        if (count > before) {
            // Cancels any running animator so rapid typing never runs two at once.
            textAnimator?.cancel()
            textAnimator = null
            // Animates from 1 up to the view's text size over 200 ms; the overshoot interpolator
            // goes briefly past the end value.
            textAnimator = ValueAnimator.ofFloat(1f, paint.textSize).apply {
                duration = 200L
                interpolator = OvershootInterpolator()
                addUpdateListener(AnimatorUpdateDispatcher(this@PasswordEditText, 14))
            }
            val currentText = text
            // Completion is checked only on insertion and only when the length equals maxLength
            // exactly, so the listener is attached once per text that fills the last box.
            if (currentText != null && currentText.length == maxLength && onPasswordCompleteListener != null) {
                textAnimator?.addListener(PasswordAnimatorListener(this, currentText))
            }
            textAnimator?.start()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // On touch down the selection jumps to the end of the text, so new input is always
            // appended after the last box.
            setSelection(text?.length ?: 0)
            return super.onTouchEvent(event)
        }
        return super.onTouchEvent(event)
    }

    fun setMask(mask: String?) {
        this.mask = mask
        // Clearing the buffer makes the next draw rebuild it entirely from the new mask.
        maskBuffer.clear()
        invalidate()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
