/*
 * Tracing hooks that do nothing: tracing reports disabled, lookups return null, and wrapRunnable
 * returns its argument unchanged.
 */
package app.trace

object AppTrace {
    @JvmStatic
    fun isEnabled(): Boolean = false
    @JvmStatic
    fun findTrace(token: Any?, tag: String?): Any? = null
    @JvmStatic
    fun wrapRunnable(r: Runnable?, name: String?): Runnable? = r
    @JvmStatic
    fun getTrace(name: String?): Any? = null
    @JvmStatic
    fun logError(trc: Any?, th: Throwable) {}
    @JvmStatic
    fun release(trc: Any?) {}
}
