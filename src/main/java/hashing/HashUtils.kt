/*
 * Mixes one value into a running hash as base*31 plus its hash, with null counting as 0.
 */
package hashing

object HashUtils {

    @JvmStatic
    fun combineHash(base: Int, value: Any?): Int {
        return base * 31 + (value?.hashCode() ?: 0)
    }
}
