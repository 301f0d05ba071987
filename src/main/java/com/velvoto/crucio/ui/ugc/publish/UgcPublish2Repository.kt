/*
 * Holds the editing state of one user-generated story on its way to publish: story and collection
 * identifiers read from the launch Bundle, the character list, a cache of writer profiles and the
 * last applied story version. fetchUgcData either creates a story or loads one, and applyResponse
 * then resets all of that shared state from the server response and turns the story's dialogs into
 * DialogComposite entries; isLoaded turns true only after that succeeds. The dialog creation
 * methods wrap UgcApi.storyAddDialog, and the audio and photo variants upload their media first.
 * As a SavedStateProvider, the identifiers, the create flag and the characters (as JSON) survive
 * recreation once restoreState has registered it.
 */
package com.velvoto.crucio.ui.ugc.publish

import ab.DialogComposite
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import contribute.ContributeDialogHelper
import contribute.SugcUuidHelper
import app.user.UserProfile
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.network.api.ResourceApi
import com.velvoto.crucio.network.api.UgcApi
import app.storage.AppStorage
import java.util.Collections
import java.util.Date
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import li.etc.kotlinext.coroutines.flow.FlowBitmap
import unnamed.LocalImageBean as ImageUploadRequest
import unnamed.BitmapSaver
import app.story2.TransactionListResponse
import app.story2.UgcCollection
import app.story2.UgcStoryCollectionResponse
import app.model.CharacterInfo
import app.model.ugc.UgcStory

/**
 * Launch arguments come from a Bundle built by buildStoryArgs or buildCollectionArgs; missing
 * identifier keys default to an empty string.
 */
class UgcPublish2Repository(bundle: Bundle) : SavedStateRegistry.SavedStateProvider {
    /**
     * Empty while a new story is still to be created; applyResponse replaces it with the
     * response's currentStoryUuid.
     */
    var storyUuid = bundle.getString(BUNDLE_STORY_UUID, "")
        private set

    var collectionUuid = bundle.getString(BUNDLE_COLLECTION_UUID, "")
        private set

    /**
     * Read only on the creation path, where it is passed to SugcUuidHelper.createNewStory; it is
     * not written by saveState.
     */
    private var extraData = bundle.getString(BUNDLE_EXTRA_DATA, null)

    /**
     * 用于创建新的故事
     */
    var createStory = bundle.getBoolean(BUNDLE_CREATE_STORY, false)
        private set

    /**
     * 是否打开详情页面
     */
    val goDetailFinished: Boolean = bundle.getBoolean(BUNDLE_GO_DETAIL_FINISHED, true)

    /**
     * Both lateinit fields are assigned in applyResponse, so check this before reading ugcStory or
     * ugcCollection, which throw while uninitialized.
     */
    fun isLoaded(): Boolean {
        return this::ugcStory.isInitialized && this::ugcCollection.isInitialized
    }

    /**
     * Holds the response's websocket value as set by applyResponse; null until the first load.
     */
    var nextCursor: String? = null
        private set
    lateinit var ugcStory: UgcStory
        private set
    lateinit var ugcCollection: UgcCollection
        private set

    /**
     * 所有的role
     */
    val characters: MutableList<CharacterInfo> = Collections.synchronizedList(mutableListOf())

    /**
     * 本地缓存writers
     * key是uuid
     */
    private val userMap = Collections.synchronizedMap(mutableMapOf<String, UserProfile>())
    /**
     * Story version last applied; acquireCharactersLock compares the server version against it to
     * decide whether to reload.
     */
    var currentIndex = 0

    /**
     * 编剧列表
     */
    var onlineWriters: MutableList<UserProfile>? = null
        /**
         * Stays null until fetchOnlineWriters has emitted once, and updateUsers returns false
         * while it is null.
         */
        private set

    /**
     * Role 0 items are skipped, role 1 items go right after the last existing role 1 entry, and
     * all others are appended at the end. Example: [A(1), B(2)] plus C(1), D(3) gives [A, C, B,
     * D]; with no role 1 entry present, the index becomes -1 + 1 = 0, so new role 1 items go to
     * the front.
     */
    fun addCharacters(list: List<CharacterInfo>) {
        val npc = mutableListOf<CharacterInfo>()
        val self = mutableListOf<CharacterInfo>()

        for (item in list) {
            when (item.role) {
                // role 为 0 的角色不加入
                0 -> {}
                1 -> self.add(item)
                else -> npc.add(item)
            }
        }

        if (self.isNotEmpty()) {
            // After previous() returns the matching item, nextIndex() equals that item's own
            // index, so adding one places the new items directly after it.
            val index = characters.listIterator(characters.size).let {
                var foundIndex = -1
                while (it.hasPrevious()) {
                    val data = it.previous()
                    if (data.role == 1) {
                        foundIndex = it.nextIndex()
                        break
                    }
                }
                foundIndex + 1
            }

            characters.addAll(index, self)
        }

        if (npc.isNotEmpty()) {
            characters.addAll(npc)
        }
    }

    fun removeCharacters(uuids: List<String>) {
        if (uuids.isEmpty()) {
            return
        }
        characters.removeAll { it.uuid in uuids }
    }

    /**
     * 重新排序当前的characterList
     */
    fun reorderCharacters(characterUuids: List<String>): Boolean {
        // Every uuid given must match a current character, or the method returns false and leaves
        // the list untouched; characters not named in characterUuids are dropped from the list.
        val map = characters.associateBy { it.uuid }
        val reorder = characterUuids.mapNotNull { map[it] }
        if (reorder.size != characterUuids.size) {
            return false
        }

        characters.clear()
        characters.addAll(reorder)
        return true
    }

    /**
     * Swaps matching entries in place, keeping order and size; items in list whose uuid is not
     * already present are ignored, not added.
     */
    fun replaceCharacters(list: List<CharacterInfo>) {
        val map = list.associateBy { it.uuid }
        val replaced = characters.map { map[it.uuid] ?: it }

        characters.clear()
        characters.addAll(replaced)
    }

    /**
     * Replaces writers in place by uuid and returns true if at least one was replaced.
     */
    fun updateUsers(users: Map<String, UserProfile>): Boolean {
        val writers = onlineWriters ?: return false
        var updated = false
        for ((index, writer) in writers.withIndex()) {
            val newUser = users[writer.uuid] ?: continue
            writers[index] = newUser
            updated = true
        }
        return updated
    }

    /**
     * 获取在线编剧，并填充用户信息
     */
    suspend fun fetchOnlineWriters(): Flow<List<UserProfile>> {
        // For each response, copies the relation from the matching xusers entry onto each user,
        // then orders users by onlineWriterUuids, dropping uuids with no user entry, and stores
        // the result as onlineWriters.
        return UgcApi.storyOnlineWriters(storyUuid).map {
            val xusers = it.xusers.associateBy { x -> x.uuid }
            val raw = it.users
                .onEach { user -> user.updateRelation(xusers[user.uuid]) }
                .associateBy { user -> user.uuid }

            val writers = it.onlineWriterUuids.mapNotNull { userUuid -> raw[userUuid] }.toMutableList()
            this.onlineWriters = writers
            writers
        }
    }

    /**
     * 获取故事的基础数据，需要时先创建新的故事
     */
    suspend fun fetchUgcData(): Flow<List<DialogComposite>> = flow {
        // The create path needs both the flag and a collection uuid; otherwise the story is loaded
        // by storyUuid. Because applyResponse clears createStory, a later call reloads the created
        // story instead of creating another one.
        val response = if (createStory && collectionUuid.isNotEmpty()) {
            val body = SugcUuidHelper.createNewStory(collectionUuid, extraData)
            UgcApi.storyNew(body).single()
        } else {
            UgcApi.story(storyUuid).single()
        }
        emit(applyResponse(response))
    }

    /**
     * 获取角色锁
     * · 如果[currentIndex]小于故事的版本，则重新获取数据，否则返回null
     */
    suspend fun acquireCharactersLock(): Flow<List<DialogComposite>?> = flow {
        val it = UgcApi.storyAcquireCharactersLock(storyUuid).single()
        // Example: with currentIndex 5, a server version of 5 emits null, while version 6 reloads
        // through fetchUgcData, which also advances currentIndex to the new version.
        val data: List<DialogComposite>? = if (currentIndex >= it.version) {
            // 忽略数据
            null
        } else {
            fetchUgcData().single()
        }
        emit(data)
    }

    suspend fun updateUgcStoryWriters(): Flow<Unit> {
        return UgcApi.storyWriters(storyUuid).map {
            // Replaces the whole writer cache, so getWriter only finds users from the latest
            // response.
            userMap.clear()
            userMap.putAll(it.users.associateBy(UserProfile::uuid))
        }
    }

    /**
     * Returns UgcApi.storyRemoveDialog for the given dialog in the current story.
     */
    suspend fun fetchDialog(dialogUuid: String): Flow<TransactionListResponse> {
        return UgcApi.storyRemoveDialog(storyUuid, dialogUuid)
    }

    /**
     * 创建AI回复类型的dialog
     */
    suspend fun newAiDialog(characterUuid: String): Flow<TransactionListResponse> {
        val body = ContributeDialogHelper.addAiDialog(characterUuid)
        return UgcApi.storyAddDialog(storyUuid, body)
    }

    /**
     * 创建语音类型的dialog
     */
    suspend fun newAudioDialog(characterUuid: String, filePath: String, duration: Long): Flow<TransactionListResponse> = flow {
        val audioBean = ResourceApi.uploadAudio(filePath, duration).single()
        // Stops before the dialog is created if the collector was cancelled during the upload.
        currentCoroutineContext().ensureActive()

        val houndBean = ContributeDialogHelper.addAudioDialog(characterUuid, audioBean)
        val result = UgcApi.storyAddDialog(storyUuid, houndBean).single()

        emit(result)
    }

    /**
     * 创建图片类型的dialog
     */
    suspend fun newPhotoDialog(characterUuid: String, photoUri: Uri): Flow<TransactionListResponse> = flow {
        // Decodes the picture, re-encodes it as a JPEG at quality 90 into a file in UgcImageDir
        // named from the current date, then uploads it with the decoded bitmap's width and height.
        val bitmap = FlowBitmap.loadBitmap(App.getContext(), photoUri).single()

        val output = AppStorage.ExternalFile.UgcImageDir.getImageFile(Date())
        val file = BitmapSaver.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, 90, output.absolutePath)
        currentCoroutineContext().ensureActive()

        val uploadRequest = ImageUploadRequest(file.absolutePath, bitmap.width, bitmap.height)
        val imageBean = ResourceApi.uploadImage(uploadRequest).single()
        currentCoroutineContext().ensureActive()

        val houndBean = ContributeDialogHelper.addImageDialog(characterUuid, imageBean)
        val result = UgcApi.storyAddDialog(storyUuid, houndBean).single()

        emit(result)
    }

    /**
     * 创建文字类型的dialog
     */
    suspend fun newTextDialog(characterUuid: String, text: String): Flow<TransactionListResponse> {
        val body = ContributeDialogHelper.addTextDialog(characterUuid, text)
        return UgcApi.storyAddDialog(storyUuid, body)
    }

    private fun applyResponse(response: UgcStoryCollectionResponse): List<DialogComposite> {
        // Order matters: storyUuid must be set before the story lookup, and collectionUuid is
        // taken from that story before the collection lookup. A failed lookup throws and fails the
        // flow, and if only the collection is missing, ugcStory is already assigned while isLoaded
        // stays false.
        createStory = false
        storyUuid = response.currentStoryUuid
        ugcStory = response.stories.find { it.uuid == storyUuid } ?: throw NullPointerException("ugcStory null")
        nextCursor = response.websocket
        currentIndex = ugcStory.version
        collectionUuid = ugcStory.collectionUuid
        ugcCollection = response.collections.find { it.uuid == collectionUuid } ?: throw NullPointerException("ugcCollection null")

        // The server's character list replaces any local or restored list.
        characters.clear()
        characters.addAll(ugcStory.characters)

        val characterMap = characters.associateBy { it.uuid }
        userMap.clear()
        userMap.putAll(response.users.associateBy { it.uuid })

        // Dialogs whose character or writer is absent from the response are silently left out of
        // the result.
        return ugcStory.dialogs.mapNotNull {
            val character = characterMap[it.characterUuid]
            val writer = userMap[it.writerUuid]
            if (character == null || writer == null) {
                null
            } else {
                DialogComposite(it, character, writer)
            }
        }
    }

    /**
     * extraData and goDetailFinished are not saved; they are read again from the launch Bundle.
     */
    override fun saveState(): Bundle {
        return Bundle().apply {
            putString(BUNDLE_STORY_UUID, storyUuid)
            putString(BUNDLE_COLLECTION_UUID, collectionUuid)
            putBoolean(BUNDLE_CREATE_STORY, createStory)

            putString(BUNDLE_CHARACTER_LIST, JSON.toJSONString(characters))
        }
    }

    fun restoreState(registry: SavedStateRegistry) {
        // Registers before consuming; registering the same key twice on one registry throws, so
        // call this once per registry.
        registry.registerSavedStateProvider(PROVIDER_SAVED_CONFIG, this)
        // This is null on a fresh start, and consuming clears the stored value.
        val data = registry.consumeRestoredStateForKey(PROVIDER_SAVED_CONFIG)

        if (data != null) {
            storyUuid = data.getString(BUNDLE_STORY_UUID, "")
            collectionUuid = data.getString(BUNDLE_COLLECTION_UUID, "")
            createStory = data.getBoolean(BUNDLE_CREATE_STORY)

            val attachJson = data.getString(BUNDLE_CHARACTER_LIST)
            // The characters are replaced only when stored JSON exists; a null parse result
            // empties the list.
            if (!attachJson.isNullOrEmpty()) {
                val attachList = JSON.parseArray(attachJson, CharacterInfo::class.java) ?: listOf()
                characters.clear()
                characters.addAll(attachList)
            }
        }
    }

    /**
     * A null or empty uuid returns null without a lookup.
     */
    fun getWriter(writerUuid: String?): UserProfile? {
        if (writerUuid.isNullOrEmpty()) {
            return null
        }
        return userMap[writerUuid]
    }

    companion object {
        private const val BUNDLE_STORY_UUID = "bundle_story_uuid"
        private const val BUNDLE_COLLECTION_UUID = "bundle_collection_uuid"
        private const val BUNDLE_EXTRA_DATA = "bundle_extra_data"
        private const val BUNDLE_CREATE_STORY = "bundle_create_story"
        private const val BUNDLE_GO_DETAIL_FINISHED = "bundle_go_detail_finished"
        private const val BUNDLE_CHARACTER_LIST = "UgcPublish2Repository.BUNDLE_CHARACTER_LIST"
        private const val PROVIDER_SAVED_CONFIG = "UgcPublish2Repository.PROVIDER_SAVED_CONFIG"

        /**
         * Opens an existing story; createStory stays false, so fetchUgcData loads by uuid.
         */
        fun buildStoryArgs(ugcStoryUuid: String, gotoDetail: Boolean = true): Bundle {
            return Bundle().apply {
                putString(BUNDLE_STORY_UUID, ugcStoryUuid)
                putBoolean(BUNDLE_GO_DETAIL_FINISHED, gotoDetail)
            }
        }

        /**
         * 创建故事
         */
        fun buildCollectionArgs(ugcCollectionUuid: String, extra: String? = null, gotoDetail: Boolean = true): Bundle {
            // The create flag makes fetchUgcData create a new story in this collection; extra is
            // omitted when it is null or empty, which leaves extraData null.
            return Bundle().apply {
                putString(BUNDLE_COLLECTION_UUID, ugcCollectionUuid)
                if (!extra.isNullOrEmpty()) {
                    putString(BUNDLE_EXTRA_DATA, extra)
                }
                putBoolean(BUNDLE_GO_DETAIL_FINISHED, gotoDetail)
                putBoolean(BUNDLE_CREATE_STORY, true)
            }
        }
    }
}
