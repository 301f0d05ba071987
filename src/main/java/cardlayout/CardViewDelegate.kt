/*
 * Holds rounded-card state for a host view and clips the view to a rounded-rect outline built from
 * cornerRadius. init reads radius, stroke, aspect ratio and background colors from XML, builds the
 * state background and sets up the stroke paint. The host must forward onSizeChanged before
 * drawBorder so the stroke rect is set, and call updateBackground to put the state drawable on the
 * view.
 */
package cardlayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.annotation.ColorInt
import li.etc.skywidget.cardlayout.R
import app.drawable.DrawableFactory

class CardViewDelegate(private val view: View) {
    private var cornerRadius = 0F
    var aspectRatio = 0F
    @ColorInt
    private var strokeColor = 0
    private var strokeWidth = 0F
    private var background: Drawable? = null
    private val rect = RectF()

    /**
     * The outline provider reads cornerRadius each time it is asked, so setCornerRadius only needs
     * invalidateOutline to re-clip.
     */
    init {
        view.apply {
            clipToOutline = true
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
                }
            }
        }
    }

    fun init(context: Context, attrs: AttributeSet?) {
        // Without attributes nothing is read, so radius, stroke and aspect ratio stay 0 and no
        // background drawable is built.
        attrs ?: return
        val array = context.obtainStyledAttributes(attrs, R.styleable.CardViewLayout)
        cornerRadius = array.getDimension(R.styleable.CardViewLayout_cv_card_radius, 0F)
        strokeWidth = array.getDimension(R.styleable.CardViewLayout_cv_card_stroke_width, 0F)
        strokeColor = array.getColor(R.styleable.CardViewLayout_cv_card_stroke_color, 0)
        aspectRatio = array.getFloat(R.styleable.CardViewLayout_sky_aspect_ratio, 0F)
        val backgroundColor = array.getColor(R.styleable.CardViewLayout_cv_background_color, 0)
        val backgroundColorPressed = array.getColor(R.styleable.CardViewLayout_cv_background_color_pressed, 0)
        array.recycle()

        setBackgroundColors(backgroundColor, backgroundColorPressed)
        // Drawing is enabled for any ViewGroup host and for any host with a stroke, so drawBorder
        // gets a chance to run.
        if (view is ViewGroup || strokeWidth > 0F) {
            view.setWillNotDraw(false)
        }
        applyStroke(strokeColor)
    }

    /**
     * The rect is only computed when there is a stroke; drawBorder relies on it, so this must run
     * before the first draw.
     */
    fun onSizeChanged(w: Int, h: Int) {
        if (strokeWidth > 0F) {
            rect.set(0F, 0F, w.toFloat(), h.toFloat())
            // A stroke is centered on its path, so insetting by half the width keeps the whole
            // line inside the view; e.g. 100x50 with width 4 gives 2,2 to 98,48.
            rect.inset(strokeWidth / 2, strokeWidth / 2)
        }
    }

    fun setCornerRadius(cornerRadius: Float) {
        if (this.cornerRadius == cornerRadius) {
            return
        }
        this.cornerRadius = cornerRadius
        view.invalidateOutline()
        // The border's corners follow cornerRadius, so a stroked view also needs a redraw, not
        // just a new outline.
        if (strokeWidth > 0F) {
            view.invalidate()
        }
    }

    fun setBackgroundColors(backgroundNormalColor: Int?, backgroundPressedColor: Int?) {
        background = DrawableFactory.createStateDrawable(backgroundNormalColor, backgroundPressedColor)
    }

    /**
     * Has no effect when strokeWidth is 0.
     */
    fun applyStroke(@ColorInt strokeColor: Int) {
        if (strokeWidth > 0F) {
            strokePaint.style = Paint.Style.STROKE
            strokePaint.strokeWidth = strokeWidth
            strokePaint.color = strokeColor
        }
    }

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun drawBorder(canvas: Canvas) {
        if (strokeWidth > 0F) {
            // The radius shrinks by half the stroke to match the inset rect, so the border's outer
            // edge follows the outline curve; e.g. radius 12 and stroke 4 draw at radius 10.
            canvas.drawRoundRect(rect, cornerRadius - strokeWidth / 2, cornerRadius - strokeWidth / 2, strokePaint)
        }
    }

    fun updateBackground(forceBind: Boolean = false) {
        // With no drawable the view's current background is left alone, unless forceBind, which
        // then sets it to null.
        if (background == null && !forceBind) {
            return
        }

        view.background = background
    }
}
