/*
 * Turns a voice response into display items plus a sorted list of age filter names, and passes the
 * pair downstream.
 */
package com.velvoto.crucio.feature.ugc_aiif.voice

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiTtsVoiceResponse
import unnamed.VoiceItem

class VoiceListCollector(private val downstream: FlowCollector<Pair<List<VoiceItem>, List<String>>>) : FlowCollector<AiTtsVoiceResponse> {
    override suspend fun emit(value: AiTtsVoiceResponse) {
        // Index audios and voices by uuid so each page entry is a map lookup.
        val audios = value.audios.associateBy { it.uuid }
        val voiceMap = value.voices.associateBy { it.uuid }
        val filters = mutableSetOf<String>()
        // Keep the page order; skip voices whose voice or preview audio is missing
        val list = value.page.list.mapNotNull { uuid ->
            val voice = voiceMap[uuid] ?: return@mapNotNull null
            val audio = audios[voice.previewAudioUuid] ?: return@mapNotNull null
            filters.add(voice.ageTypeName)
            VoiceItem(voice, audio)
        }
        // The set drops duplicate names, and sorting fixes their order, e.g. {b, a} gives [a, b].
        val filterList = filters.sorted()
        downstream.emit(list to filterList)
    }
}
