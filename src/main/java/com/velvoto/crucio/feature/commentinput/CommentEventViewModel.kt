/*
 * Relays comment add, remove and like events and changed author profiles to collectors through
 * shared flows; each post method emits on viewModelScope without the caller waiting.
 */
package com.velvoto.crucio.feature.commentinput

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.user.UserProfile
import unnamed.AddCommentComposite
import unnamed.CommentLikeEvent
import unnamed.CommentRemoveEvent

class CommentEventViewModel: ViewModel() {
    /**
     * With no replay, an event emitted while nothing collects is dropped, and later collectors
     * never see it.
     */
    val addCommentEvents = MutableSharedFlow<AddCommentComposite>()

    val removeCommentEvents = MutableSharedFlow<CommentRemoveEvent>()

    val likeCommentEvents = MutableSharedFlow<CommentLikeEvent>()

    /**
     * Comment authors whose profile changed, keyed by user uuid; comment pages rebind those rows.
     */
    val commentEvent = MutableSharedFlow<Map<String, UserProfile>>()

    fun addCommentEvent(addCommentComposite: AddCommentComposite) {
        // emit suspends until all subscribers take the value, so it runs in a coroutine that is
        // cancelled when the view model clears.
        viewModelScope.launch {
            addCommentEvents.emit(addCommentComposite)
        }
    }

    fun likeCommentEvent(commentLikeEvent: CommentLikeEvent) {
        viewModelScope.launch {
            likeCommentEvents.emit(commentLikeEvent)
        }
    }

    fun removeCommentEvent(commentRemoveEvent: CommentRemoveEvent) {
        viewModelScope.launch {
            removeCommentEvents.emit(commentRemoveEvent)
        }
    }
}
