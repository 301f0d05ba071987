/*
 * Wraps a lambda as a LiveData observer whose identity is the lambda's, so two wrappers around the
 * same lambda are equal and hash alike.
 */
package com.velvoto.crucio.ui.story.story.block

import androidx.lifecycle.Observer

/**
 * 把 lambda 包成 [Observer]：onChanged 时调用该 lambda，equals/hashCode 按所包的 lambda 判断。
 */
internal class FunctionDelegateObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        return other is FunctionDelegateObserver && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
