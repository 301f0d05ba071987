/*
 * Function object that returns a new empty ArrayMap on each call.
 */
package li.etc.skycommons.lang

import androidx.collection.ArrayMap

private object TagMapInitializer : () -> ArrayMap<String, Any> {
    override fun invoke(): ArrayMap<String, Any> {
        return ArrayMap()
    }
}
