/*
 * Carries the AI skin editor's arguments through a Bundle: Factory writes the character as JSON
 * plus a create or edit mode, and the class reads them back and sends generation, editing and
 * status requests to AiSkinApi. The keys Factory writes must match the ones the constructor reads.
 */
package com.velvoto.crucio.ui.ai.skin.editor

import android.os.Bundle
import androidx.core.os.bundleOf
import app.model.CharacterInfo
import aiskin.AiSkin
import aiskin.AiSkinGeneration
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.network.api.AiSkinApi
import kotlinx.coroutines.flow.Flow

class AiSkinEditorArgs(bundle: Bundle) {
    companion object {
        val factory = Factory()
    }

    /**
     * Parsed once, when the args object is built, from the JSON string Factory stored.
     */
    private val aiCharacter: CharacterInfo = JSON.parseObject(bundle.getString("bundle_ai_character"), CharacterInfo::class.java)
    /**
     * Create-mode bundles hold no uuid, so the value here is an empty string.
     */
    val skinUuid: String = bundle.getString("bundle_uuid").orEmpty()
    /**
     * A bundle without a type counts as create mode.
     */
    val type: String = bundle.getString("bundle_type", "mode_create")

    fun getAiCharacter(): CharacterInfo = aiCharacter

    fun isCreateMode(): Boolean = type == "mode_create"

    suspend fun generateSkin(prompt: String): Flow<AiSkin> = AiSkinApi.generateSkin(aiCharacter.uuid, prompt)

    /**
     * Uses the skin uuid, which only edit-mode bundles carry.
     */
    suspend fun editSkin(prompt: String): Flow<Unit> = AiSkinApi.editSkin(skinUuid, prompt)

    suspend fun loadGenerateStatus(): Flow<AiSkinGeneration> = AiSkinApi.loadGenerateStatus()

    class Factory {
        fun createArgs(aiCharacter: CharacterInfo): Bundle {
            return bundleOf(
                "bundle_ai_character" to JSON.toJSONString(aiCharacter),
                "bundle_type" to "mode_create"
            )
        }

        fun createEditArgs(aiCharacter: CharacterInfo, skinUuid: String): Bundle {
            return bundleOf(
                "bundle_ai_character" to JSON.toJSONString(aiCharacter),
                "bundle_type" to "mode_edit",
                "bundle_uuid" to skinUuid
            )
        }
    }
}
