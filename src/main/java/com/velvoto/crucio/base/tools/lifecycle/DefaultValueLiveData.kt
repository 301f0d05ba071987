/*
 * Wraps MutableLiveData so that a null stored value reads as a default: either the fixed
 * constructor value or the result of a lambda called on each such read.
 */
package com.velvoto.crucio.base.tools.lifecycle

import androidx.lifecycle.MutableLiveData

class DefaultValueLiveData<T> : MutableLiveData<T> {
    private val defaultValueListener: () -> T

    constructor(value: T) : super(value) {
        defaultValueListener = { value }
    }

    constructor(defaultValueListener: () -> T) : super() {
        this.defaultValueListener = defaultValueListener
    }

    override fun getValue(): T {
        return super.getValue() ?: defaultValueListener()
    }
}
