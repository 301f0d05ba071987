/*
 * For each emitted card type, including null, starts a coroutine in the fragment's view lifecycle
 * scope that loads the view models for that type, and returns without waiting for it.
 */
package com.velvoto.crucio.feature.cards.self.page

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class SelfCardInitCollector(private val fragment: SelfCardPageFragment) : FlowCollector<String?> {
    override suspend fun emit(cardType: String?) {
        fragment.getViewLifecycleOwner().lifecycleScope.launch {
            initViewModelsLoad(fragment, cardType)
        }
    }
}
