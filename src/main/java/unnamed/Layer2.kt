/*
 * Pairs a name with a rectangle and compares by value over both, so equal layers hash alike.
 */
package unnamed

import android.graphics.Rect

class Layer2(val name: String, val rect: Rect) {
    companion object {
        /**
         * Shared empty layer whose rectangle has all-zero coordinates.
         */
        val EMPTY = Layer2("empty", Rect())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Layer2) return false

        if (name != other.name) return false
        // Rect is mutable, so changing it after use as a hash key changes hashCode.
        if (rect != other.rect) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + rect.hashCode()
        return result
    }

    override fun toString(): String {
        return "Layer(name=$name, rect=$rect)"
    }
}
