package com.velvoto.crucio.feature.story3.reader.paging

import com.velvoto.crucio.feature.story3.data.Story3ContentRepository
import com.velvoto.crucio.base.tools.ad.AdManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import unnamed.AdComposite
import unnamed.LuckyBoardBean
import unnamed.ChatMessage
import unnamed.CollectionUserBadgeItemBean
import unnamed.CommentBean
import unnamed.DecorationItemBean
import unnamed.MilerexUserResponse
import unnamed.NextStoryContext
import unnamed.PurchaseItem
import unnamed.RoleCardComposite
import unnamed.ColorTheme3
import unnamed.InlineDialogAdState
import unnamed.GmAdComposite
import unnamed.ReaderBlock
import unnamed.Story3BasisModel
import unnamed.Story3CollectionModel as StoryCollectionModel
import unnamed.StoryPagingSource

/**
 * 剧本阅读器分页数据源：在 IO 线程加载剧本信息与分页对白，
 * 并按广告配置在对白之间插入对话流广告。
 */
abstract class Story3PagingSource(
    val repository: Story3ContentRepository,
    val storyId: String,
    val dialogAdsEnabled: Boolean,
    val anchorId: String? = null,
    val maxDialogAds: Int,
    adConfigSource: () -> Any?,
    purchasedSource: () -> Any?,
) : StoryPagingSource {

    /**
     * The reader's ad loader when the source it passed gives one; a source that only runs a job
     * (the reader passes its guide check) gives none, so no dialog or footer ads are placed.
     */
    internal val adConfigProvider: () -> AdManager? = { adConfigSource() as? AdManager }

    /** Whether the reader is ad-free; only a source that answers true says so. */
    val purchasedProvider: () -> Boolean = { purchasedSource() == true }

    /**
     * 当前章节的剧本信息
     */
    lateinit var storyBasis: Story3BasisModel

    /**
     * 对话流广告的投放状态，为空时不插入广告
     */
    var dialogAdState: InlineDialogAdState? = null

    override suspend fun refresh(): Any = withContext(Dispatchers.IO) {
        // storyBasis must be set here before any paging call, since the ad and chapter-end
        // paths read it and would throw if it were still uninitialized.
        loadInfoBody()
    }

    /**
     * A pending refresh is reported whenever dialog ads are enabled, regardless of whether any ad
     * was placed.
     */
    override fun hasPendingRefresh(): Boolean {
        return dialogAdsEnabled
    }

    override suspend fun loadPage(key: PagingKey): Any = withContext(Dispatchers.IO) {
        // As the green-mode twin: Latest starts at the saved read index, a dialog key at that
        // dialog, a reread at the first dialogs.
        val dialogs = when (key) {
            is PagingKey.DialogUuid -> repository.fetchFirstDialogs(storyId, storyBasis, key.uuid)
            PagingKey.Latest -> repository.fetchDialogs(storyId, storyBasis, (storyBasis.xstory.readIndex ?: -1).coerceAtLeast(0), maxDialogAds)
            PagingKey.Reread -> repository.fetchFirstDialogs(storyId, storyBasis, maxDialogAds)
        }
        // Before pages skip the chapter-end check because they only move away from the end of the
        // chapter.
        loadChapterEndExtrasIfNeeded(dialogs)
        buildDialogAdPlacements(dialogs)
    }

    override suspend fun loadPageAt(index: Int): Any = withContext(Dispatchers.IO) {
        loadPagingBefore(index)
    }

    override suspend fun loadAround(index: Int): Any = withContext(Dispatchers.IO) {
        loadPagingAfter(index)
    }

    internal suspend fun buildDialogAdPlacements(comments: List<ChatMessage>): List<ReaderBlock> {
        val baseItems = comments.map { ReaderBlock.Dialogue(it) }
        val adConfig = adConfigProvider.invoke() ?: return baseItems
        if (purchasedProvider.invoke()) {
            return baseItems
        }
        val basis = storyBasis
        if (basis.story.type !in supportedTypes) {
            return baseItems
        }
        val adState = dialogAdState ?: return baseItems
        val firstIndex = comments.firstOrNull()?.dialog?.index ?: return baseItems
        // Assumes every message carries a dialog; a null dialog throws here even though the
        // first-message check above tolerates it.
        val dialogIndexes = comments.map { it.dialog.index }
        // A non-positive start or top disables insertion, which also keeps the modulo below from
        // dividing by zero.
        val adPositions = if (adState.start <= 0 || adState.top <= 0 || dialogIndexes.isEmpty()) {
            emptyList()
        } else {
            // A negative end means no anchor yet; it is set once from the first loaded dialog, so
            // with firstIndex = 10 and left = 3 the anchor becomes 12.
            if (adState.end < 0) {
                val base = if (adState.left > 0) adState.left else adState.top
                adState.end = firstIndex + base - 1
            }
            val result = mutableListOf<Int>()
            for (dialogIndex in dialogIndexes) {
                // 已选中的位置先计入剩余配额，加载完成后只扣除实际填充成功的数量
                if (adState.start - result.size <= 0) {
                    break
                }
                // Stops before any dialog whose distance to adState.index is within adState.right,
                // so no ad is placed that close to that index.
                if (adState.index - dialogIndex <= adState.right) {
                    break
                }
                // Picks every top-th dialog counted from end; with end = 4 and top = 5, indexes 4,
                // 9, 14 qualify.
                if ((dialogIndex - adState.end) % adState.top == 0) {
                    result.add(dialogIndex)
                }
            }
            result
        }
        if (adPositions.isEmpty()) {
            return baseItems
        }
        // Ads need board codes from the "story_dialog_inline" entry; without them the page is
        // returned unchanged.
        val luckyBoard = basis.multipleLuckyBoards["story_dialog_inline"]
        val boardCodes = luckyBoard?.slots
        if (boardCodes.isNullOrEmpty()) {
            return baseItems
        }
        val loadResults = runCatching {
            coroutineScope {
                loadDialogAdResults(
                    positions = adPositions,
                    adConfig = adConfig,
                    boardCodes = boardCodes,
                )
            }
        }
        // Any failure other than cancellation while loading ads falls back to the plain dialogs,
        // so a page never fails because of ads.
        val loaded = loadResults.getOrElse {
            if (it is CancellationException) throw it
            return baseItems
        }
        val adMap = HashMap<Int, GmAdComposite.GmComposite>()
        var successCount = 0
        for ((dialogIndex, composite) in loaded) {
            if (composite != null) {
                // A later duplicate dialog index overwrites an earlier one, but each success still
                // counts toward the quota.
                adMap[dialogIndex] = composite
                successCount += 1
            }
        }
        if (adMap.isEmpty()) {
            return baseItems
        }
        // Only ads that actually loaded use up the quota; failed slots stay available for later
        // pages, and the count never goes below zero.
        adState.start = (adState.start - successCount).coerceAtLeast(0)
        return buildList {
            for (comment in comments) {
                add(ReaderBlock.Dialogue(comment))
                val ad = adMap[comment.dialog.index]
                if (ad != null) {
                    add(
                        ReaderBlock.DialogueAd(
                            uuid = ad.id,
                            adComposite = ad,
                            colorTheme = ColorTheme3.DEFAULT,
                            interactionType = storyBasis.story.type,
                            anchorIndex = comment.dialog.index,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Loads one inline feed ad for each dialog index, all at once, from the chapter's
     * "story_dialog_inline" boards (ad place "dialog", as the feature reader's inline ads); an index
     * whose boards give no ad gets null.
     */
    private suspend fun loadDialogAdResults(
        positions: List<Int>,
        adConfig: AdManager,
        boardCodes: List<LuckyBoardBean>,
    ): List<Pair<Int, GmAdComposite.GmComposite?>> = coroutineScope {
        positions.map { index ->
            async { index to adConfig.load(AdComposite.Item(boardCodes, "dialog")) }
        }.awaitAll()
    }

    /**
     * 当本页包含章节最后一条对白时，加载章节末尾的附加内容。
     */
    internal suspend fun loadChapterEndExtrasIfNeeded(dialogs: List<ChatMessage>) {
        val lastIndex = dialogs.lastOrNull()?.dialog?.index ?: return
        // The chapter-end extras load only when this page reaches the last dialog of the chapter,
        // i.e. index dialogCount - 1.
        if (lastIndex == storyBasis.story.dialogCount - 1) {
            coroutineScope {
                loadChapterEndExtrasIfNeeded()
            }
        }
    }

    abstract fun onLoadStart()

    /** The chapter-end extras (next chapter, recommendations, author says, footer ad), from loadChapterEndExtrasIfNeeded(). */
    abstract fun bindDialogAd(
        nextStory: NextStoryContext?,
        recommend: List<NextStoryContext>,
        authorSays: CommentBean?,
        footerAd: GmAdComposite.GmComposite?,
    )

    /** The collection extras (milerex, decorations, role cards, badges, new-discussion flag), from loadExtrasDeferred(). */
    abstract fun buildPageItems(
        milerexCards: MilerexUserResponse?,
        decorations: List<DecorationItemBean>,
        roleCards: List<RoleCardComposite>?,
        badges: List<CollectionUserBadgeItemBean>?,
        hasNewDiscussion: Boolean?,
    )

    abstract fun onChapterLoaded(collection: StoryCollectionModel)

    abstract suspend fun onStoryBasisLoaded(basis: Story3BasisModel)

    /** The chapter's unlock products, from loadInfoExtras(). */
    abstract fun appendItems(items: List<PurchaseItem>)

    companion object {
        /**
         * 支持在对白间插入广告的剧本类型。
         */
        private val supportedTypes = setOf("text", "audio", "long_text", "short_text")
    }
}
