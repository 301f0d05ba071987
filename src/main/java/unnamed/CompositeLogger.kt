/*
 * Forwards each logging call to every LogSink in listeners, in list order. Each method reads the
 * size once before its loop, so sinks added during a call are not reached until the next call. If
 * the list shrinks, the method stops at the first missing index. Exceptions thrown by a sink are
 * swallowed, so one failing sink does not keep the others from receiving the message. Errors are
 * not caught and still propagate. The methods are final, so subclasses cannot change this fan-out.
 */
package unnamed

open class CompositeLogger : EmptyLogger() {
    /**
     * The capacity of 2 only sizes the first backing array; any number of sinks can be added.
     */
    val listeners = ArrayList<LogSink>(2)

    companion object {}

    /**
     * Example: for [A, B, C], if A removes B while handling the call, the list becomes [A, C];
     * index 1 then reaches C and index 2 returns early, so C is still called once.
     */
    final override fun logBreadcrumb(message: Any?, category: String) {
        val size = this.listeners.size
        for (i in 0 until size) {
            // The list may shrink while iterating; stop once an index is gone
            val listener = try {
                this.listeners[i]
            } catch (e: IndexOutOfBoundsException) {
                return
            }
            try {
                listener.logBreadcrumb(message, category)
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    /**
     * Same bounded loop, passing only the message.
     */
    final override fun logWarning(message: String) {
        val size = this.listeners.size
        for (i in 0 until size) {
            val listener = try {
                this.listeners[i]
            } catch (e: IndexOutOfBoundsException) {
                return
            }
            try {
                listener.logWarning(message)
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    /**
     * Same loop, passing the message, its type and the optional tags through unchanged.
     */
    final override fun logEvent(message: String, type: Any?, customTags: DataHolder?) {
        val size = this.listeners.size
        for (i in 0 until size) {
            val listener = try {
                this.listeners[i]
            } catch (e: IndexOutOfBoundsException) {
                return
            }
            try {
                listener.logEvent(message, type, customTags)
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    /**
     * Same loop, passing the message and optional tags.
     */
    final override fun logError(message: String, customTags: DataHolder?) {
        val size = this.listeners.size
        for (i in 0 until size) {
            val listener = try {
                this.listeners[i]
            } catch (e: IndexOutOfBoundsException) {
                return
            }
            try {
                listener.logError(message, customTags)
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    /**
     * Same loop; the throwable may be null and is passed on as given.
     */
    final override fun logException(message: String, throwable: Throwable?, customTags: DataHolder?) {
        val size = this.listeners.size
        for (i in 0 until size) {
            val listener = try {
                this.listeners[i]
            } catch (e: IndexOutOfBoundsException) {
                return
            }
            try {
                listener.logException(message, throwable, customTags)
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    /**
     * Same loop, passing the message, state and tags; a sink that throws is skipped and the rest
     * are still called.
     */
    final override fun logResult(message: String, state: Any?, customTags: DataHolder?) {
        val size = this.listeners.size
        for (i in 0 until size) {
            val listener = try {
                this.listeners[i]
            } catch (e: IndexOutOfBoundsException) {
                return
            }
            try {
                listener.logResult(message, state, customTags)
            } catch (e: Exception) {
                // Ignore
            }

        }
    }
}
