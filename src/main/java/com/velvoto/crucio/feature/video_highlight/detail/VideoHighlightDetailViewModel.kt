/*
 * Holds the state of a video highlight detail page: the highlight item, page state, like, delete
 * and download status. The highlight is first restored from the saved-state JSON, then refreshed
 * from the server by fetchData. Every change goes through setHighlight, which writes it back to
 * the saved state so a recreated process restores it. The derived flows sizeState and
 * videoInfoState follow highlightFlow. saveVideo downloads the video and hands the file to the
 * page through eventFlow.
 */
package com.velvoto.crucio.feature.video_highlight.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.VideoHighlightApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.VideoHighlightDeletedSyncViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import li.etc.skyhttpclient.DownloadApi
import li.etc.skyhttpclient.DownloadState
import java.io.File
import unnamed.PlayerState2
import unnamed.AppFileDirs
import unnamed.BoolLiveData
import unnamed.HighlightItem
import unnamed.JsonHolder
import unnamed.ToastUtils
import unnamed.UiState
import unnamed.VideoBean

class VideoHighlightDetailViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    private var loadJob: Job? = null

    val fromStory: Boolean
    val uuid: String
    /**
     * Seeded from the saved-state key written by setHighlight; a missing key gives null, and the
     * page then starts in Loading.
     */
    private val highlightState: MutableStateFlow<HighlightItem?> = MutableStateFlow(
        savedStateHandle.get<String>("bundle_json")?.let {
            JsonHolder.json.decodeFromString(HighlightItem.serializer().nullable, it)
        }
    )
    val highlightFlow: StateFlow<HighlightItem?> = highlightState.asStateFlow()
    val pageState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading)
    val pageStateFlow: StateFlow<UiState> = pageState.asStateFlow()
    val messageFlow: Flow<Any?> = Channel<Any?>(Channel.BUFFERED).receiveAsFlow()
    private val deleting: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val deletingFlow: StateFlow<Boolean> = deleting.asStateFlow()
    /**
     * Comment count of the loaded highlight. It starts at 0, and filterNotNull keeps the last
     * count when the highlight becomes null.
     */
    val sizeState: StateFlow<Int>
    val videoInfoState: StateFlow<VideoBean?>
    val downloadState: MutableStateFlow<PlayerState2> = MutableStateFlow(PlayerState2.Initial)
    val downloadStateFlow: StateFlow<PlayerState2> = downloadState.asStateFlow()
    /**
     * A buffered channel lets saveVideo send a file while no collector is active; receiveAsFlow
     * gives each file to only one collector.
     */
    private val eventChannel: Channel<Any> = Channel(Channel.BUFFERED)
    val eventFlow: Flow<Any> = eventChannel.receiveAsFlow()
    /** Flipped once per event that VideoHighlightDetailCollector2 receives. */
    @JvmField
    val state: BoolLiveData = BoolLiveData()

    init {
        // With no saved value, fromStory is false and uuid is empty, and every API call then uses
        // the empty uuid.
        fromStory = savedStateHandle.get<Boolean>("bundle_from_story") ?: false
        uuid = savedStateHandle.get<String>("bundle_uuid").orEmpty()
        // The upstream stays active for 5 seconds after the last subscriber leaves, so a brief
        // resubscribe does not restart it.
        sizeState = highlightFlow.filterNotNull()
            .map { it.highlight.commentCount }
            .distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)
        videoInfoState = highlightFlow.map { it?.video }
            .distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

        // A restored highlight shows content at once, and the fetch below refreshes it without
        // going back to Loading.
        if (getHighlight() != null) {
            pageState.value = UiState.Content(false)
        }

        fetchData()

        // Once video info is available, move the download state out of its initial value
        viewModelScope.launch {
            videoInfoState.collect {
                // Only the initial state is replaced, so a later state set elsewhere is not
                // overwritten when the video info emits again.
                if (it != null && downloadState.value == PlayerState2.Initial) {
                    downloadState.value = PlayerState2.Loading
                }
            }
        }
    }

    // Returns the cached file when it already exists, otherwise downloads it; null on failure
    suspend fun downloadVideo(videoUrl: String): File? = withContext(Dispatchers.IO) {
        // The path comes from the URL, so a video already downloaded is reused without a network
        // request.
        val file = AppFileDirs.ExternalCache.ShareDir.getVideoFile(videoUrl)
        if (file.exists()) {
            return@withContext file
        }
        // A thrown error and any final state other than Completed both give null. A flow that ends
        // without emitting also gives null.
        val state = runCatching {
            DownloadApi.download(file, videoUrl).lastOrNull()
        }.getOrNull()
        (state as? DownloadState.Completed)?.file
    }

    fun fetchData() {
        // Loading is set only when nothing is loaded, so a refresh keeps the current content on
        // screen.
        if (getHighlight() == null) {
            pageState.value = UiState.Loading
        }
        viewModelScope.launch {
            VideoHighlightApi.getHighlight(uuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    ToastUtils.show(message)
                    // With nothing to show, the page leaves Loading for its error view, whose
                    // reconnect loads again.
                    if (getHighlight() == null) {
                        pageState.value = UiState.Error(true, message)
                    }
                }
                .collect {
                    // Each emitted item replaces the highlight and is persisted before the page
                    // switches to content.
                    setHighlight(it)
                    pageState.value = UiState.Content(false)
                }
        }
    }

    fun getHighlight(): HighlightItem? = highlightFlow.value

    fun saveVideo() {
        // The URL comes from the current video info. It is blank until a highlight with a video
        // has loaded.
        val videoUrl = videoInfoState.value?.playUrl
        if (videoUrl.isNullOrEmpty()) {
            ToastUtils.show("\u89c6\u9891\u4fe1\u606f\u83b7\u53d6\u5931\u8d25")
            return
        }
        viewModelScope.launch {
            // A failed download ends here silently, and no event is sent.
            val file = downloadVideo(videoUrl) ?: return@launch
            eventChannel.send(file)
        }
    }

    fun setHighlight(item: HighlightItem?) {
        highlightState.value = item
        // Setting null stores null, so a later restore starts empty.
        savedStateHandle["bundle_json"] = item?.let {
            JsonHolder.json.encodeToString(HighlightItem.serializer(), it)
        }
    }

    fun setDeleting(deleting: Boolean) {
        this.deleting.value = deleting
    }

    fun updateCount(count: Int) {
        val highlight = getHighlight() ?: return
        // Nothing happens when no highlight is loaded. Changing the count from 3 to 5 makes
        // sizeState emit 5, while setting the same count emits nothing because of
        // distinctUntilChanged.
        setHighlight(highlight.copy(highlight = highlight.highlight.copy(commentCount = count)))
    }

    /**
     * Likes or unlikes the loaded highlight. The request carries the state before the toggle; on
     * success the result (a LikeBean: like count and new liked flag) is stored on the highlight.
     */
    fun toggleLike() {
        val item = getHighlight() ?: return
        // Read before the launch, so the request carries the liked state at the moment of the tap.
        val wasLiked = item.highlight.isLiked
        viewModelScope.launch {
            VideoHighlightApi.toggleHighlightLike(uuid, wasLiked)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    ToastUtils.show(message)
                }
                .collect { result ->
                    val current = getHighlight() ?: return@collect
                    // The result is applied to the highlight as it is now, not to the captured
                    // item, so edits made while the request ran, such as a new comment count, are
                    // kept.
                    setHighlight(current.copy(highlight = current.highlight.copy(isLiked = result.liked, likeCount = result.likeCount)))
                }
        }
    }

    fun deleteHighlight() {
        viewModelScope.launch {
            // deletingFlow stays true for the whole request and is reset on both success and
            // error.
            setDeleting(true)
            VideoHighlightApi.highlightDelete(uuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    setDeleting(false)
                    ToastUtils.show(message)
                }
                .collect {
                    setDeleting(false)
                    // Runs only after a successful delete and passes the uuid to
                    // VideoHighlightDeletedSyncViewModel.
                    VideoHighlightDeletedSyncViewModel.add(uuid)
                }
        }
    }

    companion object
}
