package unnamed

import android.content.Context
import android.util.Size
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import li.etc.skycommons.view.IMEWindowInsetsCompositeListener

/**
 * The view helpers in call form (ViewUtils.x(view, ...)); each hands on to the extension in
 * [ViewUtils2] or to the top-level one of the same name.
 */
object ViewUtils {
    fun setInsetsListener(view: View, listener: (View, WindowInsetsCompat) -> Any?) = view.setInsetsListener(listener)

    fun setInsetsListener(view: View, listener: (WindowInsetsCompat) -> Unit) = view.setInsetsListener(listener)

    fun bindImeListener(view: View, listener: IMEWindowInsetsCompositeListener) = with(ViewUtils2) { view.bindImeListener(listener) }

    fun getCursorBottom(editText: EditText): Int = with(ViewUtils2) { editText.getCursorBottom() }

    fun setViewWidth(width: Int, view: View) = with(ViewUtils2) { view.setViewWidth(width) }

    fun setWidth(width: Int, view: View) = setViewWidth(width, view)

    /** Sets the view's bottom padding to [bottom], keeping the other sides. */
    fun applyBottomInset(bottom: Int, view: View) = view.updatePadding(bottom = bottom)

    fun requestFocusSafely(target: EditText, window: Window?) = ViewUtils2.requestFocusSafely(target, window)

    fun getDimensionPixelSize(context: Context, @DimenRes resId: Int): Int = context.resources.getDimensionPixelSize(resId)

    /**
     * Sets the text and the visibility in one call.
     */
    fun showText(view: TextView, visibility: Int, text: CharSequence?) {
        view.text = text
        view.visibility = visibility
    }

    /**
     * Rebinds every item of the list's adapter; a list with no adapter is left alone.
     */
    fun notifyAdapterChanged(recyclerView: RecyclerView) {
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * The display size in px that the context's resources describe.
     */
    fun getWindowSize(context: Context): Size {
        val metrics = context.resources.displayMetrics
        return Size(metrics.widthPixels, metrics.heightPixels)
    }
}
