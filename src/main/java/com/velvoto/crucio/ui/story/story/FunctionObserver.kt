/*
 * Adapts a Kotlin lambda into a LiveData Observer and forwards every onChanged value straight to
 * that lambda.
 */
package com.velvoto.crucio.ui.story.story

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val f: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) {
        f(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return f
    }

    /**
     * Equality and hashCode both follow the wrapped function, so a new FunctionObserver around the
     * same lambda compares equal to one already registered.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
