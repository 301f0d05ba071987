/*
 * Reacts to AI skin websocket events for the fragment's current skin, refreshing it on either
 * update type and first flagging video updates in the repository.
 */
package unnamed

import com.velvoto.crucio.base.network.ws2.WsEvent
import com.velvoto.crucio.feature.ai.skin.editor.AiSkinEditorFragment
import kotlinx.coroutines.flow.FlowCollector

private class AiSkinEditorEventCollector(
    private val fragment: AiSkinEditorFragment
) : FlowCollector<WsEvent.AiSkinEvent> {

    override suspend fun emit(value: WsEvent.AiSkinEvent) {
        // Events whose story uuid differs from the repository's skin uuid are dropped.
        if (value.storyUuid != fragment.repository.aiSkinUuid) {
            return
        }

        when (value) {
            is WsEvent.AiSkinEvent.AiSkinDraftSketchUpdate -> fragment.refreshSkin()
            is WsEvent.AiSkinEvent.AiSkinSketchVideoUpdate -> {
                fragment.repository.sketchVideoUpdated = true
                fragment.refreshSkin()
            }
        }
    }
}
