package unnamed

/** The failure the collectors and factories raise when a value they need is missing. */
object Checks {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
