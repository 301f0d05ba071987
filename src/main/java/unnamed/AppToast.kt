/*
 * Builds a toast and passes cancel and show to one of two DialogController delegates chosen by
 * shared companion flags. The first AppToast ever built sets both flags to true, so later
 * instances use ToastCompat unless useCustomToast is cleared while toastCompat stays true. The
 * other path builds a CustomToast from the platform toast's view, with its own timing and bottom
 * placement.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

class AppToast constructor(
    context: Context,
    text: CharSequence,
    duration: Int
) : DialogController {
    companion object {
        /**
         * Shared by all instances; reading false means no AppToast has been constructed yet.
         */
        var toastCompat: Boolean = false
        var useCustomToast: Boolean = false
    }

    val delegate: DialogController

    init {
        if (toastCompat.not()) {
            toastCompat = true
            useCustomToast = true
        }
        delegate = if (useCustomToast) {
            ToastCompat(context).apply {
                toast.apply {
                    setText(text)
                    setDuration(duration)
                }
            }
        } else {
            CustomToast(context).apply {
                // Used only to borrow the system toast's styled view and put the text into its
                // message TextView; when the platform returns no view, the CustomToast keeps its
                // own.
                val topToast: Toast = Toast.makeText(this.context, text, Toast.LENGTH_SHORT)
                topToast.view?.let {
                    it.findViewById<TextView>(android.R.id.message).text = text
                    view = it
                }
                // Platform constants become milliseconds, LENGTH_LONG gives 3500 and LENGTH_SHORT
                // gives 2000, and any other value is taken as a millisecond count already.
                this.duration = when (duration) {
                    Toast.LENGTH_LONG -> 3500L
                    Toast.LENGTH_SHORT -> 2000L
                    else -> duration.toLong()
                }

                // 64dp in pixels
                val offset = (64f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                // Resolves BOTTOM against the view's layout direction and falls back to direction
                // 0 when no view or context is present.
                val layoutGravity = Gravity.getAbsoluteGravity(Gravity.BOTTOM, view?.context?.resources?.configuration?.layoutDirection ?: 0)
                layoutParams.gravity = layoutGravity
                // A weight is set only when the resolved gravity fills that axis.
                if (layoutGravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.FILL_HORIZONTAL) {
                    layoutParams.horizontalWeight = 1f
                }
                if (layoutGravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.FILL_VERTICAL) {
                    layoutParams.verticalWeight = 1f
                }
                // Lifts the toast by the 64dp offset from the bottom edge, for example density
                // 2.75 gives 64 × 2.75 + 0.5 = 176.5, which truncates to 176 px.
                layoutParams.y = offset
                layoutParams.x = 0
            }
        }
    }

    override fun cancel() {
        delegate.cancel()
    }

    override fun show() {
        delegate.show()
    }
}
