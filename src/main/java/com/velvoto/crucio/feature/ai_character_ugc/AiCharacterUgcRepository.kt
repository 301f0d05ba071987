/*
 * Creates, edits and publishes a user-made AI character on the server, exposing each step as a
 * cold Flow that waits for a single API response and emits one result. createAiCharacter gives the
 * character its uuid, and the submit methods then update that character by uuid and emit the
 * edited copy found in the response's character list. submitAll runs validate and then publishes a
 * saved character. The companion holds one generation estimation shared by every instance, so
 * getCostText returns null until fetchGenerationEstimation has completed.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import android.graphics.Bitmap
import android.net.Uri
import com.velvoto.crucio.App
import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.api.ResourceApi
import com.velvoto.crucio.base.instances.AuthStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import li.etc.kotlinext.coroutines.flow.FlowBitmap
import unnamed.AiCharacter
import imagefiles.ImageSaver as BitmapFileSaver
import unnamed.AppFileDirs
import unnamed.AiCharacterResponse
import unnamed.AiCharacterSketchEstimationBean
import unnamed.TimeFormatter
import unnamed.LocalImageBean as ImageUploadRequest

class AiCharacterUgcRepository {


    /**
     * Keys are added only when they apply, so a default call sends an empty JSON object. If the
     * response list lacks the character whose uuid it names, requireNotNull throws and the flow
     * fails instead of emitting.
     */
    fun createAiCharacter(collectionRoleUuid: String?, expertMode: Boolean = false): Flow<AiCharacter> = flow {
        val aiCharacterListResponse = AiCharacterApi.createAiCharacter(
            buildJsonObject {
                // An expert-mode start (AiCharacterUgcActivity.startCreate) creates the character in
                // that mode; the flag uses the character's own "expert_mode" field.
                if (expertMode) {
                    put("expert_mode", true)
                }
                // An empty uuid is treated like null and leaves the key out.
                if (!collectionRoleUuid.isNullOrEmpty()) {
                    put("collection_role_uuid", collectionRoleUuid)
                }
            }
        ).single()

        // The response lists the characters; pick the one that was just created
        val aiCharacter = requireNotNull(aiCharacterListResponse.characters.firstOrNull { it.uuid == aiCharacterListResponse.characterUuid })

        emit(aiCharacter)
    }

    /**
     * Each call overwrites the companion field that every instance reads, and Unit is emitted only
     * to signal that the fetch finished.
     */
    fun fetchGenerationEstimation(): Flow<Unit> = flow {
        generationEstimation = AiCharacterApi.sketchGenerationEstimation().single()

        emit(Unit)
    }

    /**
     * validate throws IllegalStateException for the first missing field, so an incomplete
     * character fails the flow before the save check. An unsaved character with an empty uuid
     * emits false and is never published.
     */
    fun submitAll(aiCharacter: AiCharacter): Flow<Boolean> = flow {
        validate(aiCharacter)

        if (!aiCharacter.isSaved) {
            emit(false)
            return@flow
        }

        AiCharacterApi.publishAiCharacter(aiCharacter.uuid).single()

        emit(true)
    }

    /**
     * The picked image is re-encoded as a JPEG at quality 98 into a fresh upload file, uploaded,
     * and its resource uuid is set as the avatar. A null upload response or a null uuid fails the
     * flow before any update is sent.
     */
    fun submitAvatar(aiCharacterUuid: String, avatarImageUri: Uri): Flow<AiCharacter> = flow {
        val avatarBitmap = FlowBitmap.loadBitmap(App.context, avatarImageUri).single()
        val avatarImageFile = BitmapFileSaver.saveBitmap(avatarBitmap, Bitmap.CompressFormat.JPEG, 98, AppFileDirs.ExternalCache.ImageDir.createUploadFile().absolutePath)

        val avatarImageUuid = requireNotNull(requireNotNull(ResourceApi.uploadImage(ImageUploadRequest(avatarImageFile.absolutePath, avatarBitmap.width, avatarBitmap.height))).single().uuid)

        val aiCharacter = AiCharacterApi.updateAiCharacter(aiCharacterUuid, buildJsonObject {
            put("avatar_image_uuid", avatarImageUuid)
        }).single().editedCharacter()

        emit(aiCharacter)
    }

    fun submitSketchAndAvatar(aiCharacterUuid: String, sketchImageUri: Uri, avatarImageUri: Uri): Flow<AiCharacter> = flow {
        // The one stamp names both files, so a call writes "<stamp>_sketch" and "<stamp>_avatar"
        // side by side.
        val saveTime = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())

        val sketchBitmap = FlowBitmap.loadBitmap(App.context, sketchImageUri).single()
        // The dimensions are read here because each upload request needs them alongside the file
        // path.
        val sketchWidth = sketchBitmap.width
        val sketchHeight = sketchBitmap.height
        val sketchImageFile = BitmapFileSaver.saveBitmap(sketchBitmap, Bitmap.CompressFormat.JPEG, 98, AppFileDirs.ExternalCache.ImageDir.getUploadFile("${saveTime}_sketch").absolutePath)

        val avatarBitmap = FlowBitmap.loadBitmap(App.context, avatarImageUri).single()
        val avatarWidth = avatarBitmap.width
        val avatarHeight = avatarBitmap.height
        val avatarImageFile = BitmapFileSaver.saveBitmap(avatarBitmap, Bitmap.CompressFormat.JPEG, 98, AppFileDirs.ExternalCache.ImageDir.getUploadFile("${saveTime}_avatar").absolutePath)
        // The avatar is uploaded before the sketch, and if either upload fails, no update reaches
        // the character.
        val avatarImageUuid = requireNotNull(requireNotNull(ResourceApi.uploadImage(ImageUploadRequest(avatarImageFile.absolutePath, avatarWidth, avatarHeight))).single().uuid)

        val sketchImageUuid = requireNotNull(requireNotNull(ResourceApi.uploadImage(ImageUploadRequest(sketchImageFile.absolutePath, sketchWidth, sketchHeight))).single().uuid)

        // Both uuids go in one update, so the character gets either both images or neither from
        // this call.
        val aiCharacter = AiCharacterApi.updateAiCharacter(aiCharacterUuid, buildJsonObject {
            put("portrait_sketch_image_uuid", sketchImageUuid)
            put("avatar_image_uuid", avatarImageUuid)
        }).single().editedCharacter()

        emit(aiCharacter)
    }

    /**
     * Only the draft uuid is sent, and the character named in the response is emitted.
     */
    fun submitSketchDraft(aiCharacterUuid: String, sketchDraftUuid: String): Flow<AiCharacter> = flow {
        val aiCharacter = AiCharacterApi.updateAiCharacter(aiCharacterUuid, buildJsonObject {
            put("portrait_draft_sketch_uuid", sketchDraftUuid)
        }).single().editedCharacter()

        emit(aiCharacter)
    }

    fun submitSketchGenerate(characterUuid: String, prompt: String, style: String): Flow<AiCharacter> = flow {
        // The generate response is discarded, and the character is fetched again so that the
        // emitted copy comes from a fresh read.
        AiCharacterApi.sketchGenerate(characterUuid, prompt, style).single()

        val sketchGenerateResult = AiCharacterApi.getAiCharacter(characterUuid).single()
        val aiCharacter = requireNotNull(sketchGenerateResult.characters.firstOrNull { it.uuid == sketchGenerateResult.characterUuid })

        emit(aiCharacter)
    }

    /**
     * Checks run in a fixed order and stop at the first failure. In expert mode only expertProfile
     * is required: with expertMode true and an empty settingBackground, the identity and
     * personality checks both pass.
     */
    fun validate(aiCharacter: AiCharacter) {
        if (aiCharacter.portraitSketchImageUuid.isNullOrEmpty()) {
            error("请设置形象")
        }
        if (aiCharacter.avatarImageUuid.isEmpty()) {
            error("请设置头像")
        }

        // Any remaining draft sketches fail the check, even when a sketch image is already set.
        if (aiCharacter.portraitDraftSketches?.isNotEmpty() == true) {
            error("请选择形象")
        }

        if (aiCharacter.name.isEmpty()) {
            error("请输入昵称")
        }
        if (aiCharacter.desc.isNullOrEmpty()) {
            error("请输入简介")
        }
        // Expert mode needs only the world book; otherwise identity and personality are required.
        if (aiCharacter.expertMode && aiCharacter.expertProfile.isNullOrEmpty()) {
            error("请输入世界书")
        }
        if (!aiCharacter.expertMode && aiCharacter.settingBackground.isNullOrEmpty()) {
            error("请输入身份设定")
        }
        if (!aiCharacter.expertMode && aiCharacter.personality.isNullOrEmpty()) {
            error("请输入性格设定")
        }
        if (aiCharacter.greeting.isNullOrEmpty()) {
            error("请输入开场白")
        }
    }

    /** An update answers with the character list; the edited character is the one it names. */
    private fun AiCharacterResponse.editedCharacter(): AiCharacter =
        requireNotNull(characters.firstOrNull { it.uuid == characterUuid })

    companion object {
        // Stays null until fetchGenerationEstimation succeeds, and is shared across all repository
        // instances.
        private var generationEstimation: AiCharacterSketchEstimationBean? = null

        // Runs the same checks in the same order as validate but returns false instead of
        // throwing. It does not check whether the character is saved.
        fun isComplete(aiCharacter: AiCharacter): Boolean {
            if (aiCharacter.portraitSketchImageUuid.isNullOrEmpty()) return false
            if (aiCharacter.avatarImageUuid.isEmpty()) return false

            if (aiCharacter.portraitDraftSketches?.isNotEmpty() == true) return false

            if (aiCharacter.name.isEmpty()) return false
            if (aiCharacter.desc.isNullOrEmpty()) return false
            if (aiCharacter.expertMode && aiCharacter.expertProfile.isNullOrEmpty()) return false
            if (!aiCharacter.expertMode && aiCharacter.settingBackground.isNullOrEmpty()) return false
            if (!aiCharacter.expertMode && aiCharacter.personality.isNullOrEmpty()) return false
            if (aiCharacter.greeting.isNullOrEmpty()) return false

            return true
        }

        // Picks draftSketchForSvipElapsedMs for an svip user and draftSketchElapsedMs otherwise. A
        // null current user counts as non-svip, and the method returns null until an estimation
        // exists.
        fun getCostText(): String? {
            return generationEstimation?.let {
                // VIP users are shown their own cost
                val authUser = AuthStore.instance.currentUser
                val value = if (authUser?.isSvip == true) it.draftSketchForSvipElapsedMs else it.draftSketchElapsedMs
                TimeFormatter.formatDurationChinese(value)
            }
        }
    }
}

/** A character is saved once the server has created it, which gives it its uuid. */
private val AiCharacter.isSaved: Boolean
    get() = uuid.isNotEmpty()
