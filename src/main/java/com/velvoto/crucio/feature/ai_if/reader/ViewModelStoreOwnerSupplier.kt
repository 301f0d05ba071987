/*
 * Adapts an untyped producer to a ViewModelStoreOwner. The cast throws if the produced value is
 * null or not an owner.
 */
package com.velvoto.crucio.feature.ai_if.reader

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerSupplier(
    private val function: () -> Any?
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = function.invoke() as ViewModelStoreOwner
}
