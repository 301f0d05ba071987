/*
 * Returns the owner's ViewModelStore; the lazy owner is resolved once, on the first call.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(private val lazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = lazy.value.viewModelStore
}
