/*
 * Takes audio strings from a flow and appends each usable one to the fragment's interactive
 * adapter and then to its history adapter.
 */
package com.velvoto.crucio.ui.ai_if.reader

import com.velvoto.crucio.ui.ai_if.reader.tools.AIIFAudioPlayerManager
import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment

internal class AudioCollector(private val fragment: AIIFReaderFragment) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        handleAudio(value)
    }

    private suspend fun handleAudio(audio: String?) {
        // Null, empty and values that AIIFAudioPlayerManager reports as unplayable are dropped
        // without any effect.
        if (audio.isNullOrEmpty() || !AIIFAudioPlayerManager.isPlayable(audio)) {
            return
        }
        AIIFReaderFragment.interactiveAdapter(fragment).appendAudio(audio)
        AIIFReaderFragment.historyAdapter(fragment).appendHistory(audio)
    }
}
