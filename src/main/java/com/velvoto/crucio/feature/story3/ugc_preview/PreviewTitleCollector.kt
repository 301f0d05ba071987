/*
 * Forwards each basis model's story background UUID downstream; a null model or story emits null
 * instead of skipping.
 */
package com.velvoto.crucio.feature.story3.ugc_preview

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Story3BasisModel

class PreviewTitleCollector(val downstream: FlowCollector<String?>) : FlowCollector<Story3BasisModel?> {
    override suspend fun emit(value: Story3BasisModel?) {
        downstream.emit(value?.story?.backgroundUuid)
    }
}
