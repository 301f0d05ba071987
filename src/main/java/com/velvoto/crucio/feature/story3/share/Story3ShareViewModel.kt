/*
 * Builds the preview data for sharing a story. On creation it loads the story basis and up to 30
 * dialogs on the IO dispatcher, producing a header item plus a long and a short list of reader
 * blocks. The exposed lists are the raw lists mapped through the current theme in styleState.
 * loadState moves from Loading to Content or Error, and fetchData can be called again to retry.
 * Share links are fetched per platform on demand and kept in a map for the view model's lifetime.
 */
package com.velvoto.crucio.feature.story3.share

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.ShareApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.feature.story3.data.Story3ContentRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.stateIn
import unnamed.ColorTheme3
import unnamed.CommentItemData
import unnamed.ReaderBlock
import unnamed.ShareInfoResponse
import unnamed.UiState

class Story3ShareViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    private val storyUuid: String = savedStateHandle["bundle_story_uuid"] ?: ""
    /**
     * requireNotNull throws IllegalArgumentException when the extra is absent, so construction
     * fails, whereas a missing story uuid falls back above without throwing.
     */
    val config: Story3ShareConfig = requireNotNull(savedStateHandle["bundle_extra_data"])

    private val mutableShareData = MutableStateFlow<CommentItemData?>(null)
    val shareData: StateFlow<CommentItemData?> = mutableShareData.asStateFlow()

    // For Long Mode
    private val mutableLongData = MutableStateFlow<List<ReaderBlock>>(emptyList())
    // For Short Mode
    private val mutableShortData = MutableStateFlow<List<ReaderBlock>>(emptyList())

    private val styleState = MutableStateFlow(ColorTheme3.DEFAULT)

    /**
     * Every block is re-themed whenever either source emits; WhileSubscribed(5000) keeps the
     * mapping alive for five seconds after the last collector leaves.
     */
    val longData = combine(mutableLongData, styleState) { data, style ->
        data.map { it.withColorTheme(style) }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val shortData = combine(mutableShortData, styleState) { data, style ->
        data.map { it.withColorTheme(style) }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private val mutableLoadState = MutableStateFlow<UiState>(UiState.Loading)
    val loadState = mutableLoadState.asStateFlow()

    /**
     * Only successful responses are stored, so a failed platform is requested again on its next
     * call.
     */
    private val shareUrlCache = mutableMapOf<Int, ShareInfoResponse>()

    companion object {
        private const val MAX_AFTER_COUNT = 10
    }

    init {
        // Loading starts as soon as the view model is created, before any UI subscribes.
        fetchData()
    }

    /**
     * Loads the story and builds the long and short share lists; called again to retry.
     */
    fun fetchData() {
        viewModelScope.launch {
            // Resetting to Loading lets a retry show progress again after an Error.
            mutableLoadState.value = UiState.Loading
            // flowOn moves only buildShareData onto IO; the error callback and collect run in
            // viewModelScope.
            flow { emit(buildShareData()) }
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    mutableLoadState.value = UiState.Error(true, message)
                }
                .collect { (shareData, longBlocks, shortBlocks) ->
                    mutableShareData.value = shareData
                    mutableLongData.value = longBlocks
                    mutableShortData.value = shortBlocks
                    // Content is set after the three data flows, so an observer reacting to it
                    // already sees filled lists.
                    mutableLoadState.value = UiState.Content(false)
                }
        }
    }

    private suspend fun buildShareData(): Triple<CommentItemData, List<ReaderBlock>, List<ReaderBlock>> {
        val basis = Story3ContentRepository.fetchBasis(storyUuid, null)
        // Passes 0 and MAX_AFTER_COUNT * 3, which is 30.
        val historyDialogs = Story3ContentRepository.fetchDialogs(storyUuid, basis, 0, MAX_AFTER_COUNT * 3)

        val story = basis.story
        val userMap = basis.userMap
        val collection = basis.collection
        val xStory = basis.xstory

        val authorUser = userMap[story.authorUuid]
        // Writers missing from userMap are dropped before the cap of five is applied.
        val writerUsers = story.writerUuids.mapNotNull { userMap[it] }.take(5)

        val commentShareData = CommentItemData(
            story = story,
            collection = collection,
            xstory = xStory,
            author = authorUser,
            writers = writerUsers
        )

        // The theme is captured here; later theme changes reach the UI through the combine flows
        // instead.
        val currentStyle = styleState.value
        val interactionType = story.interactionType
        // Any interactionType other than these two falls into the dialogue branch below.
        val isShortMode = interactionType in arrayOf("short_text")
        val isLongMode = interactionType in arrayOf("long_text")

        val longList = mutableListOf<ReaderBlock>()
        val shortList = mutableListOf<ReaderBlock>()

        var currentLength = 0
        val intro = collection.intro

        // Intro handling
        if (isShortMode && !intro.isNullOrEmpty()) {
            // The intro counts toward the length budget only in short mode.
            currentLength += intro.length
            longList.add(ReaderBlock.HeaderIntro(intro, currentStyle))
            shortList.add(ReaderBlock.HeaderIntro(intro, currentStyle))
        }

        var dialogueCount = 0

        for (dialog in historyDialogs) {
            val cleanContent = dialog.dialog.text.trim()
            val length = cleanContent.length
            currentLength += length

            val block = ReaderBlock.Dialogue(
                model = dialog,
                bubbleStyle = currentStyle.bubbleStyle,
                colorTheme = currentStyle,
                interactionType = interactionType,
                allowComment = false
            )

            if (isShortMode || isLongMode) {
                longList.add(block)
                // currentLength is cumulative, so once it reaches 300 no later block is added. For
                // dialogs of 120, 150 and 80 characters, the totals are 120, 270 and 350, so only
                // the first two enter the short list.
                if (currentLength < 300) {
                    shortList.add(block)
                }
            } else {
                // Dialogue mode logic
                dialogueCount++
                longList.add(block)

                // dialogueCount is incremented before this check, so at most nine dialogues reach
                // the short list.
                if (currentLength < 300 && dialogueCount < MAX_AFTER_COUNT) {
                    shortList.add(block)
                }
            }

            // Stop once enough text has been collected
            if (currentLength > 1000) break
        }

        return Triple(commentShareData, longList, shortList)
    }

    suspend fun fetchShareUrl(platform: Int): ShareInfoResponse? {
        // A cached response returns without any network call.
        shareUrlCache[platform]?.let { return it }
        return try {
            val response = withContext(Dispatchers.IO) {
                // single throws unless the flow emits exactly one value; that exception is caught
                // below and yields null.
                ShareApi.info(config.shareTarget, config.shareTargetUuid, config.shareSource, platform).single()
            }
            shareUrlCache[platform] = response
            response
        } catch (e: Throwable) {
            // Cancellation is rethrown so the caller's coroutine still cancels; other errors are
            // printed and become null.
            if (e is CancellationException) throw e
            e.printStackTrace()
            null
        }
    }

}
