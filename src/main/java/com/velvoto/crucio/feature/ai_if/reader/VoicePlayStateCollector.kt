package com.velvoto.crucio.feature.ai_if.reader

import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import kotlinx.coroutines.flow.FlowCollector

/**
 * The AI reader's chat audio: the rows of the playing audio's session are rebound with its state
 * in the interactive list and in the history list (as the UGC reader's AudioStateCollector does).
 * Audio that is not the reader's chat audio (no AIIF_CHAT_ key) is ignored.
 */
class VoicePlayStateCollector(private val fragment: AIIFReaderFragment) : FlowCollector<SimpleAudioPlayer.AudioInfo?> {
    override suspend fun emit(value: SimpleAudioPlayer.AudioInfo?) {
        val key = value?.key ?: return
        if (!key.startsWith("AIIF_CHAT_")) return
        fragment.dialogAdapter.interactiveAdapter.audioStateUpdate(key).join()
        fragment.adapterWrapper.dialogAdapter.audioStateUpdate(key).join()
    }
}
