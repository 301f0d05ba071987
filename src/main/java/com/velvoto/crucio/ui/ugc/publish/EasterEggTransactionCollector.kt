/*
 * Collects Unit emissions and, on each one, reapplies the fragment's toolbar easter egg from its
 * repository.
 */
package com.velvoto.crucio.ui.ugc.publish

import kotlinx.coroutines.flow.FlowCollector

/**
 * The enabled flag is fixed at construction, and emitted values carry no data.
 */
internal class EasterEggTransactionCollector(private val fragment: UgcPublish2Fragment, private val enabled: Boolean) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        fragment.toolbarComponent.setEasterEgg(fragment.repository, enabled)
    }
}
