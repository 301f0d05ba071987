package unnamed

/**
 * One step of an IME show/hide animation: whether the keyboard ends up visible, and how far the
 * transition has run (0f at the start, 1f at the end).
 */
data class AnimationParams(val imeVisible: Boolean, val fraction: Float)
