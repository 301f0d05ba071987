package li.etc.skycommons.view

import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The insets and size helpers of ViewUtil2 in the static form the screens call them by. An insets
 * callback runs on every dispatch; the insets are passed on unconsumed.
 */
object ViewInsetsUtils {
    @JvmStatic
    fun doOnApplyWindowInsets(view: View, callback: (View, WindowInsetsCompat) -> Any?) {
        view.setInsetsCallback { v, insets -> callback(v, insets) }
    }

    @JvmStatic
    fun setInsetsListener(view: View, callback: (View, WindowInsetsCompat) -> Any?) = doOnApplyWindowInsets(view, callback)

    @JvmStatic
    fun applyWindowInsets(view: View, callback: (View, WindowInsetsCompat) -> Any?) = doOnApplyWindowInsets(view, callback)

    @JvmStatic
    fun applyInsets(view: View, callback: (View, WindowInsetsCompat) -> Any?) = doOnApplyWindowInsets(view, callback)

    @JvmStatic
    fun setLayoutHeight(view: View, height: Int) = view.setHeight(height)

    @JvmStatic
    fun setPeekHeight(behavior: BottomSheetBehavior<out View>, peekHeight: Int) = behavior.setSheetPeekHeight(peekHeight)
}
