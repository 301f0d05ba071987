/*
 * Packs several one-argument callbacks into one Function1, and kind picks which one runs. Kind 0
 * deletes an ai_if_dialog row through a SQLite connection. Kind 1 edits a comment list in place
 * and removes section headers that are left with nothing under them. Every other kind passes both
 * uuids and a semantics receiver to callLibraryLambda. Both uuids are shared by every branch, and
 * kind 0 needs both of them to be non-null.
 */
@file:OptIn(kotlin.ExperimentalStdlibApi::class)

package unnamed

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.sqlite.SQLiteConnection
import com.velvoto.crucio.feature.comment2.thread.CommentThreadViewModel
import unnamed.CommentThreadItem as ListItem
import kotlin.math.max

/**
 * kind is fixed at construction, so a given instance always takes the same branch of invoke.
 */
class AiIfDialogLambda(
    val storyUuid: String?,
    val dialogUuid: String?,
    val kind: Byte
) : Function1<Any?, Any?> {
    /**
     * Changes data in place and returns Unit. With storyUuid null or empty, dialogUuid names a top
     * comment and its whole thread is removed. Otherwise storyUuid names the top comment and
     * dialogUuid names one of its replies to drop.
     */
    private fun invoke1(data: MutableList<ListItem>): Any? {
        var findThread = false
        data.apply {
            // Example: storyUuid null and dialogUuid "d1" targets the thread whose top is d1,
            // while storyUuid "s1" targets thread s1.
            val targetUuid = if (storyUuid.isNullOrEmpty()) dialogUuid else storyUuid

            // A ListIterator lets set and remove change the list during the walk without breaking
            // the iteration.
            val it = listIterator()

            while (it.hasNext()) {
                val item = it.next()

                if (item is ListItem.CommentItemWrapper) {
                    val thread = item.thread

                    val top = thread.top
                    val replies = thread.replies

                    val comment = top.detail.comment
                    if (comment.uuid != targetUuid)
                        continue
                    if (!storyUuid.isNullOrEmpty()) {
                        // If no reply matches dialogUuid, the thread is left as it is, its reply
                        // count is not touched, and findThread stays unchanged for it.
                        val text = replies.firstOrNull {
                            val cmt = it.detail.comment
                            cmt.uuid == dialogUuid
                        } ?: continue

                        // The thread is rebuilt from copies. max keeps the count at zero or above,
                        // so a stale count of 0 stays 0 instead of becoming -1.
                        val newTop = top.copy(
                                detail = top.detail.copy(
                                        comment = comment.copy(
                                                totalReplyCount = max(0, comment.totalReplyCount - 1)
                                        )
                                )
                        )

                        // The replies are copied before removal, so the old thread model keeps its
                        // original list.
                        it.set(
                                ListItem.CommentItemWrapper(
                                        CommentThreadModel(
                                                newTop,
                                                replies.toMutableList().apply {
                                                    remove(text)
                                                }
                                        )
                                )
                        )
                    } else {
                        it.remove()
                    }
                    // The loop does not stop at the first match, so every thread whose top uuid
                    // matches is handled.
                    findThread = true
                }
            }
            // Drop section headers and a trailing divider that no longer have content after them
            if (findThread) {
                // Each indexOf runs after any earlier removal, so its index is current.
                // StickySection goes when it is last or directly followed by another section
                // header.
                indexOf(ListItem.StickySection).let {
                    if (it != -1) {
                        val next = getOrNull(it + 1)
                        if (next == null || next is ListItem.HotSection || next is ListItem.LatestSection)
                            removeAt(it)
                    }
                }
                // HotSection goes when it is last or is followed straight away by LatestSection.
                indexOf(ListItem.HotSection).let {
                    if (it != -1) {
                        val next = getOrNull(it + 1)
                        if (next == null || next is ListItem.LatestSection)
                            removeAt(it)
                    }
                }
                indexOf(ListItem.LatestSection).let {
                    // LatestSection is removed only when it ends the list.
                    if (it != -1 && it == size - 1)
                        removeAt(it)
                }
            }
        }
        return Unit
    }
    override fun invoke(p1: Any?): Any? {
        // Negative bytes and values above 4 fall to the final branch.
        when(kind) {
            0.toByte() -> {
                (p1 as SQLiteConnection).prepare("DELETE FROM ai_if_dialog WHERE story_uuid = ? AND target_dialog_uuid =?").use {
                    // The !! throws if either uuid is null, and use closes the statement even when
                    // step throws.
                    it.bindText(1, storyUuid!!)
                    it.bindText(2, dialogUuid!!)
                    it.step()
                }
                return Unit
            }
            1.toByte() -> return invoke1(p1 as MutableList<ListItem>)
            // Cases 2-4: the three (String, String, SemanticsPropertyReceiver) contentDescription = "a, b" lambdas have identical bytecode (javap -c), so the order is immaterial.
            2.toByte() -> return callLibraryLambda("androidx.compose.material3.DateInputKt", "DateInputContent\$lambda\$3\$0\$0", storyUuid, dialogUuid, p1 as SemanticsPropertyReceiver)
            3.toByte() -> return callLibraryLambda("androidx.compose.material3.DateRangeInputKt", "DateRangeInputContent\$lambda\$3\$4\$0\$0", storyUuid, dialogUuid, p1 as SemanticsPropertyReceiver)
            4.toByte() -> return callLibraryLambda("androidx.compose.material3.DateRangeInputKt", "DateRangeInputContent\$lambda\$3\$1\$0\$0", storyUuid, dialogUuid, p1 as SemanticsPropertyReceiver)
            else -> return callLibraryLambda("androidx.compose.material3.DateRangePickerDefaults", "DateRangePickerHeadline_nZrIstQ\$lambda\$0\$0", storyUuid, dialogUuid, p1 as SemanticsPropertyReceiver)
        }
    }

    /**
     * Fixes kind to 1, the list-editing branch. The viewModel argument is not stored.
     */
    constructor(storyUuid: String?, dialogUuid: String?, viewModel: CommentThreadViewModel)
        : this(storyUuid, dialogUuid, 1.toByte())
}
