/*
 * Null-safe emptiness check, exposed to Java callers as isEmpty.
 */
package app.util3

@get:JvmName("isEmpty")
val <T> Collection<T>?.isNullOrEmpty
    inline get() = this == null || this.isEmpty()
