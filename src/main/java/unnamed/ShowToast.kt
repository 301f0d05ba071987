package unnamed

import androidx.annotation.StringRes

/**
 * Shows [message] as a short toast; null or empty text shows nothing.
 */
fun showToast(message: CharSequence?) {
    ToastUtils.show(message)
}

fun showToast(@StringRes resId: Int) {
    ToastUtils.showRes(resId)
}

@JvmName("showToastOf")
fun CharSequence?.showToast() {
    ToastUtils.show(this)
}
