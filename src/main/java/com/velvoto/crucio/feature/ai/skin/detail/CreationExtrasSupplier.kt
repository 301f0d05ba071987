/*
 * Supplies CreationExtras for a ViewModel lookup. An explicit producer wins when it returns
 * non-null. Otherwise the lazily resolved owner's default extras are used, or CreationExtras.Empty
 * if that owner has no default factory.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(
    private val function: (() -> CreationExtras?)?,
    private val lazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val invoke = function?.invoke()
        if (invoke != null) {
            return invoke
        }
        return when (val owner = lazy.value) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
            else -> CreationExtras.Empty
        }
    }
}
