package com.velvoto.crucio.feature.ai.detail

import unnamed.AiCharacter
import ai.AiSetting
import ai.AiSettingItem
import ai.AiStoryResponse
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.SavedStateHandle
import unnamed.UserBean as ChatAuthor
import collection.AiCollection
import color.isDarkColor
import com.velvoto.crucio.api.AiApi
import com.velvoto.crucio.api.AiSkinApi
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.network.request.JsonRequestParams
import event.SkinEvent
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import com.velvoto.crucio.feature.ai.detail.AiMessageModel.Chat
import unnamed.CollectionRole
import unnamed.AiSkinBean
import ugc.DialogTransactionList
import ugc.UgcCollection
import video.AiVideo
import app.model.ugc.UgcCharacter
import app.model.ugc.UgcStory

class AiMessageRepository(savedStateHandle: SavedStateHandle) {
    val bundleUuid: String = savedStateHandle["bundle_uuid"] ?: ""

    var setting: AiSetting? = null
        private set

    fun findSettingItem(): AiSettingItem? {
        val key = setting?.selectedKey ?: return null
        return setting?.items?.find { it.key == key }
    }

    fun hasSkinVideo(): Boolean {
        return hasAiCharacter() && !aiCharacter.videoBackgroundUuid.isNullOrEmpty()
    }

    fun buildPrefKey(type: String): String {
        return "ai_message_${bundleUuid}_${type}"
    }

    var characterHue: Int? = null
        private set

    var skinHue: Int? = null
        private set

    // 数据

    var storyIndex = 0
        private set
    lateinit var aiCharacter: AiCharacter
    lateinit var ugcStory: UgcStory
        private set
    lateinit var ugcCollection: UgcCollection
        private set
    lateinit var ugcAuthor: ChatAuthor
        private set

    var storyName: String? = null
        private set

    var characterMap = emptyMap<String, UgcCharacter>()
        private set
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
    fun isReady(): Boolean = this::aiCharacter.isInitialized && this::ugcStory.isInitialized && this::ugcCollection.isInitialized

    /**
     * Steps run in a fixed order: the character must load first because the hue source comes from
     * it, and the story must load before the setting because fetchSetting reads ugcStory.uuid.
     * Emits a single list, and only after every step has finished.
     */
    suspend fun fetchData(): Flow<List<Chat>> = flow {
        fetchAiCharacter().single()
        currentCoroutineContext().ensureActive()

        val videoBackgroundUuid = aiCharacter.videoBackgroundUuid
        val bigBackgroundUuid = aiCharacter.bigBackgroundUuid
        val avatarUuid = aiCharacter.avatarImageUuid

        // Picks the first non-empty source in priority order: video background, then big
        // background, then avatar. If all are empty the hue lookup gets null and the default below
        // is used.
        val href = if (!videoBackgroundUuid.isNullOrEmpty()) {
            videoBackgroundUuid
        } else if (!bigBackgroundUuid.isNullOrEmpty()) {
            bigBackgroundUuid
        } else if (!avatarUuid.isNullOrEmpty()) {
            avatarUuid
        } else {
            null
        }

        val characterAverageHue = fetchColorAverageHue(href)
        val hue = if (characterAverageHue != null) {
            if (characterAverageHue.isDarkColor()) {
                characterAverageHue
            } else {
                // A light average colour is overlaid with half-transparent black (alpha 0x80) so
                // it can serve as a dark backdrop. A dark colour is kept as it is.
                ColorUtils.compositeColors(0x80000000.toInt(), characterAverageHue)
            }
        } else {
            // This opaque near-black is used when there is no image or the colour lookup failed.
            0xFF151515.toInt()
        }
        characterHue = hue

        currentCoroutineContext().ensureActive()
        val chats = fetchStory().single()

        skinHue = fetchColorAverageHue(usedSkin?.imageUuid)

        currentCoroutineContext().ensureActive()
        fetchSetting().single()

        emit(chats)
    }

    suspend fun fetchUgcDialog(dialogUuid: String): Flow<DialogTransactionList> {
        return AiApi.fetchUgcDialog(ugcStory.uuid, dialogUuid)
    }

    suspend fun sendMessage(text: String): Flow<DialogTransactionList> {
        return AiApi.sendMessage(ugcStory.uuid, text)
    }

    suspend fun fetchAiCharacter(): Flow<Unit> = flow {
        val response = AiApi.fetchAiCharacter(bundleUuid).single()
        // Throws if the response does not contain the character it names, so the lateinit
        // aiCharacter is never left unset after a successful emit.
        aiCharacter = requireNotNull(response.characters.find { it.uuid == response.characterUuid })

        aiVideo = if (!aiCharacter.videoUuid.isNullOrEmpty()) {
            response.videos.find { it.uuid == aiCharacter.videoUuid }
        } else {
            null
        }

        // collectionRole, aiCollection and aiUser are only overwritten when the matching uuid is
        // present. Otherwise they keep any value from an earlier call, such as the one in
        // toggleLike.
        if (!aiCharacter.collectionRoleUuid.isNullOrEmpty()) {
            collectionRole = response.collectionRoles.find { it.uuid == aiCharacter.collectionRoleUuid }
        }

        if (!collectionRole?.collectionUuid.isNullOrEmpty()) {
            aiCollection = response.collections.find { it.uuid == collectionRole?.collectionUuid }
        }

        if (!aiCharacter.userUuid.isNullOrEmpty()) {
            aiUser = response.users.find { it.uuid == aiCharacter.userUuid }
        }

        emit(Unit)
    }

    fun fetchStory(): Flow<List<Chat>> = flow {
        val response = AiApi.fetchStory(bundleUuid).single()

        applySkinResponse(response)

        // The story, collection and author lookups throw with a message if the response is
        // incomplete, and the flow then fails without emitting.
        ugcStory = response.ugcStories.find { it.uuid == response.ugcStoryUuid } ?: throw NullPointerException("ugcStory null")
        ugcCollection = response.ugcCollections.find { it.uuid == ugcStory.collectionUuid } ?: throw NullPointerException("ugcCollection null")
        storyName = response.storyName
        storyIndex = ugcStory.storyIndex
        ugcAuthor = response.users.find { it.uuid == ugcCollection.authorUuid } ?: throw NullPointerException("author null")
        characterMap = ugcStory.characters.associateBy { it.uuid }
        // Dialogs whose character uuid is not in characterMap are left out instead of failing.
        val transform = ugcStory.dialogs.mapNotNull {
            characterMap[it.characterUuid]?.let { character ->
                Chat(MessageComposite(it, character, ugcAuthor))
            }
        }

        emit(transform)
    }

    /**
     * Emits null when the story index has not changed, so the caller can keep its current list.
     * The skin and ugcStory are refreshed either way, before this check.
     */
    suspend fun syncUgcDialogs(): Flow<List<Chat>?> = flow {
        val response = AiApi.fetchStory(bundleUuid).single()

        applySkinResponse(response)
        ugcStory = response.ugcStories.find { it.uuid == response.ugcStoryUuid } ?: throw NullPointerException("ugcStory null")

        // storyIndex may also be set from outside through setStoryIndex, and a changed value here
        // forces a full reload.
        if (storyIndex == ugcStory.storyIndex) {
            emit(null)
            return@flow
        }

        ugcCollection = response.ugcCollections.find { it.uuid == ugcStory.collectionUuid } ?: throw NullPointerException("ugcCollection null")
        storyIndex = ugcStory.storyIndex
        ugcAuthor = response.users.find { it.uuid == ugcCollection.authorUuid } ?: throw NullPointerException("author null")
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
        // Any failure, including a failed network call, is printed and returned as null, so one
        // missing colour never stops fetchData.
        return try {
            if (imageUuid.isNullOrEmpty()) null else ApiUrl.Image.averageColor(imageUuid).single()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    fun setLiked(isLike: Boolean) {
        liked = isLike
    }

    /**
     * An empty skin uuid clears both the skin and its video. A uuid with no matching skin leaves
     * usedSkin as null, so skinVideo is also null.
     */
    private fun applySkinResponse(response: AiStoryResponse) {
        val skinUuid = response.skinUuid
        if (skinUuid.isNullOrEmpty()) {
            usedSkin = null
            skinVideo = null
        } else {
            usedSkin = response.aiSkins.find { it.uuid == skinUuid }
            val videoUuid = usedSkin?.videoUuid
            skinVideo = if (videoUuid.isNullOrEmpty()) null else response.videos.find { it.uuid == videoUuid }
        }
    }

    suspend fun fetchSetting(): Flow<AiSetting> {
        // Caches each emitted setting as a side effect; findSettingItem reads this cached value.
        return AiApi.fetchSetting(ugcStory.uuid).map { setting = it; it }
    }

    fun submitSettingKV(key: String, value: String): Flow<Unit> = flow {
        val params = JsonRequestParams()
        params.put(key, value)
        AiApi.submitSetting(ugcStory.uuid, params).single()
        // Re-reads the setting after submitting it so the cached copy matches the server.
        fetchSetting().single()
        emit(Unit)
    }

    suspend fun fetchSkinColorAverageHue(): Int? {
        val skinImageUuid = usedSkin?.imageUuid
        val cachedHue = fetchColorAverageHue(skinImageUuid)
        skinHue = cachedHue
        return cachedHue
    }

    suspend fun getUsedSkinData(): Flow<Unit> {
        return AiSkinApi.fetchUsedSkin(bundleUuid).map { applySkinResponse(it) }
    }

    suspend fun useSkin(uuid: String): Flow<Unit> = flow {
        // Needs ugcStory, so it may only be called after fetchStory has succeeded.
        AiSkinApi.useSkin(ugcStory.uuid, uuid).single()

        currentCoroutineContext().ensureActive()

        getUsedSkinData().single()

        emit(Unit)
    }

    fun setUsedSkinData(data: SkinEvent?) {
        usedSkin = data?.skin()
        skinVideo = data?.video()
    }

    suspend fun toggleLike(targetLike: Boolean): Flow<Unit> = flow {
        if (targetLike) {
            AiApi.like(bundleUuid).single()
        } else {
            AiApi.unlike(bundleUuid).single()
        }

        currentCoroutineContext().ensureActive()

        // Reloads the character data after the like call succeeds; the liked flag itself is only
        // changed through setLiked.
        fetchAiCharacter().single()

        emit(Unit)
    }

    fun setStoryIndex(storyIndex: Int) {
        this.storyIndex = storyIndex
    }
}
