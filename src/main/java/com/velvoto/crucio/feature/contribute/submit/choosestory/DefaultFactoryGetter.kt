/*
 * Lazily picks a ViewModel factory, preferring the owner's default one over the fragment's.
 */
package com.velvoto.crucio.feature.contribute.submit.choosestory

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DefaultFactoryGetter(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * Resolves ownerLazy on each call; an owner lacking HasDefaultViewModelProviderFactory falls
     * back to the fragment's factory.
     */
    override fun invoke() = (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
}
