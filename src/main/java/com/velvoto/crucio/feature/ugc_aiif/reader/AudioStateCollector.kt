/*
 * Passes each audio player update to the reader fragment's interactive adapter and then its chat
 * adapter, keyed by the audio key. Null updates and keys not starting with "AIIF_CHAT_" are
 * dropped before either adapter is touched.
 */
package com.velvoto.crucio.feature.ugc_aiif.reader

import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import kotlinx.coroutines.flow.FlowCollector

class AudioStateCollector(
    val fragment: AugcReaderFragment,
) : FlowCollector<SimpleAudioPlayer.AudioInfo?> {

    override suspend fun emit(audioInfo: SimpleAudioPlayer.AudioInfo?) {
        handlePlayerEvent(audioInfo)
    }

    suspend fun handlePlayerEvent(audioInfo: SimpleAudioPlayer.AudioInfo?) {
        if (audioInfo == null) {
            return
        }

        if (audioInfo.key.startsWith("AIIF_CHAT_").not()) {
            return
        }

        val augcInteractiveAdapterWrapper = fragment.interactiveAdapterWrapper
        // join() suspends until this update finishes, so the chat adapter below is updated only
        // after the interactive one.
        augcInteractiveAdapterWrapper.interactiveAdapter.value.audioStateUpdate(audioInfo.key).join()

        val augcChatAdapterWrapper = fragment.chatAdapterWrapper
        augcChatAdapterWrapper.dialogAdapter.value.audioStateUpdate(audioInfo.key).join()
    }
}
