/*
 * Supplies CreationExtras for a view model lookup. The optional producer's result wins. When the
 * producer is absent or returns null, the extras come from the lazily resolved owner, or are empty
 * if that owner has no default factory.
 */
package com.velvoto.crucio.feature.ai_if.reader

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class DefaultCreationExtrasSupplier(
    private val function: (() -> CreationExtras?)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extrasProducer = function
        val extras = extrasProducer?.invoke()

        return when {
            extras != null -> {
                extras
            }

            else -> {
                // The owner is only resolved on this branch, so a producer that returns non-null
                // extras never touches ownerLazy.
                val owner = ownerLazy.value
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            }
        }
    }
}
