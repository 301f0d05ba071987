/*
 * Returns the ViewModelStore of the lazily resolved owner, which is resolved on the first
 * invocation.
 */
package com.velvoto.crucio.ui.role.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
