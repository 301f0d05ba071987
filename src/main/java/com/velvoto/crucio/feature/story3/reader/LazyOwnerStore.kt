/*
 * Returns the ViewModelStore of the owner inside the Lazy, forcing its initialization on first
 * call.
 */
package com.velvoto.crucio.feature.story3.reader

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class LazyOwnerStore(private val lazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return lazy.value.viewModelStore
    }
}
