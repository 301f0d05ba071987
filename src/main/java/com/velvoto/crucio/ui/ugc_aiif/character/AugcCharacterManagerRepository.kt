/*
 * Holds the state of a character management screen for one story, set up from a Bundle that
 * createBundle builds with the same keys. fetchCharacters first tries to load a generation
 * estimation into the shared companion, where formatStoryAmount reads it. It then loads the
 * character list and status and chooses the current character. The other suspend methods pass the
 * story uuid and a character uuid on to AugcApi. Call fetchCharacters before reading list, status
 * or currentCharacter.
 */
package com.velvoto.crucio.ui.ugc_aiif.character

import android.os.Bundle
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.api.AugcApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.AiifGenerationEstimationBean as GenerationEstimation
import wc.AmountFormatter
import x8.CharacterEntry
import x8.SketchModels

class AugcCharacterManagerRepository(bundle: Bundle) {
    val uuid = bundle.getString("bundle_story_uuid") ?: ""
    /**
     * A selection requested once. fetchCharacters uses it and then clears it, so later reloads
     * keep the current choice instead of jumping back to it.
     */
    private var characterUuid = bundle.getString("bundle_character_uuid")
    val autoCloseWebsocket = bundle.getBoolean("bundle_auto_close_websocket", false)

    var list: List<CharacterEntry> = emptyList()
        private set
    var status = "init"
        private set
    var hasLoaded = false
        private set

    var currentCharacter: CharacterEntry? = null
        private set

    suspend fun save(character: SketchModels.CharacterChange) = AugcApi.selectDraftSketch(
        uuid,
        character.characterUuid,
        character.sketch.uuid
    )

    suspend fun loadCharacterList(characterUuid: String) = AugcApi.deleteCharacterSketch(uuid, characterUuid)

    /**
     * Emits a single Unit after the properties are updated, so collectors read them after that
     * point. An error from characters() reaches the collector, and list, status and hasLoaded keep
     * their earlier values.
     */
    suspend fun fetchCharacters() = flow {
        try {
            // The estimation is stored in the companion and shared by all instances. If the call
            // fails, the earlier value stays.
            story = AugcApi.generationEstimation().single()
            currentCoroutineContext().ensureActive()
        } catch (e: Throwable) {
            // 花费值获取失败不影响角色列表加载
        }

        AugcApi.characters(uuid).single().let {
            list = it.first
            status = it.second
        }

        hasLoaded = true

        val targetUuid = characterUuid
        // A requested uuid wins even when it matches nothing, in which case the selection becomes
        // null. Otherwise the old selection is looked up again by uuid so it points at the
        // refreshed entry, and it stays as it was if the entry is gone.
        if (!targetUuid.isNullOrEmpty()) {
            currentCharacter = list.firstOrNull { it.character.uuid == targetUuid }
            characterUuid = null
        } else {
            val current = currentCharacter
            if (current != null) {
                list.firstOrNull { it.character.uuid == current.character.uuid }?.let {
                    currentCharacter = it
                }
            }
        }

        // Falls back to the first unlocked entry. For example, with the list [A locked, B] the
        // selection is B. It stays null if the list is empty or every entry is locked.
        if (currentCharacter == null) {
            currentCharacter = list.firstOrNull { !it.isLocked }
        }

        emit(Unit)
    }

    suspend fun sketchList(characterUuid: String) = AugcApi.draftSketches(uuid, characterUuid)

    suspend fun animationRequest(characterUuid: String) = AugcApi.requestPortraitAnimation(uuid, characterUuid)

    suspend fun imageRequest(characterUuid: String) = AugcApi.requestPortraitVideo(uuid, characterUuid)

    fun updateCurrentCharacter(character: CharacterEntry) {
        currentCharacter = character
    }

    suspend fun updateAnimationEnable(characterUuid: String, enable: Boolean) = AugcApi.setPortraitAnimation(uuid, characterUuid, enable)

    suspend fun updateVideoEnable(characterUuid: String, enable: Boolean) = AugcApi.setPortraitVideo(uuid, characterUuid, enable)

    companion object {
        // 存储当前剧本的花费值
        private var story: GenerationEstimation? = null

        /**
         * 格式化当前剧本的花费值
         */
        fun formatStoryAmount(): String? {
            val estimation = story
            if (estimation == null) {
                return null
            }

            // SVIP users get svipAmount. Users who are not SVIP, or no signed-in user, get amount.
            val currentCostAmount = AuthStore.instance.currentUser?.let {
                if (it.isSvip) {
                    estimation.svipAmount
                } else {
                    estimation.amount
                }
            } ?: estimation.amount

            return AmountFormatter.formatAmount(currentCostAmount)
        }

        fun createBundle(storyUuid: String, targetCharacterUuid: String?, autoCloseWs: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putString("bundle_story_uuid", storyUuid)
            bundle.putString("bundle_character_uuid", targetCharacterUuid)
            bundle.putBoolean("bundle_auto_close_websocket", autoCloseWs)
            return bundle
        }
    }
}
