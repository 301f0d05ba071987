/*
 * Routes trace section markers and the enabled check through one shared delegate. getDelegate
 * returns the assigned delegate if one is set. Otherwise it creates a DefaultTracerDelegate once
 * under a class lock and keeps it. Code may also assign delegate directly to replace it.
 */
package app.trace2

object Tracer {
    @JvmStatic
    fun beginSection(name: String) {
        getDelegate().beginSection(name)
    }

    @JvmStatic
    fun endSection() {
        getDelegate().endSection()
    }

    @JvmStatic
    fun isEnabled(): Boolean {
        return getDelegate().isEnabled()
    }

    @JvmField
    val noOpDelegate: TracerMarker = NoOpTracerMarker()

    @JvmField
    var delegate: TracerDelegate? = null

    // Creates the default delegate on first use.
    fun getDelegate(): TracerDelegate {
        // Once a delegate is set, this read returns it without taking the lock.
        val current = delegate
        if (current != null) {
            return current
        }
        return synchronized(Tracer::class.java) {
            // The check is repeated inside the lock, so two threads racing on first use create
            // only one default delegate.
            val existing = delegate
            if (existing != null) {
                return@synchronized existing
            }
            val next = DefaultTracerDelegate()
            delegate = next
            next
        }
    }

    interface TracerDelegate {
        fun beginSection(sectionName: String)
        fun endSection()
        fun isEnabled(): Boolean
    }

    interface TracerMarker

    class NoOpTracerMarker : TracerMarker

}
