package com.velvoto.crucio.feature.story3.dialogue_comment

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.DialogApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AddCommentComposite
import unnamed.ChatMessage
import unnamed.DialogBean
import unnamed.DialogCommentCounts
import unnamed.JsonHolder

/**
 * State of the story3 dialogue comment tab. The dialogue comes in as "bundle_dialog" (ChatMessage
 * JSON, as the dialogue editor reads it); "bundle_header_mode" shows it in a header card instead of
 * pointing a triangle at it.
 */
class Story3DialogueCommentTabViewModel(arguments: Bundle) : ViewModel() {
    private val headerMode = arguments.getBoolean("bundle_header_mode", false)

    private val _commentState = MutableStateFlow(
        JsonHolder.json.decodeFromString<ChatMessage>(requireNotNull(arguments.getString("bundle_dialog")))
    )
    val commentState: StateFlow<ChatMessage> = _commentState.asStateFlow()

    private val messageChannel = Channel<String>(Channel.UNLIMITED)

    /** Messages (API errors) to show as a toast. */
    val eventFlow: Flow<String> = messageChannel.receiveAsFlow()

    /** The tab the user picked ("comment" or "audio"); the tab buttons write it. */
    @JvmField
    val selectedTab = MutableStateFlow(arguments.getString("bundle_tab") ?: "comment")
    val tabState: StateFlow<String> = selectedTab.asStateFlow()

    /** The tab whose page is in the container. */
    val typeState = MutableStateFlow(selectedTab.value)

    /** The tab in front with the dialogue, for the bottom bar. */
    val bottomBarFlow: Flow<Pair<String, ChatMessage>?> = combine(typeState, commentState) { type, message -> type to message }

    fun isHeaderMode(): Boolean = headerMode

    fun getDialogUuid(): String = _commentState.value.dialog.uuid

    fun updateDialog(dialog: DialogBean) {
        _commentState.update { it.withDialog(dialog) }
    }

    fun updateCounts(counts: DialogCommentCounts) {
        updateDialogBean {
            it.copy(
                commentCount = counts.commentCount,
                audioCommentCount = counts.audioCommentCount,
                videoCommentCount = counts.videoCommentCount,
            )
        }
    }

    /** A comment was posted (here or elsewhere): counts follow it and its tab comes to the front. */
    fun onCommentAdded(composite: AddCommentComposite) {
        updateCounts(composite.commentCounts)
        selectedTab.value = if (composite.commentEntry.detail.comment.type == "audio") "audio" else "comment"
    }

    fun toggleDialogLike() {
        val dialog = _commentState.value.dialog
        viewModelScope.launch {
            // DialogApi.toggleLike takes the current state and sends the opposite request.
            DialogApi.toggleLike(dialog.uuid, dialog.liked)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { messageChannel.trySend(it) }
                .collect { like ->
                    updateDialogBean { it.copy(liked = like.liked, likeCount = like.likeCount) }
                }
        }
    }

    private fun updateDialogBean(transform: (DialogBean) -> DialogBean) {
        _commentState.update { it.withDialog(transform(it.dialog)) }
    }

    private fun ChatMessage.withDialog(dialog: DialogBean): ChatMessage = when (this) {
        is ChatMessage.Text -> copy(dialog = dialog)
        is ChatMessage.Audio -> copy(dialog = dialog)
        is ChatMessage.AudioClip -> copy(dialog = dialog)
        is ChatMessage.Image -> copy(dialog = dialog)
        is ChatMessage.RedPacket -> copy(dialog = dialog)
    }

    class Factory(private val arguments: Bundle) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = Story3DialogueCommentTabViewModel(arguments) as T
    }

    companion object
}
