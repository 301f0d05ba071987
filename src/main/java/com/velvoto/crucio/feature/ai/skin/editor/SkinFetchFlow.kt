/*
 * Wraps an upstream flow so each collect runs it again through a new SkinFetchCollector, turning
 * responses into repository updates plus Unit signals.
 */
package com.velvoto.crucio.feature.ai.skin.editor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.ui.ai.skin.editor.AiSkinEditorRepository

class SkinFetchFlow(private val flow: Flow<Any>, private val repository: AiSkinEditorRepository) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(SkinFetchCollector(collector, repository))
    }
}
