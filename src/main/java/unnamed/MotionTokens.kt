package unnamed

/** The theme's animation settings; ThemeColors2.motion hands this out to Java callers. */
object MotionTokens {
    @JvmField
    val instance: MotionTokens = this
}
