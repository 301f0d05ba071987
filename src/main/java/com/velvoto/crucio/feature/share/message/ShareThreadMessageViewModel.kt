/*
 * Reads what is being shared from saved state: a type, and either a story or an AI character
 * decoded from JSON. It pages the recent threads, feeding the threads loaded so far back into the
 * paging source. It carries pick events to the activity through a channel, and holds the search
 * text shared by the activity and the search page.
 */
package com.velvoto.crucio.feature.share.message

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.shareLazily
import com.velvoto.crucio.feature.message.thread.MessageThreadPagingSource
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import unnamed.AiCharacterBean
import unnamed.JsonHolder
import unnamed.MessageThreadComposite
import unnamed.StoryComposite
import unnamed.UserBean

class ShareThreadMessageViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * A missing type falls back to 1.
     */
    val bundleType: Int = savedStateHandle.get<Int>("bundle_type") ?: 1
    /**
     * A missing extra gives null, and malformed JSON makes decoding throw while the view model is
     * created.
     */
    val storyComposite: StoryComposite? = savedStateHandle.get<String>("bundle_story_composite")?.let {
        JsonHolder.json.decodeFromString<StoryComposite>(it)
    }
    val aiCharacter: AiCharacterBean? = savedStateHandle.get<String>("bundle_ai_character")?.let {
        JsonHolder.json.decodeFromString<AiCharacterBean>(it)
    }

    /** The recent threads shown so far (the offset of the next page, as on the message page). */
    private var loadedThreads: List<MessageThreadComposite> = emptyList()

    val pager = SkyPager {
        // The lambda is read on each load, so the source always sees the latest loaded list.
        MessageThreadPagingSource { loadedThreads } as PagingSource<String, Any>
    }
    /**
     * Each arriving page replaces loadedThreads with its thread items only, dropping other row
     * types, and the flow is shared in viewModelScope.
     */
    val pagingFlow = shareLazily(pager.pageDataFlow.onEach { page -> loadedThreads = page.list.filterIsInstance<MessageThreadComposite>() }, viewModelScope)

    /**
     * The buffer is unlimited, so trySend never fails for lack of room, and events sent before the
     * activity collects wait in the buffer. receiveAsFlow gives each event to one collector once.
     */
    val eventChannel = Channel<ShareMessageEvent>(Channel.UNLIMITED)
    val eventFlow = eventChannel.receiveAsFlow()

    /**
     * The mutable flows are written directly by the activity's back-stack reset, while readers use
     * the read-only views.
     */
    val searchActiveState = MutableStateFlow(false)
    val searchActive = searchActiveState.asStateFlow()
    val queryState = MutableStateFlow("")
    val query = queryState.asStateFlow()
    val submittedQueryState = MutableStateFlow("")
    val submittedQuery = submittedQueryState.asStateFlow()

    /** The recommend/search pages' pick: the user becomes the share target. */
    fun setUser(user: UserBean) {
        // Sends the same event as a tap on a recent thread.
        eventChannel.trySend(ShareChooseThread(user))
    }

    /** The search field's submit: the typed text (trimmed) becomes the submitted query. */
    fun onQuerySubmit() {
        // For example, "  ann " is submitted as "ann".
        submittedQueryState.value = queryState.value.trim()
    }

    fun onQueryChanged(value: String) {
        queryState.value = value
        // Clearing the field, even to spaces, also clears the submitted query. Non-blank typing
        // leaves it unchanged until the next submit.
        if (value.trim().isEmpty()) {
            submittedQueryState.value = ""
        }
    }

    companion object
}
