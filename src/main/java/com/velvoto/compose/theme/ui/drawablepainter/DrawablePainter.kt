package com.velvoto.compose.theme.ui.drawablepainter

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import kotlin.math.roundToInt

/**
 * A Compose painter that draws an Android [drawable] (an animated one too: its frames invalidate
 * the painter through [PainterCallback]).
 */
class DrawablePainter(val drawable: Drawable) : Painter() {
    /** Bumped by the drawable's invalidations; reading it in [onDraw] makes Compose redraw. */
    private var invalidateTick by mutableIntStateOf(0)

    /** The drawable's callback, created once (ClickCallback 7) and set on the drawable. */
    val callback: Drawable.Callback by lazy(LazyThreadSafetyMode.NONE) { PainterCallback(this) }

    init {
        drawable.callback = callback
    }

    override val intrinsicSize: Size
        get() = if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        } else {
            Size.Unspecified
        }

    override fun DrawScope.onDraw() {
        invalidateTick
        drawIntoCanvas { canvas ->
            drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())
            drawable.draw(canvas.nativeCanvas)
        }
    }

    /** Redraws the painter when the drawable asks, and runs its scheduled frames on the main thread. */
    class PainterCallback(private val painter: DrawablePainter) : Drawable.Callback {
        override fun invalidateDrawable(who: Drawable) {
            painter.invalidateTick++
        }

        override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
            mainHandler.postAtTime(what, `when`.coerceAtLeast(SystemClock.uptimeMillis()))
        }

        override fun unscheduleDrawable(who: Drawable, what: Runnable) {
            mainHandler.removeCallbacks(what)
        }
    }

    private companion object {
        val mainHandler = Handler(Looper.getMainLooper())
    }
}
