/*
 * Drives a read-only preview of one ugc story in the story3 reader. A paging source, built from
 * the saved-state uuid and short-text flag, feeds the pager. Each update from that source sets
 * both the selected page basis and the ugc story. Toolbar, theme, background and render state are
 * all derived from those two flows through combine and stateIn. Loaded pages go to the reading
 * session, whose callback drives the pager, reports a fixed click read mode and turns tap outcomes
 * into toast events.
 */
package com.velvoto.crucio.feature.story3.ugc_preview

import unnamed.UgcStoryBean
import unnamed.Story3BasisModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.base.instances.ImageColorHueStore
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.feature.story3.domain.Story3ReadMode
import com.velvoto.crucio.feature.story3.reader.paging.PagingKey
import com.velvoto.crucio.feature.story3.reader.paging.Story3Pager
import com.velvoto.crucio.feature.story3.reader.session.ReadingSessionCallback
import com.velvoto.crucio.feature.story3.reader.session.Story3ReadingSession
import com.velvoto.crucio.feature.story3.theme.Story3ColorStyle
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.*
import unnamed.ColorTheme3
import unnamed.Story3BackgroundImageState
import unnamed.Story3PagerConfig
import unnamed.Story3SegmentExtras
import unnamed.UiEvent

class Story3UgcPreviewViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Missing arguments fall back to an empty uuid and a false flag rather than failing, so init
     * always builds a paging source.
     */
    val uuid: String = savedStateHandle["bundle_uuid"] ?: ""
    val interactionShortText: Boolean = savedStateHandle["bundle_interaction_short_text"] ?: false

    private val pagerConfig = Story3PagerConfig()

    val pager = Story3Pager(viewModelScope)

    /**
     * The session prefetches by the pager config's distance and reports back through
     * ReadingCallback, which acts on the same pager.
     */
    val readingSession = Story3ReadingSession(
        viewModelScope,
        pagerConfig.prefetchDistance,
        1f,
        ReadingCallback()
    )

    /**
     * Both flows are written only by the source callback, page basis first and ugc story second.
     */
    val pageSelection = MutableStateFlow<Story3SegmentExtras?>(null)
    val extraState = MutableStateFlow<Any?>(null)

    /** The source's update callback: the preview's basis becomes the page, its ugc story the extra state. */
    private val source: (Story3BasisModel, UgcStoryBean) -> Unit = { basis, ugcStory ->
        pageSelection.value = Story3SegmentExtras(basis)
        extraState.value = ugcStory
    }

    // 由选中项映射出当前页数据
    private val pageState = pageSelection
        .map { it?.basis }
        .distinctUntilChanged()
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            null
        )

    /**
     * buildToolbarState reads extraState.value itself; extraState is combined here only so that a
     * new ugc story triggers a rebuild. A null page gives a null toolbar, and since the result is
     * a data class held in a StateFlow, an equal rebuilt state is not emitted again.
     */
    val toolbarState: StateFlow<Story3PreviewToolbarState?> = combine(pageState, extraState) { state, _ ->
        state?.let(::buildToolbarState)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    /**
     * Title and chapter subtitle as in the green reader's toolbar; share and the visibility warning
     * come from the previewed ugc story, which the toolbar shows nowhere else.
     */
    private fun buildToolbarState(basis: Story3BasisModel): Story3PreviewToolbarState {
        // The safe cast yields null when extraState is empty or holds another type, which hides
        // share and leaves the warning empty.
        val ugcStory = extraState.value as? UgcStoryBean
        val collection = basis.collection
        // The to-be-continued flag wins over the count. Otherwise a one-based episode number with
        // the total appears only for multi-story collections: index 2 of 5 stories gives 第3话 /
        // 共5话, and a single story gets an empty subtitle.
        val subtitle = when {
            collection.isToBeContinued -> "第${basis.story.index + 1}话 / 连载ing"
            collection.storyCount > 1 -> "第${basis.story.index + 1}话 / 共${collection.storyCount}话"
            else -> ""
        }
        return Story3PreviewToolbarState(
            collectionName = collection.name,
            subtitle = subtitle,
            shareVisible = ugcStory?.allowShare == true,
            warningTips = ugcStory?.visibilityWarningTips.orEmpty(),
            dialogCount = basis.story.dialogCount,
        )
    }

    /**
     * Starts at the default theme; colorThemeState layers the page background onto whatever is set
     * here.
     */
    val colorTheme = MutableStateFlow(ColorTheme3.DEFAULT)

    // 背景图平均色相，参与最终主题合并
    private val _backgroundAverageHueFlow = pageState
        .map { it?.story?.backgroundUuid }
        .distinctUntilChanged()
        .flatMapLatest { uuid ->
            flow { emit(ImageColorHueStore.fetchColorAverageHue(uuid)) }
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            null
        )

    /**
     * Until first collected, this holds the unmerged colorTheme value as its initial state.
     */
    val colorThemeState = combine(
        colorTheme,
        pageState,
        _backgroundAverageHueFlow,
    ) { originalColorTheme, currentPage, averageHue ->
        originalColorTheme.withBackgroundImage(currentPage?.story?.backgroundUuid, averageHue)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        colorTheme.value
    )

    // 背景图仅在默认样式时使用
    val backgroundImageState = combine(
        colorThemeState,
        pageState
    ) { state, currentPage ->
        val story = currentPage?.story
        // Non-default styles drop the background uuid but still carry the theme; a missing page or
        // interaction type falls back to "text".
        val backgroundUuid = if (state.style == Story3ColorStyle.DEFAULT) {
            story?.backgroundUuid
        } else {
            null
        }
        Story3BackgroundImageState(
            backgroundUuid,
            state,
            story?.interactionType ?: "text",
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        Story3BackgroundImageState(
            null,
            colorTheme.value,
            "text"
        )
    )

    // 渲染流：合并分页数据、选中项、阅读状态、主题与音频状态
    val renderPageFlow = combine(
        pager.pageDataFlow,
        pageSelection,
        readingSession.state,
        colorThemeState,
        SimpleAudioPlayer.currentAudioFlow
    ) { oldPageData, currentSelected, readingState, colorTheme, audioUiState ->
        val newItems = Story3ReadingSession.buildItems(oldPageData, readingState, currentSelected, colorTheme, audioUiState)
        // Only the items list is rebuilt from the five inputs; every other field of the pager's
        // page data is kept. distinctUntilChanged drops an equal result. shareIn with Lazily keeps
        // the flow running from its first collector for the life of viewModelScope and replays the
        // latest page to new collectors.
        oldPageData.copy(items = newItems)
    }
        .distinctUntilChanged()
        .shareIn(viewModelScope, SharingStarted.Lazily, 1)

    val pagerState = pager.loadStateFlow
    val readingState = readingSession.state

    var timestamp: Long = 0L

    // 简单转发 toast
    private val messageChannel = Channel<UiEvent>(capacity = Channel.BUFFERED)
    /**
     * Events are sent with trySend, so once the buffer is full further toasts are dropped instead
     * of suspending. receiveAsFlow hands each event to a single collector.
     */
    val messageFlow = messageChannel.receiveAsFlow()

    init {
        // The source is installed before the collection below starts, and the same reread key is
        // passed to the session with each page.
        pager.updateSource(
            UgcPreviewPagingSource(uuid, interactionShortText, source),
            PagingKey.Reread
        )

        // Each raw page data emission, not the rendered copy, reaches the reading session until
        // viewModelScope ends.
        pager.pageDataFlow
            .onEach { readingSession.onPageLoaded(it, PagingKey.Reread) }
            .launchIn(viewModelScope)
    }

    /**
     * Loads the failed page again.
     */
    fun retry() {
        pager.retry()
    }

    override fun onCleared() {
        pager.clearPages()
        super.onCleared()
    }

    private inner class ReadingCallback : ReadingSessionCallback {
        override fun startReading() = pager.loadNextPage()
        override fun stopReading() = pager.loadPreviousPage()
        /**
         * Mode and scroll-ratio changes are ignored, so the session always sees click mode.
         */
        override fun getReadMode() = Story3ReadMode.CLICK
        override fun setScrollRatio(ratio: Float) = Unit
        override fun setReadMode(mode: Story3ReadMode) = Unit
        /**
         * Every tap outcome, whatever its value, produces the same end-of-preview toast.
         */
        override fun onTapOutcome(outcome: Story3ReadingSession.TapReadOutcome) {
            // 提示已读至预览结尾
            messageChannel.trySend(UiEvent.Toast("已读至预览结尾，自动播放停止"))
        }

        /**
         * The session's history is the pager's own page list.
         */
        override fun getHistory() = pager.pages
    }

    // 工具条渲染需要的展示字段
    data class Story3PreviewToolbarState(
        val collectionName: String,
        val subtitle: String,
        val shareVisible: Boolean,
        val warningTips: String,
        val dialogCount: Int,
    )

    companion object {
        // 可选倍速：0.5x ~ 2.5x
        val PLAYBACK_SPEEDS = floatArrayOf(0.5f, 1f, 1.5f, 2f, 2.5f)
    }
}
