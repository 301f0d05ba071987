/*
 * Holds the shared event flows for the dialog comment screens. Each MutableSharedFlow here has no
 * replay or buffer, so an emit with no active collector is dropped, and otherwise it suspends
 * until every collector has taken the value.
 */
package com.velvoto.crucio.ui.story.dialogcomment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.comment.AdSlot2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import feed3.CommentCounts
import unnamed.DialogCommentCounts

class DialogCommentViewModel : ViewModel() {
    val dialogEvent = MutableSharedFlow<AdSlot2>()
    val progressEvent = MutableSharedFlow<Int>()
    val shareEvent = MutableSharedFlow<CommentCounts>()
    val actionEvent = MutableSharedFlow<Unit>()
    val editorEvent = MutableSharedFlow<Unit>()
    val screenshotEvent = MutableSharedFlow<Unit>()

    /** The dialog's three comment counts, published by the comment page after a load or a delete. */
    val commentCountFlow = MutableSharedFlow<DialogCommentCounts>()

    /**
     * Returns the same flow instance as the commentCountFlow property, not a copy.
     */
    fun commentCountFlow() = commentCountFlow

    /**
     * The emit runs in viewModelScope because emit suspends. Clearing the ViewModel cancels an
     * emission that is still pending.
     */
    fun shareStoryDialogScreenshot() {
        viewModelScope.launch {
            screenshotEvent.emit(Unit)
        }
    }

    fun showStoryDialogEditorDialogEvent() {
        viewModelScope.launch {
            editorEvent.emit(Unit)
        }
    }
}
