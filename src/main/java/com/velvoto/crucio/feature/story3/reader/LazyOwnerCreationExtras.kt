/*
 * Resolves CreationExtras in order: the given producer if one exists, else the owner's default
 * extras when it implements HasDefaultViewModelProviderFactory, else CreationExtras.Empty.
 */
package com.velvoto.crucio.feature.story3.reader

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class LazyOwnerCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val lazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val fallback = extrasProducer?.invoke()
        if (fallback != null) {
            return fallback
        }

        // The Lazy owner is forced only on this path, after the producer was absent.
        val viewModelStoreOwner = lazy.value
        return (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
