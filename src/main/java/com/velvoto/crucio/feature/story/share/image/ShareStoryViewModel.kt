/*
 * Loads a story, every page of its dialogs and an optional dubbing share video URL in parallel
 * when the view model is created, then turns them into a full block list and a shorter preview
 * list for the share image. The result lands in dataFlow, which is mapped into the UI state flow,
 * while load failures go to the unbounded event channel instead. Share info is fetched per
 * platform on demand and cached. load must run before fetchAllData, shareParams or fetchShareUrl,
 * because those read its lateinit fields.
 */
package com.velvoto.crucio.feature.story.share.image

import android.util.SparseArray
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.ShareApi
import com.velvoto.crucio.api.StoryApi
import com.velvoto.crucio.feature.story.share.image.model.StoryShareConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DialogComposite
import unnamed.ShareInfoResponse
import unnamed.ShareParams
import unnamed.SharePreflightResponse
import unnamed.StoryBlock
import unnamed.StoryBlock.DialogBlock
import unnamed.StoryBlock.IntroBlock
import unnamed.StoryBlock.TextBlock
import unnamed.StoryAssembler
import unnamed.StoryComposite
import unnamed.StoryShareDetailState

class ShareStoryViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    private val dataFlow = MutableStateFlow<StoryShareDetailState?>(null)

    private lateinit var loader: StoryDialogsLoader

    /**
     * Unlimited capacity means the send inside catch never suspends, and errors stay buffered
     * until something reads the channel.
     */
    private val eventChannel = Channel<Throwable>(Channel.UNLIMITED)
    lateinit var storyUuid: String
    private lateinit var shareConfig: StoryShareConfig

    // Share info cached per platform
    private val shareUrls = SparseArray<ShareInfoResponse?>()

    /** The share screen's state: the loaded story (null until the data has loaded). */
    val storyShareLiveData: StateFlow<StoryShareUiState?> = dataFlow
        .map { state -> state?.let { StoryShareUiState(storyInfo = it.storyComposite) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The load starts once, when the view model is created, from the extras the share page was
     * started with (a missing uuid becomes the empty string; a missing share config throws).
     */
    init {
        load(savedStateHandle["bundle_story_uuid"] ?: "", requireNotNull(savedStateHandle["bundle_extra_data"]))
    }

    /**
     * A second call replaces the loader and starts another fetch without cancelling the first, so
     * whichever fetch emits last sets dataFlow.
     */
    fun load(storyUuid: String, shareConfig: StoryShareConfig) {
        this.storyUuid = storyUuid
        this.shareConfig = shareConfig

        // The loader is tied to both the story and the share target uuid, so it must be rebuilt
        // whenever either changes.
        loader = StoryDialogPageLoader(storyUuid).apply {
            configUuid = shareConfig.shareTargetUuid
        }
        fetchData()
    }

    private fun fetchData() {
        viewModelScope.launch {
            flow {
                val (dubbingVideoUrl, storyComposite, dialogList) = fetchAllData()

                val isLongText = storyComposite.isLongText()
                val isShortText = storyComposite.isShortText()

                val list = mutableListOf<StoryBlock>()
                val shortList = mutableListOf<StoryBlock>()

                var contentCount = 0
                val story = storyComposite.story
                val intro = story.desc

                // 模版设计支持简介，所以这里我们特殊下
                if (isLongText && intro != null && intro.isNotEmpty()) {
                    contentCount += intro.length
                    list.add(IntroBlock(intro))
                    shortList.add(IntroBlock(intro))
                }

                var count = 0
                // shortList only takes blocks while under 300 characters; scanning stops past 1000
                for (dialog in dialogList) {
                    // A dialog with no text still adds an empty block but adds nothing to the
                    // count.
                    val dialogText = dialog.dialog?.text?.trim() ?: ""
                    contentCount += dialogText.length

                    if (isLongText || isShortText) {
                        list.add(TextBlock(dialogText))
                        // Example for a text story with no intro and dialogs of 120, 150 and 80
                        // characters: the running totals are 120 and 270, so both enter shortList,
                        // but 350 fails the check and the third is left out.
                        if (contentCount < 300) {
                            shortList.add(TextBlock(dialogText))
                        }
                    } else {
                        // count is raised before the check, so at most 9 dialog blocks reach
                        // shortList.
                        count++

                        list.add(DialogBlock(dialog))
                        if (contentCount < 300 && count < 10) {
                            shortList.add(DialogBlock(dialog))
                        }
                    }

                    // The block that pushes the total past 1000 is already in list, so list ends
                    // with that block.
                    if (contentCount > 1000) {
                        break
                    }
                }

                emit(StoryShareDetailState(dubbingVideoUrl, storyComposite, list, shortList))
            }.flowOn(Dispatchers.IO).catch {
                eventChannel.send(it)
            }.collect {
                dataFlow.value = it
            }
        }
    }

    private suspend fun fetchAllData(): Triple<String?, StoryComposite, List<DialogComposite>> {
        return coroutineScope {
            val shareVideoUrlDeferred = async {
                // A failed preflight is only logged and yields a null URL, so the share still
                // loads without a dubbing video.
                runCatching {
                    ShareApi.preflight(shareConfig.shareSource, shareConfig.shareTarget, shareConfig.shareTargetUuid).filterIsInstance<SharePreflightResponse>().single().dubbingShareVideoUrl
                }.onFailure {
                    it.printStackTrace()
                }.getOrNull()
            }
            // The story and the dialogs load concurrently on IO. Inside coroutineScope, a failure
            // in either one cancels the others and reaches the flow's catch.
            val (story, dialogList) = async {
                val storyDeferred = async(Dispatchers.IO) {
                    requireNotNull(StoryAssembler().createStory(StoryApi.basis(storyUuid, null).single()))
                }
                val dialogLoadDeferred = async(Dispatchers.IO) {
                    loader.loadPreloadData()

                    val dialogList = mutableListOf<DialogComposite>()
                    // Pages are appended in order until a page reports no more, after the preload
                    // step has run.
                    while (true) {
                        val result = loader.loadPageData()
                        dialogList.addAll(result.list)
                        if (!result.isMore) {
                            break
                        }
                    }
                    dialogList
                }
                storyDeferred.await() to dialogLoadDeferred.await()
            }.await()

            val dubbingVideoUrl = shareVideoUrlDeferred.await()

            Triple(dubbingVideoUrl, story, dialogList)
        }
    }

    internal fun getDataFlow(): MutableStateFlow<StoryShareDetailState?> {
        return dataFlow
    }

    internal fun getEventChannel(): Channel<Throwable> {
        return eventChannel
    }

    /** The share extra of a platform share: this share's target, target uuid and source. */
    internal fun shareParams(platform: String): String =
        ShareParams.toJson(shareConfig.shareTarget, shareConfig.shareTargetUuid, shareConfig.shareSource, platform)

    /**
     * A stored entry is returned without a request. A failed request is not stored, so the next
     * call retries it.
     */
    internal suspend fun fetchShareUrl(platform: Int): ShareInfoResponse? {
        return shareUrls[platform] ?: runCatching {
            withContext(Dispatchers.IO) {
                ShareApi.info(shareConfig.shareTarget, shareConfig.shareTargetUuid, shareConfig.shareSource, platform).single()
            }.apply {
                shareUrls.put(platform, this)
            }
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()
    }
}
