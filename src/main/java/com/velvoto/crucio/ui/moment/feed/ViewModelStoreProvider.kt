/*
 * Returns the lazily resolved owner's ViewModelStore, deferring the owner lookup until a store is
 * requested.
 */
package com.velvoto.crucio.ui.moment.feed

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
