/*
 * Returns the view model store of the lazily resolved owner, resolving that owner on the first
 * call.
 */
package com.velvoto.crucio.feature.ai_if.reader

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class ViewModelStoreSupplier(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> Any? {
    override fun invoke(): Any? = ownerLazy.value.viewModelStore
}
