/*
 * Holds the story being read, fetches its assets, basis, chapter list, source dialogs, payment
 * products and follow-up recommendation, and merges locally stored AI dialogs with the source
 * dialogs. The story comes from the launching Intent and is written back by saveState. Two holders
 * carry all state: `state` keeps the basis token and the loaded chapters, and `uiState` keeps
 * config, segments, extras, history, cursor, progress and the finished flag. The concurrent
 * fetches must fill `uiState.segments` and `uiState.extras` before mergeLocalUserDialogs runs. The
 * merge must set the cursor before prefetchUnreadCharacterSketch reads it, which is the order
 * fetchFullData and loadStoryExtData keep.
 */
package com.velvoto.crucio.feature.ai_if.reader.repository

import android.content.Intent
import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import com.google.common.collect.LinkedListMultimap
import com.velvoto.crucio.api.AIIFApi as AiInteractiveApi
import com.velvoto.crucio.api.CollectionApi
import com.velvoto.crucio.api.StoryApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.database.AppDatabase
import com.velvoto.crucio.database.ai_if.AIIFDatabase
import com.velvoto.crucio.feature.ai_if.reader.model.AIIFStoreProgressState
import com.velvoto.crucio.feature.story3.reader.Story3PendingAction
import com.velvoto.crucio.ui.ai_illustration.AIIFIllustrationHelper as AIIllustrationLoader
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import unnamed.AIIFDialogEntity
import unnamed.AIIFNextRecommendModel
import unnamed.AiifReadlogEntity
import unnamed.AiifReaderStore
import unnamed.JsonConfig
import unnamed.PurchaseOption as PaymentItem
import unnamed.StoryComposite
import java.util.LinkedList
import kotlin.coroutines.coroutineContext

/**
 * Also a saved-state provider: saveState writes the story under the same key that init reads from
 * the Intent extra.
 */
class AIIFDataRepository(intent: Intent) : SavedStateRegistry.SavedStateProvider {
    /**
     * Holds the basis token and the loaded chapters (`dialogs`), which the recommendation and
     * progress logic filter for StoryComposite entries.
     */
    val state = ReaderDataHolder()
    val uiState = AiifReaderStore()

    /** What the history list's footer shows after the last dialog (loadNextRecommend fills it). */
    val dialogState = DialogState()

    class DialogState {
        var nextRecommend: AIIFNextRecommendModel? = null
    }
    /**
     * Assigned once in init and read by every uuid lookup, so replacing it through storyComposite
     * redirects all later requests to the new story.
     */
    var story: StoryComposite

    /** The current story under the name most readers use. */
    var storyComposite: StoryComposite
        get() = story
        set(value) { story = value }

    /** The current story under the name the container's background collector reads. */
    val storyModel: StoryComposite
        get() = story

    /** The reader store under the name the screens use. */
    val store: AiifReaderStore
        get() = uiState

    /** The reader store under the name the asset and dialog collectors fill it by. */
    val storyAssets: AiifReaderStore
        get() = uiState

    /** The current story uuid as a property; getStoryUuid() stays for the callers that call it. */
    @get:JvmName("currentStoryUuid")
    val storyUuid: String
        get() = getStoryUuid()

    init {
        // The extra is expected to hold the story as JSON; decodeFromString throws on input it
        // cannot parse, and construction then fails.
        val string = intent.getStringExtra(BUNDLE_KEY_STORY) ?: ""
        story = JsonConfig.json.decodeFromString(string)
        // The token is sent with every basis request made by fetchStoryBasis.
        state.token = Story3PendingAction.obtain().sourceUuid
    }

    /**
     * Clears `finished`, then quietly returns unless a user is signed in, the config names a
     * positive xyg product and the collection's auto-payment check passes. When all hold, it
     * unlocks the story with xyg and then refetches the basis.
     */
    suspend fun checkAutoPayment() {
        uiState.finished = false
        val userUuid = AuthStore.getInstance().getCurrentUserUuid()
        val config = uiState.config
        val xygData = config.xygData
        // A null xygData counts as product 0 and takes this early return.
        if (userUuid.isNullOrEmpty() || (xygData?.xyg ?: 0L) <= 0L) {
            return
        }
        val userCollection = AppDatabase.getInstance().collectionDao().enableAutoPayment(story.collection.uuid, userUuid)
        if (!userCollection) {
            return
        }
        try {
            StoryApi.unlock(getStoryUuid(), "purchase_with_xyg", config.track).single()
            // Checked after each network step so a cancelled caller stops before the next request
            // or state write.
            coroutineContext.ensureActive()

            // single() needs exactly one emission from the basis flow and throws otherwise; the
            // generic catch below logs that.
            fetchStoryBasis().single()
            coroutineContext.ensureActive()

            // A fresh list is assigned so that state.dialogs holds a new instance; a null element
            // makes checkNotNull throw, and the generic catch below logs it.
            val dialogs = state.dialogs.toMutableList()
            dialogs.replaceAll { checkNotNull(it) }
            state.dialogs = dialogs
        } catch (e: ApiResponseException) {
            // Only API error code 105 marks the reader finished; every other API error is
            // swallowed without a state change.
            if (e.code == 105) {
                uiState.finished = true
            }
        } catch (e: CancellationException) {
            // Rethrown ahead of the generic Exception catch so that catch cannot swallow
            // cancellation.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun collectionSubscribe(subscribe: Boolean) =
        CollectionSubscribeFlow(CollectionApi.subscribe(story.collection.uuid, subscribe), this)

    suspend fun fetchCollectionChapters() =
        ChapterCollectionFlow(CollectionApi.collection(story.collection.uuid), this)

    suspend fun fetchStoryBasis() =
        StoryBasisFlow(StoryApi.basis(getStoryUuid(), state.token), this)

    /**
     * The cast is unchecked, so an element of another type fails only where the wrapper uses it.
     */
    suspend fun fetchStoryAssets() =
        @Suppress("UNCHECKED_CAST")
        StoryAssetsFlow(AiInteractiveApi.assets(getStoryUuid()) as Flow<ResponseBody>, this)

    suspend fun fetchSourceDialogs() =
        @Suppress("UNCHECKED_CAST")
        SourceDialogFlow(AiInteractiveApi.allDialogs(getStoryUuid()) as Flow<Any>, this)

    /**
     * A cold flow that runs nothing until collected and emits true once, after the fetches,
     * progress state, segments and merge are done.
     */
    fun fetchFullData(): Flow<Any> {
        return flow {
            coroutineScope {
                // The three fetches run concurrently; if one fails, awaitAll rethrows and
                // coroutineScope cancels the other two, so nothing after this line runs.
                awaitAll(
                    async { fetchStoryAssets().collect() },
                    async { fetchStoryBasis().collect() },
                    async { fetchCollectionChapters().collect() }
                )
                // Readable or locked (behind an unread earlier chapter): the chapter before this one in the loaded chapters.
                val previous = state.dialogs.filterIsInstance<StoryComposite>().lastOrNull { it.story.index < story.story.index }
                // The latest earlier loaded chapter goes in the second argument. For example, with
                // chapters 0–4 loaded and the current chapter at index 3, chapter 2 is passed.
                uiState.progressState = computeProgressState(story, previous)
                // The source dialogs are paired with the characters the basis set, and kept for the merge below.
                @Suppress("UNCHECKED_CAST")
                uiState.segments = fetchSourceDialogs().single() as List<AIIFDialogModel.DialogSegment>
                // As storyRestart merges after its fetches: the local dialogs and the footer model.
                loadStoryExtData()
                emit(true)
            }
        }
    }

    /**
     * Returns an empty list when no positive xyg product is configured; otherwise the single-story
     * product comes first, followed by any batch products.
     */
    suspend fun fetchPaymentProducts(): MutableList<PaymentItem> {
        val paymentItemList = mutableListOf<PaymentItem>()
        val xygData = uiState.config.xygData
        val xygProductUuid = xygData?.xyg ?: 0L
        if (xygProductUuid <= 0L) {
            return paymentItemList
        }
        paymentItemList.add(PaymentItem.Single(xygProductUuid))
        // With storyCount 10, the chapter at index 9 gives 9 + 1 >= 10, so only the single product
        // is returned and no batch request is made.
        if (story.story.index + 1 >= story.collection.storyCount) {
            // 最后一个故事不展示 Product
            return paymentItemList
        }
        val result = runCatching {
            StoryApi.batchUnlockingProduct(getStoryUuid()).single()
        }
        // A failed batch request is logged, and the list keeps just the single product.
        result.exceptionOrNull()?.printStackTrace()
        val products = result.getOrNull()?.products?.map { product ->
            PaymentItem.Batch(product.uuid, product.price, product.storyCount, product.discount)
        }
        if (!products.isNullOrEmpty()) {
            paymentItemList.addAll(products)
        }
        return paymentItemList
    }

    // 加载故事扩展数据
    suspend fun loadStoryExtData() {
        // supervisorScope returns only after the launched prefetch completes, so loadNextRecommend
        // runs after it. The merge runs first so the prefetch sees the new cursor.
        supervisorScope {
            mergeLocalUserDialogs()
            launch { prefetchUnreadCharacterSketch() }
        }
        // A failed recommendation request leaves the footer without a recommendation.
        try {
            loadNextRecommend()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The next chapter of the collection (from the loaded chapters), or on the last chapter the
     * recommended story, for the history footer.
     */
    suspend fun loadNextRecommend() {
        val index = story.story.index
        // index is zero-based, so with storyCount 10 the chapter at index 9 is the last one.
        val isLastChapter = index + 1 == story.collection.storyCount
        // On the last chapter the recommendation comes from the API; otherwise it is the next
        // chapter from the loaded chapters, or null if that chapter is not loaded.
        val next = if (isLastChapter) {
            AiInteractiveApi.recommendStory(getStoryUuid()).single() as StoryComposite?
        } else {
            state.dialogs.filterIsInstance<StoryComposite>().firstOrNull { it.story.index == index + 1 }
        }
        dialogState.nextRecommend = AIIFNextRecommendModel(next, isLastChapter, story.collection.isToBeContinued)
    }

    // 本地存储的 AI 对话, 主要用于将 AI 生成的内容与原故事的对话进行合并
    suspend fun loadAiDialogs(
        database: AIIFDatabase,
        readlog: AiifReadlogEntity
    ): Pair<List<AIIFDialogModel.AudioDialogModel>, List<AIIFDialogModel.AudioDialogModel>> {
        // Returns the AI dialogs to show in history first and the ones still waiting second, both
        // empty when the database has none for this story; as a side effect it deletes the groups
        // it decides to drop.
        val dialogs = database.dao.findDialogs(getStoryUuid())
        if (dialogs.isEmpty()) {
            return emptyList<AIIFDialogModel.AudioDialogModel>() to emptyList()
        }
        // Generated dialogs are grouped by source index (targetDialogIndex), with insertion order
        // kept inside each group.
        val dialogMap = LinkedListMultimap.create<Int, AIIFDialogEntity>()
        dialogs.forEach { dialogMap.put(it.targetDialogIndex, it) }
        val readDialogIndex = readlog.index
        val targetDialogIndex = readlog.aiInteractiveIndex

        val unreadDialogs = mutableListOf<AIIFDialogEntity>()
        val waitingSends = mutableListOf<AIIFDialogEntity>()
        val unloadDialogs = mutableListOf<AIIFDialogEntity>()

        // Each group is judged by its last entry, and only groups at or before the read position
        // are kept; groups after it go to the delete list.
        dialogMap.asMap().forEach { (dialogIndex, dialog) ->
            val last = dialog.lastOrNull() ?: return@forEach
            // A group ending on a reply that is neither a session end, an ending nor a finish is
            // treated as incomplete and deleted whole, whatever its position.
            if (last.isReply && !last.isSessionEnd && !last.isEnding && !last.isFinish) {
                unloadDialogs.addAll(dialog)
                return@forEach
            }
            when {
                dialogIndex < readDialogIndex -> {
                    unreadDialogs.addAll(dialog)
                }

                dialogIndex == readDialogIndex -> {
                    // At the read position, entries whose own index is up to aiInteractiveIndex
                    // count as shown and later ones wait; a null or negative target makes all of
                    // them wait.
                    if (targetDialogIndex != null && targetDialogIndex >= 0) {
                        // Example: readlog index 5 and aiInteractiveIndex 2, with group 5 holding
                        // entries of index 1, 2 and 3, sends 1 and 2 to the first list and 3 to
                        // waiting.
                        dialog.forEach {
                            if (it.index <= targetDialogIndex) {
                                unreadDialogs.add(it)
                            } else {
                                waitingSends.add(it)
                            }
                        }
                    } else {
                        waitingSends.addAll(dialog)
                    }
                }

                else -> unloadDialogs.addAll(dialog)
            }
        }

        // Unloaded entries are deleted by key.
        if (unloadDialogs.isNotEmpty()) {
            database.dao.deleteDialogsByUids(getStoryUuid(), ArrayList(unloadDialogs.map { it.key }))
        }

        // Entities whose character is missing from uiState.extras are dropped from the result but
        // not deleted.
        val unread = unreadDialogs.mapNotNull { dialog ->
            val character = uiState.extras[dialog.characterUuid] ?: return@mapNotNull null
            AIIFDialogModel.AudioDialogModel(dialog, character, uiState.hasEntryKey(dialog.characterUuid))
        }
        val waiting = waitingSends.mapNotNull { dialog ->
            val character = uiState.extras[dialog.characterUuid] ?: return@mapNotNull null
            AIIFDialogModel.AudioDialogModel(dialog, character, uiState.hasEntryKey(dialog.characterUuid))
        }
        return unread to waiting
    }

    /**
     * Rebuilds uiState.history, the dialogs already shown, and uiState.cursor, the ones still to
     * come, from uiState.segments, the saved readlog and the AI dialogs kept by loadAiDialogs.
     */
    suspend fun mergeLocalUserDialogs() {
        val sourceQueue = uiState.segments
        val database = AIIFDatabase.getInstance()
        // With no database or no saved readlog, the read position falls back to uiState.lastIndex
        // with no AI target, so every AI group at that position waits.
        val readlog = database?.dao?.getReadlog(getStoryUuid()) ?: AiifReadlogEntity(getStoryUuid(), uiState.lastIndex, null)

        val (unreadAiDialogs, waitingSendAiDialogs) = if (database == null) {
            emptyList<AIIFDialogModel.AudioDialogModel>() to emptyList()
        } else {
            loadAiDialogs(database, readlog)
        }

        val readIndex = readlog.index
        val (newLoading, newCursor) = when {
            // A negative read index puts nothing in history and every source segment in the
            // cursor, in order.
            readIndex < 0 -> mutableListOf<AIIFDialogModel>() to LinkedList<AIIFDialogModel>().also { it.addAll(sourceQueue) }
            else -> {
                val unreadMap = LinkedListMultimap.create<String, AIIFDialogModel.AudioDialogModel>()
                unreadAiDialogs.forEach {
                    // AI dialogs are keyed by entity.targetDialogUuid (the source dialog they
                    // answer) and matched below against each source dialog's uuid.
                    unreadMap.put(it.entity.targetDialogUuid, it)
                }
                val waitingMap = LinkedListMultimap.create<String, AIIFDialogModel.AudioDialogModel>()
                waitingSendAiDialogs.forEach {
                    waitingMap.put(it.entity.targetDialogUuid, it)
                }

                val loadingList = mutableListOf<AIIFDialogModel>()
                val cursorList = LinkedList<AIIFDialogModel>()
                sourceQueue.forEach {
                    val dialogBean = it.dialog
                    val dialogIndex = dialogBean.index
                    val dialogUuid = dialogBean.uuid
                    when {
                        // A source dialog before the read position is replaced by its AI dialogs
                        // when any exist; otherwise the source dialog itself goes to history.
                        dialogIndex < readIndex -> {
                            val list = unreadMap.get(dialogUuid)
                            if (!list.isNullOrEmpty()) {
                                loadingList.addAll(list)
                            } else {
                                loadingList.add(it)
                            }
                        }

                        dialogIndex == readIndex -> {
                            val unreadList = unreadMap.get(dialogUuid)
                            val waitingList = waitingMap.get(dialogUuid)
                            if (!unreadList.isNullOrEmpty() || !waitingList.isNullOrEmpty()) {
                                // LinkedListMultimap.get returns an empty list for an absent key,
                                // so one of these two lines may add nothing. The source dialog is
                                // then replaced by its AI dialogs alone.
                                loadingList.addAll(unreadList)
                                cursorList.addAll(waitingList)
                            } else {
                                loadingList.add(it)
                            }
                        }

                        else -> cursorList.add(it)
                    }
                }
                loadingList to cursorList
            }
        }
        // If nothing counts as shown, the first cursor item is moved to history, so history is
        // empty only when the cursor was empty too.
        if (newLoading.isEmpty()) {
            newCursor.poll()?.let(newLoading::add)
        }
        uiState.history = LinkedList(newLoading)
        uiState.cursor = newCursor
    }

    // 预加载接下来几条对话中角色的形象
    suspend fun prefetchUnreadCharacterSketch() {
        // Only the next three cursor items are inspected; aside lines and other model types are
        // skipped, and toSet keeps each speaker once.
        val characterUuids = uiState.cursor.take(3).mapNotNull { model ->
            if (model is AIIFDialogModel.DialogSegment && model.roleType != AIIFDialogModel.RoleType.ASIDE) {
                model.character.uuid
            } else if (model is AIIFDialogModel.AudioDialogModel) {
                if (model.roleType != AIIFDialogModel.RoleType.ASIDE) model.character.uuid else null
            } else {
                null
            }
        }.toSet()
        characterUuids.forEach { characterUuid ->
            val sketch = uiState.getEntryByKey(characterUuid)
            // Characters without a stored sketch entry are skipped.
            if (sketch != null) {
                AIIllustrationLoader.prefetch(sketch, true)
            }
        }
    }

    /**
     * Runs the same three concurrent fetches as fetchFullData but sets no progress state, segments
     * or footer.
     */
    suspend fun fetchStoryFullData() {
        coroutineScope {
            awaitAll(
                async { fetchStoryAssets().collect() },
                async { fetchStoryBasis().collect() },
                async { fetchCollectionChapters().collect() }
            )
        }
    }

    /**
     * Merges against whatever uiState.segments already holds, since the source dialogs are not
     * refetched here; emits true once when collected.
     */
    fun storyRestart(): Flow<Any> {
        return flow {
            fetchStoryFullData()
            mergeLocalUserDialogs()
            emit(true)
        }
    }

    fun getStoryUuid(): String {
        return story.story.uuid
    }

    /**
     * Only the story is saved; reader progress lives in the readlog database and uiState.
     */
    override fun saveState(): Bundle {
        val bundle = Bundle()
        bundle.putString(BUNDLE_KEY_STORY, JsonConfig.json.encodeToString(story))
        return bundle
    }

    companion object {
        private const val BUNDLE_KEY_STORY = "bundle_story"

        /**
         * Example with dialogCount 20: readIndex 19 gives Unlocked. A missing readIndex counts as
         * -1, so a story with 0 dialogs is also Unlocked. Otherwise index 0 gives Progressing, as
         * does a given chapter whose readIndex + 1 equals its own dialogCount. Everything else is
         * Locked.
         */
        fun computeProgressState(
            current: StoryComposite,
            next: StoryComposite?
        ): AIIFStoreProgressState {
            val totalDialogs = current.story.dialogCount
            val currentRead = current.xstory?.readIndex ?: -1
            if (currentRead + 1 == totalDialogs) return AIIFStoreProgressState.Unlocked

            val isStartPlaying = current.story.index == 0
            val isPreviousRead =
                next?.xstory?.readIndex?.let { it + 1 == next.story.dialogCount } ?: false
            if (isStartPlaying || isPreviousRead) return AIIFStoreProgressState.Progressing

            return AIIFStoreProgressState.Locked
        }
    }
}
