/*
 * Holds one toast built with empty text behind a controller interface and forwards cancel
 * directly. Before showing on API levels below 26 it reflectively swaps the toast's inner handler
 * for a wrapper that drops exceptions during dispatch. The reflective fields are looked up once
 * when the class loads and stay null if lookup fails, in which case show still displays the toast
 * without the wrapper.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Message
import android.widget.Toast

import java.lang.reflect.Field

/**
 * Toast whose internal handler is wrapped before Android O so that exceptions
 * thrown while dispatching its messages are swallowed.
 */
class ToastCompat(context: Context) : DialogController {
    val toast: Toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)

    override fun cancel() {
        toast.cancel()
    }

    override fun show() {
        if (Build.VERSION.SDK_INT < 26) {
            try {
                // A null field or failed access throws here and is caught, so the toast is still
                // shown.
                val tn = toastTnField!!.get(toast)
                val handlerField = toastHandlerField!!
                val oldHandler = handlerField.get(tn) as Handler
                handlerField.set(tn, HandlerWrapper2(oldHandler))
            } catch (ignored: Exception) {
            }
        }
        toast.show()
    }

    /**
     * Binds to the calling thread's looper and passes handling to the original handler while
     * catching dispatch failures.
     */
    class HandlerWrapper2(val delegate: Handler) : Handler() {
        override fun dispatchMessage(msg: Message) {
            try {
                super.dispatchMessage(msg)
            } catch (ignored: Exception) {
            }
        }

        override fun handleMessage(msg: Message) {
            delegate.handleMessage(msg)
        }
    }

    companion object {
        private var toastTnField: Field? = null
        private var toastHandlerField: Field? = null

        init {
            try {
                if (Build.VERSION.SDK_INT < 26) {
                    toastTnField = Toast::class.java.getDeclaredField("mTN")
                    toastTnField!!.isAccessible = true
                    toastHandlerField = toastTnField!!.type.getDeclaredField("mHandler")
                    toastHandlerField!!.isAccessible = true
                }
            } catch (ignored: Exception) {
            }
        }
    }
}
