/*
 * Holds the story open in the AI interactive reader and builds its dialog state from network
 * responses and a local database. A StoryComposite, passed in as JSON, keys every request.
 * Responses land either in cache, which holds collection-level data such as chapters, subscription
 * and composites, or in readerState, which holds per-chapter data such as purchase info,
 * characters and dialogs. fetchFullData runs a fixed sequence: parallel story loads, ext data, an
 * auto-payment attempt, then either payment products or progress, source dialogs and stored AI
 * dialogs merged into read and unread lists. updateComposite switches chapters, and the
 * saved-state hooks keep the composite as JSON.
 */
package com.velvoto.crucio.ui.ai_if.reader.repository

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import com.alibaba.fastjson.JSON
import com.google.common.collect.LinkedListMultimap
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.database.AppDatabase
import com.velvoto.crucio.database.ai_if.AIIFDatabase
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.api.AIIFApi
import com.velvoto.crucio.network.api.CollectionApi
import com.velvoto.crucio.network.api.StoryApi
import com.velvoto.crucio.network.exception.ApiResponseException
import com.velvoto.crucio.feature.ai_if.reader.AIIFContainerActivity
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import com.velvoto.crucio.view.ai_illustration.AIIFIllustrationHelper
import entity.AiDialogEntity
import entity.ReadLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.supervisorScope
import payment.PaymentProduct
import product.ProductPackageResponse
import unnamed.StoryComposite
import java.util.LinkedList
import com.velvoto.crucio.feature.ai_if.reader.model.AIIFStoreProgressState

class AIIFDataRepository(intent: Intent) : SavedStateRegistry.SavedStateProvider {
    /**
     * Parsed from the "bundle_story" extra written by createIntent; updateComposite and
     * restoreState may later replace it.
     */
    var composite: StoryComposite = JSON.parseObject(intent.getStringExtra("bundle_story"), StoryComposite::class.java)
        private set

    val storyUuid: String
        get() = composite.story.uuid

    /**
     * Kept across chapter switches within one collection; updateComposite replaces it only when
     * the collection uuid changes.
     */
    var cache: CompositeCache = CompositeCache()
        private set

    /**
     * Replaced on every chapter switch, so dialogs and purchase info from one chapter never carry
     * into the next.
     */
    var readerState: AIIFDataEventDispatcher = AIIFDataEventDispatcher()
        private set

    init {
        // Take the source uuid from the pending jump data, if any.
        val bundle = StoryJumpHelper.pendingExtra
        if (bundle != null) {
            // The source uuid stored here is later sent with every fetchStoryBasis request.
            cache.updateSourceUuid(bundle.getString("source_uuid"))
        }
    }

    // ===== Chapter store =====

    suspend fun fetchCollectionChapters() = CollectionApi.fetchChapters(composite.collection.uuid).map { response ->
        cache.updateCollectionChapters(response)
    }

    /**
     * Like the other fetch helpers, this returns a mapped flow, so the cache is updated only when
     * the caller collects it.
     */
    suspend fun collectionSubscribe(preferSubscribe: Boolean) = CollectionApi.subscribe(
        composite.collection.uuid,
        preferSubscribe
    ).map { response ->
        cache.updateSubscription(response)
    }

    /**
     * Reopening the same story keeps both cache and readerState. Moving from story A to story B in
     * the same collection keeps the cache but replaces readerState. Moving to another collection
     * replaces both.
     */
    fun updateComposite(newComposite: StoryComposite) {
        if (this.composite.story.uuid == newComposite.story.uuid) {
            return
        }

        if (this.composite.collection.uuid != newComposite.collection.uuid) {
            // Reset the cache only when switching to another collection.
            cache = CompositeCache()
        }

        readerState = AIIFDataEventDispatcher()
        this.composite = newComposite
    }

    // ===== Chapter reader =====

    suspend fun fetchFullData() = flow {
        // All parallel loads finish before checkAutoPayment reads readerState.purchaseInfo. A
        // successful auto-purchase refetches the story basis before needsPayment is checked below.
        fetchStoryFullData()
        loadStoryExtData()
        checkAutoPayment()

        if (!readerState.purchaseInfo.needsPayment) {
            readerState.updatePaymentProducts(emptyList()) // 清理付费弹窗

            // The result is passed to computeProgressState as the previous chapter.
            val readLog = cache.findPreviousComposite(composite)
            val progressState = computeProgressState(composite, readLog)
            readerState.updateProgressState(progressState)

            // A locked chapter emits without loading dialogs or prefetching sketches.
            if (progressState == AIIFStoreProgressState.Locked) {
                // 已锁定，不加载对话
                emit(Unit)
                return@flow
            }

            if (readerState.sourceDialogs.isEmpty()) {
                // 只加载一次
                val dialogs = fetchSourceDialogs().single()
                readerState.updateSourceDialogs(dialogs)

                // Stops here if the collector was cancelled while the dialogs were loading, before
                // they are merged with local data.
                currentCoroutineContext().ensureActive()
            }

            // Runs on every call, even when source dialogs are already cached, so the read and
            // unread split always follows the current database read log.
            mergeLocalUserDialogs()
        } else {
            // 章节未解锁，加载付费产品
            val products = fetchPaymentProducts()
            readerState.updatePaymentProducts(products)
            // On each path the flow emits exactly one Unit, unless a step throws.
            emit(Unit)
            return@flow
        }

        // Reached only for a chapter that needs no payment and is not locked.
        prefetchUnreadCharacterSketch()

        emit(Unit)
    }

    /**
     * Inside coroutineScope, a failure in any load cancels the others and propagates out of
     * fetchFullData.
     */
    private suspend fun fetchStoryFullData() = coroutineScope {
        awaitAll(
            async { fetchStoryBasis().single() },
            async { fetchStoryAssets().single() },
            async { fetchCollectionChapters().single() },
            async { readerState.loadCharacters(storyUuid) },
            async { readerState.loadCharacterSketches(storyUuid) },
        )
    }

    /**
     * Under supervisorScope a failing child does not cancel the scope, but awaitAll still rethrows
     * its exception.
     */
    private suspend fun loadStoryExtData() = supervisorScope {
        awaitAll(
            async { readerState.loadExtData(storyUuid) },
        )
    }

    private suspend fun prefetchUnreadCharacterSketch() {
        // 预缓存前几条未读对话中角色的 sketch。
        val firstUnreadDialogs = readerState.unreadDialogs.take(3)
        // For example, three unread dialogs spoken by "A", an aside and "A" yield only {"A"}.
        // Names without a sketch are skipped.
        val names = firstUnreadDialogs.mapNotNull {
            when {
                it is AIIFDialogModel.DialogModelCurrent && it.roleType != AIIFDialogModel.RoleType.ASIDE -> it.sourceCharacter.name
                it is AIIFDialogModel.VoiceDialogModel && it.roleType != AIIFDialogModel.RoleType.ASIDE -> it.aiCharacter.name
                else -> null
            }
        }.toSet()
        names.forEach { name ->
            val sketch = readerState.findCharacterSketch(name) ?: return@forEach
            AIIFIllustrationHelper.prefetchCharacterSketch(sketch, true)
        }
    }

    private suspend fun checkAutoPayment() {
        // Cleared on every run, so a failure flag from an earlier load does not persist.
        readerState.updateAutoPaymentFailed(false)

        val isLogin = AuthStore.getInstance().currentUserUuid
        val data = readerState.purchaseInfo
        val produceId = data.singleProduct?.productId ?: 0L
        // A missing single product falls back to id 0, which also skips auto-payment.
        if (isLogin.isNullOrEmpty() || produceId <= 0) {
            return
        }

        // The auto-payment setting is stored per collection and per user.
        val isAutoPayment = AppDatabase.getInstance().autoPaymentDao().isAutoPaymentEnabled(composite.collection.uuid, isLogin)
        if (!isAutoPayment) {
            return
        }

        try {
            // Each step is followed by ensureActive, so a cancelled load does not go on to touch
            // the cache.
            StoryApi.purchase(storyUuid, "purchase_with_xyg", data.purchaseParams).single()
            currentCoroutineContext().ensureActive()

            fetchStoryBasis().single()
            currentCoroutineContext().ensureActive()

            // 替换数据
            val items = cache.composites.toMutableList()
            // Entries whose story uuid matches the current story are replaced by the repository's
            // composite. All other entries keep their position.
            items.replaceAll { item ->
                if (item.story.uuid == composite.story.uuid) {
                    composite
                } else {
                    item
                }
            }
            cache.updateComposites(items)
        } catch (e: ApiResponseException) {
            // Only API error code 105 raises the failure flag. Any other API error leaves the
            // chapter as it was.
            if (e.code == 105) {
                readerState.updateAutoPaymentFailed(true)
            }
        } catch (e: CancellationException) {
            // Rethrown so that the generic Exception handler below does not swallow cancellation.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun storyRestart() = flow {
        // When the database instance is null, no local data is cleared, but the dialogs are still
        // rebuilt.
        AIIFDatabase.getInstance()?.let {
            // The read index is set to -1. If the log reads back that way, distributeDialogs
            // treats every source dialog as unread.
            it.aiifDao().updateReadLog(storyUuid, -1, null)
            it.aiifDao().deleteAllAiDialogs(storyUuid)
            it.aiifDao().deleteStoryRecords(storyUuid)
        }

        readerState.resetDialogs()
        mergeLocalUserDialogs()

        emit(Unit)
    }

    suspend fun fetchPaymentProducts(): List<PaymentProduct> {
        val items = mutableListOf<PaymentProduct>()

        val data = readerState.purchaseInfo
        val produceId = data.singleProduct?.productId ?: 0L
        // With no single product there is nothing to sell, so the list is empty.
        if (produceId <= 0) {
            return items
        }

        // 第一项：购买当前章节
        items.add(PaymentProduct.SingleChapter(produceId))

        // For example, storyIndex 9 with storyCount 10 gives 10 >= 10, so the last chapter offers
        // only the single-chapter product.
        if (composite.story.storyIndex + 1 >= composite.collection.storyCount) {
            // 合集结束，仅有一项，购买当前章节
            return items
        }

        // 追加：套餐产品
        var packageResponse: ProductPackageResponse? = null
        try {
            // If this request fails, the list holds just the single-chapter product.
            packageResponse = StoryApi.fetchPackageProducts(storyUuid).single()
        } catch (e: Throwable) {
            // 请求失败时忽略，仅购买当前章节
            e.printStackTrace()
        }

        packageResponse?.packages?.forEach {
            items.add(PaymentProduct.Combo.from(it))
        }

        return items
    }

    /**
     * Produces the parsed list as the flow's value, which fetchFullData reads with single().
     */
    private suspend fun fetchSourceDialogs() = AIIFApi.fetchSourceDialogs(storyUuid).map { response ->
        readerState.parseSourceDialogs(response)
    }

    suspend fun fetchStoryBasis() = StoryApi.fetchStoryBasis(storyUuid, cache.sourceUuid).map { response ->
        readerState.updateStoryBasis(response)
    }

    suspend fun fetchStoryAssets() = AIIFApi.fetchStoryAssets(storyUuid).map { response ->
        readerState.updateStoryAssets(response)
    }

    private suspend fun loadAiDialogs(
        database: AIIFDatabase,
        readLog: ReadLog,
    ): Pair<List<AIIFDialogModel.VoiceDialogModel>, List<AIIFDialogModel.VoiceDialogModel>> {
        val logDao = database.aiifDao()
        val aiDialogs = logDao.getAiDialogs(storyUuid)
        // With nothing stored, no groups exist and no deletion runs.
        if (aiDialogs.isEmpty()) {
            return Pair(emptyList(), emptyList())
        }

        val multimap = LinkedListMultimap.create<Int, AiDialogEntity>()
        // LinkedListMultimap keeps insertion order, both across indices and within each index
        // group.
        aiDialogs.forEach { multimap.put(it.dialogIndex, it) }

        val maxIndex = readLog.readIndex
        val maxSubIndex = readLog.readSubIndex

        val readAiDialogs = ArrayList<AiDialogEntity>()
        val unreadAiDialogs = ArrayList<AiDialogEntity>()
        val toDeleteAiDialogs = ArrayList<AiDialogEntity>()

        multimap.asMap().forEach { (index, items) ->
            val last = items.lastOrNull() ?: return@forEach
            // A group whose newest entry is still generating, and is not completed, failed or
            // stopped, is discarded as a whole.
            if (last.isGenerating && !(last.isCompleted || last.isFailed || last.isStopped)) {
                toDeleteAiDialogs += items
                return@forEach
            }

            when {
                // With readIndex 5 and readSubIndex 2: index 3 is read; index 5 entries with
                // subIndex 0 to 2 are read and 3 onward unread; index 7 is deleted. A null or
                // negative readSubIndex makes all of index 5 unread.
                index < maxIndex -> {
                    readAiDialogs += items
                }

                index == maxIndex -> {
                    when {
                        maxSubIndex == null || maxSubIndex < 0 -> {
                            unreadAiDialogs += items
                        }

                        else -> {
                            items.forEach {
                                if (it.subIndex <= maxSubIndex) {
                                    readAiDialogs += it
                                } else {
                                    unreadAiDialogs += it
                                }
                            }
                        }
                    }
                }

                else -> {
                    toDeleteAiDialogs += items
                }
            }
        }

        if (toDeleteAiDialogs.isNotEmpty()) {
            // Deletes both stale in-progress groups and groups beyond the read position.
            database.aiifDao().deleteAiDialogs(
                storyUuid,
                toDeleteAiDialogs.map { it.uuid }
            )
        }

        // 转成模型
        fun aiToVoiceDialogModel(aiList: List<AiDialogEntity>): MutableList<AIIFDialogModel.VoiceDialogModel> {
            val xs = mutableListOf<AIIFDialogModel.VoiceDialogModel>()

            aiList.forEach { ai ->
                val character = readerState.characters[ai.characterUuid]
                // Entities whose character is not in readerState.characters are dropped. This
                // relies on loadCharacters having run in fetchStoryFullData.
                if (character != null) {
                    val returnThought = readerState.getReturnThought(ai.characterUuid)
                    val xx = AIIFDialogModel.VoiceDialogModel(ai, character, returnThought)
                    xs.add(xx)
                }
            }

            return xs
        }

        return Pair(
            aiToVoiceDialogModel(readAiDialogs),
            aiToVoiceDialogModel(unreadAiDialogs)
        )
    }

    private fun distributeDialogs(
        sourceDialogs: List<AIIFDialogModel.DialogModelCurrent>,
        readAiDialogs: List<AIIFDialogModel.VoiceDialogModel>,
        unreadAiDialogs: List<AIIFDialogModel.VoiceDialogModel>,
        readDialogIndex: Int
    ) {
        val read = mutableListOf<AIIFDialogModel>()
        val unread = LinkedList<AIIFDialogModel>()

        if (readDialogIndex < 0) {
            // 无阅读日志时，整个原始对话都是待读剧情。
            unread.addAll(sourceDialogs)
        } else {
            val aiDialogMap = LinkedListMultimap.create<String, AIIFDialogModel.VoiceDialogModel>()
            // Keyed by source hash, so every AI dialog tied to a source line can stand in for that
            // line.
            readAiDialogs.forEach { aiDialog -> aiDialogMap.put(aiDialog.entity.sourceHash, aiDialog) }

            val unreadAiDialogMap = LinkedListMultimap.create<String, AIIFDialogModel.VoiceDialogModel>()
            unreadAiDialogs.forEach { unreadAiDialog -> unreadAiDialogMap.put(unreadAiDialog.entity.sourceHash, unreadAiDialog) }

            sourceDialogs.forEach { sourceDialog ->
                val dialogIndex = sourceDialog.source.index
                val hash = sourceDialog.source.hash

                // With readDialogIndex 4: a source line at index 2 is replaced by its read AI
                // dialogs if it has any. At index 4, read AI dialogs go to read and unread ones to
                // unread, and the source text is dropped. If neither exists, the source line is
                // read. Index 6 is unread.
                if (dialogIndex < readDialogIndex) {
                    val aiDialog = aiDialogMap.get(hash)
                    if (aiDialog.isNotEmpty()) {
                        // 有ai对话，优先，忽略文案
                        read.addAll(aiDialog)
                    } else {
                        read.add(sourceDialog)
                    }
                } else if (dialogIndex == readDialogIndex) {
                    val aiDialog = aiDialogMap.get(hash)
                    val unreadAiDialog = unreadAiDialogMap.get(hash)

                    if (aiDialog.isNotEmpty() || unreadAiDialog.isNotEmpty()) {
                        read.addAll(aiDialog)
                        unread.addAll(unreadAiDialog)
                    } else {
                        read.add(sourceDialog)
                    }
                } else {
                    unread.add(sourceDialog)
                }
            }
        }

        if (read.isEmpty()) {
            // 从未读摘出首条，当作已读
            val firstUnread = unread.poll()
            if (firstUnread != null) {
                read.add(firstUnread)
            }
        }

        // read keeps source order. unread keeps it too, except that AI dialogs for the current
        // index come before later source lines.
        readerState.updateDialogs(read, unread)
    }

    suspend fun mergeLocalUserDialogs() {
        val sourceDialogs = readerState.sourceDialogs

        val db = AIIFDatabase.getInstance()

        val readLog = db?.aiifDao()?.getReadLog(storyUuid)
        // When there is no database or no stored log, the initial read index is used with no
        // sub-index.
        val newReadLog = readLog ?: ReadLog(
            storyUuid,
            readerState.initialReadIndex,
            null
        )

        // Without a database, only source dialogs are distributed.
        val aiDialogs = if (db == null) {
            Pair(emptyList<AIIFDialogModel.VoiceDialogModel>(), emptyList<AIIFDialogModel.VoiceDialogModel>())
        } else {
            loadAiDialogs(db, newReadLog)
        }
        distributeDialogs(sourceDialogs, aiDialogs.first, aiDialogs.second, newReadLog.readIndex)
    }

    // ===== Saved =====

    override fun saveState(): Bundle = Bundle().apply {
        // Uses the same "bundle_story" key as the launch intent.
        putString("bundle_story", JSON.toJSONString(composite))
    }

    fun restoreState(registry: SavedStateRegistry) {
        // Registering the same key twice on one registry throws, so this should run once per
        // registry.
        registry.registerSavedStateProvider(
            "AIIFDataRepository.provider_saved",
            this
        )

        // Restored state can be consumed only after the registry has been restored. It is absent
        // on a first launch, which returns here with the intent's composite.
        val bundle = registry.consumeRestoredStateForKey("AIIFDataRepository.provider_saved")
            ?: return
        bundle.getString("bundle_story")?.also {
            // An empty string leaves the composite parsed from the intent in place.
            if (it.isNotEmpty()) {
                composite = JSON.parseObject(it, StoryComposite::class.java)
            }
        }
    }

    // ===== Companion =====

    companion object {
        fun createIntent(context: Context, storyComposite: StoryComposite, animationType: Int): Intent {
            // The constructor parses the JSON stored here back into the composite.
            return Intent(context, AIIFContainerActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", animationType)
                putExtras(
                    Bundle().apply {
                        putString("bundle_story", JSON.toJSONString(storyComposite))
                    }
                )
            }
        }

        /**
         * 计算当前 composite 的阅读状态：
         * - 当前章节已读到最后 → Unlocked；
         * - 当前是合集首章，或上一章已读到最后 → Progressing；
         * - 否则 → Locked。
         */
        fun computeProgressState(
            currentComposite: StoryComposite,
            previousComposite: StoryComposite?,
        ): AIIFStoreProgressState {
            val storyCount = currentComposite.story.dialogCount
            // A composite with no read progress counts as index -1.
            val index = currentComposite.readProgress?.readIndex ?: -1

            // With dialogCount 20, readIndex 19 gives 19 + 1 == 20, so the chapter is Unlocked.
            if (index + 1 == storyCount) {
                return AIIFStoreProgressState.Unlocked
            }

            val isUnlocked = currentComposite.story.storyIndex == 0
            // A null previous composite, or one without read progress, counts as not read. A
            // previous chapter with dialogCount 15 and readIndex 14 counts as read.
            val isPreviousRead = previousComposite?.readProgress?.readIndex?.let { it + 1 == previousComposite.story.dialogCount } ?: false
            if (isUnlocked || isPreviousRead) {
                return AIIFStoreProgressState.Progressing
            }

            return AIIFStoreProgressState.Locked
        }
    }
}
