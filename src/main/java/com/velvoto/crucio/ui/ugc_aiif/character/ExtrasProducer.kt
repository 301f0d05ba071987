/*
 * Supplies ViewModel creation extras from a lazily resolved owner, unless the caller passed its
 * own producer.
 */
package com.velvoto.crucio.ui.ugc_aiif.character

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ExtrasProducer(
    val extrasProducer: (() -> CreationExtras)?,
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : (() -> CreationExtras) {
    override fun invoke(): CreationExtras {
        // Reading ownerDelegate.value resolves the owner on first call; an owner without a default
        // factory falls back to CreationExtras.Empty.
        return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
    }
}
