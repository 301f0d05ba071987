package unnamed

/** Shows this text as a toast; a null or empty text shows nothing. */
fun String?.safeToast() {
    if (!isNullOrEmpty()) {
        ToastUtils.showToast(this)
    }
}
