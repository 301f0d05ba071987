/*
 * Holds the state of a short-story editor. It loads a story and its collection from the server,
 * tracks edits to the text, and sends the text back as a full replacement of the story's dialogs.
 * Text is kept as trimmed, non-empty paragraphs joined by blank lines. Each real change bumps
 * localVersion, and a finished sync copies the version it sent into syncedVersion, which is what
 * hasPendingChanges compares. fetchUgcData must complete before prepareSync, because it sets the
 * protagonist uuid that every sent dialog carries.
 */
package com.velvoto.crucio.ui.ugc_short.publish

import android.os.Bundle
import android.text.Editable
import androidx.savedstate.SavedStateRegistry
import app.story2.Dialog2
import app.story2.UgcCollection
import contribute.SugcUuidHelper
import com.velvoto.crucio.network.api.UgcApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import app.model.ugc.UgcStory
import app.model.ugc.UgcSyncResponse

class SugcPublishRepository(bundle: Bundle) : SavedStateRegistry.SavedStateProvider {

    // context
    lateinit var ugcStory: UgcStory // 短故事
    lateinit var ugcCollection: UgcCollection // 合集
    /**
     * Set in applyResponse from the story character whose role is 0; prepareSync throws if it runs
     * before this is set.
     */
    private lateinit var ugcCharacterUuid: String // 【我】主角uuid

    // 编辑器内容
    private var lastContent: String = ""
    private var syncedVersion: Long = 0 // 已同步
    /**
     * For example, typing "a", then "ab", then adding only blank lines leaves this at 2, because
     * the normalized text is unchanged by the last edit.
     */
    private var localVersion: Long = 0 // 文本内容版本（每输入一次+1，跳过相同的输入）

    // bundle
    var createStory: Boolean private set // 当前是新创建一个短故事？
    var storyUuid: String private set
    var collectionUuid: String private set
    val goDetailFinished: Boolean // 返回时是否固定finished
    private var extraData: String? // 原始入口参数

    init {
        storyUuid = bundle.getString(BUNDLE_STORY_UUID, "")
        collectionUuid = bundle.getString(BUNDLE_COLLECTION_UUID, "")
        createStory = bundle.getBoolean(BUNDLE_CREATE_STORY, false)
        extraData = bundle.getString(BUNDLE_EXTRA_DATA, null)
        // Defaults to true when the entry bundle omits the key.
        goDetailFinished = bundle.getBoolean(BUNDLE_GOTO_DETAIL_FINISHED, true)
    }

    fun updateDraftText(editable: Editable?): Long {
        // 规整文本（去除空行）并统计字数
        var wordCount = 0L
        // Worked example: "a\r\n\r\n b \n" splits into "a", " b ", "", which becomes "a\n\nb" with
        // wordCount 2. Counting is by code points, so a surrogate-pair character counts once.
        val text = (editable ?: "").splitToSequence(newlineRegex)
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .onEach { wordCount += it.codePointCount(0, it.length) }
            .joinToString("\n\n")

        // 内容版本+1
        if (lastContent != text) {
            lastContent = text
            localVersion++
        }
        return wordCount
    }

    // 同步编辑内容到服务端
    suspend fun prepareSync(delay: Boolean = true) = flow {
        // By default it waits 2000 ms before reading the content, so text typed during the wait is
        // included in this sync.
        if (delay) {
            delay(2000)
        }

        // The version is captured before the request. Edits made while the request is in flight
        // leave localVersion ahead, so hasPendingChanges stays true afterwards.
        val version = localVersion
        val dialogs = lastContent.splitToSequence(newlineRegex).mapNotNull {
            val content = it.trim()
            if (content.isEmpty()) {
                null
            } else {
                Dialog2().apply {
                    text = content // content
                    type = "text"
                    characterUuid = ugcCharacterUuid
                }
            }
        }.toList()

        // single() throws unless the API flow emits exactly one value. In that case syncedVersion
        // is not updated and nothing is emitted.
        UgcApi.storyReplaceAllDialog(storyUuid, dialogs).single()
        syncedVersion = version

        emit(Unit)
    }

    // 初始化ugc
    suspend fun fetchUgcData() = flow {
        // After the create path, applyResponse clears createStory, so a later fetch loads the
        // existing story by storyUuid instead of creating another.
        val result = if (createStory) {
            // 新创建
            val uuid = SugcUuidHelper.createNewSugc(extraData)
            UgcApi.storyNew(uuid).single()
        } else {
            UgcApi.story(storyUuid).single()
        }
        val content = applyResponse(result)

        // 文本状态初始化
        lastContent = content
        // Both counters are reset to zero, so a freshly loaded story reports no pending changes.
        syncedVersion = 0
        localVersion = 0

        emit(content)
    }

    fun isLoaded() = this::ugcStory.isInitialized && this::ugcCollection.isInitialized

    fun hasPendingChanges(): Boolean {
        return syncedVersion != localVersion // 是否有待同步
    }

    private fun Dialog2.toContentString(): String {
        return (text ?: "").trim()
    }

    // 解析并reset数据到repository
    private fun applyResponse(response: UgcSyncResponse): String {
        createStory = false
        storyUuid = response.currentStoryUuid
        // Throws if the response does not contain the current story, its collection or a role-0
        // character. Any of these failures makes the returned flow fail.
        ugcStory = (response.ugcStories.find { it.uuid == storyUuid } ?: throw NullPointerException("ugcStory null"))
        ugcCharacterUuid = requireNotNull(ugcStory.characters.find { it.role == 0 }?.uuid)

        collectionUuid = ugcStory.collectionUuid
        ugcCollection = (response.ugcCollections.find { it.uuid == collectionUuid } ?: throw NullPointerException("ugcCollection null"))

        // Uses the same blank-line paragraph format as updateDraftText, so re-entering the loaded
        // text unchanged does not bump localVersion.
        return ugcStory.dialogs.asSequence()
            .mapNotNull { it.toContentString() }
            .filter { it.isNotEmpty() }
            .joinToString("\n\n")
    }

    // ---- bundle保存/恢复
    override fun saveState(): Bundle {
        // Only the uuids and the create flag are saved. extraData and goDetailFinished always come
        // from the constructor bundle.
        return Bundle().apply {
            putString(BUNDLE_STORY_UUID, storyUuid)
            putString(BUNDLE_COLLECTION_UUID, collectionUuid)
            putBoolean(BUNDLE_CREATE_STORY, createStory)
        }
    }

    fun restoreSavedState(registry: SavedStateRegistry) {
        registry.registerSavedStateProvider(PROVIDER_SAVED_CONFIG, this)
        // Returns null when nothing was saved, and the values from the constructor bundle are then
        // kept.
        registry.consumeRestoredStateForKey(PROVIDER_SAVED_CONFIG)?.apply {
            storyUuid = getString(BUNDLE_STORY_UUID, "")
            collectionUuid = getString(BUNDLE_COLLECTION_UUID, "")
            createStory = getBoolean(BUNDLE_CREATE_STORY)
        }
    }

    companion object {
        private const val PROVIDER_SAVED_CONFIG = "SugcPublishRepository.PROVIDER_SAVED_CONFIG"
        private const val BUNDLE_STORY_UUID = "bundle_story_uuid"
        private const val BUNDLE_COLLECTION_UUID = "bundle_collection_uuid"
        private const val BUNDLE_EXTRA_DATA = "bundle_extra_data"
        private const val BUNDLE_CREATE_STORY = "bundle_create_story"
        private const val BUNDLE_GOTO_DETAIL_FINISHED = "bundle_go_detail_finished"

        fun createStoryBundle(extra: String? = null, gotoDetail: Boolean = true): Bundle {
            return Bundle().apply {
                // An empty extra is treated the same as null.
                if (!extra.isNullOrEmpty()) {
                    putString(BUNDLE_EXTRA_DATA, extra)
                }
                putBoolean(BUNDLE_GOTO_DETAIL_FINISHED, gotoDetail)
                putBoolean(BUNDLE_CREATE_STORY, true)
            }
        }

        /**
         * No create flag is written here, so init reads false and the editor opens in edit mode.
         */
        fun createEditBundle(ugcStoryUuid: String, gotoDetail: Boolean = true): Bundle {
            return Bundle().apply {
                putString(BUNDLE_STORY_UUID, ugcStoryUuid)
                putBoolean(BUNDLE_GOTO_DETAIL_FINISHED, gotoDetail)
            }
        }

        /**
         * Matches a run of one or more LF or CRLF breaks, so consecutive blank lines collapse into
         * a single split.
         */
        private val newlineRegex = "(\r?\n)+".toRegex()
    }
}
