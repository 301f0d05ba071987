package com.velvoto.crucio.feature.comment2.thread

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.SkyPager
import kotlin.jvm.internal.Ref
import unnamed.ActionCallback3
import unnamed.AiIfDialogLambda
import unnamed.CommentEntryModel
import unnamed.CommentListUpdater
import unnamed.SwitchFunction12

abstract class CommentThreadViewModel : ViewModel() {
    abstract val pager: SkyPager

    /**
     * Holds RecyclerView.NO_POSITION until locateItem finds a match; screens reset it to -1 once
     * they have scrolled to it.
     */
    var selectedIndex = RecyclerView.NO_POSITION

    open fun locateItem(commentEntry: CommentEntryModel) {
        // Starts at NO_POSITION so that a lookup with no match leaves selectedIndex unchanged.
        val ref = Ref.IntRef().apply { element = RecyclerView.NO_POSITION }

        // The updater stores the matched item position in ref
        pager.updateItems { SwitchFunction12(commentEntry, ref, 6).invoke(it) }

        // Only a found position replaces the previous selection; a miss keeps the old index.
        if (ref.element != RecyclerView.NO_POSITION) {
            selectedIndex = ref.element
        }
    }

    fun handleAction(commentUuid: String, action: ActionCallback3) {
        pager.updateItems(CommentListUpdater(commentUuid, action, 0))
    }

    open fun handleReply(commentUuid: String, replyUuid: String?) {
        pager.updateItems { AiIfDialogLambda(replyUuid, commentUuid, this).invoke(it) }
    }
}
