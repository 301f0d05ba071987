/*
 * Loads the voice list from AugcApi, pairs each voice with its character, and narrows the result
 * by gender and keyword. fetchVoices must run first, because applyResponse fills the cached
 * voices, availableUuids and possibly selectedVoice before the first filtered list is emitted.
 * filterByKeyword and filterByGender only store a filter and recompute from that cache, so before
 * a fetch they return an empty list. filteredVoices always holds the latest filter result.
 * submitVoice posts the chosen voice with the story and character ids read from a Bundle built by
 * createArguments.
 */
package com.velvoto.crucio.feature.ugc_aiif.voice

import android.os.Bundle
import com.velvoto.crucio.api.AugcApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.AugcVoiceResponse
import java.util.Collections
import java.util.LinkedHashSet

class AugcVoiceRepository(bundle: Bundle) {
    companion object {
        /**
         * The keys here must match the ones the constructor fields read back; a null uuid means no
         * voice is preselected.
         */
        fun createArguments(storyUuid: String, characterUuid: String, uuid: String?) = Bundle().apply {
            putString("bundle_story_uuid", storyUuid)
            putString("bundle_character_uuid", characterUuid)
            putString("bundle_uuid", uuid)
        }
    }

    var filteredVoices: List<AugcVoiceItem> = emptyList()
        private set
    var selectedVoice: AugcVoiceItem? = null
    /**
     * Returns a new sorted copy on each read, for example {"b", "a"} gives ["a", "b"].
     */
    val sortedUuids: List<String> get() = availableUuids.toList().sorted()

    private val storyUuid: String = bundle.getString("bundle_story_uuid") ?: ""
    private val characterUuid: String = bundle.getString("bundle_character_uuid") ?: ""
    private val selectedUuid: String? = bundle.getString("bundle_uuid")
    private var voices: List<AugcVoiceItem> = ArrayList()
    private var gender: String? = null
    private var keyword: String? = null

    /**
     * Insertion-ordered and deduplicated, so a top voice uuid shared by several voices appears
     * once.
     */
    private val availableUuids: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    suspend fun fetchVoices(): Flow<List<AugcVoiceItem>> = flow {
        // single() takes the one value the API flow emits and fails if it emits none or more than
        // one.
        val response = AugcApi.getAugcVoiceList().single()
        applyResponse(response)
        emit(filterVoices())
    }

    suspend fun filterByKeyword(keyword: String?): List<AugcVoiceItem> {
        this@AugcVoiceRepository.keyword = keyword
        return filterVoices()
    }

    suspend fun filterByGender(gender: String?): List<AugcVoiceItem> {
        this@AugcVoiceRepository.gender = gender
        return filterVoices()
    }

    private fun filterVoices(): List<AugcVoiceItem> {
        // Both filters must pass; a gender other than the two handled, or null, keeps every item,
        // and the keyword must equal topVoiceUuid exactly, not as a substring.
        filteredVoices = voices.filter { item ->
            // The gender is read from the voice tag text
            val pass1 = when (gender) {
                "male" -> item.voice.tag.contains("男")
                "female" -> item.voice.tag.contains("女")
                else -> true
            }
            val pass2 = if (keyword.isNullOrEmpty()) true else item.voice.topVoiceUuid == keyword
            pass1 && pass2
        }
        return filteredVoices
    }

    suspend fun submitVoice(voiceUuid: String?) = AugcApi.postAugcCharacterVoice(storyUuid, characterUuid, voiceUuid)

    private fun applyResponse(response: AugcVoiceResponse) {
        availableUuids.clear()
        // associateBy keeps the last entry when two share a key.
        val characterMaps = response.characterList.associateBy { it.uuid }
        val voiceMaps = response.voiceList.associateBy { it.voiceUuid }
        val list = ArrayList<AugcVoiceItem>()
        // Result order follows voiceData.uuids, and a uuid with no voice, or a voice whose
        // character is absent, is skipped without error.
        response.voiceData.uuids.forEach { uuid ->
            val voice = voiceMaps[uuid] ?: return@forEach
            val character = characterMaps[voice.characterUuid] ?: return@forEach
            availableUuids.add(voice.topVoiceUuid)
            list.add(AugcVoiceItem(voice, character))
        }
        // selectedVoice is replaced only when a uuid was passed, and becomes null if no loaded
        // item matches it.
        if (!selectedUuid.isNullOrEmpty()) {
            selectedVoice = list.firstOrNull { it.uuid == selectedUuid }
        }
        voices = list
    }
}
