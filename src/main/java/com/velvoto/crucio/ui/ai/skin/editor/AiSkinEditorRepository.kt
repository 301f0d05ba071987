/*
 * Holds the editor's copy of one AI skin, its character and its videos, and turns server calls
 * into flows that refresh that copy. fetchFullData must finish before the editing and saving
 * methods, since they read aiSkin or aiCharacter and throw while those are unset. The update flows
 * replace aiSkin with the server's reply and raise the session flags that the screen reads. The
 * skin and character also survive process death through the saved-state registry, and the cost
 * estimate sits in the companion, where every instance shares it.
 */
package com.velvoto.crucio.ui.ai.skin.editor

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import unnamed.VideoBean as AiSkinDetail
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.api.AiSkinApi
import unnamed.JsonObjectBuilder2 as JsonRequestParams
import unnamed.AiCharacter
import unnamed.AiCharacterResponse as AiCharacterBundle
import unnamed.AiSkinResponse
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import unnamed.AISkinGenerationEstimationBean as CostEstimation
import unnamed.Skin
import unnamed.TimeFormatter
import unnamed.CharacterCounter as TextLengthCounter

class AiSkinEditorRepository(bundle: Bundle) : SavedStateRegistry.SavedStateProvider {
    /**
     * Empty when the arguments did not come from createArguments, so the requests then go out with
     * an empty uuid.
     */
    val uuid: String = bundle.getString(BUNDLE_UUID) ?: ""

    lateinit var aiSkin: Skin
        private set
    lateinit var aiCharacter: AiCharacter
    private var skins: List<AiSkinDetail>? = null

    /**
     * Set by publish and also by every successful update, so it means the skin changed on the
     * server in this session.
     */
    var published = false
        private set
    var deleted = false

    // The names the fetch and submit helpers (SkinFetchCollector, submitKvFlow,
    // submitSketchDraftConfirmFlow) use for uuid, aiSkin, skins and published.
    val skinUuid: String get() = uuid
    var skin: Skin
        get() = aiSkin
        set(value) { aiSkin = value }
    var videos: List<AiSkinDetail>?
        get() = skins
        set(value) { skins = value }
    var hasChanged: Boolean
        get() = published
        set(value) { published = value }

    /** Name or description saved in this editor session (the back press asks before leaving). */
    var infoChanged = false

    /** A sketch draft confirmed in this editor session. */
    var sketchChanged = false

    /** The loaded skin is the signed-in user's own, so the editor may change it. */
    fun isEditable(): Boolean {
        // Deleted skins stay loaded in memory, so the deleted flag is checked as well as
        // ownership.
        return isLoaded() && !deleted && aiSkin.authorUuid == AuthStore.instance.userId
    }

    /** The skin's sketch video entry by its uuid (null for none). */
    fun findSketch(sketchUuid: String?): AiSkinDetail? = findDraftByVideoUuid(sketchUuid)

    /** The sketch state (drafts, video generation) is carried by the skin: it is fetched again. */
    suspend fun fetchSketchData(): Flow<Unit> = fetchSkin()

    fun isSkinPublished(): Boolean {
        return isLoaded() && isSkinComplete(aiSkin)
    }

    fun isLoaded(): Boolean {
        // fetchSkin alone sets only aiSkin, so this stays false until fetchFullData or
        // restoreState has also set the character.
        return ::aiSkin.isInitialized && ::aiCharacter.isInitialized
    }

    suspend fun fetchSkin(): Flow<Unit> = AiSkinApi.getSkin(uuid).map { response ->
        val detail = response as AiSkinResponse
        // Takes the entry whose uuid matches the response's skinUuid; if none matches,
        // requireNotNull throws and the flow fails.
        aiSkin = requireNotNull(detail.skins.firstOrNull { it.uuid == detail.skinUuid })
        skins = detail.videos
    }

    suspend fun fetchFullData(): Flow<Unit> = flow {
        fetchSkin().single()
        // Stops between the two requests if the collector was cancelled.
        currentCoroutineContext().ensureActive()
        // Runs second because the character uuid comes from the skin just fetched.
        val characterBundle: AiCharacterBundle = AiCharacterApi.getAiCharacter(aiSkin.characterUuid).single()
        aiCharacter = requireNotNull(characterBundle.characters.firstOrNull { it.uuid == characterBundle.characterUuid })
        emit(Unit)
    }

    suspend fun deleteSkin(): Flow<Unit> = flow {
        AiSkinApi.deleteSkin(uuid).single()
        // Both marks are set only after the server call returns, so a failed delete leaves the
        // skin editable.
        aiSkin.isInternalDeleted = true
        deleted = true
        emit(Unit)
    }

    fun submitKV(key: String, value: String): Flow<Unit> = flow {
        val param = JsonRequestParams().apply { putString(key, value) }
        // Sends one field, such as a name or description, and keeps the skin the server sends
        // back.
        val detail = AiSkinApi.updateSkin(uuid, param).single() as Skin
        aiSkin = detail
        published = true
        infoChanged = true
        emit(Unit)
    }

    suspend fun publish(): Flow<Boolean> = flow {
        // Throws IllegalStateException for a bad name or description length before the
        // completeness check, so a 13-character name fails the flow instead of emitting false.
        validateSkinLengths()
        if (!isSkinComplete(aiSkin)) {
            emit(false)
            return@flow
        }
        AiSkinApi.submitSkin(uuid).single()
        published = true
        emit(true)
    }

    fun findDraftByVideoUuid(videoUuid: String?): AiSkinDetail? {
        // A null or empty uuid, or a skin with no videos list, gives null.
        if (videoUuid.isNullOrEmpty()) return null
        return skins?.firstOrNull { it.uuid == videoUuid }
    }

    fun buildEditKey(type: String): String {
        // For uuid "abc" and type "name" this gives "ai_skin_edit_abc_name".
        return "ai_skin_edit_${uuid}_$type"
    }

    private fun validateSkinLengths() {
        val skinNameLength = TextLengthCounter.count(aiSkin.name)
        check(skinNameLength in 1..12) { "皮肤名称字数在 1~12 字之间哦" }

        val skinIntroductionLength = TextLengthCounter.count(aiSkin.desc)
        check(skinIntroductionLength in 5..300) { "皮肤简介字数在 5~300 字之间哦" }
    }

    suspend fun fetchGenerationEstimation(): Flow<Unit> = flow {
        // Stored in the companion, so every open editor sees the latest estimate.
        estimation = AiSkinApi.draftGenerationEstimation().single() as CostEstimation
        emit(Unit)
    }

    suspend fun submitSketchDraftConfirm(draftSketchUuid: String): Flow<Unit> = flow {
        val param = JsonRequestParams().apply {
            putString("selected_draft_uuid", draftSketchUuid)
        }
        // The chosen draft is sent as selected_draft_uuid, and the updated skin from the server
        // replaces the local one.
        aiSkin = AiSkinApi.updateSkin(uuid, param).single() as Skin
        published = true
        sketchChanged = true
        emit(Unit)
    }

    override fun saveState(): Bundle {
        return Bundle().apply {
            // Saves nothing unless both objects are set, so a restore gets both or neither.
            if (isLoaded()) {
                putString(BUNDLE_AI_SKIN, JSON.toJSONString(aiSkin))
                putString(BUNDLE_AI_CHARACTER, JSON.toJSONString(aiCharacter))
            }
        }
    }

    fun restoreState(registry: SavedStateRegistry) {
        // The registry throws if this key is already registered, so this should run once per
        // registry.
        registry.registerSavedStateProvider("AiSkinEditorRepository.provider_saved", this)
        // Null when nothing was saved, which leaves both objects unset for fetchFullData to fill.
        registry.consumeRestoredStateForKey("AiSkinEditorRepository.provider_saved")?.let { state ->
            state.getString(BUNDLE_AI_SKIN)?.takeIf { it.isNotEmpty() }?.let { raw ->
                aiSkin = JSON.parseObject(raw, Skin::class.java)
            }
            state.getString(BUNDLE_AI_CHARACTER)?.takeIf { it.isNotEmpty() }?.let { raw ->
                aiCharacter = JSON.parseObject(raw, AiCharacter::class.java)
            }
        }
    }

    companion object {
        private const val BUNDLE_UUID = "bundle_uuid"
        private const val BUNDLE_AI_SKIN = "bundle_ai_skin"
        private const val BUNDLE_AI_CHARACTER = "bundle_ai_character"
        /**
         * Null until fetchGenerationEstimation succeeds.
         */
        var estimation: CostEstimation? = null
            private set

        /**
         * Uses the key the constructor reads the uuid from.
         */
        fun createArguments(skinUuid: String): Bundle {
            return Bundle().apply {
                putString(BUNDLE_UUID, skinUuid)
            }
        }

        /** The name the draft list uses for [isSkinComplete]. */
        fun validateSkin(skin: Skin): Boolean = isSkinComplete(skin)

        fun isSkinComplete(skin: Skin): Boolean {
            // A skin counts as complete only when its image uuid, name and description are all
            // non-empty.
            return !skin.imageUuid.isNullOrEmpty() && !skin.name.isNullOrEmpty() && !skin.desc.isNullOrEmpty()
        }

        fun formatEstimatedCost(): String? {
            // Null until an estimate has been fetched.
            val cost = estimation ?: return null
            val user = AuthStore.instance.currentUser
            // A missing user counts as a non-member and gets the regular wait; SVIP users get their own.
            val isMember = user?.isSvip == true
            val amount = if (isMember) cost.draftSketchForSvipElapsedMs else cost.draftSketchElapsedMs
            return TimeFormatter.formatDurationChinese(amount)
        }
    }
}
