package unnamed

import androidx.annotation.StringRes

/**
 * Short toasts from text or a string resource, under the names the screens call them by; all go
 * through [ToastUtils], so a new toast replaces the one still on screen.
 */
object ToastHelper {
    @JvmStatic
    fun show(message: CharSequence?) {
        ToastUtils.show(message)
    }

    @JvmStatic
    fun show(@StringRes resId: Int) {
        ToastUtils.showRes(resId)
    }

    /**
     * [duration] is accepted for the callers that pass Toast.LENGTH_*; the toast is always short.
     */
    @JvmStatic
    fun show(@StringRes resId: Int, duration: Int) {
        ToastUtils.showRes(resId)
    }

    @JvmStatic
    fun showRes(@StringRes resId: Int) {
        ToastUtils.showRes(resId)
    }

    @JvmStatic
    fun showToast(message: CharSequence?) {
        ToastUtils.show(message)
    }

    @JvmStatic
    fun showToast(@StringRes resId: Int) {
        ToastUtils.showRes(resId)
    }

    @JvmStatic
    fun showMessage(message: CharSequence?) {
        ToastUtils.show(message)
    }

    @JvmStatic
    fun showMessageRes(@StringRes resId: Int) {
        ToastUtils.showRes(resId)
    }

    @JvmStatic
    fun showResource(@StringRes resId: Int) {
        ToastUtils.showRes(resId)
    }

    @JvmStatic
    fun showError(message: CharSequence?) {
        ToastUtils.show(message)
    }

    @JvmStatic
    fun showSuccess(@StringRes resId: Int) {
        ToastUtils.showRes(resId)
    }

    @JvmStatic
    fun toastShort(message: CharSequence?) {
        ToastUtils.show(message)
    }

    @JvmStatic
    fun toastShort(@StringRes resId: Int) {
        ToastUtils.showRes(resId)
    }

    @JvmStatic
    fun toastShortRes(@StringRes resId: Int) {
        ToastUtils.showRes(resId)
    }
}
