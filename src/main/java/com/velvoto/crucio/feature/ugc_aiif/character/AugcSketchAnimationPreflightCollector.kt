/*
 * Flow collector that calls the dialog's fetchPreflight once for every Unit the collected flow
 * emits.
 */
package com.velvoto.crucio.feature.ugc_aiif.character

import kotlinx.coroutines.flow.FlowCollector

class AugcSketchAnimationPreflightCollector(
    val dialog: AugcSketchAnimationDialog,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        dialog.fetchPreflight()
    }
}
