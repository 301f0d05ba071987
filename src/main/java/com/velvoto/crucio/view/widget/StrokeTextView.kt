/*
 * Draws outlined text by keeping a second TextView whose paint strokes the glyphs in the outline
 * colour and width. It draws that view on the canvas just before this view's own text. Each
 * constructor builds the inner view from the same arguments and then applies the attributes. The
 * overrides copy text, size, gravity, layout parameters, minimum width and visibility across, and
 * give the inner view the same measure specs and bounds, so both glyph runs line up.
 */
package com.velvoto.crucio.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.velvoto.crucio.R

/**
 * 通过内部一个描边样式的TextView，在文字下方绘制描边。
 */
class StrokeTextView : AppCompatTextView {
    val innerTextView: TextView
    /**
     * These defaults apply when no attributes are given or the attribute is absent; the width is
     * in pixels.
     */
    private var strokeColor = -0xffff01
    private var strokeWidth = 5f

    constructor(context: Context) : super(context) {
        innerTextView = TextView(context)
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        innerTextView = TextView(context, attrs)
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        innerTextView = TextView(context, attrs, defStyle)
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Attributes are read first because the lines below copy strokeWidth and strokeColor into
        // the inner view.
        loadAttributes(context, attrs)

        val paint = innerTextView.paint
        paint.run {
            strokeWidth = this@StrokeTextView.strokeWidth
            style = Paint.Style.STROKE
        }
        innerTextView.setTextColor(strokeColor)
        innerTextView.gravity = gravity
    }

    fun loadAttributes(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            // Indices 0 and 1 are positions in the StrokeTextView styleable, colour then
            // dimension, so they must follow its declared order.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView)
            strokeColor = typedArray.getColor(0, -0xffff01)
            strokeWidth = typedArray.getDimension(1, 5f)
            typedArray.recycle()
        }
    }

    public override fun onDraw(canvas: Canvas) {
        // The outline is painted first, and the normal text then covers the inner half of each
        // stroke.
        innerTextView.draw(canvas)
        super.onDraw(canvas)
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        innerTextView.layout(left, top, right, bottom)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val text = innerTextView.text
        // Text that reached this view without going through setText is caught here: a mismatch
        // copies it across and schedules a redraw.
        if (text == null || text != getText()) {
            innerTextView.text = getText()
            postInvalidate()
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 父类构造期间会调用以下方法，此时 innerTextView 尚未初始化
        innerTextView?.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setGravity(gravity: Int) {
        super.setGravity(gravity)
        innerTextView?.gravity = gravity
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        super.setLayoutParams(params)
        innerTextView?.layoutParams = params
    }

    override fun setMinimumWidth(minWidth: Int) {
        super.setMinimumWidth(minWidth)
        innerTextView?.minWidth = minWidth
    }

    /**
     * Takes a colour resource id and changes only the inner view's text colour; the strokeColor
     * field keeps its earlier value.
     */
    fun setStrokeColor(colorId: Int) {
        innerTextView?.let {
            it.setTextColor(resources.getColor(colorId))
            postInvalidate()
        }
    }

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        super.setText(text, type)
        innerTextView?.text = text
    }

    override fun setTextSize(size: Float) {
        super.setTextSize(size)
        innerTextView?.textSize = size
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        innerTextView?.visibility = visibility
    }
}
