/*
 * Acts as a one-shot window-focus listener. On the first callback while the view tree observer is
 * still alive, it posts ShowSoftInputRunnable for the referenced view if the window gained focus,
 * and then unregisters itself.
 */
package unnamed

import android.view.View
import android.view.ViewTreeObserver
import kotlin.jvm.internal.Ref

class WindowFocusPostListener(
    private val ref: Ref.ObjectRef<View>,
) : ViewTreeObserver.OnWindowFocusChangeListener {
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        val view = ref.element
        val viewTreeObserver = view.viewTreeObserver
        // If the observer is no longer alive, this callback does nothing, and the listener is not
        // removed here.
        if (viewTreeObserver.isAlive) {
            if (hasFocus) {
                view.post(ShowSoftInputRunnable(ref, 1.toByte()))
            }
            // The listener is removed whether or not focus was gained, so a focus loss ends it
            // without posting anything.
            viewTreeObserver.removeOnWindowFocusChangeListener(this)
        }
    }
}
