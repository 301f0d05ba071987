package unnamed

/**
 * Call forms of [dp] / [dpToPx] taking the dp value as an argument (`dp(12)`), for the callers
 * that do not use the extension form; same rounding as the extensions.
 */
fun dp(value: Int): Int = value.dp

fun dp(value: Float): Float = value.dp

fun dpToPx(value: Int): Int = value.dp

fun dpToPx(value: Float): Float = value.dp
