/*
 * Wraps a lambda as an Observer whose equality follows the wrapped function, so two wrappers
 * around the same function instance match.
 */
package com.velvoto.crucio.ui.discovery.gallery

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean =
        other is FunctionObserver<*> && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
