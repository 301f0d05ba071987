/*
 * Sets the value only when it differs by equals, and reports whether it changed.
 */
package livedata

import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.setIfChanged(newValue: T?): Boolean {
    if (this.value != newValue) {
        this.value = newValue
        return true
    }
    return false
}
