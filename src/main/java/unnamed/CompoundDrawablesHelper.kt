/*
 * Keeps the start and end compound drawables of one TextView with their size, tint and horizontal
 * offset, and redraws them through applyDrawables. Each update method stores its arguments and
 * then calls applyDrawables, which tints, sets bounds and installs both drawables together as
 * relative drawables so they follow layout direction. Setting updateSuspended skips that redraw,
 * so several fields can be changed before one final apply.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat

class CompoundDrawablesHelper(val textView: TextView) {
    var startResId: Int = 0
    var startDrawable: Drawable? = null

    var startTintResId: Int = 0
    var startTint: ColorStateList? = null

    var startWidth = 0
    var startHeight = 0
    var startOffsetX = 0
    var startMode = 1

    var endResId: Int = 0
    var endDrawable: Drawable? = null

    var endTintResId: Int = 0
    var endTint: ColorStateList? = null

    var endWidth = 0
    var endHeight = 0
    var endOffsetX = 0
    var endMode = 1

    var enabled = true
    var updateSuspended = false

    var useFontOffset = false

    /**
     * An id of zero means no drawable and returns null, and a null id fails the non-null
     * assertion.
     */
    fun resolveDrawable(resId: Int?): Drawable? {
        if (resId!! != 0) {
            return ContextCompat.getDrawable(textView.context, resId)
        }
        return null
    }

    /**
     * Clears the resource id because the drawable is now given directly; a width or height of zero
     * or less keeps the previous size, and a null tint keeps the previous tint.
     */
    fun updateStartDrawable(drawable: Drawable?, width: Int, height: Int, tint: ColorStateList?) {
        startResId = 0
        startDrawable = drawable
        if (width > 0) {
            startWidth = width
        }
        if (height > 0) {
            startHeight = height
        }
        if (tint != null) {
            startTint = tint
            startTintResId = 0
        }
        applyDrawables()
    }

    /**
     * Mirrors updateStartDrawable for the end side and keeps the same rules for size and tint.
     */
    fun updateEndDrawable(drawable: Drawable?, width: Int, height: Int, tint: ColorStateList?) {
        endResId = 0
        endDrawable = drawable
        if (width > 0) {
            endWidth = width
        }
        if (height > 0) {
            endHeight = height
        }
        if (tint != null) {
            endTint = tint
            endTintResId = 0
        }
        applyDrawables()
    }

    /**
     * Both drawables are rebuilt on every call, so changing one side also sets bounds and tint on
     * the other again.
     */
    fun applyDrawables() {
        if (updateSuspended) {
            return
        }
        // Half of the font's extra top/bottom padding, used as the drawables' top offset
        val top = if (useFontOffset) {
            // With top −30, bottom 8, ascent −26 and descent 7, the offset is (38 − 33) / 2 = 2.5,
            // which truncates to 2 px.
            val fontMetrics = textView.paint.fontMetrics
            ((fontMetrics.bottom - fontMetrics.top - (fontMetrics.descent - fontMetrics.ascent)) / 2f).toInt()
        } else {
            0
        }

        var start = startDrawable
        val currentStartTint = startTint
        if (currentStartTint != null) {
            // The stored drawable is never tinted itself; each call tints a fresh wrapped copy.
            start = tintDrawable(start, currentStartTint)
        }
        start?.let {
            // A size of zero or less falls back to the drawable's intrinsic size; startOffsetX
            // moves both the left and right bounds.
            val width = if (startWidth <= 0) it.intrinsicWidth else startWidth
            val height = if (startHeight <= 0) it.intrinsicHeight else startHeight
            it.setBounds(startOffsetX, top, width + startOffsetX, height + top)
        }

        var end = endDrawable
        val currentEndTint = endTint
        if (currentEndTint != null) {
            end = tintDrawable(end, currentEndTint)
        }
        end?.let {
            val width = if (endWidth <= 0) it.intrinsicWidth else endWidth
            val height = if (endHeight <= 0) it.intrinsicHeight else endHeight
            it.setBounds(endOffsetX, top, width + endOffsetX, height + top)
        }

        TextViewCompat.setCompoundDrawablesRelative(textView, start, null, end, null)
    }

    companion object {
        /** Wraps a mutated copy of the drawable and tints it with the list; null stays null. */
        fun tintDrawable(drawable: Drawable?, tint: ColorStateList): Drawable? {
            if (drawable == null) return null
            // Calling mutate first keeps the tint from reaching other drawables that share the
            // same constant state.
            return DrawableCompat.wrap(drawable.mutate()).also { DrawableCompat.setTintList(it, tint) }
        }
    }
}
