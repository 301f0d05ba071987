package com.velvoto.crucio.lifecycle

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData for one-off events: each value set is delivered to observers once, so an observer that
 * re-attaches (for example after a configuration change) does not see the old event again.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    /** Observes the events; each one reaches the observer once. */
    @MainThread
    fun observeEvent(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    /** Fires the event without a payload (used with T = Unit). */
    @MainThread
    fun call() {
        @Suppress("UNCHECKED_CAST")
        value = Unit as? T
    }
}
