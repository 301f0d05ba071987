/*
 * Supplies the CreationExtras for a ViewModel lookup by taking the first of three sources that is
 * available, in a fixed order.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val function: (() -> CreationExtras)?,
    private val lazy: Lazy<@JvmSuppressWildcards ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // An explicit function wins; otherwise the owner's default extras if it implements
        // HasDefaultViewModelProviderFactory; otherwise Empty.
        return function?.invoke()
            ?: lazy.value.let { it as? HasDefaultViewModelProviderFactory }?.let { it.defaultViewModelCreationExtras }
            ?: CreationExtras.Empty
    }
}
