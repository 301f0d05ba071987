package com.velvoto.crucio.feature.video_highlight.ugc.select_story

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.CollectionApi
import com.velvoto.crucio.api.StoryApi
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcContainerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import unnamed.ToastUtils
import unnamed.UiState
import unnamed.VideoHighlightChapter
import unnamed.VideoHighlightDraftModel

/**
 * Chapter picker of the UGC video highlight: lists the chapters of the collection and, on confirm,
 * loads the picked chapter and opens the highlight editor with it.
 */
class VideoHighlightUgcSelectChapterViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val collectionUuid: String = savedStateHandle.get<String>("bundle_collection_uuid").orEmpty()

    /** The chapter the user picked; starts at the chapter the picker was opened from. */
    val selectedStoryUuid = savedStateHandle.getMutableStateFlow<String?>("bundle_story_uuid", null)

    internal val loadedChapters = MutableStateFlow<List<VideoHighlightChapter>>(emptyList())

    /** The loaded chapters with the picked one marked. */
    val chapterList: StateFlow<List<VideoHighlightChapter>> = combine(loadedChapters, selectedStoryUuid) { list, uuid ->
        list.map { it.copy(isSelected = it.storyUuid == uuid) }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val chapters: StateFlow<List<VideoHighlightChapter>> get() = chapterList

    internal val state = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = state.asStateFlow()

    /** A loaded draft model opens the editor; null closes the picker. */
    internal val resultChannel = Channel<VideoHighlightDraftModel?>(Channel.BUFFERED)

    var submitJob: Job? = null

    /** Loads the chapter list the first time the screen shows; a recreated screen keeps the loaded list. */
    @Suppress("UNUSED_PARAMETER")
    fun restore(lifecycle: Lifecycle) {
        if (loadedChapters.value.isEmpty()) {
            ChapterAction(this, 1).invoke()
        }
    }

    /** While the screen is started, a loaded chapter opens the highlight editor and the picker closes. */
    suspend fun observe(lifecycle: Lifecycle, context: Context, activity: Activity?) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            resultChannel.receiveAsFlow().collect { model ->
                if (model != null) {
                    VideoHighlightUgcContainerActivity.start(context, model)
                }
                activity?.finish()
            }
        }
    }

    fun onConfirm() {
        ChapterAction(this, 0).invoke()
    }

    fun onChapterClick(chapter: VideoHighlightChapter) {
        selectedStoryUuid.value = chapter.storyUuid
    }

    fun onClose() {
        resultChannel.trySend(null)
    }
}

/** Loads the collection page and turns its stories into the chapter list. */
internal suspend fun fetchChapters(viewModel: VideoHighlightUgcSelectChapterViewModel) {
    viewModel.state.value = UiState.Loading
    CollectionApi.collection(viewModel.collectionUuid)
        .flowOn(Dispatchers.IO)
        .catch { viewModel.state.value = UiState.Error(true, ApiErrorHandler.getErrorMessageFrom(it)) }
        .collect(ChapterListCollector(FlowCollector { list ->
            viewModel.loadedChapters.value = list
            viewModel.state.value = UiState.Content(list.isEmpty())
        }))
}

/** Loads the picked chapter's story basis into a draft model; a locked chapter is refused with a toast. */
internal suspend fun submitChapter(chapter: VideoHighlightChapter, viewModel: VideoHighlightUgcSelectChapterViewModel) {
    StoryApi.basis(chapter.storyUuid, null)
        .flowOn(Dispatchers.IO)
        .let { flow -> kotlinx.coroutines.flow.flow { flow.collect(SubmitChapterCollector(this)) } }
        .catchApiErrorWith { ToastUtils.showToast(it) }
        .collect { model -> viewModel.resultChannel.send(model) }
}
