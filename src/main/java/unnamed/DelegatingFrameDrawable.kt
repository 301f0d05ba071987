/*
 * Forwards AnimationBackend calls to an optional delegate, so a subclass can wrap another backend
 * and replace only drawFrame, the one member left open. When the delegate is null, setters and
 * clear do nothing and getters return neutral values: 0 for edges, row count and frame duration,
 * -1 for intrinsic size, and false from drawFrame.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * The delegate is fixed at construction and may be null; every member checks it, so a null
 * delegate gives an inert backend rather than a crash.
 */
open class DelegatingFrameDrawable(
    @JvmField val delegate: AnimationBackend?,
) : AnimationBackend {
    final override val bottom: Int
        get() = delegate?.bottom ?: 0

    final override val left: Int
        get() = delegate?.left ?: 0

    final override val right: Int
        get() = delegate?.right ?: 0

    final override fun setAlpha(alpha: Int) {
        delegate?.setAlpha(alpha)
    }

    final override fun setColorFilter(filter: ColorFilter?) {
        delegate?.setColorFilter(filter)
    }

    final override fun getRowCount(): Int {
        return delegate?.rowCount ?: 0
    }

    final override val top: Int
        get() = delegate?.top ?: 0

    /**
     * -1 follows Drawable's convention for having no intrinsic size.
     */
    final override val intrinsicWidth: Int
        get() = delegate?.intrinsicWidth ?: -1

    final override val intrinsicHeight: Int
        get() = delegate?.intrinsicHeight ?: -1

    final override fun setBounds(rect: Rect) {
        delegate?.setBounds(rect)
    }

    /**
     * Open so subclasses can draw frames their own way while the other calls still go straight to
     * the delegate.
     */
    override fun drawFrame(drawable: Drawable?, canvas: Canvas, frameNumber: Int): Boolean {
        return delegate?.drawFrame(drawable, canvas, frameNumber) ?: false
    }

    final override fun setAnimationListener(listener: EventDispatcher2?) {
        delegate?.setAnimationListener(listener)
    }

    final override fun clear() {
        delegate?.clear()
    }

    final override fun getFrameDuration(frameNumber: Int): Int {
        // With no delegate, every frame reports a zero duration.
        return delegate?.getFrameDuration(frameNumber) ?: 0
    }

    companion object
}
