/*
 * Holds the state of an AI character editor screen and uses the AI, collection and resource APIs
 * to create, load, update, publish and delete one character. The enter type read from the
 * constructor bundle picks the loading path in fetchData. Each successful create or update
 * replaces the cached character with the matching entry from the server response and sets the
 * submitted flag. Callers must pass the screen's SavedStateRegistry to restoreState so the
 * character survives recreation as JSON. Operations that change an existing character need it
 * loaded first. The companion builds the entry bundles and holds a generation cost config shared
 * by all instances.
 */
package com.velvoto.crucio.ui.role.editor

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import unnamed.AiCharacter
import aicharacter.AiCharacterConfig
import unnamed.AiCharacterResponse
import bitmaputil.BitmapFiles
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.AiApi
import com.velvoto.crucio.network.api.CollectionApi
import com.velvoto.crucio.network.api.ResourceApi
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.network.request.JsonRequestParams
import unnamed.DimensionUtils
import format.AmountFormatter
import format.TextLengthCounter
import li.etc.kotlinext.coroutines.flow.FlowBitmap
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import resource.AiSkinDetail
import app.media2.StorageDirs
import unnamed.LocalImageBean as ImageUploadParams
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AiCharacterEditorRepository(bundle: Bundle) : SavedStateRegistry.SavedStateProvider {
    /**
     * requireNotNull makes construction throw when the bundle lacks the enter type, so the editor
     * is meant to be started with one of the companion's argument bundles.
     */
    private val enterType: String = requireNotNull(bundle.getString(BUNDLE_ENTER_TYPE))
    private val collectionRoleUuid: String? = bundle.getString(BUNDLE_COLLECTION_ROLE_UUID)
    /**
     * Declared as a var because checkRoleAiCharacter overwrites it with the role's linked
     * character uuid before fetchAiCharacter reads it.
     */
    private var aiCharacterUuid: String? = bundle.getString(BUNDLE_AI_CHARACTER_UUID)

    var character: AiCharacter? = null
        private set
    private var videos: List<AiSkinDetail>? = null
    private var submitted = false
    private var deleted = false
    /**
     * Pixel size passed to ApiUrl.Image.sizedUrl when avatarUri is built; it is computed once per
     * repository.
     */
    private val imageSize = DimensionUtils.dpToPx(50)

    val isDeleted: Boolean
        get() = deleted

    val isSubmitted: Boolean
        get() = submitted

    val isCreateMode: Boolean
        get() = enterType == TYPE_CREATE_COLLECTION_ROLE_AI || enterType == TYPE_CREATE_AI_CHARACTER

    val nickname: String?
        get() = character?.nickname

    val isEmptyDraft: Boolean
        get() {
            val ch = character ?: return false
            // Create mode reports a missing portrait sketch as true here, while other modes look at
            // whether items is empty; a missing character always gives false.
            return if (enterType == TYPE_CREATE_AI_CHARACTER) {
                ch.portraitSketch.isNullOrEmpty()
            } else {
                ch.items.isNullOrEmpty()
            }
        }

    /**
     * Searches the videos list that only fetchAiCharacter fills, so it returns null before that
     * fetch or when no entry matches.
     */
    fun findVideo(videoUuid: String): AiSkinDetail? {
        return videos?.firstOrNull { it.videoUuid == videoUuid }
    }

    /**
     * Only the character is saved; videos and the submitted and deleted flags start from their
     * defaults after recreation until they are set again.
     */
    override fun saveState(): Bundle {
        return Bundle().apply {
            character?.let {
                putString(BUNDLE_AI_CHARACTER, JSON.toJSONString(it))
            }
        }
    }

    /**
     * The provider is registered before consuming, so it is in place for the next save even when
     * nothing was restored. A missing or empty JSON string leaves character unchanged.
     */
    fun restoreState(registry: SavedStateRegistry) {
        registry.registerSavedStateProvider(PROVIDER_KEY, this)
        val state = registry.consumeRestoredStateForKey(PROVIDER_KEY) ?: return
        val json = state.getString(BUNDLE_AI_CHARACTER)
        if (!json.isNullOrEmpty()) {
            character = JSON.parseObject(json, AiCharacter::class.java)
        }
    }

    /**
     * With no character loaded, the uuid part renders as the text null, e.g. type intro gives
     * ai_character_edit_null_intro.
     */
    fun getEditCacheKey(type: String): String {
        return "ai_character_edit_${character?.uuid}_$type"
    }

    fun hasCharacter(): Boolean {
        return character != null
    }

    /**
     * collection_role_uuid is sent only for a non-empty roleUuid, so null or an empty string
     * creates a standalone character. The request runs when the flow is collected, not when this
     * is called.
     */
    suspend fun newAiCharacter(roleUuid: String?): Flow<Unit> = flow {
        val params = JsonRequestParams().apply {
            if (!roleUuid.isNullOrEmpty()) {
                put("collection_role_uuid", roleUuid)
            }
        }
        val response = AiApi.createAiCharacter(params).single()
        updateCharacter(response)
        submitted = true
        emit(Unit)
    }

    /**
     * Throws IllegalArgumentException inside the flow when no character is loaded, and
     * IllegalStateException from checkFields before any request. When needsPublish is false the
     * publish call is skipped but Unit is still emitted.
     */
    suspend fun publishAiCharacter(): Flow<Unit> = flow {
        val ch = requireNotNull(character)
        checkFields()
        if (ch.needsPublish) {
            AiApi.publishAiCharacter(ch.uuid).single()
            submitted = true
        }
        emit(Unit)
    }

    fun setDeleted(deleted: Boolean) {
        this.deleted = deleted
    }

    /**
     * Decodes the picked image, writes it as a quality-100 PNG to a new cache file, uploads it,
     * then sends the returned image uuid as avatar_image_uuid. A missing uuid in the upload result
     * throws.
     */
    suspend fun submitAvatar(avatarUri: Uri): Flow<Unit> = flow {
        val ch = requireNotNull(character)
        val bitmap = FlowBitmap.decode(App.getContext(), avatarUri).single()
        val file = BitmapFiles.saveToFile(
            bitmap, Bitmap.CompressFormat.PNG, 100,
            StorageDirs.Image.Cache.newFile().absolutePath
        )
        val image = ResourceApi.uploadImage(
            ImageUploadParams(file.absolutePath, bitmap.width, bitmap.height)
        ).single()
        val params = JsonRequestParams().apply {
            put("avatar_image_uuid", requireNotNull(image.uuid))
        }
        val response = AiApi.updateAiCharacter(ch.uuid, params).single()
        updateCharacter(response)
        submitted = true
        emit(Unit)
    }

    /**
     * The key is sent as the JSON field name exactly as given, so it has to match a field the
     * update endpoint accepts.
     */
    fun submitField(key: String, value: String): Flow<Unit> = flow {
        val ch = requireNotNull(character)
        val params = JsonRequestParams().apply { put(key, value) }
        val response = AiApi.updateAiCharacter(ch.uuid, params).single()
        updateCharacter(response)
        submitted = true
        emit(Unit)
    }

    /**
     * Both cache files share one timestamp prefix with second precision, giving names like
     * <timestamp>_avatar and <timestamp>_sketch. The avatar is decoded, saved and uploaded before
     * the sketch.
     */
    suspend fun submitSketchAndAvatar(sketchUri: Uri, avatarUri: Uri): Flow<Unit> = flow {
        val ch = requireNotNull(character)
        val sdf = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH)
        val now = sdf.format(Date())

        val avatarBmp = FlowBitmap.decode(App.getContext(), avatarUri).single()
        val avatarW = avatarBmp.width
        val avatarH = avatarBmp.height
        val avatarFile = BitmapFiles.saveToFile(
            avatarBmp, Bitmap.CompressFormat.PNG, 100,
            StorageDirs.Image.Cache.file("${now}_avatar").absolutePath
        )

        val sketchBmp = FlowBitmap.decode(App.getContext(), sketchUri).single()
        val sketchW = sketchBmp.width
        val sketchH = sketchBmp.height
        val sketchFile = BitmapFiles.saveToFile(
            sketchBmp, Bitmap.CompressFormat.PNG, 100,
            StorageDirs.Image.Cache.file("${now}_sketch").absolutePath
        )

        val avatarImage = ResourceApi.uploadImage(
            ImageUploadParams(avatarFile.absolutePath, avatarW, avatarH)
        ).single()
        val avatarImageUuid = requireNotNull(avatarImage.uuid)
        val sketchImage = ResourceApi.uploadImage(
            ImageUploadParams(sketchFile.absolutePath, sketchW, sketchH)
        ).single()
        val sketchImageUuid = requireNotNull(sketchImage.uuid)

        val params = JsonRequestParams().apply {
            put("avatar_image_uuid", avatarImageUuid)
            put("portrait_sketch_image_uuid", sketchImageUuid)
        }
        val uuid = ch.uuid
        // Only this update method checks the character uuid before calling the API, and it does so
        // after both uploads have finished.
        if (uuid.isNullOrEmpty()) {
            throw NullPointerException("ai uuid null")
        }
        val response = AiApi.updateAiCharacter(uuid, params).single()
        updateCharacter(response)
        submitted = true
        emit(Unit)
    }

    /**
     * Sends the uuid of an existing draft sketch, so no decoding or upload happens here.
     */
    suspend fun submitSketchDraftConfirm(draftSketchUuid: String): Flow<Unit> = flow {
        val ch = requireNotNull(character)
        val params = JsonRequestParams().apply { put("portrait_draft_sketch_uuid", draftSketchUuid) }
        val response = AiApi.updateAiCharacter(ch.uuid, params).single()
        updateCharacter(response)
        submitted = true
        emit(Unit)
    }

    /**
     * Recomputed from the cached character on each read. Uri.EMPTY stands for no avatar, and
     * checkFields compares against it.
     */
    val avatarUri: Uri
        get() {
            val avatarImageUuid = character?.avatarImageUuid
            return if (avatarImageUuid.isNullOrEmpty()) {
                Uri.EMPTY
            } else {
                Uri.parse(ApiUrl.Image.sizedUrl(avatarImageUuid, imageSize))
            }
        }

    /**
     * Index 0 maps to public and every other index to private, the two values visibilityLabel
     * recognises.
     */
    fun visibilityOf(index: Int): String {
        return if (index == 0) "public" else "private"
    }

    val title: String?
        get() = character?.title

    val isCharacterFlagged: Boolean
        get() = character?.isFlagged == true

    val gender: String?
        get() = character?.gender

    /**
     * Only the server values male, female and unknown get a localized label; any other value,
     * including null, gives null.
     */
    val genderText: String?
        get() = when (gender) {
            "male" -> App.getContext().getString(R.string.ai_character_editor_gender_male)
            "female" -> App.getContext().getString(R.string.ai_character_editor_gender_female)
            "unknown" -> App.getContext().getString(R.string.ai_character_editor_gender_unknown)
            else -> null
        }

    /**
     * Maps a picker index to a gender value: 0 is male, 1 is female, and any other index,
     * negatives included, is unknown.
     */
    fun genderOf(index: Int): String {
        return when (index) {
            0 -> "male"
            1 -> "female"
            else -> "unknown"
        }
    }

    val introduction: String?
        get() = character?.introduction

    val visibilityLabel: String?
        get() = when (character?.visibility) {
            "private" -> App.getContext().getString(R.string.visibility_private)
            "public" -> App.getContext().getString(R.string.visibility_public)
            else -> null
        }

    // Checks the required fields and their length limits before publishing
    private fun checkFields() {
        if (avatarUri == Uri.EMPTY) {
            throw IllegalStateException("没有上传头像哦")
        }
        // Lengths come from TextLengthCounter, so a nickname counting 12 passes and one counting
        // 13 fails. The first failing check throws, and the later ones are not run.
        val nlen = TextLengthCounter.count(nickname)
        if (nlen !in 1..12) {
            throw IllegalStateException("昵称字数在 1~12 字之间哦")
        }
        val ilen = TextLengthCounter.count(introduction)
        if (ilen !in 5..300) {
            throw IllegalStateException("简介字数在 5~300 字之间哦")
        }
        val idLen = TextLengthCounter.count(character?.identity)
        if (idLen !in 5..1000) {
            throw IllegalStateException("身份设定字数在 5~1000 字之间哦")
        }
        val pLen = TextLengthCounter.count(character?.personality)
        if (pLen !in 5..500) {
            throw IllegalStateException("性格设定字数在 5~500 字之间哦")
        }
        val oLen = TextLengthCounter.count(character?.openingLine)
        if (oLen !in 5..140) {
            throw IllegalStateException("开场白字数在 5~140 字之间哦")
        }
        // The last three fields have only an upper bound, so an empty value passes, while the
        // checks above also require a minimum.
        val ltLen = TextLengthCounter.count(character?.languageTraits)
        if (ltLen > 200) {
            throw IllegalStateException("语言特点字数在 200 字以内哦")
        }
        val rLen = TextLengthCounter.count(character?.relationship)
        if (rLen > 500) {
            throw IllegalStateException("人际关系字数在 500 字以内哦")
        }
        val peLen = TextLengthCounter.count(character?.pastExperience)
        if (peLen > 1000) {
            throw IllegalStateException("过往经历字数在 1000 字以内哦")
        }
    }

    /**
     * The response can list several characters. The one whose uuid equals the response uuid is
     * kept, and if none matches this throws instead of clearing the character.
     */
    private fun updateCharacter(bundle: AiCharacterResponse) {
        character = requireNotNull(bundle.characters.firstOrNull { it.uuid == bundle.uuid })
    }

    /**
     * Needs collectionRoleUuid from the entry bundle. It loads the role, then either creates a
     * character linked to that role or stores the linked uuid and loads that character.
     */
    suspend fun checkRoleAiCharacter(): Flow<Unit> = flow {
        val roleUuid = collectionRoleUuid
        if (roleUuid.isNullOrEmpty()) {
            throw NullPointerException("role id null")
        }
        val role = CollectionApi.getRole(roleUuid).single().role
        // Stops here if the collector was cancelled while the role request was running, before any
        // create or fetch is started.
        currentCoroutineContext().ensureActive()
        val aiUuid = role.aiCharacterUuid
        if (aiUuid.isNullOrEmpty()) {
            newAiCharacter(roleUuid).single()
        } else {
            this@AiCharacterEditorRepository.aiCharacterUuid = aiUuid
            fetchAiCharacter().single()
        }
        emit(Unit)
    }

    /**
     * The character object and the repository flag are both marked deleted only after the server
     * call returns, so a failing call leaves both unchanged.
     */
    suspend fun deleteAiCharacter(): Flow<Unit> = flow {
        val ch = requireNotNull(character)
        AiApi.deleteAiCharacter(ch.uuid).single()
        ch.deleted = true
        deleted = true
        emit(Unit)
    }

    suspend fun fetchAiCharacter(): Flow<Unit> = flow {
        // Prefers the loaded character's uuid and falls back to the uuid from the entry bundle;
        // with neither, requireNotNull throws.
        val uuid = character?.uuid?.takeIf { it.isNotEmpty() } ?: requireNotNull(aiCharacterUuid)
        val bundle = AiApi.getAiCharacter(uuid).single()
        character = requireNotNull(bundle.characters.firstOrNull { it.uuid == bundle.uuid })
        // Unlike the update methods, a fetch also refreshes videos and leaves submitted untouched.
        videos = bundle.videos
        emit(Unit)
    }

    /**
     * A restored character means creation already ran, so both create types then only reload it.
     * An unknown enter type yields a flow that emits once without any request.
     */
    suspend fun fetchData(): Flow<Unit> {
        return when (enterType) {
            TYPE_EDIT_AI_CHARACTER -> fetchAiCharacter()
            TYPE_CREATE_COLLECTION_ROLE_AI -> {
                if (character != null) fetchAiCharacter() else checkRoleAiCharacter()
            }
            TYPE_CREATE_AI_CHARACTER -> {
                if (character != null) fetchAiCharacter() else newAiCharacter(null)
            }
            else -> flow { emit(Unit) }
        }
    }

    // Loads the generation cost config used by formattedBalance
    suspend fun fetchGenerationEstimation(): Flow<Unit> = flow {
        // Stored in the companion, so the config is shared by every repository instance and stays
        // until the next fetch replaces it.
        cachedConfig = AiApi.getGenerationEstimation().single()
        emit(Unit)
    }

    companion object EnterArgs {
        private const val TYPE_CREATE_AI_CHARACTER = "create_ai_character"
        private const val TYPE_CREATE_COLLECTION_ROLE_AI = "create_collection_role_ai"
        private const val TYPE_EDIT_AI_CHARACTER = "edit_ai_character"
        private const val BUNDLE_ENTER_TYPE = "bundle_enter_type"
        private const val BUNDLE_COLLECTION_ROLE_UUID = "bundle_collection_role_uuid"
        private const val BUNDLE_AI_CHARACTER_UUID = "bundle_ai_character_uuid"

        fun createAiCharacterArgs(): Bundle {
            return Bundle().apply {
                putString(BUNDLE_ENTER_TYPE, TYPE_CREATE_AI_CHARACTER)
            }
        }

        fun collectionRoleArgs(roleUuid: String): Bundle {
            return Bundle().apply {
                putString(BUNDLE_ENTER_TYPE, TYPE_CREATE_COLLECTION_ROLE_AI)
                putString(BUNDLE_COLLECTION_ROLE_UUID, roleUuid)
            }
        }

        fun editAiCharacterArgs(aiCharacterUuid: String): Bundle {
            return Bundle().apply {
                putString(BUNDLE_ENTER_TYPE, TYPE_EDIT_AI_CHARACTER)
                putString(BUNDLE_AI_CHARACTER_UUID, aiCharacterUuid)
            }
        }

        /**
         * Null until fetchGenerationEstimation completes once, and formattedBalance returns null
         * while it stays null.
         */
        private var cachedConfig: AiCharacterConfig? = null

        val formattedBalance: String?
            get() {
                val cfg = cachedConfig
                return if (cfg == null) null else {
                    val u = AuthStore.getInstance().user
                    // VIP users get vipAmount, and everyone else, including when no user is signed
                    // in, gets amount.
                    val priceValue = if (u != null && u.isVip) cfg.vipAmount else cfg.amount
                    AmountFormatter.format(priceValue)
                }
            }

        /**
         * Any existing items make this false whatever the other fields hold. Otherwise it is true
         * only when all six listed fields are non-empty.
         */
        fun isDraftFilled(character: AiCharacter): Boolean {
            val skinList = character.items
            if (!skinList.isNullOrEmpty()) {
                return false
            }
            return !character.avatarImageUuid.isNullOrEmpty()
                && !character.nickname.isNullOrEmpty()
                && !character.introduction.isNullOrEmpty()
                && !character.identity.isNullOrEmpty()
                && !character.personality.isNullOrEmpty()
                && !character.openingLine.isNullOrEmpty()
        }

        /**
         * The same key registers the provider and consumes the restored bundle, so state saved
         * under a different key would not be found.
         */
        private const val PROVIDER_KEY = "AiCharacterEditorRepository.provider_saved"
        private val BUNDLE_AI_CHARACTER = "bundle_ai_character"
    }
}
