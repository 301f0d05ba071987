/*
 * Immutable pair of an integer and a defer flag, compared and hashed by both fields. Outside code
 * cannot construct instances because the constructor is private, so callers use the companion's
 * preset values.
 */
package unnamed

class DeferState private constructor(
    val value: Int,
    val defer: Boolean
) {
    companion object {
        val DEFAULT = DeferState(-1, false)

        init {
            DeferState(-2, false)
        }

        val DEFAULT_DEFERRED = DeferState(-1, true)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is DeferState) {
            return false
        }
        return this.value == other.value && this.defer == other.defer
    }

    override fun hashCode(): Int {
        // For value -1 and defer false this gives (-1 + 31) * 31 + 1237 = 2167.
        return (this.value.hashCode() + 31) * 31 + this.defer.hashCode()
    }

    override fun toString(): String {
        // A null locale means no localization is applied, so DEFAULT prints as "-1 defer:false".
        return String.format(null, "%d defer:%b", this.value, this.defer)
    }
}
