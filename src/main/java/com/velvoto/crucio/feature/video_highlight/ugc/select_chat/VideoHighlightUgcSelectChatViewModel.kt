/*
 * Backs the chat-selection step of a video highlight draft. It shows the container's highlight
 * list as selectable rows and keeps the set of chosen dialog uuids. The selection is then sent
 * either as a new draft or as an update of the existing draft's dialog_uuids field. Shared data
 * lives in ugcViewModel; this class adds only the selection, a load state and a scroll target.
 * Init either loads dialogs or reuses a loaded list, then seeds the selection from the draft.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.select_chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.VideoHighlightDraftApi as StoryHighlightDraftApi
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.VideoHighlightDraftUpdatedSyncViewModel
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.encodeToJsonElement
import unnamed.CharacterBean
import unnamed.VideoHighlightChat
import unnamed.JsonHolder
import unnamed.OverlayEvent
import unnamed.StoryBean
import unnamed.ToastUtils
import unnamed.UiState
import unnamed.VideoHighlightDraftBean
import unnamed.VideoHighlightDraftModel

class VideoHighlightUgcSelectChatViewModel(val ugcViewModel: VideoHighlightUgcViewModel) : ViewModel() {
    companion object {}

    var loadJob: Job? = null

    private val uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiStateFlow = uiState.asStateFlow()

    /**
     * A Set, so each uuid is held at most once; a new set is assigned on every change so the
     * StateFlow emits.
     */
    val selectedDialogUuids = MutableStateFlow<Set<String>>(emptySet())
    val selectedDialogUuidsFlow = selectedDialogUuids.asStateFlow()

    // 合并多个流用于UI展示
    val displayChats = combine(
        ugcViewModel.draftModelState,
        ugcViewModel.highlightListFlow,
        selectedDialogUuids
    ) { model, highlights, selected ->
        val status = model?.draft?.status
        // Rows lock once the draft has a status other than "init". A missing model or status keeps
        // them editable: "init" gives false, null gives false, any other string gives true.
        val disableChange = status != null && status != "init"
        highlights.map { highlight ->
            VideoHighlightChat(
                dialog = highlight.dialog,
                character = highlight.character,
                isSelected = selected.contains(highlight.dialog.uuid),
                disable = disableChange
            )
        }
    }.distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * -1 means no scroll target; computerScrollIndex only ever writes a found position.
     */
    val scrollIndex = MutableStateFlow(-1)
    val scrollIndexFlow = scrollIndex.asStateFlow()

    init {
        // A list already loaded in the container is reused without a network call, and
        // Content(false) marks it as not empty.
        if (ugcViewModel.highlightListFlow.value.isEmpty()) {
            loadDialogs()
        } else {
            uiState.value = UiState.Content(false)
            computerScrollIndex()
        }

        // 从 draft 初始化选中集合
        val draft = ugcViewModel.getDraftModel()?.draft
        // dialogUuids wins whenever it is non-null; the dialogs fallback runs only on null. So an
        // empty dialogUuids list yields an empty set and skips the fallback.
        val initial = draft?.dialogUuids?.toSet()
            ?: ugcViewModel.getDraftModel()?.dialogs?.map { it.uuid }?.toSet()
            ?: emptySet()

        // An empty result leaves the current selection as it is.
        if (initial.isNotEmpty()) {
            selectedDialogUuids.value = initial
        }
    }

    /**
     * A tap toggles the dialog in the selection; rows are not clickable once the draft left "init".
     * The 2..10 limit is checked when the selection is submitted.
     */
    fun onChatClick(chat: VideoHighlightChat) {
        if (chat.disable) return
        val uuid = chat.dialog.uuid
        val selected = selectedDialogUuids.value
        // Example: with {a,b} selected, a tap on b gives {a} and a tap on c gives {a,b,c}.
        selectedDialogUuids.value = if (selected.contains(uuid)) selected - uuid else selected + uuid
    }

    /**
     * Takes the selection of a newly loaded draft, by the same rule as init: the draft's own
     * dialogUuids, else its dialogs' uuids; an empty set is not written.
     */
    fun update(model: VideoHighlightDraftModel) {
        val draftUuids = model.draft?.dialogUuids?.toSet()
            ?: model.dialogs?.map { it.uuid }?.toSet()
            ?: emptySet()
        if (draftUuids.isNotEmpty()) {
            selectedDialogUuids.value = draftUuids
        }
    }

    private fun computerScrollIndex() {
        // Values are read when the coroutine runs, so it sees a list that fetchDialogs has just
        // stored.
        viewModelScope.launch {
            val draftDialogs = ugcViewModel.getDraftModel()?.dialogs
            val highlights = ugcViewModel.highlightListFlow.value

            if (draftDialogs.isNullOrEmpty() || highlights.isEmpty()) {
                return@launch
            }

            // The target is the draft dialog with the lowest index. For example, draft dialogs
            // with index 3 and 1 pick the one with index 1; if that dialog sits at position 4 in
            // the highlight list, scrollIndex becomes 4.
            val minIndexDialog = draftDialogs.minByOrNull { it.index } ?: return@launch
            // The chosen dialog's uuid may be null, which ends without scrolling.
            val targetUuid = minIndexDialog.uuid ?: return@launch

            val pos = highlights.indexOfFirst { it.dialog.uuid == targetUuid }
            // A draft dialog that is absent from the current list leaves scrollIndex unchanged.
            if (pos >= 0) {
                scrollIndex.value = pos
            }
        }
    }

    fun loadDialogs() {
        val story = ugcViewModel.getDraftModel()?.story
        val characters = ugcViewModel.getDraftModel()?.characters
        // Without a story, or with no characters, nothing is fetched and the list shows as empty.
        if (story != null && !characters.isNullOrEmpty()) {
            fetchDialogs(story, characters)
        } else {
            uiState.value = UiState.Content(true)
        }
    }

    private fun fetchDialogs(story: StoryBean, characters: List<CharacterBean>) {
        viewModelScope.launch {
            // catch only handles failures upstream of it, so errors from fetchChats become
            // UiState.Error, while the collect body runs outside that handler.
            ugcViewModel.repository.fetchChats(story, characters)
                .flowOn(Dispatchers.IO)
                .catch { throwable ->
                    uiState.value = UiState.Error(true, ApiErrorHandler.getErrorMessageFrom(throwable))
                }
                .collect { highlights ->
                    ugcViewModel.highlightList.value = highlights
                    // The list is written to the container first, so displayChats and the
                    // following scroll computation both see it.
                    uiState.value = UiState.Content(highlights.isEmpty())

                    // 列表更新后计算滚动索引
                    computerScrollIndex()
                }
        }
    }

    fun createDraft(dialogUuids: Set<String>) {
        viewModelScope.launch {
            // Both the error path and the success path reset submitting to false.
            ugcViewModel.setSubmitting(true)

            StoryHighlightDraftApi.createDraft(dialogUuids)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith {
                    ToastUtils.showToast(it)
                    ugcViewModel.setSubmitting(false)
                }
                .collect { value ->
                    // the create call emits the new draft's uuid
                    val uuid = value
                    // The new uuid is handed to the sync view model. The container is then pointed
                    // at it, its publishState cleared and its data reloaded.
                    VideoHighlightDraftUpdatedSyncViewModel.add(uuid)

                    ugcViewModel.setSubmitting(false)
                    ugcViewModel.uuid.value = uuid
                    ugcViewModel.publishState.value = null
                    ugcViewModel.fetchAllData()
                }
        }
    }

    fun updateChats(draft: VideoHighlightDraftBean, dialogUuids: Set<String>) {
        viewModelScope.launch {
            ugcViewModel.setSubmitting(true)

            // Only the dialog_uuids field is sent, as a JSON array in the set's iteration order;
            // for example {a,b} encodes to ["a","b"].
            ugcViewModel.repository.updateDraftField(
                draft.uuid,
                JsonHolder.json.encodeToJsonElement(dialogUuids.toList()),
                "dialog_uuids"
            )
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith {
                    ugcViewModel.setSubmitting(false)
                    ToastUtils.showToast(it)
                }
                .collect { model ->
                    ugcViewModel.setSubmitting(false)
                    // The returned model replaces the container's draft before the overlay named
                    // by the fragment class is asked to close. trySend does not suspend and drops
                    // the event if the channel cannot take it.
                    ugcViewModel.saveDraft(model)
                    ugcViewModel.eventChannel.trySend(
                        OverlayEvent.DismissOverlayEvent(VideoHighlightUgcSelectChatFragment::class.java.name)
                    )
                }
        }
    }
}
