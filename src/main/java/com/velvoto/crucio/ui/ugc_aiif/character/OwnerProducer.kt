/*
 * Wraps a store-owner function and calls it again on each invoke, without caching.
 */
package com.velvoto.crucio.ui.ugc_aiif.character

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : (() -> ViewModelStoreOwner) {
    override fun invoke() = ownerProducer()
}
