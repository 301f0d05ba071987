/*
 * Holds the data behind one open story screen. The constructor seeds it from the intent's JSON
 * story, any one-shot jump extras and any saved state. The fetch flows then load the story detail,
 * the collection page, a batch of side data fetched in parallel, and finally the dialogs. As each
 * response passes through the flows, the process methods copy it into the public fields, and
 * inline ads are spliced into the dialog list on the way. When the reader switches story,
 * initStoryComposite clears the per-story state, and the companion builds the intents whose
 * "bundle_story" extra the constructor reads back.
 */
package com.velvoto.crucio.ui.story.story.data

import ads.model.AdBidItem as AdInfo
import adrule.AdRule
import android.content.Context
import android.content.Intent
import android.os.Bundle
import unnamed.CollectionUserBadgeItemBean as UserBadge
import collectiondata.CollectionPageResponse
import collectionextra.CollectionExtra
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.database.AppDatabase
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.ImageColorHueStore
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.instances.ViewedStoryStore
import com.velvoto.crucio.network.api.CollectionApi
import com.velvoto.crucio.network.api.MilerexApi
import com.velvoto.crucio.network.api.StoryApi
import com.velvoto.crucio.network.exception.ApiResponseException
import com.velvoto.crucio.tools.ad.AdViewHelper
import com.velvoto.crucio.feature.story.basicmode.AppBasicModeStoryActivity
import com.velvoto.crucio.feature.story.greenstory.GreenStoryActivity
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import com.velvoto.crucio.ui.story.story.StoryActivity
import com.velvoto.crucio.ui.story.story.StoryViewModel
import com.velvoto.crucio.ui.story.story.block.StoryBlock
import com.velvoto.crucio.ui.story.story.tools.DialogAdLoader
import app.comment.Comment
import decoration.Decoration
import unnamed.DialogComposite
import extrainfo.ExtraInfo
import app.milerex.MilerexMember
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import app.paging.common.PageResult
import banner.model.Promotion
import unnamed.RoleCard
import storydata.DialogsResponse
import unnamed.StoryCollection
import storydata.StoryResponse
import storysettings.StorySettings
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import unnamed.AdaptationComposite
import unnamed.StoryComposite
import unnamed.User

/**
 * The intent and saved state are read only during init, and viewModel is used only to switch
 * auto-read on. When dialogAdLoader is null, no inline dialog ads are inserted and gmAd stays
 * null.
 */
class StoryDataRepository @JvmOverloads constructor(
    intent: Intent,
    savedState: Bundle?,
    viewModel: StoryViewModel,
    private val dialogAdLoader: DialogAdLoader? = null
) {
    /**
     * parseStory must run before findUser, because processStoryResponse looks up the author in
     * what the last parse produced.
     */
    private val storyConverter = StoryCache()
    private val responseMapper = StoryResponseMapper()
    /**
     * The lazy is not synchronized, so first access must not race between threads.
     * processStoryResponse feeds it the "relative_story" rule, and clearAdSlots resets it.
     */
    val adPicker: AdPicker by lazy(LazyThreadSafetyMode.NONE) { AdPicker() }

    /**
     * This field and the next three are written only by processCollectionResponse and always
     * describe the latest collection page.
     */
    var stories: List<StoryComposite> = emptyList()
        private set
    var users: List<User> = emptyList()
        private set
    var chapters: List<AdaptationComposite> = emptyList()
        private set
    var collectionExtras: List<CollectionExtra> = emptyList()
        private set
    /**
     * mergeDecorations rebuilds this list in place, so callers holding a reference see the new
     * contents.
     */
    val decorations: MutableList<Decoration> = ArrayList()
    /**
     * Filled by fetchConcurrentData; left public so callers can replace it.
     */
    var roleCards: List<RoleCard> = emptyList()
    var userBadges: List<UserBadge> = emptyList()

    /**
     * Server-side read progress, with -1 meaning none. Only updateRemoteReadIndex raises it, and
     * only initStoryComposite lowers it back to -1.
     */
    var readIndex = -1
        private set
    /**
     * Progress reached in this session; like readIndex, it only rises until initStoryComposite
     * resets it.
     */
    var localReadIndex = -1
        private set

    /** Whether the collection has discussions the reader has not seen; set from checkHasNewDiscussion(). */
    var hasNewDiscussion = false
    /**
     * Dialog index that anchors the inline ad spacing. It stays -1 until processInsertDialogAd
     * places the first ad, then stays fixed for the rest of the story.
     */
    private var dialogAdIndex = -1
    /**
     * Both values come from the collection response and stay -1 until one is processed.
     */
    var collectionIndex = -1
    var collectionTotal = -1

    /**
     * The persisted flag is read once at construction; the setter writes every change back so
     * later screens see it.
     */
    var textGuideCompleted: Boolean = MmkvSettings.getBoolean("story_guide_text_completed", false)
        set(value) {
            field = value
            MmkvSettings.putBoolean("story_guide_text_completed", value)
        }
    /**
     * Same write-through pattern as textGuideCompleted, under its own key.
     */
    var audioGuideCompleted: Boolean = MmkvSettings.getBoolean("story_guide_audio_completed", false)
        set(value) {
            field = value
            MmkvSettings.putBoolean("story_guide_audio_completed", value)
        }

    /** When set, the dialogs are loaded from the first one instead of the seek position */
    val readFromStart = AtomicBoolean(false)

    /**
     * Replaced by saved state in init, by initStoryComposite and by every processStoryResponse;
     * storyUuid is always reassigned alongside it.
     */
    var storyComposite: StoryComposite
        private set
    var storyUuid: String
        private set

    // The Java getter forms callers use for storyComposite and storyUuid.
    @JvmName("storyCompositeValue")
    fun getStoryComposite(): StoryComposite = storyComposite
    @JvmName("storyUuidValue")
    fun getStoryUuid(): String = storyUuid

    /**
     * Passed to every storyDetail call and cleared only when switching to a story in another
     * collection.
     */
    var sourceUuid: String? = null
    /**
     * Comes from the jump extras, steers seekDialogs to a dialog, and is cleared by resetSeek.
     */
    var seekDialogUuid: String? = null
        private set
    var openDialogCommentType: String? = null
        private set

    /**
     * Promotion from the latest story response; shouldShowAd also requires the story not to be
     * locked.
     */
    var ad: Promotion? = null
        private set
    var extraInfo: ExtraInfo? = null
        private set
    var cursor: String? = null
        private set
    /**
     * Unlock block of the latest story response, or null when it has none.
     */
    var storyBlock: StoryBlock? = null
        private set
    /**
     * Zero whenever the block is missing or empty, or when the server count is not positive.
     */
    var storyBlockCount = 0
        private set
    var locked = false
    /**
     * Recomputed after every story and collection load in the two chat fetch flows.
     */
    var canAutoRead = false
    /**
     * Cached per author: userUuid records whose milerex this is, so a change of author can be
     * detected.
     */
    var milerex: StoryMilerex? = null
        private set

    /**
     * The neighbours are fetched when the last dialog is loaded, and kept across
     * initStoryComposite while the story stays the same.
     */
    var previousStory: StoryComposite? = null
        private set
    var nextStory: StoryComposite? = null
        private set
    /**
     * Stays null until the end of the story is loaded, and is set back to null if the request
     * fails.
     */
    var recommendStories: List<StoryComposite>? = null
        private set

    var storyDetailFlag = false
        private set
    var readyToShow = false
    var noticeText: String? = null
    var author: User? = null
        private set
    var comment: Comment? = null
        private set

    /**
     * Inline ad rule from the story response. Once its remaining count runs out it becomes null,
     * which stops further insertion.
     */
    var dialogInline: AdRule? = null
    /**
     * Rule whose ads are loaded into gmAd when the final dialog batch arrives.
     */
    var storyFooter: AdRule? = null
    var gmAd: FeedAdComposite.GMComposite? = null
        private set
    var collectionStatus = 0
        private set

    /** Average hue of the story's background image; null until fetched, or when the story has none. */
    private var themeAverageHue: Int? = null

    fun getThemeAverageHue(): Int? = themeAverageHue

    init {
        // Expects the "bundle_story" extra written by one of the companion builders, with a story
        // inside it.
        storyComposite = JSON.parseObject(intent.getStringExtra("bundle_story"), StoryComposite::class.java)
        storyUuid = storyComposite.story.uuid

        // One-shot jump parameters handed over by StoryJumpHelper
        val jumpExtras = StoryJumpHelper.pendingExtra
        // The bundle is cleared after reading, so a repository built later finds no stale jump
        // parameters in it.
        if (jumpExtras != null) {
            sourceUuid = jumpExtras.getString("source_uuid")
            seekDialogUuid = jumpExtras.getString("seek_dialog_uuid")
            openDialogCommentType = jumpExtras.getString("open_dialog_comment_type")
            jumpExtras.clear()
        }

        // A non-empty saved composite overrides the intent's one, restoring whatever
        // onSaveInstanceState last wrote, including updates from later responses.
        if (savedState != null) {
            val bundleValue = savedState.getString("bundle_story_composite")
            if (!bundleValue.isNullOrEmpty()) {
                storyComposite = JSON.parseObject(bundleValue, StoryComposite::class.java)
                storyUuid = storyComposite.story.uuid
            }
        }
        viewModel.autoReadLive.value = true
    }

    val shouldShowAd get() = !locked && ad != null

    /**
     * True once local progress reaches the last dialog. For example, with dialogCount 30 and
     * localReadIndex 29, 29 + 1 = 30 gives true.
     */
    fun isAtNextReadIndex(): Boolean = storyComposite.story.dialogCount == localReadIndex + 1

    fun hasRemoteReadIndex(): Boolean = readIndex >= 0

    /** The name callers use for [readIndex], the server's read progress. */
    fun getRemoteReadIndex(): Int = readIndex

    /**
     * Progress only moves forward: after 5, an update to 3 leaves 5.
     */
    fun updateLocalReadIndex(newReadIndex: Int) {
        if (newReadIndex > localReadIndex) {
            localReadIndex = newReadIndex
        }
    }

    fun updateRemoteReadIndex(newReadIndex: Int) {
        if (newReadIndex > readIndex) {
            readIndex = newReadIndex
        }
    }

    /**
     * Each index is raised independently, so one may move while the other stays ahead.
     */
    fun updateReadIndex(newReadIndex: Int) {
        updateRemoteReadIndex(newReadIndex)
        updateLocalReadIndex(newReadIndex)
    }

    /**
     * Written under the key that init reads back when the screen is recreated.
     */
    fun onSaveInstanceState(outState: Bundle) {
        outState.putString("bundle_story_composite", JSON.toJSONString(storyComposite))
    }

    fun resetSeek() {
        seekDialogUuid = null
        openDialogCommentType = null
    }

    fun clearAdSlots() {
        storyFooter = null
        dialogInline = null
        gmAd = null
        adPicker.reset()
    }

    /**
     * The two comparisons must run before the assignment, since they compare the old composite
     * with the new one.
     */
    fun initStoryComposite(storyComposite: StoryComposite) {
        val sameCollection = this.storyComposite.collection.uuid == storyComposite.collection.uuid
        val sameStory = this.storyComposite.story.uuid == storyComposite.story.uuid
        this.storyComposite = storyComposite
        storyUuid = storyComposite.story.uuid
        author = null
        extraInfo = null
        storyDetailFlag = false
        noticeText = null
        ad = null
        storyFooter = null
        dialogInline = null
        gmAd = null
        readIndex = -1
        localReadIndex = -1
        dialogAdIndex = -1
        storyBlock = null
        storyBlockCount = 0
        // Reloading the same story keeps the neighbours and recommendations already fetched.
        if (!sameStory) {
            nextStory = null
            previousStory = null
            recommendStories = null
        }
        canAutoRead = false
        // The source is kept while the reader stays within one collection.
        if (!sameCollection) {
            sourceUuid = null
        }
        resetSeek()
        // The milerex is kept while the author stays the same, which also lets
        // fetchConcurrentData skip refetching it.
        if (storyComposite.author.uuid != milerex?.userUuid) {
            milerex = null
        }
    }

    /**
     * The result is true if the composite reports a change or if the map holds a replacement for
     * the current author.
     */
    fun updateUsers(users: Map<String, User>): Boolean {
        var changed: Boolean? = storyComposite.updateUsers(users)
        val author = this.author
        if (author != null) {
            val newAuthor = users[author.uuid]
            if (newAuthor != null) {
                this.author = newAuthor
                changed = true
            }
        }
        return changed!!
    }

    /** Interleaves the app theme decorations with pairs of widget decorations */
    fun mergeDecorations(
        appThemeDecorations: List<Decoration>,
        avatarWidgetDecorations: List<Decoration>,
        infoCardWidgetDecorations: List<Decoration>
    ) {
        // Widgets alternate avatar and info-card by position. For example, avatars a0, a1 and info
        // cards c0 give a0, c0, a1.
        val widgetDecorations = ArrayList<Decoration>()
        val maxSize = max(avatarWidgetDecorations.size, infoCardWidgetDecorations.size)
        for (i in 0 until maxSize) {
            avatarWidgetDecorations.getOrNull(i)?.let { widgetDecorations.add(it) }
            infoCardWidgetDecorations.getOrNull(i)?.let { widgetDecorations.add(it) }
        }
        // Cleared before the empty check, so two empty inputs leave no decorations.
        decorations.clear()
        if (appThemeDecorations.isEmpty() && widgetDecorations.isEmpty()) {
            return
        }
        if (appThemeDecorations.isEmpty()) {
            decorations.addAll(widgetDecorations)
            return
        }
        // After every theme but the last, the next pair of widgets is placed; the last theme takes
        // all remaining widgets. For themes A, B, C and widgets w0 to w4 this gives A w0 w1 B w2
        // w3 C w4. For themes A to E and widgets w0 to w2 it gives A w0 w1 B C D E w2.
        if (widgetDecorations.size < 2) {
            decorations.addAll(appThemeDecorations)
            decorations.addAll(widgetDecorations)
        } else {
            val size = appThemeDecorations.size
            val widgetSize = widgetDecorations.size
            for (i in 0 until size) {
                decorations.add(appThemeDecorations[i])
                val first = i * 2
                val second = first + 1
                if (i == size - 1) {
                    val start = minOf(first, widgetSize - widgetSize % 2)
                    if (start < widgetSize) {
                        decorations.addAll(widgetDecorations.subList(start, widgetSize))
                    }
                } else if (first < widgetSize && second < widgetSize) {
                    decorations.add(widgetDecorations[first])
                    decorations.add(widgetDecorations[second])
                }
            }
        }
    }

    private suspend fun fetchConcurrentData() {
        var appThemeDecorations: List<Decoration> = emptyList()
        var avatarWidgetDecorations: List<Decoration> = emptyList()
        var infoCardWidgetDecorations: List<Decoration> = emptyList()
        // Results go to locals and are merged once after every request finishes. Inside
        // coroutineScope, a failing request cancels its siblings and the error leaves the flow.
        // Only internalFetchMilerex catches its own errors.
        coroutineScope {
            // The values are discarded: awaitAll only makes the scope wait for every request.
            val requests = ArrayList<Deferred<Any>>()
            // The milerex is refetched only when the cached one belongs to another author.
            if (storyComposite.author.uuid != milerex?.userUuid) {
                requests.add(async { internalFetchMilerex() })
            }
            requests.add(async { appThemeDecorations = fetchStoryDetailDecorations("app_theme").single() })
            requests.add(async { avatarWidgetDecorations = fetchStoryDetailDecorations("avatar_widget").single() })
            requests.add(async { infoCardWidgetDecorations = fetchStoryDetailDecorations("info_card_widget").single() })
            requests.add(async { roleCards = fetchStoryDetailRoleCards().single() })
            requests.add(async { userBadges = fetchStoryDetailUserBadges().single() })
            // The hue goes straight into its field rather than into a local for the merge.
            requests.add(async { themeAverageHue = ImageColorHueStore.fetchColorAverageHue(storyComposite.story.backgroundUuid) })
            requests.awaitAll()
        }
        // Runs only after the scope has returned, so all three decoration lists are final.
        mergeDecorations(appThemeDecorations, avatarWidgetDecorations, infoCardWidgetDecorations)
    }

    /**
     * internalFetchMilerex catches its own exceptions, so this emits Unit once whether or not the
     * request succeeds.
     */
    suspend fun fetchMilerex(): Flow<Unit> = flow {
        internalFetchMilerex()
        emit(Unit)
    }

    /**
     * Failures leave comment null inside internalFetchAuthorSays, so the flow still emits.
     */
    fun fetchAuthorSays(): Flow<Unit> = flow {
        internalFetchAuthorSays()
        emit(Unit)
    }

    /**
     * The order is story detail, collection, StoryInfo, then the parallel side data and the
     * dialogs. Unlike fetchChatStory, StoryInfo is emitted before the side data arrives, and
     * readFromStart is not consulted.
     */
    suspend fun fetchGreenChatStory(): Flow<StoryEvent> = flow {
        val story = StoryApi.storyDetail(storyUuid, sourceUuid).map { processStoryResponse(it) }.single()
        // Each check stops the flow before the next request if the collector was cancelled in
        // between.
        currentCoroutineContext().ensureActive()
        CollectionApi.collectionDetail(story.collection.uuid).map { processCollectionResponse(it) }.single()
        currentCoroutineContext().ensureActive()
        // True only if the story is unlocked, auto-payment is enabled, lockStatus is 0, readIndex
        // is at most 0, and there is no block with a zero count. For example, readIndex 3 alone
        // makes it false.
        canAutoRead = !(story.isLocked() || !StorySettings.isAutoPaymentEnabled() || story.story.lockStatus != 0 ||
            readIndex > 0 || (storyBlockCount <= 0 && storyBlock != null))
        emit(StoryEvent.StoryInfo)
        fetchConcurrentData()
        currentCoroutineContext().ensureActive()
        val dialogs = StoryApi.seekDialogs(storyUuid, seekDialogUuid).map { processStoryDialogs(it) }.single()
        emit(StoryEvent.Dialogs(dialogs))
    }

    suspend fun fetchChatStory(): Flow<StoryEvent> = flow {
        var story = StoryApi.storyDetail(storyUuid, sourceUuid).map { processStoryResponse(it) }.single()
        currentCoroutineContext().ensureActive()

        // Automatic purchase of a locked story for users who turned it on for this collection
        val currentUserUuid = AuthStore.getInstance().currentUserUuid
        val autoPaymentCount = storyBlock?.autoPayment()?.count() ?: 0
        // Auto-purchase needs a signed-in user, a block count of 0, at least one auto-payment
        // option in the block, and auto-payment switched on for the collection in the local
        // database.
        if (!currentUserUuid.isNullOrEmpty() && storyBlockCount == 0 && autoPaymentCount > 0) {
            if (AppDatabase.getInstance().collectionDao().isAutoPaymentOn(story.collection.uuid, currentUserUuid)) {
                try {
                    StoryApi.purchase(storyUuid, "purchase_with_xyg", storyBlock?.toJson()).single()
                    currentCoroutineContext().ensureActive()
                    // Reloading after the purchase lets the fields and story reflect the unlocked
                    // state.
                    story = StoryApi.storyDetail(storyUuid, sourceUuid).map { processStoryResponse(it) }.single()
                    currentCoroutineContext().ensureActive()
                } catch (e: ApiResponseException) {
                    // Code 105 becomes StoryAutoPaymentXygNotEnough. Other API errors are ignored,
                    // and either way the flow goes on with the story as last loaded.
                    if (e.code == 105) {
                        emit(StoryEvent.StoryAutoPaymentXygNotEnough)
                    }
                } catch (e: CancellationException) {
                    // Rethrown so that cancellation ends the flow instead of being logged and
                    // swallowed.
                    throw e
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        CollectionApi.collectionDetail(story.collection.uuid).map { processCollectionResponse(it) }.single()
        currentCoroutineContext().ensureActive()
        canAutoRead = !(story.isLocked() || !StorySettings.isAutoPaymentEnabled() || story.story.lockStatus != 0 ||
            readIndex > 0 || (storyBlockCount <= 0 && storyBlock != null))
        fetchConcurrentData()
        currentCoroutineContext().ensureActive()
        // Emitted only after the side data, so collectors reacting to StoryInfo already see the
        // decorations, role cards, badges and hue.
        emit(StoryEvent.StoryInfo)

        val dialogsFlow = if (readFromStart.get()) {
            StoryApi.dialogsFrom(storyUuid, 0, 20)
        } else {
            StoryApi.seekDialogs(storyUuid, seekDialogUuid)
        }
        val dialogs = dialogsFlow.map { processStoryDialogs(it) }.single()
        emit(StoryEvent.Dialogs(dialogs))
    }

    /**
     * Refreshes the story detail first, so the read index and ad rules are current before dialogs
     * 0 to dialogCounts are loaded.
     */
    suspend fun rereadFetchData(dialogCounts: Int): Flow<List<DialogComposite>> = flow {
        StoryApi.storyDetail(storyUuid, sourceUuid).map { processStoryResponse(it) }.single()
        currentCoroutineContext().ensureActive()
        val dialogs = fetchStoryDialogs(0, dialogCounts).single()
        emit(dialogs)
    }

    /**
     * The flow is cold: parsing, ad insertion and the end-of-story fetches run only when it is
     * collected.
     */
    suspend fun fetchStoryDialogs(startIndex: Int, endIndex: Int): Flow<List<DialogComposite>> {
        return StoryApi.dialogsRange(storyUuid, startIndex, endIndex).map { processStoryDialogs(it) }
    }

    /**
     * Collecting it overwrites the collection fields, which is why the result is also returned as
     * a page.
     */
    suspend fun fetchCollection(collectionUuid: String): Flow<PageResult<List<StoryComposite>>> {
        return CollectionApi.collectionDetail(collectionUuid).map { processCollectionResponse(it) }
    }

    suspend fun storySubscribe(isSubscribe: Boolean): Flow<StoryCollection> {
        // The server's updated collection is written back into storyComposite before being passed
        // on.
        return CollectionApi.subscribe(storyComposite.collection.uuid, isSubscribe).map { response ->
            storyComposite.collection = response.collection
            response.collection
        }
    }

    suspend fun checkHasNewDiscussion(): Flow<Boolean> {
        // This only maps the response; the caller is responsible for storing the value.
        return CollectionApi.hasNewDiscussion(storyComposite.collection.uuid).map { it.hasNewDiscussion }
    }

    suspend fun sendReadLog(): Flow<Unit> {
        "阅读进度 sendReadLog remoteReadIndex = $readIndex localReadIndex = $localReadIndex"
        // Without a server index there is nothing to report, so a single Unit is emitted and no
        // request is made.
        if (hasRemoteReadIndex()) {
            return StoryApi.sendReadLog(storyUuid, readIndex)
        }
        return flow { emit(Unit) }
    }

    private suspend fun fetchStoryDetailDecorations(type: String): Flow<List<Decoration>> {
        // A response whose decorations are null emits no value.
        return CollectionApi.decorations(storyComposite.collection.uuid, type).mapNotNull { it.decorations }
    }

    private suspend fun fetchStoryDetailRoleCards(): Flow<List<RoleCard>> {
        return CollectionApi.roleCards(storyComposite.collection.uuid).map { it.roleCards }
    }

    private suspend fun fetchStoryDetailUserBadges(): Flow<List<UserBadge>> {
        // Like the decorations, a null badge list emits no value.
        return CollectionApi.userBadges(storyComposite.collection.uuid).mapNotNull { it.badges }
    }

    private suspend fun fetchRecommendStories() {
        try {
            // Asks for three stories and rebuilds each one from the response's lookup maps;
            // entries that create cannot build are dropped.
            val response = StoryApi.recommendStories(storyUuid, 3).single()
            val collectionMap = response.collections.associateBy { it.uuid }
            val storyMap = response.stories.associateBy { it.uuid }
            val userMap = response.users.associateBy { it.uuid }
            recommendStories = response.page.list.mapNotNull {
                StoryComposite.create(it, storyMap, null, collectionMap, userMap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            recommendStories = null
        }
    }

    private suspend fun fetchRelativeStory() {
        try {
            val response = StoryApi.relativeStories(storyUuid).single()
            val storyMap = response.stories.associateBy { it.uuid }
            val xStoryMap = response.xStories.associateBy { it.uuid }
            val collectionMap = response.collections.associateBy { it.uuid }
            val xUserMap = response.xusers.associateBy { it.uuid }
            // The key selector also attaches each user's matching xuser, so the map is built with
            // users already enriched.
            val userMap = response.users.associateBy { user ->
                user.setXUser(xUserMap[user.uuid])
                user.uuid
            }
            // A neighbour is null whenever its uuid is empty or missing.
            previousStory = if (!response.previousStoryUuid.isNullOrEmpty()) {
                StoryComposite.create(response.previousStoryUuid, storyMap, xStoryMap, collectionMap, userMap)
            } else {
                null
            }
            nextStory = if (!response.nextStoryUuid.isNullOrEmpty()) {
                StoryComposite.create(response.nextStoryUuid, storyMap, xStoryMap, collectionMap, userMap)
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            previousStory = null
            nextStory = null
        }
    }

    private suspend fun internalFetchAuthorSays() {
        // Takes the comment whose uuid matches commentUuid. The story is marked viewed only after
        // the request succeeds, and any failure yields null.
        comment = try {
            val response = StoryApi.authorSays(storyUuid).single()
            val authorComment = if (response != null) {
                response.comments.firstOrNull { it.uuid == response.commentUuid }
            } else {
                null
            }
            ViewedStoryStore.markViewed(storyUuid)
            authorComment
        } catch (e: Exception) {
            null
        }
    }

    private suspend fun internalFetchMilerex() {
        try {
            val response = MilerexApi.userFishponds(storyComposite.author.uuid).single()
            // A missing response or current milerex returns early and leaves any previous
            // milerex unchanged. Only an exception clears it.
            val userFishponds = response.data ?: return
            val currentMilerex = userFishponds.fishponds.firstOrNull { it.uuid == userFishponds.currentUuid } ?: return
            // Tagging the milerex with the author uuid lets initStoryComposite and
            // fetchConcurrentData tell whether the cache still fits.
            milerex = StoryMilerex(storyComposite.author.uuid, currentMilerex)
        } catch (e: Exception) {
            milerex = null
        }
    }

    /**
     * Runs inside the fetch flows' map steps. A parse returning null throws, which ends that flow
     * with the error.
     */
    private fun processStoryResponse(response: StoryResponse): StoryComposite {
        val composite = storyConverter.parseStory(response) ?: throw NullPointerException("storyComposite Null")
        storyComposite = composite
        storyUuid = composite.story.uuid
        author = storyConverter.findUser(composite.author.uuid)
        storyDetailFlag = response.detailFlag
        storyBlock = response.unlockBlock?.let { StoryBlock(it) }
        val blockCount = response.unlockBlockCount
        // For example, a non-empty block with count 2 gives 2, while an empty block gives 0 even
        // if the count is 5.
        storyBlockCount = if (response.unlockBlock.isNullOrEmpty() || blockCount <= 0) 0 else blockCount
        extraInfo = response.extraInfo
        noticeText = response.noticeText
        ad = response.promotion
        val adRules = response.adRules
        storyFooter = adRules["story_footer"]
        dialogInline = adRules["story_dialog_inline"]
        adPicker.update(adRules["relative_story"])
        // A response without xStory passes -1, which never lowers the index.
        updateRemoteReadIndex(composite.xStory?.readIndex ?: -1)
        return composite
    }

    private fun processCollectionResponse(response: CollectionPageResponse): PageResult<List<StoryComposite>> {
        val pageResult = responseMapper.toPageResult(response)
        stories = pageResult.data
        collectionIndex = response.index
        collectionTotal = response.total
        chapters = responseMapper.adaptations(response)
        collectionExtras = responseMapper.collectionExtras(response)
        users = responseMapper.users(response)
        collectionStatus = response.status
        cursor = response.cursor
        return pageResult
    }

    /**
     * Inline ads are spliced in first. supervisorScope then waits for every launched end-of-story
     * job before the list is returned, and one failing job does not cancel the others.
     */
    private suspend fun processStoryDialogs(response: DialogsResponse): List<DialogComposite> {
        val dialogComposites = processInsertDialogAd(
            storyConverter.parseDialogs(storyComposite, response).toMutableList()
        )
        val lastDialogIndex = response.dialogs.lastOrNull()?.index
        supervisorScope {
            // The end of the story has been loaded: prepare the content shown after the last dialog
            if (lastDialogIndex != null && lastDialogIndex + 1 == storyComposite.story.dialogCount) {
                launch { fetchRelativeStory() }
                launch { fetchRecommendStories() }
                val footer = storyFooter
                if (footer != null) {
                    launch { gmAd = dialogAdLoader?.loadAd(footer.ads) }
                }
            }
        }
        return dialogComposites
    }

    /** Inserts inline ads between the dialogs according to the dialog inline ad rule */
    private suspend fun processInsertDialogAd(
        dialogComposites: MutableList<DialogComposite>
    ): MutableList<DialogComposite> {
        val inlineAd = dialogInline
        if (dialogComposites.isEmpty() || inlineAd == null || dialogAdLoader == null) {
            return dialogComposites
        }
        when (storyComposite.story.type) {
            "text", "audio", "long_text", "short_text" -> Unit
            else -> return dialogComposites
        }
        val insertRule = inlineAd.insertRule
        if (insertRule == null || insertRule.remainingCount <= 0) {
            return dialogComposites
        }
        val firstIndex = dialogComposites.first().index
        val lastIndex = dialogComposites.last().index
        var isFirstInsert = false
        if (dialogAdIndex == -1) {
            val offset = insertRule.firstIndex
            // With batch start 0 and interval 5, offset 0 puts the first ad at dialog 5, while
            // offset 3 puts it at dialog 3.
            dialogAdIndex = (if (offset <= 0) insertRule.interval else offset) + firstIndex
            isFirstInsert = true
        }
        // key: (position in the list, dialog index), value: ads to load
        val adPositions = LinkedHashMap<Pair<Int, Int>, List<AdInfo>>()
        var insertedCount = 0
        for (index in firstIndex..lastIndex) {
            // Before the first ad is placed, dialogs ahead of the anchor are skipped.
            if (isFirstInsert && index < dialogAdIndex) {
                continue
            }
            val atFirstPosition = isFirstInsert && index == dialogAdIndex
            // Later ads fall on multiples of the interval from the fixed anchor. With anchor 5 and
            // interval 5 they go at 5, 10, 15 and so on, even across batches.
            val atInterval = (index - dialogAdIndex) % insertRule.interval == 0
            if (atFirstPosition || atInterval) {
                // No ads are placed close to the end. With dialogCount 40 and endDistance 5, index
                // 35 stops the loop because 40 - 35 = 5.
                if (storyComposite.story.dialogCount - index <= insertRule.endDistance) {
                    break
                }
                insertedCount++
                adPositions[Pair(index - firstIndex + insertedCount, index)] = inlineAd.ads
                // Decrements the shared rule's counter; at zero the rule is dropped, so later
                // batches return early.
                if (--insertRule.remainingCount <= 0) {
                    dialogInline = null
                    break
                }
                isFirstInsert = false
            }
        }
        if (adPositions.isEmpty()) {
            return dialogComposites
        }
        // Only the positions for which an ad is returned get an ad composite inserted.
        val ads = AdViewHelper.loadAds(adPositions) { adList -> dialogAdLoader.loadAd(adList) }
        ads.map { (position, adComposite) ->
            dialogComposites.add(position.first, DialogComposite.createAdComposite(position.second, adComposite))
        }
        return dialogComposites
    }

    data class StoryMilerex(val userUuid: String, val milerex: MilerexMember?)

    /**
     * The events that fetchChatStory and fetchGreenChatStory emit to their collectors.
     */
    sealed class StoryEvent {

        data class Dialogs(val list: List<DialogComposite>) : StoryEvent()

        data object StoryAutoPaymentXygNotEnough : StoryEvent()

        data object StoryInfo : StoryEvent()
    }

    companion object {

        /**
         * All three builders store the composite under "bundle_story", the key the constructor
         * parses.
         */
        fun createBasicModeStoryIntent(context: Context, storyComposite: StoryComposite): Intent {
            val intent = Intent(context, AppBasicModeStoryActivity::class.java)
            val bundle = Bundle()
            bundle.putString("bundle_story", JSON.toJSONString(storyComposite))
            intent.putExtras(bundle)
            return intent
        }

        /**
         * The animation type travels as a separate extra beside the story bundle.
         */
        fun createGreenStoryIntent(
            context: Context,
            storyComposite: StoryComposite,
            animationType: Int = 1
        ): Intent {
            val intent = Intent(context, GreenStoryActivity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", animationType)
            val bundle = Bundle()
            bundle.putString("bundle_story", JSON.toJSONString(storyComposite))
            intent.putExtras(bundle)
            return intent
        }

        fun createStoryIntent(
            context: Context,
            storyComposite: StoryComposite,
            animationType: Int
        ): Intent {
            val intent = Intent(context, StoryActivity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", animationType)
            val bundle = Bundle()
            bundle.putString("bundle_story", JSON.toJSONString(storyComposite))
            intent.putExtras(bundle)
            return intent
        }
    }
}
