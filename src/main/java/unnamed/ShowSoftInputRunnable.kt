/*
 * Asks the input method service to show the soft keyboard for the view held in a Ref.ObjectRef,
 * reading the ref only when run, so it uses whatever view is stored by then.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import kotlin.jvm.internal.Ref

class ShowSoftInputRunnable(val viewRef: Ref.ObjectRef<*>, private val mode: Byte) : Runnable {
    override fun run() {
        // Both branches run identical steps, so the mode value never changes the outcome.
        when (mode) {
            0.toByte() -> {
                // The ref's element must hold a View at run time, or this cast throws
                // ClassCastException.
                val context = (viewRef.element as View).context
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput((viewRef.element as View), 0)
            }
            else -> {
                val context = (viewRef.element as View).context
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput((viewRef.element as View), 0)
            }
        }
    }

}
