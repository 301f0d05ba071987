package li.etc.skycommons.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import androidx.annotation.DimenRes

/**
 * Static view helpers: dp and dimension sizes (through [DimenUtils]), the soft keyboard, hit tests
 * and view stubs.
 */
object ViewUtil {
    @JvmStatic
    fun dpToPx(dp: Float): Int = DimenUtils.dpToPx(dp)

    @JvmStatic
    fun getDimensionPixelSize(context: Context, @DimenRes resId: Int): Int = DimenUtils.getDimensionPixelSize(context, resId)

    @JvmStatic
    fun dimensionPixelSize(context: Context, @DimenRes resId: Int): Int = DimenUtils.getDimensionPixelSize(context, resId)

    /**
     * Hides the soft keyboard with the edit text's own window token.
     */
    @JvmStatic
    fun hideSoftInput(editText: EditText) = editText.hideSoftInput(null)

    /**
     * Whether the point, in the coordinates of the view's parent, falls inside the view's hit
     * rect. A view that is not laid out has an empty rect and never contains the point.
     */
    @JvmStatic
    fun isPointInView(view: View, x: Float, y: Float): Boolean {
        val rect = Rect()
        view.getHitRect(rect)
        return rect.contains(x.toInt(), y.toInt())
    }

    /**
     * A stub leaves its parent when it inflates, so a stub with no parent has been inflated.
     */
    @JvmStatic
    fun isInflated(viewStub: ViewStub): Boolean = viewStub.parent == null
}
