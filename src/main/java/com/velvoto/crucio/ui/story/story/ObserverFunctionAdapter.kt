/*
 * Adapts a Kotlin function to the LiveData Observer interface, passing each changed value straight
 * to it. Equality and hash code follow the wrapped function, so any Observer-and-FunctionAdapter
 * wrapping the same function compares equal.
 */
package com.velvoto.crucio.ui.story.story

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
