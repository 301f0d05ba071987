package com.velvoto.crucio.feature.story.dialog_comment2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.DialogApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.CommentEntry
import unnamed.DialogBean
import unnamed.DialogCommentCounts
import unnamed.DialogComposite
import unnamed.JsonHolder
import unnamed.StoryComposite
import unnamed.ToastUtils

/**
 * State shared by the story dialog comment tab and its comment pages (scoped to the tab fragment).
 * The dialog comes in as "bundle_dialog" (DialogComposite JSON, as the editor reads it) and
 * "bundle_dialog_visible" picks the header-card mode.
 */
class StoryDialogCommentTabViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /** True: the dialog is shown in a header card; false: a triangle points at it in the story. */
    val dialogVisible: Boolean = savedStateHandle.get<Boolean>("bundle_dialog_visible") ?: false

    private val _dialogState = MutableStateFlow(
        savedStateHandle.get<String>("bundle_dialog")?.let { JsonHolder.json.decodeFromString<DialogComposite>(it) }
            ?: DialogComposite()
    )
    val dialogState: StateFlow<DialogComposite> = _dialogState.asStateFlow()

    val dialog: DialogComposite get() = _dialogState.value

    val dialogUuid: String get() = dialog.dialog?.uuid.orEmpty()

    /** The tab the user picked ("comment" or "audio"); the tab buttons write it. */
    @JvmField
    val selectedTab = MutableStateFlow(savedStateHandle.get<String>("bundle_tab") ?: "comment")
    val tabState: StateFlow<String> = selectedTab.asStateFlow()

    /**
     * The dialog's story, as the dialog-comment sheets receive it ("bundle_story_composite",
     * StoryComposite JSON, the key DialogCommentArguments uses); null when the host passes none.
     * The tab strip's more button follows its author.
     */
    val sendCollectState: StateFlow<StoryComposite?> = MutableStateFlow(
        savedStateHandle.get<String>("bundle_story_composite")?.let { JsonHolder.json.decodeFromString<StoryComposite>(it) }
    ).asStateFlow()

    private val _tabShowState = MutableStateFlow<String?>(null)

    /** The tab whose page is in the container; null until the first page is shown. */
    val tabShowState: StateFlow<String?> = _tabShowState.asStateFlow()

    /** Comment counts per tab, read from the current dialog. */
    val tabInfoState: Flow<DialogCommentCounts> = dialogState.map { composite ->
        val bean = composite.dialog ?: DialogBean()
        DialogCommentCounts(bean.commentCount, bean.audioCommentCount, bean.videoCommentCount)
    }

    /** The dialog's like state (liked, likeCount) as it changes. */
    val likeCountState: Flow<DialogBean?> = flow { dialogState.collect(ItemMapCollector(this)) }

    private val _events = MutableSharedFlow<CommentEntry>()

    /** Comments added from this tab, for the page that lists them. */
    val events: SharedFlow<CommentEntry> = _events.asSharedFlow()

    fun setTabShow(tabTag: String) {
        _tabShowState.value = tabTag
    }

    fun selectDialog(dialog: DialogBean) {
        _dialogState.update { it.copy(dialog = dialog) }
    }

    fun updateCommentCounts(counts: DialogCommentCounts) {
        updateDialogBean {
            it.copy(
                commentCount = counts.commentCount,
                audioCommentCount = counts.audioCommentCount,
                videoCommentCount = counts.videoCommentCount,
            )
        }
    }

    fun addComment(entry: CommentEntry) {
        viewModelScope.launch {
            _events.emit(entry)
        }
    }

    fun toggleDialogLike() {
        val bean = dialog.dialog ?: return
        viewModelScope.launch {
            // DialogApi.toggleLike takes the current state and sends the opposite request.
            DialogApi.toggleLike(bean.uuid, bean.liked)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect { like ->
                    updateDialogBean { it.copy(liked = like.liked, likeCount = like.likeCount) }
                }
        }
    }

    private fun updateDialogBean(transform: (DialogBean) -> DialogBean) {
        _dialogState.update { composite ->
            val bean = composite.dialog ?: return@update composite
            composite.copy(dialog = transform(bean))
        }
    }
}
