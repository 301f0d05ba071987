/*
 * Holds the state of one video story screen: the current story, its parsed dialogs, the media
 * items for playback, the series chapters, cached comments and reading progress. The init block
 * restores the story first from the launching intent and then from saved instance state, and
 * saveState writes the keys that init reads back. fetchStoryCollectionSingle drives a full load by
 * blocking on the story request, then the collection, then the dialogs. Each handler in that chain
 * overwrites shared fields such as storyComposite, storyId and currentSeriesCollection, and later
 * steps read them. resetWithStoryComposite clears per-story progress and seek state before another
 * story is loaded into the same instance.
 */
package com.velvoto.crucio.ui.videostory.story

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.WorkerThread
import androidx.recyclerview.widget.DiffUtil
import com.alibaba.fastjson.JSON
import com.google.android.exoplayer2.MediaItem
import com.velvoto.crucio.network.api.CollectionApi
import com.velvoto.crucio.network.api.DialogApi
import com.velvoto.crucio.network.api.StoryApi
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import unnamed.CommentResponse
import d9.DialogResponse
import unnamed.CollectionBean as SeriesCollection
import d9.StoryResponse
import e7.CommentComposite
import com.velvoto.crucio.ui.videostory.story.ChapterItem
import e9.CollectionRecommendComposite
import e9.StaffComposite
import eb.blockingResponse
import g9.StoryItem
import h9.CollectionResponse
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import n7.DiscussItem
import unnamed.ApiResult
import w6.CommentCompositeHelper
import xl.CollectionRepository
import xl.StaffRepository
import xl.StoryParser
import y9.SettingsStore
import java.util.Collections
import java.util.LinkedList
import unnamed.ApiResponse
import unnamed.LikeBean
import unnamed.StoryComposite
import unnamed.UserBean

/**
 * The constructor arguments are used only in init, which ends by setting
 * viewModel.storyCompositeChanged to true so observers know a main story is in place.
 */
class VideoStoryRepository(intent: Intent, savedInstanceState: Bundle?, viewModel: VideoStoryViewModel) {
    private val storyParser = StoryParser()
    private val staffRepository = StaffRepository()
    private val collectionRepository = CollectionRepository()

    /**
     * Assigned in init from the intent or saved state, and later by handleStoryResponse or
     * resetWithStoryComposite; reading it before any assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var storyId: String
    lateinit var storyComposite: StoryComposite
    var originalStoryComposite: StoryComposite? = null
    var recommendStoryComposite: StoryComposite? = null
    var nextStoryComposite: StoryComposite? = null

    /**
     * Starts as the collection embedded in the story, and is replaced by the full collection when
     * handleSeriesResponse or handleCollectionResponse finds one.
     */
    lateinit var currentSeriesCollection: SeriesCollection
    /**
     * When this equals the requested dialog's uuid, internalFetchDialogComment returns a copy of
     * commentCacheList instead of making a request.
     */
    var currentCacheDialogUuid: String? = null

    var repeatDialogComposite: StoryItem? = null
    /**
     * -1 means no progress is known; it only grows through updateReadIndex and drops back to -1
     * only in resetWithStoryComposite.
     */
    private var readIndex = -1
    var showSubscriptionPopup = false
    var hasNewDiscussion = false

    var permissionLock: String? = null
    var welcomeTips: String? = null
    var staffComposites: List<StaffComposite>? = null

    var seriesList: List<String>? = null
    var seriesStoryComposites: List<StoryComposite>? = null

    /**
     * Replaced as a whole by each dialog loader; currentDialogIndex, seekDialogIndex and
     * updateDialogLike all index into this list.
     */
    var dialogComposites: List<StoryItem> = Collections.emptyList()

    var discussComposites: ArrayList<DiscussItem> = ArrayList()
    var discussionCount: Int = -1

    /**
     * For video_v1 stories this holds one item per dialog that has a play URL; for other stories
     * it holds one item for the whole video.
     */
    var exoMediaItems: MutableList<MediaItem> = ArrayList()

    var commentCacheList: LinkedList<CommentComposite> = LinkedList()

    /**
     * An index into dialogComposites, not into exoMediaItems; -1 means there is nothing to seek
     * to.
     */
    var seekDialogIndex = -1
    private var seekDialogUuid: String? = null
    var openSeekDialogComment: Boolean = false
        set(value) {
            field = value
        }

    /**
     * Restored from the saved "index" key; when it is 0 or more it overrides seekDialogIndex after
     * the dialogs load.
     */
    var currentDialogIndex = -1

    var totalDuration: Long = 0L

    /**
     * Read from the settings store once at construction and written through on every set, whereas
     * isShowTinyComment has no backing field and reads the store on every get.
     */
    var scaleToFit: Boolean = SettingsStore.getInstance().getBoolean("video_story_scale_to_fit", false)
        set(value) {
            field = value
            SettingsStore.getInstance().putBoolean("video_story_scale_to_fit", value)
        }
    var isShowTinyComment: Boolean
        get() = SettingsStore.getInstance().getBoolean("video_story_tiny_comment_shown", true)
        set(value) {
            SettingsStore.getInstance().putBoolean("video_story_tiny_comment_shown", value)
        }

    var defaultSeriesStoryComposites: List<StoryComposite> = Collections.emptyList()
    /**
     * One entry per series story, flagged selected when it is the current story;
     * calculateSelectionDiffSingle compares it with the adapter's list.
     */
    var selectedDefaultSeriesStoryComposites: List<ChapterItem> = Collections.emptyList()

    var nextPlayStoryIndex = -1
    var nextPlayStoryComposite: StoryComposite? = null
    var isContinuousPlay: Boolean = false
    var isFirstStory: Boolean = false

    init {
        // 先读取intent数据
        try {
            // This is the key that createIntent writes.
            val extraStoryString = intent.getStringExtra("bundle_story")
            storyComposite = JSON.parseObject(extraStoryString, StoryComposite::class.java)
            storyId = storyComposite.story.uuid
            isFirstStory = intent.getBooleanExtra("BUNDLE_IS_FIRST_STORY", false)
            // 使用当前合集
            currentSeriesCollection = storyComposite.collection

            // The pending extra is cleared after it is read, so a later screen will not reuse the
            // same seek target.
            StoryJumpHelper.pendingExtra?.also {
                seekDialogUuid = it.getString("seek_dialog_uuid")
                openSeekDialogComment = it.getBoolean("open_dialog_comment")
                it.clear()
            }
        } catch (e: Exception) {
            // A failure here leaves storyId and storyComposite unassigned unless the saved state
            // below supplies them.
            e.printStackTrace()
        }

        // savedInstanceState读取配置
        val bundleStoryString = savedInstanceState?.getString("bundle_story_composite")
        val index = savedInstanceState?.getInt("index") ?: -1
        currentDialogIndex = index

        // Saved state wins over the intent because it holds the story that was current when state
        // was saved, which may differ from the one that launched the screen.
        if (!bundleStoryString.isNullOrEmpty()) {
            // 重置uuid值
            storyComposite = JSON.parseObject(bundleStoryString, StoryComposite::class.java)
            storyId = storyComposite.story.uuid
        }

        // 触发主故事切换事件
        viewModel.storyCompositeChanged.value = true
    }

    fun saveState(outState: Bundle) {
        outState.putString("bundle_story_composite", JSON.toJSONString(storyComposite))
        outState.putInt("index", currentDialogIndex)
    }

    @WorkerThread
    private fun handleSeriesResponse(seriesResponse: CollectionResponse): ApiResult<List<StoryComposite>> {
        // Runs on the worker thread inside fetchStoryCollectionSingle, after handleStoryResponse
        // has set storyComposite and storyId.
        val storyCompositeResponse = staffRepository.parseStoryComposites(seriesResponse)
        // 系列数据载入
        defaultSeriesStoryComposites = storyCompositeResponse.data

        seriesStoryComposites = storyCompositeResponse.data
        // For series [A, B, C] with B as the current story, this gives selected flags false, true,
        // false.
        selectedDefaultSeriesStoryComposites = storyCompositeResponse.data.map {
            ChapterItem(it.story.uuid == storyComposite.story.uuid, it)
        }

        // 是否是原著
        originalStoryComposite = staffRepository.getStoryComposite(storyComposite.collection.originalStoryUuid)
        staffComposites = staffRepository.getStaffComposites(storyComposite.collection.uuid)
        seriesList = staffRepository.parseSeriesList(seriesResponse)

        // 完整的Collection
        val serialCollection = collectionRepository.getCollection(seriesResponse.currentCollectionUuid)
        // A null lookup keeps whatever collection was already set.
        if (serialCollection != null) {
            currentSeriesCollection = serialCollection
        }
        // 热门讨论
        val discussCompositeResponse = staffRepository.parseDiscussComposites(seriesResponse)
        // Cleared and refilled in place, so anyone holding this list sees the new data.
        discussComposites.clear()
        discussComposites.addAll(discussCompositeResponse.data)
        discussionCount = seriesResponse.discussionCount

        // 下个主故事
        for ((index, storyComposite) in defaultSeriesStoryComposites.withIndex()) {
            if (storyId == storyComposite.story.uuid) {
                nextPlayStoryIndex = index + 1
            }
            // This check runs after the match step, so it can only fire on a later pass, never on
            // the iteration that set the index.
            if (nextPlayStoryIndex == index) {
                nextPlayStoryComposite = storyComposite
                break
            }
        }

        return storyCompositeResponse
    }

    /**
     * Hot comment ids come before regular ones, and distinct keeps the first occurrence; for hot
     * [c1, c2] and page [c2, c3] the order is c1, c2, c3. Ids that buildComposite cannot resolve
     * are dropped, and then only available comments of type text are kept.
     */
    private fun parseCommentPage(commentResponse: CommentResponse): Pair<String?, List<CommentComposite>> {
        val userBeans = commentResponse.users.associateBy { it.uuid }
        val commentBeans = commentResponse.comments.associateBy { it.uuid }

        val comments: MutableList<String> = mutableListOf()
        comments.addAll(commentResponse.hotPage.list)
        comments.addAll(commentResponse.commentPage.list)

        val commentComposites = comments
            .distinct()
            .mapNotNull { CommentCompositeHelper.buildComposite(it, commentBeans, userBeans, commentResponse.userFansBadgeMap) }
            .filter { it.commentBean.available && it.commentBean.type == "text" }

        return Pair(commentResponse.currentDialogUuid, commentComposites)
    }

    /**
     * Throws when the repository has no collection for the response's uuid, which turns into an
     * error in the Single from fetchSeriesCollection.
     */
    private fun handleCollectionResponse(collectionResponse: CollectionResponse): SeriesCollection {
        seriesStoryComposites = collectionRepository.parseStoryComposites(collectionResponse).data

        // 完整的Collection
        currentSeriesCollection = collectionRepository.getCollection(collectionResponse.currentCollectionUuid)
            ?: throw NullPointerException("SeriesCollection Null")

        return currentSeriesCollection
    }

    @WorkerThread
    private fun handleStoryResponse(storyResponse: StoryResponse): StoryComposite {
        // A parse that returns null throws here, and the error propagates out of
        // fetchStoryCollectionSingle.
        storyComposite = storyParser.parseStoryComposite(storyResponse) ?: throw NullPointerException("storyComposite Null")
        storyId = storyComposite.story.uuid
        permissionLock = storyResponse.permissionLock
        welcomeTips = storyResponse.welcomeTips
        showSubscriptionPopup = storyResponse.showSubscriptionPopup
        // 完整的Collection
        currentSeriesCollection = storyComposite.collection
        // 阅读进度
        updateReadIndex(storyComposite.metaBean?.readIndex ?: -1)

        return storyComposite
    }

    @WorkerThread
    private fun loadVideoDialogs(dialogResponse: DialogResponse): List<StoryItem> {
        dialogComposites = storyParser.parseDialogComposites(storyComposite, dialogResponse)
        // Totals and media items are rebuilt from scratch on each load so that a reload does not
        // add to them.
        totalDuration = 0L
        exoMediaItems.clear()
        // Dialogs without a play URL keep their place in dialogComposites but get no media item.
        // For dialogs [text, v1, v2] with the seek target v2, seekDialogIndex is 2 while v2's
        // media item sits at position 1.
        dialogComposites.forEachIndexed { index, storyItem ->
            val contentUrl = storyItem.dialog?.video?.videoPlayUrl
            if (contentUrl != null) {
                if (storyItem.dialog.uuid == seekDialogUuid) {
                    seekDialogIndex = index
                }

                exoMediaItems.add(MediaItem.fromUri(contentUrl))
                totalDuration += storyItem.duration
            }
        }
        // 有当前位置时优先使用当前位置
        if (currentDialogIndex >= 0) {
            seekDialogIndex = currentDialogIndex
        }

        return dialogComposites
    }

    @WorkerThread
    private fun loadSingleVideoDialogs(dialogResponse: DialogResponse): List<StoryItem> {
        dialogComposites = storyParser.parseDialogComposites(storyComposite, dialogResponse)
        // 只检查第一个带对话的条目
        for ((index, storyItem) in dialogComposites.withIndex()) {
            val dialog = storyItem.dialog ?: continue
            if (seekDialogUuid == dialog.uuid) {
                seekDialogIndex = index
            }
            break
        }

        // A missing meta bean or play URL throws, and the Single from fetchStoryCollectionSingle
        // fails with it.
        val metaBean = storyComposite.metaBean ?: throw Exception("xStoryBean null")
        val contentVideo = metaBean.contentVideo
        // The total comes from the story's single content video rather than from a sum over
        // dialogs.
        totalDuration = contentVideo.duration
        val contentUrl = contentVideo.videoPlayUrl ?: throw Exception("url null")

        exoMediaItems.clear()
        exoMediaItems.add(MediaItem.fromUri(contentUrl))
        // 有当前位置时优先使用当前位置
        if (currentDialogIndex >= 0) {
            seekDialogIndex = currentDialogIndex
        }

        return dialogComposites
    }

    fun updateDialogLike(index: Int, likeBean: LikeBean) {
        // Negative indices are ignored, but an index at or past the list size still throws.
        if (index < 0) {
            return
        }
        dialogComposites[index].dialog.liked = likeBean.liked
        dialogComposites[index].dialog.likeCount = likeBean.likeCount
    }

    fun updateRepeatDialog(checked: Boolean) {
        val curIndex = currentDialogIndex
        // An out-of-range current index leaves repeatDialogComposite unchanged.
        if (curIndex in 0 until dialogComposites.size) {
            repeatDialogComposite = if (checked) {
                dialogComposites[curIndex]
            } else {
                null
            }
        }
    }

    fun updateReadIndex(readIndex: Int) {
        // Keeps the highest value seen: after 5 and then 3, readIndex stays 5.
        if (readIndex > this.readIndex) {
            this.readIndex = readIndex
        }
    }

    /**
     * Clears progress, seek, comment cache and next-story fields, but leaves dialogComposites,
     * exoMediaItems and the series fields as they are until the next load replaces them.
     */
    fun resetWithStoryComposite(storyComposite: StoryComposite) {
        this.storyComposite = storyComposite
        storyId = this.storyComposite.story.uuid
        currentSeriesCollection = this.storyComposite.collection
        showSubscriptionPopup = false
        readIndex = -1
        currentDialogIndex = -1
        seekDialogIndex = -1
        nextStoryComposite = null
        recommendStoryComposite = null
        totalDuration = 0L

        staffComposites = null
        clearSeekState()
        currentCacheDialogUuid = null
        permissionLock = null
        commentCacheList.clear()

        nextPlayStoryIndex = -1
        nextPlayStoryComposite = null
    }

    fun getCurrentDialogComposite(): StoryItem? {
        return if (currentDialogIndex >= 0 && currentDialogIndex < dialogComposites.size) {
            dialogComposites[currentDialogIndex]
        } else {
            null
        }
    }

    fun clearSeekState() {
        seekDialogUuid = null
        seekDialogIndex = -1
        currentDialogIndex = -1
    }

    fun getCurrentReadIndex(): Int {
        // Callers get 0 when no progress is known; use hasReadIndex to tell that case apart from a
        // real index 0.
        return if (readIndex >= 0) {
            readIndex
        } else {
            0
        }
    }

    fun hasReadIndex() = readIndex >= 0

    fun isReadEnd(): Boolean {
        // readIndex is zero-based, so for a story with 10 dialogs this is true when readIndex is
        // 9.
        return storyComposite.story.dialogCount == readIndex + 1
    }

    fun hasOriginalUpdate(users: Map<String, UserBean>): Boolean {
        return originalStoryComposite?.checkUserUpdate(users) == true
    }

    fun isV1VideoType() = storyComposite.story.contentType == "video_v1"

    fun hasStaffUpdate(users: Map<String, UserBean>): Boolean {
        var hasUpdate = false
        // Returns true if any staff member reports an update; all of them are checked, with no
        // early exit.
        staffComposites?.forEach {
            if (it.checkUserUpdate(users)) {
                hasUpdate = true
            }
        }
        return hasUpdate
    }

    // api
    fun fetchStoryCollectionSingle(@WorkerThread storyCollectionCompletedListener: () -> Unit): Single<List<StoryItem>> {
        // Defer runs the blocking calls on whatever thread subscribes. The story must come first
        // because its response sets storyId and the collection uuid used by the next request. The
        // listener fires once the series data is in place, before the dialogs are requested, and
        // the dialog request passes seekDialogUuid.
        return Single.defer {
            val storyCompositeResponse = blockingResponse(StoryApi.fetchStory(storyId))
            val storyComposite = handleStoryResponse(storyCompositeResponse)

            // 获取系列
            val seriesResponse = blockingResponse(CollectionApi.fetchCollection(storyComposite.collection.uuid))
            handleSeriesResponse(seriesResponse)
            storyCollectionCompletedListener.invoke()

            val dialogResponse = blockingResponse(StoryApi.fetchDialogs(storyId, seekDialogUuid))
            // video_v1 stories get one media item per dialog; any other content type uses the
            // single-video loader.
            Single.just(if (isV1VideoType()) loadVideoDialogs(dialogResponse) else loadSingleVideoDialogs(dialogResponse))
        }
    }

    fun calculateSelectionDiffSingle(adapterList: List<ChapterItem>): Single<Pair<List<ChapterItem>, DiffUtil.DiffResult>> {
        return Single.defer {
            // The list is read when the Single is subscribed, not when it is created.
            val newList = selectedDefaultSeriesStoryComposites
            Single.just(Pair(newList, DiffUtil.calculateDiff(StoryCompositeDiffCallback(newList, adapterList), true)))
        }
    }

    fun checkHasNewDiscussion(): Single<Boolean> {
        return CollectionApi.fetchNewDiscussion(storyComposite.collection.uuid).map {
            hasNewDiscussion = it
            hasNewDiscussion
        }
    }

    /**
     * Rows match by story uuid, and their contents count as unchanged when only the selected flag
     * is equal.
     */
    class StoryCompositeDiffCallback(private val newItems: List<ChapterItem>, private val oldItems: List<ChapterItem>) : DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size

        override fun getNewListSize() = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition].storyComposite.story.uuid == newItems[newItemPosition].storyComposite.story.uuid
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition].selected == newItems[newItemPosition].selected
        }
    }

    private suspend fun internalFetchDialogComment(dialogComposite: StoryItem): Flow<Pair<String?, List<CommentComposite>>> {
        val currentDialogData = currentCacheDialogUuid
        val dialogUuid = dialogComposite.dialog.uuid

        if (!currentDialogData.isNullOrEmpty() && dialogUuid == currentDialogData) {
            // A copy is returned so that changes made by the caller do not alter the cache.
            return flowOf(Pair(currentDialogData, ArrayList(commentCacheList)))
        }
        return DialogApi.fetchComments(dialogUuid, "comment", null).map { parseCommentPage(it) }
    }

    fun fetchDialogCommentSingle(dialogComposite: StoryItem): Single<Pair<String?, List<CommentComposite>>> {
        return Single.defer {
            // runBlocking holds the subscribing thread until the flow finishes; single() throws if
            // the flow emits no value or more than one.
            val result = runBlocking { internalFetchDialogComment(dialogComposite).single() }
            Single.just(result)
        }
    }

    fun checkCollectionRecommend(): Single<List<CollectionRecommendComposite>> {
        return CollectionApi.fetchRecommend(storyComposite.collection.uuid).map {
            storyParser.parseCollectionRecommend(it)
        }
    }

    fun fetchSeriesCollection(collectionUuid: String): Single<SeriesCollection> {
        return CollectionApi.fetchCollection(collectionUuid).map {
            handleCollectionResponse(it)
        }
    }

    fun storySubscribe(isSubscribe: Boolean): Single<SeriesCollection> {
        // The new subscription flag is copied to the current story and, if present, to the next
        // story so that both show the same state.
        return CollectionApi.subscribe(storyComposite.collection.uuid, isSubscribe).map {
            storyComposite.collection.isSubscribed = it.isSubscribed
            nextStoryComposite?.collection?.isSubscribed = it.isSubscribed
            return@map it
        }
    }

    fun sendReadLog(): Single<ApiResponse<Void>> {
        // Without any recorded progress this fails at once with an error instead of sending a
        // request.
        return if (hasReadIndex()) {
            StoryApi.readLog(storyId, readIndex)
        } else {
            Single.error(IllegalStateException("storyReadIndex < 0 !"))
        }
    }

    companion object {
        /**
         * The story is stored as JSON under "bundle_story", which init parses back into
         * storyComposite.
         */
        fun createIntent(context: Context, storyComposite: StoryComposite, pageAnimation: Int): Intent {
            val intent = Intent(context, VideoStoryActivity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", pageAnimation)
            val bundle = Bundle()
            bundle.putString("bundle_story", JSON.toJSONString(storyComposite))
            intent.putExtras(bundle)
            return intent
        }
    }
}
