/*
 * Returns the ViewModelStore of an owner held lazily, so the owner is resolved only on the first
 * invoke.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider2(private val lazy: Lazy<@JvmSuppressWildcards ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return lazy.value.viewModelStore
    }
}
