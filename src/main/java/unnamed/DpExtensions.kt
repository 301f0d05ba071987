package unnamed

/**
 * dp to px against the system display metrics, through [DimenUtils]: an Int gives whole pixels
 * (rounded like [DimenUtils.dpToPx]), a Float keeps the fraction. Callers use both the property
 * and the call form.
 */
val Int.dp: Int
    get() = DimenUtils.dpToPx(this)

val Float.dp: Float
    get() = DimenUtils.dpToPxFloat(this)

fun Int.dp(): Int = dp

fun Float.dp(): Float = dp

val Int.dpToPx: Int
    get() = dp

val Float.dpToPx: Float
    get() = dp

fun Int.dpToPx(): Int = dp

fun Float.dpToPx(): Float = dp
