/*
 * Turns one voice-list response into what the voice picker shows: voice items in the page's uuid
 * order, paired with the distinct age-group names in sorted order. Voices and audios are first
 * indexed by uuid. Each page uuid is then looked up in both maps, and one pair is emitted
 * downstream per response.
 */
package com.velvoto.crucio.feature.ai_tts

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiTtsVoiceResponse
import unnamed.VoiceItem

/**
 * 将API响应转换为 音色选择内容
 */
class VoicePickMapCollector(
    @JvmField val downstream: FlowCollector<Pair<List<VoiceItem>, List<String>>>
) : FlowCollector<AiTtsVoiceResponse> {
    override suspend fun emit(value: AiTtsVoiceResponse) {
        val audiosMap = value.audios.associateBy { it.uuid }
        val voicesMap = value.voices.associateBy { it.uuid }
        // A set, so an age name shared by many voices is listed once.
        val ageTypeNames = mutableSetOf<String>()

        @Suppress("LoopWithTooManyJumpStatements")
        val voicePickContent = value.page.uuids.mapNotNull { uuid ->
            val ttsVoice = voicesMap[uuid]
            // The audio is found through the voice's previewAudioUuid, not through the page uuid.
            val audio = ttsVoice?.let { audiosMap[it.previewAudioUuid] }

            // 缺少音色信息或试听音频的直接过滤
            if (ttsVoice == null || audio == null) {
                return@mapNotNull null
            }

            // 提取分组年龄段名称
            ageTypeNames.add(ttsVoice.ageTypeName)

            VoiceItem(ttsVoice, audio)
        }

        // 将 voicePickContent 和排序后的 ageTypeNames 组成 Pair 发送给下游
        val obj = Pair(voicePickContent, ageTypeNames.toList().sorted())
        // Sorting is plain string order, e.g. {"B", "A"} becomes ["A", "B"].
        downstream.emit(obj)
    }
}
