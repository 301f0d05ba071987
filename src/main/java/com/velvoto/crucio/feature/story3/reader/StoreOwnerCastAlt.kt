/*
 * Invokes the producer and casts the result to ViewModelStoreOwner, throwing for null or any other
 * type.
 */
package com.velvoto.crucio.feature.story3.reader

import androidx.lifecycle.ViewModelStoreOwner

private class StoreOwnerCastAlt(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
