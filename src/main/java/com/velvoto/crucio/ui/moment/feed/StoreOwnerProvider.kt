/*
 * Adapts an owner-producing lambda to a Function0, calling the lambda again on every invoke.
 */
package com.velvoto.crucio.ui.moment.feed

import androidx.lifecycle.ViewModelStoreOwner

internal class StoreOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
