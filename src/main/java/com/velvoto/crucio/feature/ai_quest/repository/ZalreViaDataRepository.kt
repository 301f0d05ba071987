package com.velvoto.crucio.feature.ai_quest.repository

import android.content.Intent
import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import com.velvoto.crucio.api.AIIFApi
import com.velvoto.crucio.api.CollectionApi
import com.velvoto.crucio.api.StoryApi
import com.velvoto.crucio.api.ZalreViaApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.story3.reader.Story3PendingAction
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import unnamed.JsonHolder
import unnamed.QuestRoleInfo
import unnamed.SectionInfo
import unnamed.StoryBasisResponse
import unnamed.StoryCollectionPageResponse
import unnamed.StoryComposite
import unnamed.ZalreViaActionPriceBean
import unnamed.ZalreViaStoryDialogResponse
import unnamed.ZalreViaStoryInteractiveResponse
import unnamed.AIIFStoryAssetsResponse as AiifStoryAssetsResponse

/**
 * The AI quest's data for the story being read: the story, its collection's chapters and the
 * quest state (dialogs, goal, ending, action price) in storyExt. Each fetch writes its response
 * through the collectors beside this file and emits once it is stored. The story is saved under
 * the intent's key, so the reader comes back to it after the process is recreated.
 */
class ZalreViaDataRepository(intent: Intent) : SavedStateRegistry.SavedStateProvider {
    /** The story being read. */
    var composite: StoryComposite = JsonHolder.json.decodeFromString(StoryComposite.serializer(), intent.getStringExtra(BUNDLE_KEY_STORY) ?: "")

    /** The chapters of the story's collection. */
    var sectionInfo = SectionInfo()

    /** The quest state of the current story; replaced when the story changes. */
    var storyExt = ZalreViaStoryExtStore()

    /** Where the reader was opened from, sent with the basis request. */
    private val sourceUuid: String? = Story3PendingAction.obtain().sourceUuid

    val storyUuid: String
        get() = composite.story.uuid

    /** True once the quest data of the current story has loaded, so the reader may act on it. */
    val isInteractive: Boolean
        get() = storyExt.initialized

    /**
     * Loads everything the reader shows: chapters, assets, basis and the quest state at once,
     * then the dialogs and what comes after the ending.
     */
    fun loadDialogs(): Flow<Unit> = flow {
        coroutineScope {
            launch { fetchCollectionChapters().collect() }
            launch { fetchStoryAssets().collect() }
            launch { fetchStoryBasis().collect() }
            launch { fetchDialogsAfterSync().collect() }
        }
        currentCoroutineContext().ensureActive()
        fetchStoryDialogs(false).single()
        storyExt.initialized = true
        currentCoroutineContext().ensureActive()
        fetchNextRecommend()
        emit(Unit)
    }

    fun fetchCollectionChapters(): Flow<Unit> = flow {
        emitAll(CollectionChaptersFlow(CollectionApi.collection(composite.collection.uuid).filterIsInstance<StoryCollectionPageResponse>(), this@ZalreViaDataRepository))
    }

    fun fetchStoryAssets(): Flow<Unit> = flow {
        emitAll(StoryAssetsFlow(AIIFApi.assets(storyUuid).filterIsInstance<AiifStoryAssetsResponse>(), this@ZalreViaDataRepository))
    }

    fun fetchStoryBasis(): Flow<Unit> = flow {
        emitAll(StoryBasisFlow(StoryApi.basis(storyUuid, sourceUuid).filterIsInstance<StoryBasisResponse>(), this@ZalreViaDataRepository))
    }

    /**
     * The quest state: goal, whether a reply is still streaming, the ending and the dialog version.
     */
    fun fetchDialogsAfterSync(): Flow<Any?> = flow {
        emitAll(StoryInteractiveFlow(ZalreViaApi.interactive(storyUuid).filterIsInstance<ZalreViaStoryInteractiveResponse>(), this@ZalreViaDataRepository))
    }

    /**
     * Loads the dialogs. With checkVersion, a response no newer than the stored version is dropped
     * and false is emitted; true means the dialogs were replaced. A signed-out user gets false
     * without a request. When the last dialog waits for the user's choice, the action price is
     * loaded too.
     */
    fun fetchStoryDialogs(checkVersion: Boolean): Flow<Boolean> = flow {
        if (!AuthStore.getInstance().isLoggedIn) {
            emit(false)
            return@flow
        }
        var replaced = false
        ZalreViaApi.getDialogs(storyUuid)
            .filterIsInstance<ZalreViaStoryDialogResponse>()
            .collect(DialogSetupCollector({ replaced = it == true }, this@ZalreViaDataRepository, checkVersion))
        if (replaced && storyExt.selectedDialogs.lastOrNull()?.dialog?.type == "options") {
            loadPreflightOptions().single()
        }
        emit(replaced)
    }

    /**
     * The price of choosing an option, kept in storyExt.progress.
     */
    fun loadPreflightOptions(): Flow<Unit> = flow {
        emitAll(PreflightSelectOptionFlow(ZalreViaApi.actionPrelight(storyUuid, "select_option").filterIsInstance<ZalreViaActionPriceBean>(), this@ZalreViaDataRepository))
    }

    /**
     * Starts the quest over: the server drops the user's dialogs, then the quest state and the
     * dialogs are loaded again.
     */
    fun resetStory(): Flow<Unit> = flow {
        ZalreViaApi.resetDialogs(storyUuid).collect()
        currentCoroutineContext().ensureActive()
        fetchDialogsAfterSync().collect()
        fetchStoryDialogs(false).single()
        emit(Unit)
    }

    /**
     * Syncs the dialogs; emits true when they changed and the quest state was reloaded.
     */
    fun observeSync(): Flow<Boolean> = flow { collectSyncDialogs(this) }

    /**
     * Stores what follows a successful ending: the collection's next chapter, or after the last
     * chapter the story the server recommends; a failed recommendation leaves none.
     */
    private suspend fun fetchNextRecommend() {
        val story = composite.story
        val isLastChapter = story.index + 1 >= composite.collection.storyCount
        val next: StoryComposite? = if (isLastChapter) {
            runCatching { AIIFApi.recommendStory(storyUuid).filterIsInstance<StoryComposite>().firstOrNull() }
                .onFailure { it.printStackTrace() }
                .getOrNull()
        } else {
            sectionInfo.items.filterIsInstance<StoryComposite>().firstOrNull { it.story.index == story.index + 1 }
        }
        storyExt.config = next?.let { QuestRoleInfo(it, isLastChapter) }
    }

    override fun saveState(): Bundle {
        val bundle = Bundle()
        bundle.putString(BUNDLE_KEY_STORY, JsonHolder.json.encodeToString(composite))
        return bundle
    }

    companion object {
        const val BUNDLE_KEY_STORY = "bundle_story"
    }
}
