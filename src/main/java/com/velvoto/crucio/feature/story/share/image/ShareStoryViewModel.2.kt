/*
 * Loads one story and its dialog segments for a share-image screen, exposes them as state flows,
 * and fetches share info per share id with an in-memory cache. Construction reads the story uuid
 * and share config from saved state, then launches one load whose result is written into a
 * nullable flow. The content, image, items and tags flows derive from that flow and skip its
 * initial null, so they hold their initial values until the load succeeds.
 */
package com.velvoto.crucio.feature.story.share.image

import android.util.SparseArray
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.StoryApi
import com.velvoto.crucio.feature.story.share.image.model.StoryShareConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DialogComposite
import unnamed.ShareInfoResponse
import unnamed.StoryAssembler
import unnamed.StoryComposite

class ShareStoryViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val storyUuid: String = savedStateHandle["bundle_story_uuid"] ?: ""
    /**
     * Throws IllegalArgumentException during construction when the saved state holds no share
     * config.
     */
    private val shareConfig: StoryShareConfig = requireNotNull(savedStateHandle["bundle_extra_data"])
    private val dataFlow = MutableStateFlow<Pair<StoryComposite, List<DialogComposite>>?>(null)
    /**
     * Each derived flow keeps its upstream active for five seconds after its last collector
     * leaves.
     */
    val contentState = dataFlow.filterNotNull().map { it.first }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    /**
     * Null when the story has no dialog segments.
     */
    val imageState = dataFlow.filterNotNull().map { it.second.firstOrNull() }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val itemsState = dataFlow.filterNotNull().map { it.second }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), listOf())
    val tagsState = dataFlow.filterNotNull().map { it.second }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), listOf())
    private val eventChannel = Channel<Any>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to only one collector.
     */
    val events = eventChannel.receiveAsFlow()

    // Share info cached per share id
    private val shareUrls = SparseArray<ShareInfoResponse?>()

    /**
     * A cache hit returns at once. A miss fetches on the IO dispatcher and caches the result. A
     * cached null still counts as a miss next time. A failure is logged, not cached, and yields
     * null.
     */
    suspend fun fetchShareUrl(id: Int): ShareInfoResponse? {
        return shareUrls[id] ?: runCatching {
            withContext(Dispatchers.IO) {
                StoryShareManager.getShareUrl(id, storyUuid)
            }.apply {
                shareUrls.put(id, this)
            }
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()
    }

    private suspend fun fetchAllData(): Pair<StoryComposite, List<DialogComposite>> {
        val assembler = StoryAssembler()
        // single() throws unless the flow emits exactly one value, and the launch in init catches
        // that.
        val storyResponse = StoryApi.storyBasis(storyUuid, null).single()
        val story = requireNotNull(assembler.createStory(storyResponse))
        val dialogResponse = StoryApi.dialogs(storyUuid, 0, 30).single()
        // Segments are built from the assembled story, so the story must be loaded first.
        val segments = assembler.buildSegments(story, dialogResponse)
        return Pair(story, segments)
    }

    init {
        viewModelScope.launch {
            // On failure the data flow stays null, so every derived flow keeps its initial value.
            val data = runCatching { fetchAllData() }.onFailure { it.printStackTrace() }.getOrNull() ?: return@launch
            dataFlow.emit(data)
        }
    }

    companion object
}
