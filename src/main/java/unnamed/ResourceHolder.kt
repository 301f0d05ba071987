/*
 * Ignores its ComponentHost argument and exposes DEFAULT_VALUE as a static Java field holding 0.
 */
package unnamed

class ResourceHolder(host: ComponentHost) {
    companion object {
        @JvmField
        val DEFAULT_VALUE: Int = 0
    }
}
