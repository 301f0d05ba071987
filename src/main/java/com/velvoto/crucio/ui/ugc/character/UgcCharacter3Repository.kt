/*
 * Backs a character-editing screen that keeps two lists of character drafts split by role. It
 * validates the drafts, uploads local avatars, and sends the result either as a new story or as a
 * character update. The launch bundle sets the mode, version, extra data and finish flag.
 * restoreState brings back saved lists and limits, setPublishRepository supplies the story id and
 * source characters, and getInitEditableData then builds the starting lists from these. The two
 * provider lambdas return the lists the UI currently holds and are read only when state is saved.
 */
package com.velvoto.crucio.ui.ugc.character

import editor.CharacterDraft
import android.net.Uri
import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import unnamed.LocalImageBean as ImageUploadRequest
import app.model.ugc.TransactionList
import app.story2.VipLimit
import app.ui.drawable.BitmapScaler
import unnamed.ImageBean
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.network.api.ResourceApi
import com.velvoto.crucio.network.api.UgcApi
import com.velvoto.crucio.ui.ugc.publish.UgcPublish2Repository
import contribute.SugcUuidHelper
import text.format.CodePointUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlin.jvm.JvmStatic
import app.model.CharacterInfo
import app.model.ugc.UgcSyncResponse

class UgcCharacter3Repository(
    bundle: Bundle,
    private val leftAdapterProvider: () -> List<CharacterDraft>,
    private val rightAdapterProvider: () -> List<CharacterDraft>
) : SavedStateRegistry.SavedStateProvider {
    private var extraData: String? = null
    var goDetailFinished: Boolean = false
        private set
    private var type: Int = 0
    /**
     * Defaults to -1 when the bundle carries no version; updateCharacters passes it unchanged into
     * the update body.
     */
    private var version: Int = -1

    var isReady: Boolean = true

    /**
     * Replaced either by restoreState from saved JSON or by fetchCharacterLimit from the server;
     * until then the default object drives the limits below.
     */
    private var limitConfig = VipLimit()

    private var leftList: List<CharacterDraft>? = null
    private var rightList: List<CharacterDraft>? = null

    /**
     * Reads the entry keyed "1" (the right limit reads "2"); a missing entry yields Int.MAX_VALUE,
     * so the list is uncapped.
     */
    val leftLimit: Int
        get() = limitConfig.limit["1"] ?: Int.MAX_VALUE

    val rightLimit: Int
        get() = limitConfig.limit["2"] ?: Int.MAX_VALUE

    val canAddCharacter: Boolean
        get() = !limitConfig.isSvip

    init {
        type = bundle.getInt(BUNDLE_TYPE, 0)
        version = bundle.getInt(BUNDLE_VERSION, -1)
        extraData = bundle.getString(BUNDLE_EXTRA_DATA)
        goDetailFinished = bundle.getBoolean(BUNDLE_GO_DETAIL_FINISHED, false)
    }

    var isInitialized = false
        private set

    /**
     * True if any draft whose role is not 0 has neither an avatar uuid nor a local path, has a
     * trimmed name outside 1 to 12 code points, or has a trimmed description over 100 code points.
     * For example, " Ann " trims to 3 code points and passes, while a 13-character name fails.
     */
    private fun hasInvalidCharacterList(submitList: List<CharacterDraft>): Boolean {
        return submitList.any {
            if (it.role == 0) {
                return@any false
            }
            (it.avatarUuid.isNullOrEmpty() && it.localAvatarPath.isNullOrEmpty()) ||
                CodePointUtils.countCodePoints(it.name?.trim() ?: "") !in (1..12) ||
                CodePointUtils.countCodePoints(it.description?.trim() ?: "") > 100
        }
    }

    fun restoreState(registry: SavedStateRegistry) {
        isInitialized = false

        // SavedStateRegistry throws if the same key is registered twice, so call this once per
        // registry; consumeRestoredStateForKey returns null on a fresh start, leaving the
        // defaults.
        registry.registerSavedStateProvider(PROVIDER_SAVED_CONFIG, this)
        val savedConfig = registry.consumeRestoredStateForKey(PROVIDER_SAVED_CONFIG)

        if (savedConfig != null) {
            val leftJson = savedConfig.getString(BUNDLE_SAVED_EDITABLE_LEFT_LIST)
            val rightJson = savedConfig.getString(BUNDLE_SAVED_EDITABLE_RIGHT_LIST)
            // Lists are restored only when both JSON strings are non-empty, so a single saved side
            // is ignored.
            if (!leftJson.isNullOrEmpty() && !rightJson.isNullOrEmpty()) {
                leftList = JSON.parseArray(leftJson, CharacterDraft::class.java)
                rightList = JSON.parseArray(rightJson, CharacterDraft::class.java)
            }
            val limitJson = savedConfig.getString(BUNDLE_SAVED_LIMITED_CONFIG)
            val limit = limitJson?.let { JSON.parseObject(limitJson, VipLimit::class.java) }
            if (limit != null) {
                limitConfig = limit
            }
        }
    }

    override fun saveState(): Bundle {
        return Bundle().apply {
            // Saves what the UI holds now through the providers, not the leftList and rightList
            // fields, so edits made after initialization survive recreation.
            putString(BUNDLE_SAVED_EDITABLE_LEFT_LIST, JSON.toJSONString(leftAdapterProvider.invoke()))
            putString(BUNDLE_SAVED_EDITABLE_RIGHT_LIST, JSON.toJSONString(rightAdapterProvider.invoke()))
            putString(BUNDLE_SAVED_LIMITED_CONFIG, JSON.toJSONString(limitConfig))
        }
    }

    val isEditMode: Boolean
        get() = type == 1

    val isCreateMode: Boolean
        get() = type == 0

    private var publishRepository: UgcPublish2Repository? = null
    var publishId: String? = null
        private set

    fun getInitEditableData(): InitEditableData {
        when {
            // Drafts come from the publish repository only in edit mode with nothing restored;
            // restored lists take precedence, and in create mode the lists start empty.
            leftList == null && rightList == null && isEditMode -> {
                val characters = publishRepository?.characters

                if (characters != null) {
                    val tempLeftList = mutableListOf<CharacterDraft>()
                    val tempRightList = mutableListOf<CharacterDraft>()
                    for (character in characters) {
                        val editable = CharacterDraft(character)
                        // Role 1 goes right, role 0 is dropped, and every other role goes left.
                        when (editable.role) {
                            0 -> {}
                            1 -> tempRightList.add(editable)
                            else -> tempLeftList.add(editable)
                        }
                    }
                    leftList = tempLeftList
                    rightList = tempRightList
                }
            }
        }

        // Set even when no lists were found, so it marks that initial data was requested, not that
        // data exists.
        isInitialized = true
        return InitEditableData(
            leftList = leftList ?: listOf(),
            rightList = rightList ?: listOf()
        )
    }

    fun setPublishRepository(repository: UgcPublish2Repository?) {
        publishRepository = repository
        publishId = repository?.storyUuid
    }

    suspend fun updateCharacters(submitList: List<CharacterDraft>): TransactionList {
        return withContext(Dispatchers.IO) {
            // Throws IllegalArgumentException if setPublishRepository has not supplied a story id.
            val finalPublishId = requireNotNull(publishId)
            val characters = convertToUgcCharacters(submitList)
            val newVersion = SugcUuidHelper.buildUpdateCharactersBody(characters, version)!!
            UgcApi.storyUpdateCharacters(finalPublishId, newVersion).single()
        }
    }

    /**
     * Mutates the draft passed in: it gains the server uuid, is marked uploaded and loses its
     * local path. Validation then passes on the uuid, and a later uploadAvatarList skips it. A
     * draft with no local path fails requireNotNull.
     */
    private suspend fun uploadAvatarItem(editable: CharacterDraft): CharacterDraft {
        return withContext(Dispatchers.IO) {
            val uri = requireNotNull(editable.localAvatarPath?.let { Uri.parse(it) })
            val options = BitmapScaler.decodeOptions(App.context, uri)
            val request = ImageUploadRequest(uri.path, options.outWidth, options.outHeight)
            val imageBean: ImageBean = ResourceApi.uploadImage(request).single()
            editable.avatarUuid = imageBean.uuid
            editable.avatarUploaded = true
            editable.localAvatarPath = null
            editable
        }
    }

    suspend fun uploadAvatarList(submitList: List<CharacterDraft>): Boolean {
        return withContext(Dispatchers.IO) {
            // Only drafts with a local path that is not yet uploaded are sent, each in its own
            // async child so the uploads run concurrently.
            val deferredList = submitList.filterNot { it.localAvatarPath == null || it.avatarUploaded }
                .map { async { uploadAvatarItem(it) } }

            // False means nothing needed uploading; true means every upload finished. A failed
            // upload makes awaitAll throw to the caller.
            if (deferredList.isEmpty()) {
                return@withContext false
            }

            deferredList.awaitAll()
            return@withContext true
        }
    }

    /**
     * Checks run in order and the first failure picks the message: empty left list, then empty
     * right list, then any invalid draft; null means both lists can be submitted.
     */
    suspend fun checkSubmitLists(leftList: List<CharacterDraft>, rightList: List<CharacterDraft>): String? {
        return withContext(Dispatchers.IO) {
            when {
                leftList.isEmpty() -> {
                    "缺少左侧角色"
                }

                rightList.isEmpty() -> {
                    "缺少右侧角色"
                }

                hasInvalidCharacterList(leftList) || hasInvalidCharacterList(rightList) -> {
                    "角色信息异常"
                }

                else -> {
                    null
                }
            }
        }
    }

    /**
     * Copies only the avatar uuid, name, role, uuid and description, so a local avatar reaches the
     * server only after uploadAvatarList has given it a uuid.
     */
    private suspend fun convertToUgcCharacters(submitList: List<CharacterDraft>): List<CharacterInfo> {
        return withContext(Dispatchers.IO) {
            submitList.map {
                CharacterInfo(it.avatarUuid, it.name, it.role, it.uuid, it.description)
            }
        }
    }

    suspend fun createNewStory(submitList: List<CharacterDraft>): UgcSyncResponse {
        return withContext(Dispatchers.IO) {
            val characters = convertToUgcCharacters(submitList)
            val version = SugcUuidHelper.buildCreateStoryBody(characters, extraData)!!
            UgcApi.storyNew(version).single()
        }
    }

    /**
     * Nothing runs until the flow is collected. Collecting it fetches limits for the current
     * publishId, replaces limitConfig and emits once.
     */
    suspend fun fetchCharacterLimit(): Flow<Unit> = flow {
        limitConfig = UgcApi.charactersLimit(publishId).single()
        isReady = false
        emit(Unit)
    }

    companion object {
        private const val BUNDLE_VERSION = "UgcCharacter3Repository.BUNDLE_VERSION"

        private const val BUNDLE_TYPE = "bundle_type"
        private const val BUNDLE_EXTRA_DATA = "bundle_extra_data"
        private const val BUNDLE_GO_DETAIL_FINISHED = "bundle_go_detail_finished"

        private const val PROVIDER_SAVED_CONFIG = "UgcCharacter3Repository.PROVIDER_SAVED_CONFIG"
        private const val BUNDLE_SAVED_EDITABLE_LEFT_LIST = "BUNDLE_SAVED_EDITABLE_LEFT_LIST"
        private const val BUNDLE_SAVED_EDITABLE_RIGHT_LIST = "BUNDLE_SAVED_EDITABLE_RIGHT_LIST"
        private const val BUNDLE_SAVED_LIMITED_CONFIG = "BUNDLE_SAVED_LIMITED_CONFIG"

        @JvmStatic
        fun createVersionBundle(version: Int): Bundle {
            return Bundle().apply {
                putInt(BUNDLE_TYPE, 1)
                putInt(BUNDLE_VERSION, version)
            }
        }

        /**
         * Puts type 0, which isCreateMode reads; empty extra data is omitted, so init reads it
         * back as null.
         */
        fun createEditBundle(extraData: String?, gotoDetail: Boolean): Bundle {
            return Bundle().apply {
                putInt(BUNDLE_TYPE, 0)
                putBoolean(BUNDLE_GO_DETAIL_FINISHED, gotoDetail)
                if (!extraData.isNullOrEmpty()) {
                    putString(BUNDLE_EXTRA_DATA, extraData)
                }
            }
        }
    }

    /**
     * Starting lists for the two sides; never null, and empty when nothing was restored or built.
     */
    data class InitEditableData(
        val leftList: List<CharacterDraft>,
        val rightList: List<CharacterDraft>
    )
}
