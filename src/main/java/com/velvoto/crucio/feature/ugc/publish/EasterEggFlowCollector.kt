/*
 * Flow collector that, for every Unit it receives, passes the fragment's repository and the fixed
 * enabled flag to the toolbar component's setEasterEgg.
 */
package com.velvoto.crucio.feature.ugc.publish

import kotlinx.coroutines.flow.FlowCollector

internal class EasterEggFlowCollector(private val fragment: UgcPublish2Fragment, private val enabled: Boolean) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) = applyEasterEgg(value)

    private suspend fun applyEasterEgg(unit: Unit) {
        val component = fragment.toolbarComponent
        val repository = fragment.repository
        component.setEasterEgg(repository, enabled)
    }
}
