/*
 * Resolves a ViewModelStoreOwner by casting the producer's result; a non-owner result throws
 * ClassCastException.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import androidx.lifecycle.ViewModelStoreOwner

class LazyOwnerSupplier(private val function: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = function() as ViewModelStoreOwner
}
