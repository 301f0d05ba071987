package com.velvoto.crucio.feature.story3.reader.paging

import com.velvoto.crucio.feature.story3.data.Story3ContentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import unnamed.AdConfig
import unnamed.ChapterEndConfig
import unnamed.ChapterEndData
import unnamed.ChatMessage
import unnamed.ColorTheme3
import unnamed.DialogAdState
import unnamed.GmAdComposite
import unnamed.ReaderBlock
import unnamed.Story3BasisModel
import unnamed.StoryCollectionItems
import unnamed.Story3CollectionModel as StoryCollectionModel
import unnamed.StoryPagingSource

/**
 * 剧本阅读器分页数据源：在 IO 线程加载剧本信息与分页对白，
 * 并按广告配置在对白之间插入对话流广告。
 */
abstract class Story3PagingSource(
    private val story: Story3ContentRepository,
    val storyId: String,
    val dialogAdsEnabled: Boolean,
    val anchorId: String? = null,
    val maxDialogAds: Int,
    private val adConfigProvider: () -> AdConfig?,
    val purchasedProvider: () -> Boolean,
) : StoryPagingSource {

    /**
     * 当前章节的剧本信息
     */
    lateinit var storyBasis: Story3BasisModel

    /**
     * 对话流广告的投放状态，为空时不插入广告
     */
    var dialogAdState: DialogAdState? = null

    override suspend fun loadInfo() {
        withContext(Dispatchers.IO) {
            // storyBasis must be set here before any paging call, since the ad and chapter-end
            // paths read it and would throw if it were still uninitialized.
            storyBasis = story.fetchBasis(storyId, anchorId)
            onStoryBasisLoaded(storyBasis)
        }
    }

    /**
     * A pending refresh is reported whenever dialog ads are enabled, regardless of whether any ad
     * was placed.
     */
    override fun hasPendingRefresh(): Boolean {
        return dialogAdsEnabled
    }

    override suspend fun loadPagingInitial(key: PagingKey?) = withContext(Dispatchers.IO) {
        val dialogs = story.loadPagingInitial(storyId, anchorId, key)
        // Before pages skip the chapter-end check because they only move away from the end of the
        // chapter.
        loadChapterEndExtrasIfNeeded(dialogs)
        insertDialogAds(dialogs)
    }

    override suspend fun loadPagingBefore(index: Int) = withContext(Dispatchers.IO) {
        val dialogs = story.loadPagingBefore(storyId, index)
        insertDialogAds(dialogs)
    }

    override suspend fun loadPagingAfter(index: Int) = withContext(Dispatchers.IO) {
        val dialogs = story.loadPagingAfter(storyId, index)
        loadChapterEndExtrasIfNeeded(dialogs)
        insertDialogAds(dialogs)
    }

    private suspend fun insertDialogAds(comments: List<ChatMessage>): List<ReaderBlock> {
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
        val dialogIndexes = comments.map { it.dialog!!.index }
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
        val boardCodes = luckyBoard?.items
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
        // Any failure while loading ads falls back to the plain dialogs, so a page never fails
        // because of ads.
        val loaded = loadResults.getOrElse { return baseItems }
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
                val ad = adMap[comment.dialog!!.index]
                if (ad != null) {
                    add(
                        ReaderBlock.DialogueAd(
                            title = ad.displayTitle,
                            composite = ad,
                            colorTheme = ColorTheme3.DEFAULT,
                            storyType = storyBasis.story.type,
                            lastDialogIndex = comment.dialog!!.index,
                        ),
                    )
                }
            }
        }
    }

    /**
     * 当本页包含章节最后一条对白时，加载章节末尾的附加内容。
     */
    private suspend fun loadChapterEndExtrasIfNeeded(dialogs: List<ChatMessage>) {
        val lastIndex = dialogs.lastOrNull()?.dialog?.index ?: return
        // The chapter-end extras load only when this page reaches the last dialog of the chapter,
        // i.e. index dialogCount - 1.
        if (lastIndex == storyBasis.story.dialogCount - 1) {
            coroutineScope {
                story.loadChapterEndExtras(storyId)
            }
        }
    }

    abstract fun onLoadStart()

    protected abstract fun onChapterEndLoaded(
        data: ChapterEndData,
        items: List<Any>,
        config: ChapterEndConfig,
        ad: GmAdComposite.GmComposite?,
    )

    protected abstract fun buildPageItems(
        content: StoryCollectionItems,
        authorDialogList: List<ReaderBlock.Dialogue>,
        chapterEndExtras: List<ReaderBlock>,
        danmakuSlots: List<ReaderBlock>,
        hasRefresh: Boolean,
    )

    protected abstract fun onChapterLoaded(collection: StoryCollectionModel)

    protected abstract suspend fun onStoryBasisLoaded(basis: Story3BasisModel)

    protected abstract fun appendItems(items: List<Any>)

    companion object {
        /**
         * 支持在对白间插入广告的剧本类型。
         */
        private val supportedTypes = setOf("text", "audio", "long_text", "short_text")
    }
}
