/*
 * Holds the data behind a character-editing screen that keeps characters in a left list and a
 * right list, configured by a launch Bundle and by two providers that return the screen's current
 * lists. registerAndRestore brings back lists and the limit config saved by saveState, and
 * initEditableData then hands out the starting lists, seeding them from the publish repository for
 * the story type. Before sending, checkSubmitLists validates both lists and uploadAvatarList turns
 * local avatar paths into uploaded URLs. updateCharacters (which needs a publishKey from
 * setPublishRepository) or createNewStory then converts the lists and sends them.
 */
package com.velvoto.crucio.feature.ugc.character

import android.net.Uri
import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import ca.TextLengthUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.api.ResourceApi
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.instances.JsonProvider
import com.velvoto.crucio.ui.ugc.publish.UgcPublish2Repository
import unnamed.LocalImageBean as ImageUploadParams
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import od.AudioResult
import od.CharacterLimitConfig
import od.StoryCreateResult
import pd.EditableCharacter
import qd.CharacterRequestFactory
import ym.BitmapOptionsReader
import app.model.ugc.UgcCharacter

/**
 * The providers are called only when state is saved or compared, so each call sees the screen's
 * lists at that moment rather than a copy taken at construction.
 */
class UgcCharacter3Repository(
    bundle: Bundle,
    private val leftListProvider: () -> List<EditableCharacter>,
    private val rightListProvider: () -> List<EditableCharacter>
) : SavedStateRegistry.SavedStateProvider {
    /**
     * Defaults to 0 (TYPE_DEFAULT) when absent; createDetailBundle writes 0 and
     * createVersionBundle writes 1.
     */
    private val type: Int = bundle.getInt(BUNDLE_TYPE, 0)
    /**
     * Stays -1 unless the Bundle came from createVersionBundle, and is passed to the update
     * request.
     */
    private val bundleVersion: Int = bundle.getInt(BUNDLE_VERSION, -1)
    /**
     * Set only by createDetailBundle when non-empty, and used only by createNewStory.
     */
    private val extraData: String? = bundle.getString(BUNDLE_STORY_EXTRA_DATA)
    val goDetailFinished = bundle.getBoolean(BUNDLE_GO_DETAIL_FINISHED, false)

    private var publishRepository: UgcPublish2Repository? = null
    /**
     * Also copies the key, so passing null clears publishKey too and makes a later
     * updateCharacters throw.
     */
    fun setPublishRepository(publishRepo: UgcPublish2Repository?) {
        this.publishRepository = publishRepo
        this.publishKey = publishRepo?.publishKey
    }

    var publishKey: String? = null
        private set

    /**
     * Replaced by fetchCharacterLimit or by restored state; until then the default instance drives
     * isLimited, maxCount and maxLength.
     */
    private var limitConfig = CharacterLimitConfig()
    /**
     * Starts true and is set to false once a fetched limit config has been stored.
     */
    var isReady: Boolean = true

    val isLimited: Boolean get() = !limitConfig.isUnlimited

    /**
     * Null means neither restored state nor initEditableData has filled it yet.
     */
    private var savedLeftList: List<EditableCharacter>? = null
    private var savedRightList: List<EditableCharacter>? = null

    var initialized: Boolean = false
        private set

    /**
     * A missing key gives Int.MAX_VALUE, so an empty limits map imposes no cap.
     */
    val maxCount: Int get() = limitConfig.limits["2"] ?: Int.MAX_VALUE
    val maxLength: Int get() = limitConfig.limits["1"] ?: Int.MAX_VALUE

    val isStoryType: Boolean
        get() = (type == TYPE_STORY)

    val isDefaultType: Boolean
        get() = (type == TYPE_DEFAULT)

    /**
     * 批量异步上传头像。
     * 仅处理 [EditableCharacter.avatarPath] 非空、且 [EditableCharacter.isUploaded] 为 false 的条目。
     *
     * @return true 表示有图片进行了上传，false 表示无需上传。
     */
    suspend fun uploadAvatarList(dataList: List<EditableCharacter>) = withContext(Dispatchers.IO) {
        // Each upload starts at once as a child of this withContext scope, so uploads run
        // concurrently and a failure in one cancels the rest.
        val deferredList = mutableListOf<Deferred<EditableCharacter>>()

        for (editable in dataList) {
            if (editable.avatarPath != null && !editable.isUploaded) {
                deferredList.add(
                    async { uploadAvatar(editable) }
                )
            }
        }

        val hasTask = deferredList.isNotEmpty()
        if (hasTask) {
            // awaitAll rethrows the first failure; entries already uploaded keep their mutated
            // state.
            deferredList.awaitAll()
        }

        return@withContext hasTask
    }

    suspend fun updateCharacters(submitList: List<EditableCharacter>): AudioResult = withContext(Dispatchers.IO) {
        // Throws IllegalArgumentException if no publish repository with a key was set.
        val key = requireNotNull(publishKey)
        val characters = convertToUgcCharacters(submitList)
        val request = CharacterRequestFactory.buildUpdateRequest(characters, bundleVersion)
        // single() throws if the API flow emits no value or more than one.
        UgcApi.updateCharacters(key, request).single()
    }

    suspend fun createNewStory(submitList: List<EditableCharacter>): StoryCreateResult = withContext(Dispatchers.IO) {
        val characters = convertToUgcCharacters(submitList)
        val request = CharacterRequestFactory.buildCreateRequest(characters, extraData)
        UgcApi.createStory(request).single()
    }

    /**
     * The flow is cold: the request and the limitConfig assignment run only when it is collected,
     * and again on each collection.
     */
    suspend fun fetchCharacterLimit(): Flow<Unit> = flow {
        limitConfig = UgcApi.fetchCharacterLimit(publishKey).single()
        isReady = false
        emit(Unit)
    }

    fun isChanged(): Boolean {
        // Right entries come first here, so the string comparison below also reports a change when
        // the same characters appear in a different order than in the publish repository.
        val currentList = rightListProvider() + leftListProvider()
        // Type-0 entries are dropped from the old list only; the current list is compared
        // unfiltered.
        val oldList = publishRepository?.ugcCharacters?.filter { it.type != 0 } ?: emptyList()
        if (currentList.size != oldList.size) return true
        for (editableCharacter in currentList) {
            // A remaining local path means an avatar not yet uploaded, since uploadAvatar clears
            // the path on success.
            if (editableCharacter.avatarPath != null) {
                return true
            }
        }
        // Both join templates use the same field order (avatarUrl, name, type, id, description),
        // so equal data gives equal strings.
        return oldList.joinToString { "${it.avatarUrl}_${it.name}_${it.type}_${it.id}_${it.description}" } !=
            currentList.joinToString { "${it.avatarUrl}_${it.name}_${it.type}_${it.id}_${it.description}" }
    }

    suspend fun checkSubmitLists(leftList: List<EditableCharacter>, rightList: List<EditableCharacter>): String? {
        return withContext(Dispatchers.IO) {
            // A non-null result is the message to show; null means both lists passed.
            if (leftList.isEmpty()) return@withContext "缺少左侧角色"
            if (rightList.isEmpty()) return@withContext "缺少右侧角色"

            val isValidateLeft = validateCharacters(leftList)
            val isValidateRight = validateCharacters(rightList)
            // Both lists are always checked, and a problem in either gives the same generic
            // message.
            if (isValidateLeft || isValidateRight) {
                 return@withContext "角色信息异常"
            }
            null
        }
    }

    // 返回 true 表示列表中存在信息不合法的角色
    private fun validateCharacters(list: List<EditableCharacter>): Boolean {
        for (character in list) {
            // Type-0 entries are exempt from every check.
            if (character.type == 0) {
                continue
            }
            // Counts as missing only when both the remote URL and the local path are null or
            // empty.
            val isAvatarEmpty = (!character.avatarUrl.isNullOrEmpty() || !character.avatarPath.isNullOrEmpty()).not()
            if (isAvatarEmpty) return true
            val cleanName = character.name?.trim()?.toString() ?: ""
            val lg = TextLengthUtils.getTextLength(cleanName)
            // The trimmed name must measure 1 to 12 in TextLengthUtils units; a name of only
            // spaces trims to "" and measures 0, so it fails.
            if (lg <= 0 || lg > 12) return true
            val cleanDesc = character.description?.trim()?.toString() ?: ""
            // An empty description passes; only a length over 100 fails.
            if (TextLengthUtils.getTextLength(cleanDesc) > 100) return true
        }

        return false
    }

    private suspend fun uploadAvatar(editableCharacter: EditableCharacter) = withContext(Dispatchers.IO) {
        // The stored path is read as a URI; its path component goes into the upload params and the
        // bitmap options supply width and height.
        val uri = Uri.parse(requireNotNull(editableCharacter.avatarPath))
        val optionReader = BitmapOptionsReader.read(App.context, uri);
        val uploadParams = ImageUploadParams(
            requireNotNull(uri.path),
            optionReader.outWidth,
            optionReader.outHeight
        )

        // The passed object is mutated in place, so the caller's list sees the new URL without
        // using the return value.
        val pictureInfo = requireNotNull(ResourceApi.uploadImage(uploadParams)).single()
        editableCharacter.avatarUrl = pictureInfo.url
        editableCharacter.isUploaded = true
        // Clearing the path stops uploadAvatarList from uploading this entry again and stops
        // isChanged from treating it as pending.
        editableCharacter.avatarPath = null
        editableCharacter
    }

    private suspend fun convertToUgcCharacters(list: List<EditableCharacter>): List<UgcCharacter> {
        return withContext(Dispatchers.IO) {
            // Copies the same five fields, in the same order, that isChanged joins.
            list.map { UgcCharacter(it.avatarUrl, it.name, it.type, it.id, it.description) }
        }
    }

    fun registerAndRestore(registry: SavedStateRegistry) {
        // Stays false until initEditableData runs after this restore.
        initialized = false
        // SavedStateRegistry throws if this key is already registered, so this may run only once
        // per registry.
        registry.registerSavedStateProvider(PROVIDER_SAVED_CONFIG, this)
        // Returns null when nothing was saved under the key; consuming also removes it, so a
        // second read gets null.
        registry.consumeRestoredStateForKey(PROVIDER_SAVED_CONFIG)?.apply {
            val savedLeftListStr = getString(BUNDLE_SAVED_EDITABLE_LEFT_LIST)
            val savedRightListStr = getString(BUNDLE_SAVED_EDITABLE_RIGHT_LIST)
            // Lists are restored only in pairs; if either string is missing or empty, both stay
            // null.
            if (!savedLeftListStr.isNullOrEmpty() && !savedRightListStr.isNullOrEmpty()) {
                savedLeftList = JsonProvider.json().decodeFromString<List<EditableCharacter>?>(savedLeftListStr)
                savedRightList = JsonProvider.json().decodeFromString<List<EditableCharacter>?>(savedRightListStr)
            }
            val savedLimitConfigStr = getString(BUNDLE_SAVED_LIMITED_CONFIG)
            // The limit config is restored independently of the lists.
            val limitedConfig = savedLimitConfigStr?.run { JsonProvider.json().decodeFromString<CharacterLimitConfig>(this) }
            if (limitedConfig != null) {
                limitConfig = limitedConfig
            }
        }
    }

    fun initEditableData(): InitEditableData {
        // Restored lists win; only the story type seeds from the publish repository, so the
        // default type with no saved state starts with empty lists.
        if (savedLeftList == null && savedRightList == null && isStoryType) {
            val characters = publishRepository?.ugcCharacters
            if (characters != null) {
                val leftList = ArrayList<EditableCharacter>()
                val rightList = ArrayList<EditableCharacter>()
                for (character in characters) {
                    val editable = EditableCharacter.fromUgcCharacter(character)
                    // Type 1 goes right, type 0 is dropped and every other type goes left; types
                    // [1, 2, 0] give right [1] and left [2].
                    when (editable.type) {
                        0 -> {}
                        1 -> rightList.add(editable)
                        else -> leftList.add(editable)
                    }
                }
                savedLeftList = leftList
                savedRightList = rightList
            }
        }
        // Set even when no publish repository was available and the lists stay empty.
        initialized = true
        return InitEditableData(savedLeftList ?: emptyList(), savedRightList ?: emptyList())
    }

    /**
     * Called by the registry when state is saved; it serializes whatever the providers return at
     * that moment, not savedLeftList or savedRightList.
     */
    override fun saveState(): Bundle {
        return Bundle().apply {
            putString(
                BUNDLE_SAVED_EDITABLE_LEFT_LIST,
                JsonProvider.json().encodeToString(leftListProvider.invoke())
            )
            putString(
                BUNDLE_SAVED_EDITABLE_RIGHT_LIST,
                JsonProvider.json().encodeToString(rightListProvider.invoke())
            )
            putString(
                BUNDLE_SAVED_LIMITED_CONFIG,
                JsonProvider.json().encodeToString(limitConfig)
            )
        }
    }

    data class InitEditableData(val leftList: List<EditableCharacter>, val rightList: List<EditableCharacter>)

    companion object {
        private const val BUNDLE_VERSION = "UgcCharacter3Repository.BUNDLE_VERSION"
        private const val BUNDLE_TYPE = "bundle_type"
        private const val BUNDLE_STORY_EXTRA_DATA = "bundle_extra_data"
        private const val BUNDLE_GO_DETAIL_FINISHED = "bundle_go_detail_finished"

        private const val TYPE_STORY = 1
        private const val TYPE_DEFAULT = 0

        private const val PROVIDER_SAVED_CONFIG = "UgcCharacter3Repository.PROVIDER_SAVED_CONFIG"
        private const val BUNDLE_SAVED_EDITABLE_LEFT_LIST = "BUNDLE_SAVED_EDITABLE_LEFT_LIST"
        private const val BUNDLE_SAVED_EDITABLE_RIGHT_LIST = "BUNDLE_SAVED_EDITABLE_RIGHT_LIST"
        private const val BUNDLE_SAVED_LIMITED_CONFIG = "BUNDLE_SAVED_LIMITED_CONFIG"

        /**
         * Writes no version, so a repository built from this Bundle keeps bundleVersion at -1.
         */
        fun createDetailBundle(extraData: String?, ffDetail: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putInt(BUNDLE_TYPE, TYPE_DEFAULT)
            bundle.putBoolean(BUNDLE_GO_DETAIL_FINISHED, ffDetail)
            if (!extraData.isNullOrEmpty()) {
                bundle.putString(BUNDLE_STORY_EXTRA_DATA, extraData)
            }
            return bundle
        }

        /**
         * Marks the story type, the only type that seeds lists from the publish repository.
         */
        fun createVersionBundle(version: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(BUNDLE_TYPE, TYPE_STORY)
            bundle.putInt(BUNDLE_VERSION, version)
            return bundle
        }
    }
}
