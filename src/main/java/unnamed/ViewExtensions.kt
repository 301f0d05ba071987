package unnamed

import android.view.View
import androidx.core.view.WindowInsetsCompat
import li.etc.skycommons.view.setInsetsCallback

/**
 * The view helpers the feature reader calls in their static form.
 */
object ViewExtensions {
    /**
     * On every insets dispatch: [onInsets] gets the insets, then [onImeInsets] gets the insets and
     * whether the IME is shown (its third argument is unused, null).
     */
    @JvmStatic
    fun applyWindowInsets(view: View, onInsets: (Any?) -> Unit, onImeInsets: Function3<Any?, Any?, Any?, Any?>) {
        view.setInsetsCallback { _, insets ->
            onInsets(insets)
            onImeInsets(insets, insets.isVisible(WindowInsetsCompat.Type.ime()), null)
        }
    }

    /**
     * Hides [view]: with bit 0 of [flags] set it fades out (ViewUtils2.fadeOut) and [onHidden] runs
     * when the fade ends; otherwise it is made GONE at once and [onHidden] runs directly.
     */
    @JvmStatic
    fun hide(view: View, onHidden: () -> Unit, flags: Int) {
        if (flags and 1 != 0) {
            ViewUtils2.fadeOut(view, callback = onHidden)
        } else {
            view.visibility = View.GONE
            onHidden()
        }
    }
}
