/*
 * Makes reads never yield null by substituting a fallback provider whenever no value is held.
 */
package com.velvoto.crucio.lifecycle

import androidx.lifecycle.MutableLiveData

class DefaultValueLiveData<T> : MutableLiveData<T> {

    private val defaultValueProvider: () -> T

    constructor(defaultValueListener: () -> T) : super() {
        defaultValueProvider = defaultValueListener
    }

    /**
     * Holds value initially and keeps it as the fallback if null is set later.
     */
    constructor(value: T) : super(value) {
        defaultValueProvider = { value }
    }

    override fun getValue(): T {
        return super.getValue() ?: defaultValueProvider()
    }
}
