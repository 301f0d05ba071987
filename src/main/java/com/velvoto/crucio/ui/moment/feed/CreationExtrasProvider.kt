/*
 * Resolves the CreationExtras used to build a ViewModel, preferring a caller-supplied producer and
 * otherwise falling back to the defaults of the lazily resolved store owner.
 */
package com.velvoto.crucio.ui.moment.feed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        if (extrasProducer != null) {
            val extras = extrasProducer.invoke()
            // A null producer and a producer that returns null both fall through to the owner's
            // defaults.
            if (extras != null) {
                return extras
            }
        }
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
