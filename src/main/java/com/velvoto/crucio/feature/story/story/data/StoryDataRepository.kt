/*
 * Keeps the state of a story reader and detail screen, and runs the network fetches that fill it.
 * The story itself is held by the caller: storyProvider reads it and onStoryChanged pushes a
 * replacement, so currentStory and storyUuid are read fresh on every access. Call switchStory when
 * moving to a story; it resets the per-story fields. processStoryBasis fills them from a basis
 * response, and applyStoryResponse fills the collection page lists. processStoryDialogs inserts
 * inline ads into each dialog page and, at the story's end, loads the related and recommended
 * stories. Several fetch methods write into fields such as authorSays or authorMilerex rather than
 * only returning data, and several hand this repository to flow wrappers. The fields are plain
 * vars with no locking; only isLoading is atomic.
 */
package com.velvoto.crucio.feature.story.story.data

import com.velvoto.crucio.api.CollectionApi
import com.velvoto.crucio.api.CollectionRoleApi
import com.velvoto.crucio.api.MilerexApi
import com.velvoto.crucio.api.StoryApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.base.tools.ad.AdViewHelper
import com.velvoto.crucio.database.AppDatabase
import com.velvoto.crucio.feature.story.story.block.StoryBlock
import com.velvoto.crucio.base.tools.ad.AdManager
import unnamed.AdComposite
import unnamed.AdSlotBean
import unnamed.ApiConstantsHolder
import unnamed.GmAdComposite
import unnamed.MmkvStore
import com.velvoto.crucio.instances.AppPreferences
import unnamed.CharacterBean
import unnamed.CommentBean
import unnamed.DialogComposite
import unnamed.DialogParser
import unnamed.MilerexBean
import unnamed.JsonObjectBuilder2
import unnamed.Logger2
import unnamed.OpSlot2Bean
import unnamed.PurchaseOption
import unnamed.RoleBean
import unnamed.AdaptationComposite
import unnamed.CollectionUserBadgeItemBean
import unnamed.DecorationItemBean
import unnamed.RoleCardComposite
import unnamed.ShareIconPromotion
import unnamed.SimpleRole
import unnamed.PageBean
import unnamed.StateHolder
import unnamed.AuthorSaysUpdateRegistry
import unnamed.StoryAssembler
import unnamed.StoryBasisResponse
import unnamed.StoryCollectionPageResponse
import unnamed.StoryCollectionResult
import unnamed.StoryComposite
import unnamed.StoryDialogResponse
import unnamed.User
import unnamed.ValueHolder
import unnamed.XStoryGroup

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

import java.util.concurrent.atomic.AtomicBoolean
import com.velvoto.crucio.api.UserBadgesFlow

/**
 * 故事详情页数据仓库
 * 负责管理页面数据的获取、处理和状态维护
 */
class StoryDataRepository(
    val storyProvider: () -> StoryComposite,
    val onStoryChanged: (StoryComposite) -> Unit
) {

    /** 获取当前故事的数据对象 */
    val currentStory: StoryComposite
        get() = storyProvider()

    /** The current story's display style (StoryBean.style). */
    val storyStyle: Int
        get() = currentStory.story.style

    /** The current story, in the call form the detail pages use. */
    fun getStoryComposite(): StoryComposite = currentStory

    /** 获取当前故事的uuid */
    val storyUuid: String
        get() = storyProvider().story.uuid

    /** 对话内广告配置 */
    var dialogAdConfig: AdManager? = null

    /** 请求故事基础信息时携带的 key，切换合集时清空 */
    var storyKey: String? = null

    /** 相关故事中的下一个故事 */
    var nextStory: StoryComposite? = null

    /** 相关故事中的推荐故事 */
    var recommendStory: StoryComposite? = null

    /** 推荐故事列表 */
    var recommendStories: ArrayList<StoryComposite>? = null

    /** 是否需要付费才能查看 */
    var isNeedPaid: Boolean = false

    /**
     * Copied from the basis response's openSlotKey in processStoryBasis and cleared by every
     * switchStory.
     */
    var openSlotKey: String? = null

    /** 是否想看订阅弹窗（basis 的 show_subscription_popup） */
    var isSubscribeRemindEnabled: Boolean = false

    /** 作者信息 */
    var author: User? = null

    /** 作者说的内容 */
    var authorSays: CommentBean? = null

    /** 对话内插入的广告位 */
    var singleText: AdSlotBean? = null

    /** 文末广告位 */
    var footerAd: AdSlotBean? = null

    /**
     * Cleared to null by every switchStory, together with the other ad fields.
     */
    var inlineAdItem: AdComposite.Item? = null

    /** The loaded footer ad (the story_footer slot's composite) the reader's footer binds; null = none loaded. */
    var audioEntry: GmAdComposite.GmComposite? = null

    /**
     * Cleared only when switchStory moves to a different story, so reopening the same story keeps
     * it.
     */
    var dalnoNoEnergy: Int? = null

    /**
     * Set by processStoryBasis to the first role-1 character of a text story, and to null
     * otherwise; it survives a switch to the same story.
     */
    var authorCharacter: CharacterBean? = null

    /** The AI chat is off when the remote feature or the user's own setting is off. */
    val aiChatHidden: Boolean
        get() = !ApiConstantsHolder.isStoryAiChat() || !MmkvStore.isStoryAiChatEnabled()

    /** The character the reader's AI chat talks as (a text story's role-1 character); null = no chat entrance. */
    val aiChatEntrance: CharacterBean?
        get() = authorCharacter

    /** 当前页的故事列表 */
    var stories: List<StoryComposite> = emptyList()

    /** The page's cursor block of the story list response (cursor read below). */
    var page: PageBean = PageBean()

    /** 当前页的用户列表 */
    var users: List<User> = emptyList()

    /** The page's total count of picked (fans-value) users; users holds the first of them. */
    var pickedUserCount: Int = 0

    /**
     * Built by applyStoryResponse, which pairs each response story item with its composite; items
     * whose composite cannot be built from the parser maps are dropped.
     */
    var storyEntries: List<XStoryGroup> = emptyList()

    /** 当前页的角色列表 */
    var roles: List<RoleBean> = emptyList()

    /** The about page's adaptations, decorations, role cards and user badges (StoryDetailAboutUpdater binds them); empty = section hidden. */
    @JvmField var originStoryComposites: List<AdaptationComposite> = emptyList()
    /**
     * Like originStoryComposites, these start empty, and an empty list hides its section.
     */
    @JvmField var decorationComposites: List<DecorationItemBean> = emptyList()
    @JvmField var roleCardComposites: List<RoleCardComposite> = emptyList()
    @JvmField var userBadgeComposites: List<CollectionUserBadgeItemBean> = emptyList()

    /** 并发请求后合并的列表 */
    val mixedItems = ArrayList<Any>()

    var headerTips: List<Any> = emptyList()

    var unreadDialogs: List<Any> = emptyList()

    /**
     * Taken from the basis response's opSlotBean and reset by switchStory.
     */
    var storyExtra: OpSlot2Bean? = null

    /**
     * Taken from the basis response's sharePromotion and reset by switchStory.
     */
    var authorInfo: ShareIconPromotion? = null

    /**
     * Mirrors page.cursor; applyStoryResponse updates both together.
     */
    var cursor: String? = null

    /** 当前页中已读完的故事数量 */
    var readCompletedCount: Int = 0

    /** 已读到的最大对话index */
    var maxReadIndex: Int = -1

    /**
     * Reset to -1 by every switchStory; exposed to screens as firstDialogIndex.
     */
    var lastIndex: Int = -1

    /** The highest dialog index read, under the name the reader screens use. */
    var maxDialogIndex: Int
        get() = maxReadIndex
        set(value) { maxReadIndex = value }

    /** The index reached in the current pass (shown in reread mode), under the name the screens use. */
    var firstDialogIndex: Int
        get() = lastIndex
        set(value) { lastIndex = value }

    /** 广告插入对话index */
    var inlineIndex: Int = -1

    /**
     * Starts at -1 before any page is applied; switchStory sets it to 0 on a collection change,
     * and applyStoryResponse copies the response value. dialogCount and levelRange follow the same
     * rule.
     */
    var wordCount: Int = -1

    var dialogCount: Int = -1

    var levelRange: Int = -1

    /**
     * Built from the basis response's permissionLock, and null when there is no lock;
     * checkAutoPayment and fetchPaymentProducts read its purchaseXygData price.
     */
    var storyBlock: StoryBlock? = null

    /** The unlock options of the current block, as fetchPaymentProducts last built them; the block page lists them. */
    var unlockOptions: List<PurchaseOption> = emptyList()

    /** The batch being unlocked; the batch purchase result scrolls to it, and a successful unlock clears it. */
    var lastDialogUuid: String? = null

    /**
     * blockDialogs and blockMessage are cleared by every switchStory.
     */
    var blockDialogs: List<DialogComposite> = emptyList()

    var blockMessage: String? = null

    /** 免费对话数量 */
    var freeDialogCount: Int = 0

    var isBlockShown: Boolean = false

    /** The reader's story flags; flagged = the reader closed the story detail by tapping its overlay. */
    val storyState = StoryState()

    /**
     * Reset to false by every switchStory, so the next story can run the auto-payment check again.
     */
    var isAutoPaymentChecked: Boolean = false

    /** 文本阅读引导是否已完成 */
    var isTextGuideCompleted: Boolean =
        AppPreferences.getBooleanPref("story_guide_text_completed", false)

    /** 有声阅读引导是否已完成 */
    var isAudioGuideCompleted: Boolean =
        AppPreferences.getPreferences().getBoolean("story_guide_audio_completed", false)

    /** 作者的鱼塘信息 */
    var authorMilerex: StoryMilerex? = null

    /** 分页加载是否在进行中 */
    val isLoading = AtomicBoolean(false)

    // Parsers
    val storyParser = StoryAssembler()
    /**
     * applyStoryResponse reuses this parser's maps (story, user, collection, role) after each
     * parse.
     */
    val dialogParser = DialogParser()

    /** 相关故事 Holder */
    val relativeStoryHolder =
        lazy(LazyThreadSafetyMode.NONE) { StateHolder() }

    /**
     * 发送阅读日志
     */
    suspend fun sendReadLog(): Flow<Any?> {
        // maxReadIndex stays at -1 until a basis response reports progress; with nothing read, no
        // request is sent and a flow emitting true is returned, so callers can collect either way.
        return if (maxReadIndex >= 0) {
            StoryApi.readLog(storyUuid, maxReadIndex)
        } else {
            flow {
                emit(true)
            }
        }
    }

    /**
     * AI 对话
     */
    fun aiChat(payload: JsonObjectBuilder2): Flow<Any?> {
        // The flow wrapper delays the StoryApi.aiChat call until the flow is collected, so
        // storyUuid is read at that moment and not when aiChat is called.
        return flow {
            emitAll(StoryApi.aiChat(storyUuid, payload))
        }
    }

    /**
     * 切换故事并重置状态
     */
    fun switchStory(story: StoryComposite) {
        // Both comparisons run before onStoryChanged, because the provider may return the new
        // story after it.
        val isSameCollection = currentStory.collection.uuid == story.collection.uuid
        val isSameStory = currentStory.story.uuid == story.story.uuid

        onStoryChanged(story)

        // 重置状态
        author = null
        authorInfo = null
        isNeedPaid = false
        openSlotKey = null
        isSubscribeRemindEnabled = false
        storyExtra = null
        footerAd = null
        singleText = null
        inlineAdItem = null
        audioEntry = null
        maxReadIndex = -1
        lastIndex = -1
        inlineIndex = -1
        storyBlock = null
        blockDialogs = emptyList()
        blockMessage = null
        freeDialogCount = 0

        // 切换故事
        if (!isSameStory) {
            // Related stories, recommendations and the role-1 character belong to one story, so
            // they are kept when the same story is loaded again.
            dalnoNoEnergy = null
            authorCharacter = null
            recommendStory = null
            nextStory = null
            recommendStories = null
        }
        isAutoPaymentChecked = false

        // 切换合集
        if (!isSameCollection) {
            // Collection-wide counters reset to 0 rather than the initial -1, and storyKey is
            // dropped so the next basis request is sent without a key.
            storyKey = null
            wordCount = 0
            dialogCount = 0
            levelRange = 0
            readCompletedCount = 0
        }

        // 作者变化时清空鱼塘信息
        if (story.author.uuid != authorMilerex?.userUuid) {
            // A milerex is kept only if it was loaded for this author's uuid; when authorMilerex
            // is already null, the comparison is also unequal and this just writes null again.
            authorMilerex = null
        }
    }

    /**
     * 检查自动支付
     */
    suspend fun checkAutoPayment(onXygNotEnough: suspend () -> Unit) {
        // Auto payment needs a signed-in user, no free dialogs left and a positive price; for
        // example, freeDialogCount 3 or a price of 0 returns at once.
        val userUuid = AuthStore.account.userId
        val xyg = storyBlock?.purchaseXygData?.xyg ?: 0L

        if (userUuid.isNullOrEmpty() || freeDialogCount != 0 || xyg <= 0L) {
            return
        }
        // Auto payment is a per-collection, per-user setting read from the local database; when it
        // is off, nothing is bought.
        if (!AppDatabase.getInstance().collectionDao().enableAutoPayment(currentStory.collection.uuid, userUuid)) {
            return
        }

        try {
            // The unlock is followed by a fresh basis request so that the changed lock state
            // reaches onStoryChanged; ensureActive after each call stops before the result is
            // applied if the caller was cancelled.
            StoryApi.unlock(storyUuid, "purchase_with_xyg", storyBlock?.track).single()
            currentCoroutineContext().ensureActive()

            // 重新请求故事基础信息
            val flow = StoryApi.basis(storyUuid, storyKey)
            val response = AutoPaymentMapFlow(flow, this).single()
            response?.let { onStoryChanged(it) }
            currentCoroutineContext().ensureActive()
        } catch (e: ApiResponseException) {
            // Only API error code 105 reaches onXygNotEnough; other API errors are dropped without
            // notice.
            if (e.code == 105) {
                onXygNotEnough.invoke()
            }
        } catch (e: CancellationException) {
            // CancellationException is an Exception, so it must be caught and rethrown here,
            // before the general catch, or the cancellation would be lost.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 订阅合集
     */
    suspend fun subscribeCollection(subscribed: Boolean) =
        CollectionSubscribeFlow(
            CollectionApi.subscribe(currentStory.collection.uuid, subscribed),
            this
        )

    /**
     * 获取作者说
     */
    fun fetchAuthorSays(): Flow<CommentBean?> {
        return flow {
            // The emitted value is the authorSays field after the fetch, so a failure or a missing
            // match emits null.
            internalFetchAuthorSays()
            emit(authorSays)
        }
    }

    /**
     * 获取章节故事
     */
    fun fetchChatStory(): Flow<Any?> {
        return flow {
            // storyUuid and storyKey are read when the flow is collected.
            emitAll(AutoPaymentMapFlow(StoryApi.basis(storyUuid, storyKey), this@StoryDataRepository))
        }
    }

    /**
     * 获取合集
     */
    suspend fun fetchCollection(collectionUuid: String): Flow<StoryCollectionResult> {
        // The upstream flow is created when fetchCollection is called, but it is collected only
        // when the returned flow is.
        val upstream = CollectionApi.collection(collectionUuid)
        // Each page is applied to this repository by CollectionMapCollector before it is emitted.
        return flow { upstream.collect(CollectionMapCollector(this, this@StoryDataRepository)) }
    }

    /**
     * 并发请求数据，并将两组角色交替合并后穿插到列表中
     */
    suspend fun fetchConcurrentData() {
        // Results are gathered in local vars; coroutineScope waits for all three launches, and if
        // one fails the others are cancelled and the exception propagates with mixedItems
        // unchanged.
        var items: List<Any> = emptyList()
        var firstRoles: List<SimpleRole> = emptyList()
        var secondRoles: List<SimpleRole> = emptyList()

        coroutineScope {
            launch { items = StoryApi.concurrentItems(storyUuid).single() }
            launch { firstRoles = StoryApi.concurrentRoles(storyUuid, 1).single() }
            launch { secondRoles = StoryApi.concurrentRoles(storyUuid, 2).single() }
        }

        // Roles from the two lists alternate; for example, first [a, b] and second [x] give a, x,
        // b.
        val mergedRoles = ArrayList<SimpleRole>()
        val size = maxOf(firstRoles.size, secondRoles.size)
        for (idx in 0 until size) {
            firstRoles.getOrNull(idx)?.let { mergedRoles.add(it) }
            secondRoles.getOrNull(idx)?.let { mergedRoles.add(it) }
        }

        // mixedItems is one shared list, cleared and refilled on each call, so holders of the
        // reference see the new content.
        val result = mixedItems
        result.clear()

        if (items.isNotEmpty() || mergedRoles.isNotEmpty()) {
            if (items.isEmpty()) {
                result.addAll(mergedRoles)
            } else if (mergedRoles.size < 2) {
                result.addAll(items)
                result.addAll(mergedRoles)
            } else {
                val itemSize = items.size
                val roleSize = mergedRoles.size
                for (i in 0 until itemSize) {
                    result.add(items[i])
                    // 每一项后面跟两个角色，最后一项后面放剩余全部角色
                    val first = i shl 1
                    val second = first + 1
                    if (i == itemSize - 1) {
                        result.addAll(mergedRoles.subList(minOf(first, roleSize), roleSize))
                    } else if (first < roleSize) {
                        result.add(mergedRoles[first])
                        mergedRoles.getOrNull(second)?.let { result.add(it) }
                    }
                }
            }
        }
    }

    /**
     * 获取鱼塘信息
     */
    fun fetchMilerex(): Flow<StoryMilerex?> {
        return flow {
            internalFetchMilerex()
            emit(authorMilerex)
        }
    }

    /**
     * 获取绿色章节故事
     */
    fun fetchGreenChatStory(): Flow<Any?> {
        return flow {
            emitAll(AutoPaymentMapFlow(StoryApi.greenStoryBasis(storyUuid), this@StoryDataRepository))
        }
    }

    /**
     * 获取章节购买产品列表
     */
    suspend fun fetchPaymentProducts(block: StoryBlock): List<PurchaseOption> {
        // A missing or non-positive price means the block cannot be bought with xyg, so there are
        // no options at all.
        val purchaseXyg = block.purchaseXygData?.xyg ?: 0L

        if (purchaseXyg <= 0L) {
            unlockOptions = emptyList()
            return emptyList()
        }

        // 添加默认购买
        val options = ArrayList<PurchaseOption>()
        options.add(PurchaseOption.Single(purchaseXyg))

        // 最后一章无需请求打包数据
        if (currentStory.story.index + 1 >= currentStory.collection.storyCount) {
            unlockOptions = options
            return options
        }

        // 请求打包信息
        val response = runCatching {
            StoryApi.batchUnlockingProduct(storyUuid).single()
        }
        response.exceptionOrNull()?.printStackTrace()

        val batchOptions = response.getOrNull()?.products?.map { product ->
            PurchaseOption.Batch(product.uuid, product.price, product.storyCount, product.discount)
        }

        if (!batchOptions.isNullOrEmpty()) {
            options.addAll(batchOptions)
        }
        unlockOptions = options
        return options
    }

    /**
     * 获取推荐故事列表
     */
    suspend fun fetchRecommendStories() {
        try {
            val results = StoryApi.recommendStories(storyUuid, 3).single()

            // The response comes as flat lists plus an ordered uuid page; lookup maps by uuid let
            // each story be rebuilt in page order.
            val collectionMap = results.collections.associateBy { it.uuid }
            val storyMap = results.stories.associateBy { it.uuid }
            val userMap = results.users.associateBy { it.uuid }

            val list = ArrayList<StoryComposite>()
            for (uuid in results.pageBean.uuids) {
                // fromMaps returns null for uuids it cannot resolve, and those stories are
                // skipped.
                val story = StoryComposite.fromMaps(uuid, storyMap, null, collectionMap, userMap)
                if (story != null) {
                    list.add(story)
                }
            }
            recommendStories = list
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure leaves recommendStories null rather than holding the previous story's
            // list.
            recommendStories = null
        }
    }

    /**
     * 获取相关故事
     */
    suspend fun fetchRelativeStory() {
        try {
            val results = StoryApi.relativeStory(storyUuid).single()
            val recommendStoryUuid = results.recommendStoryUuid
            val nextStoryUuid = results.nextStoryUuid

            val storyMap = results.stories.associateBy { it.uuid }
            val xStoryMap = results.xStories.associateBy { it.uuid }
            val collectionMap = results.collections.associateBy { it.uuid }
            val xUserMap = results.xusers.associateBy { it.uuid }
            // Each user is merged with its xusers entry of the same uuid before the composites are
            // built.
            val userMap = results.users.asSequence()
                .map { user -> user.withStats(xUserMap[user.uuid]) }
                .associateBy { it.uuid }

            // A null or empty uuid means there is no such story.
            nextStory = if (!nextStoryUuid.isNullOrEmpty()) {
                StoryComposite.fromMaps(nextStoryUuid, storyMap, xStoryMap, collectionMap, userMap)
            } else {
                null
            }
            recommendStory = if (!recommendStoryUuid.isNullOrEmpty()) {
                StoryComposite.fromMaps(recommendStoryUuid, storyMap, xStoryMap, collectionMap, userMap)
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A failure clears both, so stale related stories from an earlier call are not shown.
            nextStory = null
            recommendStory = null
        }
    }

    /**
     * 获取故事详情装饰
     */
    suspend fun fetchStoryDetailDecorations(uuid: String) =
        StoryDecorationsFlow(CollectionApi.collectionDecorationItems(currentStory.collection.uuid, uuid))

    /**
     * 获取故事详情角色卡
     */
    suspend fun fetchStoryDetailRoleCards() =
        RoleCardJoinFlow(CollectionRoleApi.collectionRoleCards(currentStory.collection.uuid))

    /**
     * 获取故事详情用户标签
     */
    suspend fun fetchStoryDetailUserBadges() =
        UserBadgesFlow(CollectionApi.collectionUserBadges(currentStory.collection.uuid))

    /**
     * 获取分页对话
     */
    suspend fun fetchStoryDialogs(page: Int, perPage: Int) =
        StoryDialogsFlow(StoryApi.dialogs(storyUuid, page, perPage), this)

    /**
     * 内部请求作者说，失败时置空
     */
    suspend fun internalFetchAuthorSays() {
        // Any exception sets authorSays to null; the pending-update entry for this story is
        // removed only after a successful request.
        authorSays = try {
            val response = StoryApi.fetchAuthorSays(storyUuid).single()
            // Only the comment whose uuid matches authorSaysUuid is kept; with no match authorSays
            // becomes null.
            val comment = response?.comments?.firstOrNull { it.uuid == response.authorSaysUuid }
            AuthorSaysUpdateRegistry.pendingUuids.remove(storyUuid)
            comment
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 内部请求鱼塘，失败时置空
     */
    suspend fun internalFetchMilerex() {
        try {
            val response = MilerexApi.fetchUserMilerex(currentStory.author.uuid).single()
            // An empty response or no current milerex leaves the previous authorMilerex
            // unchanged; only an exception clears it.
            val data = response.data ?: return
            val milerex = data.fishponds.firstOrNull { it.uuid == data.milerexUuid } ?: return
            authorMilerex = StoryMilerex(currentStory.author.uuid, milerex)
        } catch (e: Exception) {
            authorMilerex = null
        }
    }

    /**
     * 应用故事页面响应数据到各个属性
     */
    fun applyStoryResponse(response: StoryCollectionPageResponse): ValueHolder<List<StoryComposite>> {
        val parser = dialogParser
        // Parsing also fills the parser's story, collection, user and role maps that the steps
        // below look up.
        val parsed = parser.parse(response)
        val userMap = parser.userMap

        val storyList = parsed.value
        stories = storyList

        wordCount = response.wordCount
        dialogCount = response.dialogCount
        levelRange = response.levelRange

        storyEntries = response.stories.mapNotNull { item ->
            StoryComposite.fromMaps(item.uuid, parser.storyMap, parser.xStoryMap, parser.collectionMap, userMap)?.let {
                XStoryGroup(item, it)
            }
        }

        val roleMap = parser.roleMap
        // roleMap is the parser's own map, changed in place, so roles from earlier responses stay
        // available for later lookups.
        roleMap.putAll(response.roles.associateBy { it.uuid })

        // Roles and users keep the order of their uuid pages; uuids with no map entry are dropped.
        roles = response.topRolePageBean.uuids.mapNotNull { item -> roleMap[item] }

        users = response.fansValueUserPageBean.uuids.mapNotNull { item -> userMap[item] }
        pickedUserCount = response.fansValueTotalUserCount

        page = response.page
        cursor = response.page.cursor

        // 因为index从0开始，所以需要+1
        var count = 0
        for (story in storyList) {
            val readIndex = story.xstory?.readIndex ?: -1
            if (readIndex + 1 == story.story.dialogCount) {
                count++
            }
        }
        readCompletedCount = count

        return parsed
    }

    /**
     * 处理插入对话广告
     */
    suspend fun processInsertDialogAd(
        list: MutableList<DialogComposite>
    ): MutableList<DialogComposite> {
        // Ads are inserted only with a non-empty page, a slot and ad config, a supported story
        // type, a rule, remaining quota and a non-zero interval; otherwise the list comes back
        // unchanged.
        val adSlot = singleText
        val adConfig = dialogAdConfig
        if (list.isEmpty() || adSlot == null || adConfig == null) {
            return list
        }
        when (currentStory.story.type) {
            "text", "audio", "long_text", "short_text" -> Unit
            else -> return list
        }
        val rule = adSlot.rule ?: return list
        val interval = rule.interval
        if (rule.remainCount <= 0) {
            return list
        }
        if (interval == 0) {
            return list
        }

        // The page's dialog index range comes from its first and last entries.
        val startIndex = list.first().index
        val endIndex = list.last().index
        var isFirstInsert = false
        // inlineIndex -1 means no ad has been placed in this story yet; for example, startIndex 0,
        // startOffset 0 and interval 5 give inlineIndex 5. Later pages keep this anchor and place
        // ads at every interval after it.
        if (inlineIndex == -1) {
            val offset = rule.startOffset
            inlineIndex = if (offset > 0) offset + startIndex else startIndex + interval
            isFirstInsert = true
        }

        // key: (插入到列表中的位置, 对应的对话index)
        val adMap = LinkedHashMap<Pair<Int, Int>, AdComposite.Item>()
        var insertCount = 0
        if (startIndex <= endIndex) {
            var index = startIndex
            while (true) {
                // 首次插入前跳过起始位置之前的对话
                if (index >= inlineIndex) {
                    val isStart = isFirstInsert && index == inlineIndex
                    val isInterval = (index - inlineIndex) % interval == 0
                    if (isStart || isInterval) {
                        // 剩余对话不足时不再插入
                        if (currentStory.story.dialogCount - index <= rule.minRemainDialogs) {
                            break
                        }
                        insertCount++
                        adMap[Pair(index - startIndex + insertCount, index)] = adSlot.adItem
                        // remainCount is decremented on the slot's own rule object, so the quota
                        // spans pages; when it runs out, singleText is cleared and later pages get
                        // no ads.
                        if (--rule.remainCount <= 0) {
                            singleText = null
                            isFirstInsert = false
                            break
                        }
                        isFirstInsert = false
                    }
                }
                if (index == endIndex) {
                    break
                }
                index++
            }
        }
        if (adMap.isEmpty()) {
            return list
        }

        val ads = AdViewHelper.loadAds(adMap) { item -> adConfig.load(item) }
        // Ads that failed to load are left out, so positions count only the ads inserted so far;
        // the entries come back in ascending index order.
        var inserted = 0
        ads.map { (position, item) ->
            inserted++
            list.add(position.second - startIndex + inserted, DialogComposite(feedAdComposite = item, roleType = -10, index = position.second))
        }
        return list
    }

    /**
     * 处理故事基础信息并更新各字段
     */
    fun processStoryBasis(response: StoryBasisResponse): StoryComposite? {
        val parser = storyParser
        // When createStory returns null, the repository fields are left as they were and null is
        // returned.
        val story = parser.createStory(response)
        val blockJson = response.permissionLock

        if (story != null) {
            val xstory = story.xstory
            // The new story is pushed before the fields are set, so anything that reads
            // currentStory while they are filled already sees it.
            onStoryChanged(story)

            author = parser.sectionMap[story.author.uuid]
            // 是否需要付费访问
            isNeedPaid = response.permissionLock != null
            storyBlock = if (blockJson != null) StoryBlock(blockJson) else null
            val freeCount = response.freeDialogCount
            // Free dialogs count only under a non-empty lock with a positive count; in every other
            // case the value is 0.
            freeDialogCount = if (blockJson == null || blockJson.isEmpty() || freeCount <= 0) 0 else freeCount

            authorInfo = response.sharePromotion
            openSlotKey = response.openSlotKey
            isSubscribeRemindEnabled = response.showSubscriptionPopup
            storyExtra = response.opSlotBean

            val slots = response.xStoryInfo
            footerAd = slots["story_footer"]
            singleText = slots["story_dialog_inline"]
            // Reading the lazy holder's value here creates the StateHolder on first use.
            relativeStoryHolder.value.info = response.multipleLuckyBoards["relative_story"]

            var character: CharacterBean? = null
            if (story.isText() && xstory != null) {
                character = xstory.characters?.firstOrNull { it.role == 1 }
            }
            authorCharacter = character

            // 记录已读到的最大对话index
            val readIndex = xstory?.readIndex ?: -1
            // maxReadIndex only grows during a story, so a basis refresh reporting less progress
            // does not lower it; switchStory resets it to -1.
            if (readIndex > maxReadIndex) {
                maxReadIndex = readIndex
            }
            return story
        }
        Logger2.i("storyComposite Null")
        return null
    }

    /**
     * 处理分页查询接口返回的数据
     */
    suspend fun processStoryDialogs(response: StoryDialogResponse): List<DialogComposite> {
        // Ads are inserted into each page before it is returned to the caller.
        val story = currentStory
        val dialogs = processInsertDialogAd(
            StoryAssembler.buildSegments(story, response).toMutableList()
        )

        val lastDialogIndex = response.dialogs.lastOrNull()?.index
        // supervisorScope makes this method wait for both fetches before returning, and each fetch
        // catches its own errors. For example, dialogCount 50 and a last index of 49 give 50 >=
        // 50, which starts them.
        supervisorScope {
            // 读到故事末尾时请求相关与推荐故事
            if (lastDialogIndex != null && lastDialogIndex + 1 >= currentStory.story.dialogCount) {
                launch { fetchRelativeStory() }
                launch { fetchRecommendStories() }
            }
        }
        return dialogs
    }

    /**
     * 重读数据获取
     */
    fun rereadFetchData(): Flow<Any?> {
        return flow {
            // Rereading starts again from page 0, with 20 dialogs per page.
            emitAll(fetchStoryDialogs(0, 20))
        }
    }

    /**
     * A sealed class, so a when over UpdateEvent can cover every case without an else branch.
     */
    sealed class UpdateEvent {
        data class Dialogs(val list: List<DialogComposite>) : UpdateEvent()

        data object StoryAutoPaymentXygNotEnough : UpdateEvent()

        data class StoryBlockState(val enable: Boolean) : UpdateEvent()

        data object StoryInfo : UpdateEvent()
    }

    /**
     * The author uuid is stored next to the milerex so that switchStory can tell whether it
     * belongs to the new story's author.
     */
    data class StoryMilerex(
        val userUuid: String,
        val milerex: MilerexBean?
    )

    companion object {
        const val DEFAULT_TYPE = 0
    }
}

/** Flags the reader sets on its story (StoryDataRepository.storyState). */
class StoryState {
    /**
     * storyState is a single instance for the repository, and switchStory does not reset this
     * flag.
     */
    var flagged: Boolean = false
}
