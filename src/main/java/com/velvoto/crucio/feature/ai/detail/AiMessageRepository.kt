/*
 * Loads and holds the state of one AI character chat screen: the character, its story and dialogs,
 * the skin in use, colour hues and the chat setting. fetchData runs the loading steps in a fixed
 * order. First fetchAiCharacter, then the hue, then fetchStory, then fetchSetting, because every
 * story-scoped call reads ugcStory, which only fetchStory and syncUgcDialogs assign. Each loader
 * is a cold Flow that writes fields as a side effect and emits once; the screen then reads those
 * fields back. Per-character view flags live in MmkvStore under keys built from bundleUuid.
 */
package com.velvoto.crucio.feature.ai.detail

import unnamed.AiCharacter
import app.model.ChatModeSettings as AiSetting
import app.model.ChatModeOption as AiSettingItem
import app.model.CharacterInfo
import app.user.UserProfile
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.SavedStateHandle
import unnamed.UserBean as ChatAuthor
import app.story.Collection2 as AiCollection
import unnamed.ColorLuminance
import com.velvoto.crucio.base.instances.ImageColorHueStore
import com.velvoto.crucio.network.api.AiApi
import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.network.api.AiSkinApi
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.network.request.JsonRequestParams
import unnamed.CharacterSkin
import unnamed.VideoBean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import com.velvoto.crucio.feature.ai.detail.AiMessageModel.Chat
import unnamed.CollectionRole
import unnamed.AiSkinBean
import app.model.ugc.TransactionList as DialogTransactionList
import app.model.ugc.UgcCollection
import app.media.VideoInfo as AiVideo
import app.model.ugc.UgcCharacter
import app.model.ugc.UgcStory
import android.os.Bundle
import unnamed.MmkvStore

/**
 * Takes its only input, the character's bundle uuid, from the saved state. Every request that is
 * not story-scoped is keyed on that uuid.
 */
class AiMessageRepository(savedStateHandle: SavedStateHandle) {
    /**
     * Written under "bundle_uuid" by createBundle; if the key is absent this is the empty string,
     * which is then used unchanged in requests and preference keys.
     */
    val bundleUuid: String = savedStateHandle["bundle_uuid"] ?: ""

    var setting: AiSetting? = null
        private set

    fun findSettingItem(): AiSettingItem? {
        // Returns null when no setting has been loaded or its chatMode is null.
        val key = setting?.chatMode ?: return null
        // Picks the first available mode whose value equals chatMode, and null if none matches.
        return setting?.availableChatModes?.find { it.value == key }
    }

    fun hasSkinVideo(): Boolean {
        // The initialization check comes first because reading the lateinit aiCharacter before
        // fetchAiCharacter has set it throws.
        return hasAiCharacter() && !aiCharacter.portraitSketchVideoUuid.isNullOrEmpty()
    }

    fun buildPrefKey(type: String): String {
        // For example, bundleUuid "abc" and type "full_screen_chat" give
        // "ai_message_abc_full_screen_chat", so each character keeps its own flag.
        return "ai_message_${bundleUuid}_${type}"
    }

    /** 是否全屏显示聊天记录 (kept per character under [buildPrefKey]). */
    val isFullScreenChat: Boolean
        get() = MmkvStore.getBooleanPref(buildPrefKey("full_screen_chat"), false)

    /**
     * Writes the same key that isFullScreenChat reads, so the next read returns this value.
     */
    fun setFullScreenChat(fullScreen: Boolean) {
        MmkvStore.putPreferenceBoolean(buildPrefKey("full_screen_chat"), fullScreen)
    }

    /** Whether the chat takes typed text (the setting's enable_text; true until a setting says otherwise). */
    var isTextEnabled: Boolean = true
        private set

    /**
     * This is the only place the flag changes; fetchSetting stores setting but leaves this flag
     * alone, so callers pass the loaded setting here.
     */
    fun updateEnableText(setting: AiSetting) {
        isTextEnabled = setting.enableText
    }

    /** The half-screen space shows the character's picture: a skin in use or the character's portrait sketch. */
    val isHalfSpaceEnabled: Boolean
        get() = usedSkin != null || (hasAiCharacter() && !aiCharacter.portraitSketchImageUuid.isNullOrEmpty())

    /**
     * Set by fetchData to the dark version of the character image's average colour, or to an
     * opaque near-black default.
     */
    var characterHue: Int? = null
        private set

    /**
     * Average colour of the skin image in use; null when there is no skin, the skin has no image,
     * or the colour fetch failed.
     */
    var skinHue: Int? = null
        private set

    // 数据

    var storyIndex = 0
        /**
         * Holds the version of the story last applied; syncUgcDialogs compares against it to
         * decide whether the dialogs changed.
         */
        private set
    /**
     * Assigned by fetchAiCharacter; guard reads with hasAiCharacter, because an early read throws.
     */
    lateinit var aiCharacter: AiCharacter

    /** The character as the server sent it (the menus take this bean). */
    var characterInfo: CharacterInfo? = null
        private set
    lateinit var ugcStory: UgcStory
        private set
    lateinit var ugcCollection: UgcCollection
        private set
    lateinit var ugcAuthor: ChatAuthor
        private set

    var storyName: String? = null
        private set

    /**
     * Keyed by character uuid; built fresh from each applied story.
     */
    var characterMap = emptyMap<String, UgcCharacter>()
        private set
    /**
     * Changed only through setLiked; toggleLike refreshes aiCharacter but does not write this
     * field.
     */
    var liked: Boolean = false
        private set
    var collectionRole: CollectionRole? = null
        private set
    var aiUser: ChatAuthor? = null
        private set
    var aiCollection: AiCollection? = null
        private set
    var aiVideo: AiVideo? = null
        private set
    var usedSkin: AiSkinBean? = null
        private set
    var skinVideo: AiVideo? = null
        private set

    fun hasAiCharacter(): Boolean = this::aiCharacter.isInitialized
    /**
     * True only after both fetchAiCharacter and fetchStory have completed at least once.
     */
    fun isReady(): Boolean = this::aiCharacter.isInitialized && this::ugcStory.isInitialized && this::ugcCollection.isInitialized

    /**
     * The flow emits the dialog list once, after every step has finished, so collectors see no
     * partial result.
     */
    suspend fun fetchData(): Flow<List<Chat>> = flow {
        fetchAiCharacter().single()
        // Stops between network steps when the collector has been cancelled, instead of starting
        // the next request.
        currentCoroutineContext().ensureActive()

        val videoBackgroundUuid = aiCharacter.portraitSketchImageUuid
        val bigBackgroundUuid = aiCharacter.backgroundImageUuid
        val avatarUuid = aiCharacter.avatarImageUuid

        // Priority runs portrait sketch, then background image, then avatar; null and empty
        // strings both count as missing.
        val href = if (!videoBackgroundUuid.isNullOrEmpty()) {
            videoBackgroundUuid
        } else if (!bigBackgroundUuid.isNullOrEmpty()) {
            bigBackgroundUuid
        } else if (!avatarUuid.isNullOrEmpty()) {
            avatarUuid
        } else {
            null
        }

        // A failed or skipped fetch returns null here rather than throwing, so loading goes on.
        val characterAverageHue = fetchColorAverageHue(href)
        val hue = if (characterAverageHue != null) {
            // A dark colour is kept as it is; a light one is composited under 0x80 black. For
            // example, white 0xFFFFFFFF becomes about 0xFF7F7F7F, so light text stays readable.
            if (ColorLuminance.isDarkColor(characterAverageHue)) {
                characterAverageHue
            } else {
                ColorUtils.compositeColors(0x80000000.toInt(), characterAverageHue)
            }
        } else {
            // Used when no image uuid exists or the hue could not be read.
            0xFF151515.toInt()
        }
        characterHue = hue

        currentCoroutineContext().ensureActive()
        // fetchStory assigns ugcStory and usedSkin, which the next two steps read.
        val chats = fetchStory().single()

        // Must follow fetchStory, since applySkinResponse inside it chooses usedSkin.
        skinHue = fetchColorAverageHue(usedSkin?.imageUuid)

        currentCoroutineContext().ensureActive()
        // Needs ugcStory.uuid, so it cannot run before fetchStory.
        fetchSetting().single()

        emit(chats)
    }

    suspend fun fetchUgcDialog(dialogUuid: String): Flow<DialogTransactionList> {
        // Scoped to the current story; throws if no story has been loaded.
        return AiApi.fetchUgcDialog(ugcStory.uuid, dialogUuid)
    }

    suspend fun retainDialog(dialogUuid: String): Flow<DialogTransactionList> {
        // requireNotNull turns a null response into an IllegalArgumentException inside the flow.
        return AiApi.retainDialog(ugcStory.uuid, dialogUuid).map { requireNotNull(it) }
    }

    /** Deletes one dialog of the chat's story (the message menu's delete entry). */
    suspend fun deleteDialog(dialogUuid: String) = AiChatApi.deleteDialog(ugcStory.uuid, dialogUuid)

    suspend fun sendMessage(text: String): Flow<DialogTransactionList> {
        return AiApi.sendText(ugcStory.uuid, text).map { requireNotNull(it) }
    }

    suspend fun fetchAiCharacter(): Flow<Unit> = flow {
        // Fails the flow when the response is null or no character matches characterUuid.
        val response = requireNotNull(AiApi.getAiCharacter(bundleUuid).single())
        val info = requireNotNull(response.characters.find { it.uuid == response.characterUuid })
        characterInfo = info
        aiCharacter = info.toAiCharacter()

        // Null when the character has no video uuid or the response lacks that video.
        aiVideo = if (!aiCharacter.portraitSketchVideoUuid.isNullOrEmpty()) {
            response.videos.find { it.uuid == aiCharacter.portraitSketchVideoUuid }
        } else {
            null
        }

        // Each of these three lookups only overwrites its field when the uuid is present, so a
        // missing uuid keeps the value from an earlier call.
        if (!aiCharacter.collectionRoleUuid.isNullOrEmpty()) {
            collectionRole = response.collectionRoles.find { it.uuid == aiCharacter.collectionRoleUuid }
        }

        // Depends on collectionRole just above.
        if (!collectionRole?.collectionUuid.isNullOrEmpty()) {
            aiCollection = response.collections.find { it.uuid == collectionRole?.collectionUuid }
        }

        if (!aiCharacter.authorUuid.isNullOrEmpty()) {
            aiUser = response.users.find { it.uuid == aiCharacter.authorUuid }?.toChatAuthor()
        }

        emit(Unit)
    }

    fun fetchStory(): Flow<List<Chat>> = flow {
        val response = requireNotNull(AiApi.fetchStory(bundleUuid).single())

        // Skin fields are updated before the story lookups, so they change even if a later lookup
        // throws.
        applySkinResponse(response.skinUuid, response.aiCharacterSkins, response.videos)

        // A missing story, collection or author aborts the flow with a NullPointerException
        // carrying that message.
        ugcStory = response.ugcStories.find { it.uuid == response.ugcStoryUuid } ?: throw NullPointerException("ugcStory null")
        ugcCollection = response.ugcCollections.find { it.uuid == ugcStory.collectionUuid } ?: throw NullPointerException("ugcCollection null")
        storyName = ugcStory.name
        storyIndex = ugcStory.version
        ugcAuthor = response.users.find { it.uuid == ugcCollection.authorUuid }?.toChatAuthor() ?: throw NullPointerException("author null")
        // If two characters share a uuid, the later one wins.
        characterMap = ugcStory.characters.associateBy { it.uuid }
        // Dialogs whose character is not in the story are dropped; the rest keep the server order.
        val transform = ugcStory.dialogs.mapNotNull {
            characterMap[it.characterUuid]?.let { character ->
                Chat(MessageComposite(it, character, ugcAuthor))
            }
        }

        emit(transform)
    }

    suspend fun syncUgcDialogs(): Flow<List<Chat>?> = flow {
        // Refetches the whole story but rebuilds the dialogs only when the server version differs
        // from storyIndex.
        val response = requireNotNull(AiApi.fetchStory(bundleUuid).single())

        applySkinResponse(response.skinUuid, response.aiCharacterSkins, response.videos)
        ugcStory = response.ugcStories.find { it.uuid == response.ugcStoryUuid } ?: throw NullPointerException("ugcStory null")

        // Example: storyIndex 3 and version 3 emit null, meaning nothing changed; version 4
        // rebuilds and sets storyIndex to 4. Even the null case has already replaced ugcStory and
        // the skin fields.
        if (storyIndex == ugcStory.version) {
            emit(null)
            return@flow
        }

        ugcCollection = response.ugcCollections.find { it.uuid == ugcStory.collectionUuid } ?: throw NullPointerException("ugcCollection null")
        storyName = ugcStory.name
        storyIndex = ugcStory.version
        ugcAuthor = response.users.find { it.uuid == ugcCollection.authorUuid }?.toChatAuthor() ?: throw NullPointerException("author null")
        characterMap = ugcStory.characters.associateBy { it.uuid }
        val transform = ugcStory.dialogs.mapNotNull {
            characterMap[it.characterUuid]?.let { character ->
                Chat(MessageComposite(it, character, ugcAuthor))
            }
        }

        emit(transform)
    }

    /**
     * 获取并提取平均色（耗时）
     */
    suspend fun fetchColorAverageHue(imageUuid: String?): Int? {
        // Any failure other than cancellation, including a failed network call, is printed and
        // returned as null, so one missing colour never stops fetchData; cancellation is rethrown.
        return try {
            // A null or empty uuid returns null without calling the store.
            if (imageUuid.isNullOrEmpty()) null else ImageColorHueStore.fetchColorAverageHue(imageUuid)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    fun setLiked(isLike: Boolean) {
        liked = isLike
    }

    private fun applySkinResponse(skinUuid: String?, aiSkins: List<AiSkinBean>, videos: List<AiVideo>) {
        // A null or empty skin uuid means no skin, so both fields are cleared.
        if (skinUuid.isNullOrEmpty()) {
            usedSkin = null
            skinVideo = null
        } else {
            // A uuid missing from the list leaves usedSkin null, and skinVideo null as well.
            usedSkin = aiSkins.find { it.uuid == skinUuid }
            val videoUuid = usedSkin?.videoUuid
            skinVideo = if (videoUuid.isNullOrEmpty()) null else videos.find { it.uuid == videoUuid }
        }
    }

    suspend fun fetchSetting(): Flow<AiSetting> {
        // setting is assigned before requireNotNull, so a null response clears setting and then
        // fails the flow.
        return AiApi.aiCharacterSetting(ugcStory.uuid).map { setting = it; requireNotNull(it) }
    }

    /**
     * Sends one key and value, then reloads the setting so setting matches the server; emits only
     * after both calls succeed.
     */
    fun submitSettingKV(key: String, value: String): Flow<Unit> = flow {
        val params = JsonRequestParams()
        params.put(key, value)
        AiApi.aiCharacterSettingUpdate(ugcStory.uuid, params).single()
        fetchSetting().single()
        emit(Unit)
    }

    suspend fun fetchSkinColorAverageHue(): Int? {
        val skinImageUuid = usedSkin?.imageUuid
        val cachedHue = fetchColorAverageHue(skinImageUuid)
        // Overwrites skinHue even with null, so a removed skin clears the old colour.
        skinHue = cachedHue
        return cachedHue
    }

    suspend fun getUsedSkinData(): Flow<Unit> {
        // Emits Unit for each upstream value after applying it; the response's videos are
        // converted to the bean that applySkinResponse expects.
        return AiSkinApi.getUsedSkinData(bundleUuid).map { r ->
            applySkinResponse(r.aiSkinUuid, r.aiSkins, r.videos.map { it.toAiVideo() })
        }
    }

    suspend fun useSkin(uuid: String?): Flow<Unit> = flow {
        // A null uuid is passed through to the API unchanged.
        AiSkinApi.useSkin(ugcStory.uuid, uuid).single()

        currentCoroutineContext().ensureActive()

        // Reloads the skin state from the server rather than assuming the choice took effect.
        getUsedSkinData().single()

        emit(Unit)
    }

    fun setUsedSkinData(data: CharacterSkin?) {
        // Anything other than CharacterSkin.Skin, including null, clears both skin fields.
        usedSkin = (data as? CharacterSkin.Skin)?.skin
        skinVideo = (data as? CharacterSkin.Skin)?.skinVideo?.toAiVideo()
    }

    suspend fun toggleLike(targetLike: Boolean): Flow<Unit> = flow {
        // Likes or unlikes by bundle uuid, then refetches the character so its like state and
        // count come from the server.
        if (targetLike) {
            AiApi.aiCharacterLike(bundleUuid).single()
        } else {
            AiApi.aiCharacterUnlike(bundleUuid).single()
        }

        currentCoroutineContext().ensureActive()

        // Also rewrites characterInfo, aiCharacter and aiVideo as a side effect.
        fetchAiCharacter().single()

        emit(Unit)
    }

    fun setStoryIndex(storyIndex: Int) {
        this.storyIndex = storyIndex
    }

    companion object {
        /** The extras the screen starts with; the constructor reads the same "bundle_uuid" key. */
        fun createBundle(aiCharacterUuid: String): Bundle {
            val bundle = Bundle()
            // Uses the same key the constructor reads back through SavedStateHandle.
            bundle.putString("bundle_uuid", aiCharacterUuid)
            return bundle
        }
    }
}

/** The same server character under the bean the message screen reads. */
internal fun CharacterInfo.toAiCharacter() = AiCharacter(uuid = uuid ?: "", collectionRoleUuid = collectionRoleUuid, isEditable = isEditable,
    isDeletable = isDeletable, isLiked = isLiked, likeCount = likeCount ?: 0, userCount = userCount, dialogCount = dialogCount,
    avatarImageUuid = avatarImageUuid ?: "", name = name ?: "", gender = gender, birthday = birthday, desc = desc, authorUuid = authorUuid,
    backgroundImageUuid = backgroundImageUuid, settingBackground = background, catchphrase = catchphrase, experience = experience,
    personality = personality, relationship = relationship, greeting = greeting, visibility = visibility, inPrivateModeForVisitor = inPrivateMode,
    isDraft = isDraft, portraitSketchImageUuid = portraitSketchImageUuid, portraitSketchAnimatedImageUuid = portraitSketchAnimatedImageUuid,
    portraitSketchVideoUuid = portraitSketchVideoUuid, isPortraitSketchVideoGenerating = isPortraitSketchVideoGenerating, isGameMode = isGameMode,
    allowOthersToCreateSkins = allowOthersToCreateSkins, isInternalDeleted = isInternalDeleted)

/** The same server user under the bean the message screen reads. */
private fun UserProfile.toChatAuthor() = ChatAuthor(uuid = uuid ?: "", avatarUuid = avatarUuid ?: "", name = name ?: "", remark = remark,
    nameRgba = nameRgba ?: "", gender = gender, eraValue = era, location = location, signature = signature, idIcons = idIcons ?: emptyList(),
    badgeIcons = badgeIcons ?: emptyList(), isSvip = svip, svipExpireTime = svipExpireTime, isOfficial = official, inviteCode = inviteCode,
    profileImageUuid = profileImageUuid ?: "", collectionsClickCount = collectionsClickCount, followingCount = followingCount,
    followerCount = followerCount, isFollower = isFollower, isFollowing = isFollowing, isBlocked = blocked, hasBeenInvited = hasBeenInvited)

/** The skin response's video under the video bean the other responses of this screen use. */
private fun VideoBean.toAiVideo() = AiVideo().apply { uuid = this@toAiVideo.uuid; duration = this@toAiVideo.duration; videoPlayUrl = getPlayableUrl() }
