/*
 * Holds the state of one AI character being created or edited, and wraps each server call as a
 * cold flow that updates that state when collected. The constructor reads the enter type and uuids
 * from a Bundle built by the companion factories. fetchData picks a load path from that type:
 * create a character, resolve one through a collection role, or fetch an existing one. Each update
 * sends one field or an uploaded image's uuid, replaces aiCharacter with the matching entry from
 * the response and sets isSubmitted. restoreState must run against the owner's SavedStateRegistry
 * so aiCharacter survives recreation as JSON and fetchData refetches it instead of creating
 * another.
 */
package com.velvoto.crucio.feature.role.editor

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.api.CollectionApi
import com.velvoto.crucio.api.ResourceApi
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.viewmodel.GlobalAiCharacterPublishViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.AiCharacter
import unnamed.AiCharacterResponse
import unnamed.AiGeneration
import unnamed.BitmapDecoder
import unnamed.CharCounter
import unnamed.DateFormatter
import unnamed.Dimens
import unnamed.FilePaths
import unnamed.GenerationEstimation
import unnamed.ImageFiles
import unnamed.LocalImageBean as ImageUploadRequest
import unnamed.JsonFactory
import unnamed.Logs
import unnamed.RequestParams

class AiCharacterEditorRepository(bundle: Bundle) : SavedStateRegistry.SavedStateProvider {
    /**
     * Construction throws if the bundle has no enter type; every companion factory puts one.
     */
    private val enterType = requireNotNull(bundle.getString(BundleKey.ENTER_TYPE))
    private val collectionRoleUuid = bundle.getString(BundleKey.COLLECTION_ROLE_UUID)
    /**
     * A var because checkRoleAiCharacter replaces it with the role's linked uuid before fetching.
     */
    private var aiCharacterUuid: String? = bundle.getString(BundleKey.AI_CHARACTER_UUID)
    /**
     * Pixel size passed to the image URL builder in avatarUri, so the avatar is requested at 50dp.
     */
    private val avatarSize = Dimens.dp(50)

    var aiCharacter: AiCharacter? = null
        private set

    /**
     * Set after any successful create, update or publish and never cleared here, so it records
     * whether anything was changed on the server during this session.
     */
    var isSubmitted = false
        private set
    var isDeleted = false
    var generations: List<AiGeneration>? = null
        private set

    /**
     * True for both create entry types and false for the edit type.
     */
    val isCreateMode: Boolean
        get() = enterType == BundleKey.TYPE_CREATE_COLLECTION_ROLE_AI || enterType == BundleKey.TYPE_CREATE_AI_CHARACTER
    val nickname: String?
        get() = aiCharacter?.nickname
    val introduction: String?
        get() = aiCharacter?.introduction
    val gender: String?
        get() = aiCharacter?.gender
    /**
     * Maps the server gender codes to localized labels; an unknown code or no loaded character
     * gives null.
     */
    val genderText: String?
        get() = when (aiCharacter?.gender) {
            "male" -> App.context.getString(R.string.role_gender_male)
            "female" -> App.context.getString(R.string.role_gender_female)
            "unknown" -> App.context.getString(R.string.role_gender_unknown)
            else -> null
        }
    val isEmpty: Boolean
        get() = aiCharacter?.let {
            if (enterType == BundleKey.TYPE_CREATE_AI_CHARACTER) {
                !it.draftSketchUuid.isNullOrEmpty()
            } else {
                it.roles.isNullOrEmpty()
            }
        } ?: false
    val sketchUuid: String?
        get() = aiCharacter?.sketchUuid
    val hasAiCharacter: Boolean
        get() = aiCharacter != null
    val isCompleted: Boolean
        get() = aiCharacter?.isCompleted == true
    /**
     * A null or empty avatar gives Uri.EMPTY, which validateForm treats as a missing avatar.
     */
    val avatarUri: Uri
        get() = aiCharacter?.avatar?.takeIf { it.isNotEmpty() }?.let {
            Uri.parse(ApiUrl.Image.imageUrl(it, avatarSize))
        } ?: Uri.EMPTY
    val visibilityText: String?
        get() = when (aiCharacter?.visibility) {
            "public" -> App.context.getString(R.string.role_ai_visible_public)
            "private" -> App.context.getString(R.string.role_ai_visible_private)
            else -> null
        }

    fun findGeneration(videoUuid: String): AiGeneration? {
        return generations?.firstOrNull {
            it.uuid == videoUuid
        }
    }

    /**
     * Registers first so saveState runs at the next save, then reads the earlier bundle; on first
     * creation nothing was saved and the method returns early. Call it once per registry, as
     * registering the same key twice throws.
     */
    fun restoreState(savedStateRegistry: SavedStateRegistry) {
        savedStateRegistry.registerSavedStateProvider(BundleKey.PROVIDER_SAVED, this)
        val savedState = savedStateRegistry.consumeRestoredStateForKey(BundleKey.PROVIDER_SAVED) ?: return
        // An empty string is skipped rather than decoded.
        savedState.getString(BundleKey.AI_CHARACTER)?.takeIf { it.isNotEmpty() }?.let {
            aiCharacter = JsonFactory.json.decodeFromString(AiCharacter.serializer(), it)
        }
    }

    /**
     * Only aiCharacter is stored; generations are not, so they come back through fetchData.
     */
    override fun saveState(): Bundle {
        val savedState = Bundle()

        aiCharacter?.let {
            savedState.putString(BundleKey.AI_CHARACTER, JsonFactory.json.encodeToString(AiCharacter.serializer(), it))
        }

        return savedState
    }

    /**
     * With uuid "abc" and type "nickname" this gives "ai_character_edit_abc_nickname"; with no
     * character the uuid part reads "null".
     */
    fun getEditKey(type: String): String {
        return "ai_character_edit_${aiCharacter?.uuid}_$type"
    }

    /**
     * Like the other flow builders here, nothing runs until the flow is collected; on success it
     * emits a single Unit and API errors reach the collector.
     */
    suspend fun createAiCharacter(roleUuid: String?) = flow {
        val params = RequestParams().apply {
            if (!roleUuid.isNullOrEmpty()) {
                put("collection_role_uuid", roleUuid)
            }
        }
        // single() throws if the API flow emits nothing or more than one value.
        val response = AiCharacterApi.createAiCharacter(params).single()
        selectAiCharacterFromResponse(response)
        isSubmitted = true
        emit(Unit)
    }

    suspend fun fetchAiCharacter() = flow {
        // Prefers the loaded character's uuid and falls back to the bundle uuid; if aiCharacter is
        // null and the bundle held "x", "x" is fetched, and if both are missing it throws.
        val uuid = aiCharacter?.uuid.orEmpty().ifEmpty { requireNotNull(aiCharacterUuid) }
        val response = AiCharacterApi.fetchAiCharacter(uuid).single()
        // The response carries a list of characters; the one whose uuid equals the response's own
        // uuid is kept, and the call throws if none matches.
        aiCharacter = requireNotNull(response.aiCharacters.firstOrNull {
            it.uuid == response.uuid
        })
        // Kept for findGeneration lookups by video uuid.
        generations = response.generations
        emit(Unit)
    }

    /**
     * A missing role uuid only logs and completes without emitting, so the collector sees an empty
     * flow.
     */
    suspend fun checkRoleAiCharacter() = flow {
        val roleUuid = collectionRoleUuid
        if (roleUuid.isNullOrEmpty()) {
            Logs.e("role id null")
            return@flow
        }
        val roleResponse = CollectionApi.fetchCollectionRole(roleUuid).single()
        val role = roleResponse.role
        // Stops here if the collector was cancelled during the role fetch, before a character is
        // created or fetched.
        currentCoroutineContext().ensureActive()

        if (role.aiCharacterUuid.isNullOrEmpty()) {
            // The inner flow is collected inline; single() consumes its Unit, so this outer flow
            // still emits exactly once.
            createAiCharacter(roleUuid).single()
        } else {
            // Stored so fetchAiCharacter can fall back to it when no character is loaded yet.
            aiCharacterUuid = role.aiCharacterUuid
            fetchAiCharacter().single()
        }

        emit(Unit)
    }

    /**
     * When aiCharacter was restored from saved state, both create types refetch it instead of
     * creating or resolving again; an unknown type emits Unit without any request.
     */
    suspend fun fetchData() = when (enterType) {
        BundleKey.TYPE_EDIT_AI_CHARACTER -> fetchAiCharacter()
        BundleKey.TYPE_CREATE_AI_CHARACTER -> if (aiCharacter != null) fetchAiCharacter() else createAiCharacter(null)
        BundleKey.TYPE_CREATE_COLLECTION_ROLE_AI -> if (aiCharacter != null) fetchAiCharacter() else checkRoleAiCharacter()
        else -> flow { emit(Unit) }
    }

    /**
     * The result goes into the companion field, shared by every instance and read by
     * formatTimestamp.
     */
    suspend fun fetchGenerationEstimation() = flow {
        generationEstimation = AiCharacterApi.fetchEstimation().single()
        emit(Unit)
    }

    // Throws with a user-facing message when a field is missing or out of range
    private fun validateForm() {
        // Rules are checked in order and the first failure throws, so only one message surfaces at
        // a time. Counts come from CharCounter, not String.length; an introduction counting 4
        // fails at the 5~300 check. Speech style, relationships and history have only upper
        // limits, so leaving them empty passes.
        if (avatarUri == Uri.EMPTY) {
            throw IllegalStateException("没有上传头像哦")
        }

        val nicknameLen = CharCounter.count(nickname)
        if (nicknameLen < 1 || nicknameLen > 12) {
            throw IllegalStateException("昵称字数在 1~12 字之间哦")
        }

        val introLen = CharCounter.count(introduction)
        if (introLen < 5 || introLen > 300) {
            throw IllegalStateException("简介字数在 5~300 字之间哦")
        }
        val identityLen = CharCounter.count(aiCharacter?.identity)
        if (identityLen < 5 || identityLen > 1000) {
            throw IllegalStateException("身份设定字数在 5~1000 字之间哦")
        }

        val personalityLen = CharCounter.count(aiCharacter?.personality)
        if (personalityLen < 5 || personalityLen > 500) {
            throw IllegalStateException("性格设定字数在 5~500 字之间哦")
        }
        val greetingLen = CharCounter.count(aiCharacter?.greeting)
        if (greetingLen < 5 || greetingLen > 140) {
            throw IllegalStateException("开场白字数在 5~140 字之间哦")
        }
        val speechStyleLen = CharCounter.count(aiCharacter?.speechStyle)
        if (speechStyleLen > 200) {
            throw IllegalStateException("语言特点字数在 200 字以内哦")
        }
        val relationshipsLen = CharCounter.count(aiCharacter?.relationships)
        if (relationshipsLen > 500) {
            throw IllegalStateException("人际关系字数在 500 字以内哦")
        }
        val historyLen = CharCounter.count(aiCharacter?.history)
        if (historyLen > 1000) {
            throw IllegalStateException("过往经历字数在 1000 字以内哦")
        }
    }

    /**
     * Throws IllegalArgumentException when no listed character has the response's uuid, leaving
     * aiCharacter unchanged.
     */
    fun selectAiCharacterFromResponse(aiResponse: AiCharacterResponse) {
        aiCharacter = requireNotNull(aiResponse.aiCharacters.firstOrNull {
            it.uuid == aiResponse.uuid
        })
    }

    /**
     * Validation throws inside the flow, so the message reaches the collector as an error. A
     * character that is not a draft is only validated and emits without a request.
     */
    suspend fun publishAiCharacter() = flow {
        val ai = requireNotNull(aiCharacter)
        validateForm()

        if (ai.isDraft) {
            AiCharacterApi.publishAiCharacter(ai.uuid).single()
            // Broadcasts the published character so other screens can update.
            GlobalAiCharacterPublishViewModel.notify(ai)
            isSubmitted = true
        }

        emit(Unit)
    }

    /**
     * The deleted flag is set on the shared object before the broadcast, so listeners receive it
     * already marked.
     */
    suspend fun deleteAiCharacter() = flow {
        val ai = requireNotNull(aiCharacter)
        AiCharacterApi.deleteAiCharacter(ai.uuid).single()
        ai.deleted = true
        GlobalAiCharacterPublishViewModel.notify(ai)
        isDeleted = true
        emit(Unit)
    }

    /**
     * Sends one field, keyed by the server's field name, as a partial update.
     */
    fun submitKeyValue(key: String, value: String) = flow {
        val ai = requireNotNull(aiCharacter)
        val params = RequestParams()
        params.put(key, value)
        val response = AiCharacterApi.updateAiCharacter(ai.uuid, params).single()
        selectAiCharacterFromResponse(response)
        isSubmitted = true
        emit(Unit)
    }

    /**
     * Decodes as RGB_565 (no alpha, two bytes per pixel), saves a JPEG at quality 98 into the
     * cache directory under a name shaped "yyyyMMdd_HHmmss_avatar", and uploads it with the
     * decoded width and height; only the returned image uuid goes into the character update.
     */
    suspend fun submitAvatar(avatarUri: Uri) = flow {
        val ai = requireNotNull(aiCharacter)
        val bitmap = BitmapDecoder.decodeBitmap(App.context.contentResolver, avatarUri, Bitmap.Config.RGB_565)
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val file = ImageFiles.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, 98, FilePaths.Dirs.Cache.getFile("${timestamp}_${BundleKey.TYPE_AVATAR}").absolutePath)
        val uploadRequest = ImageUploadRequest(file.absolutePath!!, bitmap.width, bitmap.height)
        val imageResponse = ResourceApi.uploadImage(uploadRequest).single()
        val imageUuid = requireNotNull(imageResponse.uuid)
        val params = RequestParams().apply {
            put("avatar_image_uuid", imageUuid)
        }
        val response = AiCharacterApi.updateAiCharacter(ai.uuid, params).single()
        selectAiCharacterFromResponse(response)
        isSubmitted = true
        emit(Unit)
    }

    /**
     * Both files share one timestamp and differ only by their avatar or sketch suffix.
     */
    suspend fun submitSketchAndAvatar(sketchUri: Uri, avatarUri: Uri) = flow {
        val ai = requireNotNull(aiCharacter)

        val format = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH)
        val timestamp = format.format(Date())

        val avatarBitmap = BitmapDecoder.decodeBitmap(App.context.contentResolver, avatarUri, Bitmap.Config.RGB_565)
        val avatarFile = ImageFiles.saveBitmap(
            avatarBitmap,
            Bitmap.CompressFormat.JPEG,
            98,
            FilePaths.Dirs.Cache.getFile(timestamp + "_" + BundleKey.TYPE_AVATAR).absolutePath
        )

        val sketchBitmap = BitmapDecoder.decodeBitmap(App.context.contentResolver, sketchUri, Bitmap.Config.RGB_565)
        val sketchFile = ImageFiles.saveBitmap(
            sketchBitmap,
            Bitmap.CompressFormat.JPEG,
            98,
            FilePaths.Dirs.Cache.getFile("${timestamp}_${BundleKey.TYPE_SKETCH}").absolutePath
        )

        // The avatar is uploaded before the sketch; a failure in either upload ends the flow
        // before any character update.
        var uploadRequest = ImageUploadRequest(avatarFile.absolutePath!!, avatarBitmap.width, avatarBitmap.height)
        val imageResponse = ResourceApi.uploadImage(uploadRequest).single()
        val avatarImageUuid = requireNotNull(imageResponse.uuid)

        uploadRequest = ImageUploadRequest(sketchFile.absolutePath!!, sketchBitmap.width, sketchBitmap.height)
        val sketchResponse = ResourceApi.uploadImage(uploadRequest).single()
        val sketchImageUuid = requireNotNull(sketchResponse.uuid)


        // Both image uuids are sent in one update so the character changes in a single request.
        val params = RequestParams().apply {
            put("avatar_image_uuid", avatarImageUuid)
            put("portrait_sketch_image_uuid", sketchImageUuid)
        }
        val aiUuid = ai.uuid
        if (aiUuid.isNullOrEmpty()) {
            Logs.e("ai uuid null")
            return@flow
        }
        val response = AiCharacterApi.updateAiCharacter(aiUuid, params).single()
        selectAiCharacterFromResponse(response)
        isSubmitted = true
        emit(Unit)
    }

    /**
     * Confirms an existing draft sketch by its uuid; nothing is uploaded.
     */
    suspend fun submitSketchDraftConfirm(draftSketchUuid: String) = flow {
        val ai = requireNotNull(aiCharacter)
        val params = RequestParams().apply {
            put("portrait_draft_sketch_uuid", draftSketchUuid)
        }
        val response = AiCharacterApi.updateAiCharacter(ai.uuid, params).single()
        selectAiCharacterFromResponse(response)
        isSubmitted = true
        emit(Unit)
    }

    /**
     * Index 0 gives "male", 1 gives "female", and any other index "unknown", the same codes
     * genderText reads.
     */
    fun getGenderFromIndex(index: Int): String {
        return when (index) {
            0 -> "male"
            1 -> "female"
            else -> "unknown"
        }
    }

    /**
     * Only index 0 is public; every other index maps to private.
     */
    fun getVisibilityFromIndex(index: Int): String {
        return when (index) {
            0 -> "public"
            else -> "private"
        }
    }

    object BundleKey {
        const val ENTER_TYPE = "bundle_enter_type"
        const val COLLECTION_ROLE_UUID = "bundle_collection_role_uuid"
        const val AI_CHARACTER_UUID = "bundle_ai_character_uuid"
        const val AI_CHARACTER = "bundle_ai_character"

        const val TYPE_CREATE_COLLECTION_ROLE_AI = "create_collection_role_ai"
        const val TYPE_CREATE_AI_CHARACTER = "create_ai_character"
        const val TYPE_EDIT_AI_CHARACTER = "edit_ai_character"

        const val TYPE_AVATAR = "avatar"
        const val TYPE_SKETCH = "sketch"

        /**
         * Used both to register the provider and to consume the restored bundle, so the two must
         * match.
         */
        const val PROVIDER_SAVED = "AiCharacterEditorRepository.provider_saved"
    }

    companion object {
        /**
         * Lives in the companion, so it is shared by all instances and outlives any one screen; it
         * stays null until fetchGenerationEstimation completes.
         */
        private var generationEstimation: GenerationEstimation? = null

        fun newCreateBundle(): Bundle {
            return Bundle().apply {
                putString(BundleKey.ENTER_TYPE, BundleKey.TYPE_CREATE_AI_CHARACTER)
            }
        }

        fun newCreateCollectionRoleBundle(collectionRoleUuid: String): Bundle {
            return Bundle().apply {
                putString(BundleKey.ENTER_TYPE, BundleKey.TYPE_CREATE_COLLECTION_ROLE_AI)
                putString(BundleKey.COLLECTION_ROLE_UUID, collectionRoleUuid)
            }
        }

        fun newEditBundle(aiCharacterUuid: String): Bundle {
            return Bundle().apply {
                putString(BundleKey.ENTER_TYPE, BundleKey.TYPE_EDIT_AI_CHARACTER)
                putString(BundleKey.AI_CHARACTER_UUID, aiCharacterUuid)
            }
        }

        /**
         * A character already linked to roles is never complete here. Otherwise all six fields
         * only need to be non-empty; the length ranges in validateForm are not checked.
         */
        fun isRoleComplete(aiCharacter: AiCharacter): Boolean {
            return if (aiCharacter.roles.isNullOrEmpty()) {
                !aiCharacter.avatar.isNullOrEmpty()
                    && !aiCharacter.nickname.isNullOrEmpty()
                    && !aiCharacter.introduction.isNullOrEmpty()
                    && !aiCharacter.identity.isNullOrEmpty()
                    && !aiCharacter.personality.isNullOrEmpty()
                    && !aiCharacter.greeting.isNullOrEmpty()
            } else {
                false
            }
        }

        /**
         * Returns null before an estimation has been fetched; VIP users get the VIP timestamp and
         * everyone else, including signed-out users, the normal one.
         */
        fun formatTimestamp(): String? {
            val estimation = generationEstimation ?: return null
            val user = AuthStore.instance.authUser
            val timestamp = if (user != null && user.isVip) {
                estimation.vipTimestamp
            } else {
                estimation.normalTimestamp
            }
            return DateFormatter.format(timestamp)
        }
    }
}
