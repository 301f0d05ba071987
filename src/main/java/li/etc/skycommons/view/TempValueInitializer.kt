/*
 * Function object that returns a new TypedValue on each call.
 */
package li.etc.skycommons.view

import android.util.TypedValue

private object TempValueInitializer : () -> TypedValue {
    override fun invoke(): TypedValue {
        return TypedValue()
    }
}
