/*
 * A single long-click listener whose kind byte selects one of eleven behaviours, casting the three
 * untyped slots back to the types that kind expects. Comment kinds build a menu from the comment
 * and the holder's commentType. They either hand the menu to a CommentActionListener or show it in
 * the owning fragment's activity with a matching action handler. Story kinds forward the press to
 * a callback, and the fallback kind starts a drag in the character manager list. The slot order
 * must match each branch's casts, which the secondary constructors arrange for kinds 1 and 6.
 */
package unnamed

import android.view.View
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.comment2.reply.adapter.CommentReply2HeaderViewHolder
import com.velvoto.crucio.feature.comment2.reply.adapter.CommentReply2ItemViewHolder
import com.velvoto.crucio.feature.comment2.story_dialog.DialogCommentViewHolder
import com.velvoto.crucio.feature.comment2.thread.adapter.CommentThreadViewHolder
import com.velvoto.crucio.feature.notify.comment.NotifyCommentPage2Fragment
import com.velvoto.crucio.feature.notify.comment.adapter.NotifyCommentViewHolder
import com.velvoto.crucio.feature.story.dialog_comment2.comments.DialogCommentPage2Fragment
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAiLoadingTextViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAiTextViewHolder
import com.velvoto.crucio.feature.story3.dialogue_comment.comments.Story3DialogueCommentPageFragment
import com.velvoto.crucio.feature.story3.dialogue_comment.render.Story3DialogueCommentViewHolder
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentAiChatLoadingViewHolder
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentAiChatTextViewHolder
import com.velvoto.crucio.feature.ugc_dialog.character_manager.adapter.UgcCharacterManagerViewHolder
import com.velvoto.crucio.feature.ugc_dialog.character_manager.adapter.UgcCharacterMangerAdapter
import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel

// kind selects the view holder this listener serves; first, second and third hold its arguments
class MultiActionLongClickListener(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Byte
) : View.OnLongClickListener {
    /**
     * Reorders the arguments into item, holder, listener so that branch 1 finds the
     * CommentEntryModel in first, the holder in second and the listener in third.
     */
    constructor(listener: CommentActionListener, item: CommentEntryModel, holder: CommentReply2ItemViewHolder) : this(
        item,
        holder,
        listener,
        1
    )

    /**
     * The holder is dropped, because branch 6 needs only the comment, the notification and the
     * ThemeSpec listener, stored in that order.
     */
    constructor(
        comment: CommentBean,
        holder: NotifyCommentViewHolder,
        item: NotificationItem.CommentNotification,
        listener: ThemeSpec?
    ) : this(comment, item, listener, 6)

    /**
     * Returns true to consume the long press. False is returned only by kind 6 and the fallback
     * kind, and leaves the press unconsumed.
     */
    override fun onLongClick(view: View): Boolean {
        when (kind.toInt()) {
            // For a header reply, the menu depends on the comment inside the entry and on the
            // header holder's commentType.
            0 -> {
                val item = first as CommentEntryModel
                val holder = second as CommentReply2HeaderViewHolder
                val listener = third as CommentActionListener
                val actions = CommentSpanUtils.buildCommentMenuItems(item.detail.comment, holder.commentType)
                listener.showCommentActions(item, actions)
                return true
            }

            1 -> {
                val listener = third as CommentActionListener
                val item = first as CommentEntryModel
                val holder = second as CommentReply2ItemViewHolder
                val actions = CommentSpanUtils.buildCommentMenuItems(item.detail.comment, holder.commentType)
                listener.showCommentActions(item, actions)
                return true
            }

            // Thread rows act on the thread's top entry, both to build the menu and as the item
            // passed to the listener.
            2 -> {
                val item = first as CommentThreadModel
                val holder = second as CommentThreadViewHolder
                val listener = third as CommentActionListener
                val actions = CommentSpanUtils.buildCommentMenuItems(item.top.detail.comment, holder.commentType)
                listener.showCommentActions(item.top, actions)
                return true
            }

            // The callback may be null, yet the press is still consumed. The position is read from
            // the holder at press time, not captured at bind.
            3 -> {
                val item = first as StoryViewCallback?
                val composite = second as DialogComposite
                val holder = third as DialogAiLoadingTextViewHolder
                if (item != null) {
                    item.onItemClick(view, composite, holder.bindingAdapterPosition)
                }
                return true
            }

            // This is the same as kind 3, but for the finished AI text row.
            4 -> {
                val item = first as StoryViewCallback?
                val composite = second as DialogComposite
                val holder = third as DialogAiTextViewHolder
                if (item != null) {
                    item.onItemClick(view, composite, holder.bindingAdapterPosition)
                }
                return true
            }

            // The menu is built even with a null listener but shown only when one exists. The cast
            // requires the listener to be the page's PageListener, whose fragment supplies the
            // activity and the handler.
            5 -> {
                val comment = first as CommentBean
                val holder = second as DialogCommentViewHolder
                val listener = third as CommentActionListener2?
                val actions = CommentSpanUtils.buildCommentMenuItems(comment, holder.commentType)
                if (listener != null) {
                    val fragment = (listener as DialogCommentPage2Fragment.PageListener).fragment
                    ItemActionMenu.of(actions).showActionsInActivity(
                        fragment.requireActivity(),
                        DialogCommentActionHandler(fragment)
                    )
                }
                return true
            }

            6 -> {
                val comment = first as CommentBean
                val item = second as NotificationItem.CommentNotification
                val listener = third as ThemeSpec?
                if (!comment.available) {
                    return false
                }
                val actions = ArrayList<MenuItemInfo>()
                val notify = item.notify
                // Maps the notification type to the key used when removing the comment; for
                // example, moment_comment_new gives moment_comment_uuid. Any other type yields
                // null and ends the handler with false.
                val deleteUuid = when (notify.type) {
                    "ai_character_comment_new" -> "ai_character_comment_uuid"
                    "collection_discussion_comment_new" -> "discussion_comment_uuid"
                    "dialog_comment_new" -> "dialog_comment_uuid"
                    "moment_comment_new" -> "moment_comment_uuid"
                    "story_comment_new" -> "story_comment_uuid"
                    "story_highlight_comment_new" -> "story_highlight_comment_uuid"
                    else -> null
                }
                if (deleteUuid == null) {
                    return false
                }
                // Delete is offered only for an editable comment whose isAuthor flag is false. Its
                // event carries the author uuid, the comment uuid and the mapped key.
                if (comment.editable && !comment.isAuthor && deleteUuid.isNotEmpty()) {
                    actions.add(
                        MenuItemInfo(
                            App.getContext().getString(R.string.delete),
                            ShowRemoveNotifyCommentEvent(comment.authorUuid, comment.uuid, deleteUuid)
                        )
                    )
                }
                // Copy is offered only for non-empty text comments, so the list can be empty, and
                // showActionsInActivity is still called with it.
                if ("text" == comment.type && comment.text.isNotEmpty()) {
                    actions.add(ItemActionMenu.copyAction(comment.text))
                }
                val fragment = (listener as NotifyCommentPage2Fragment.PageListener).fragment
                ItemActionMenu.of(actions).showActionsInActivity(
                    fragment.requireActivity(),
                    NotifyCommentActionHandler(fragment)
                )
                return true
            }

            // Story3 dialogue comments follow kind 5's pattern, with their own page listener and
            // action handler.
            7 -> {
                val comment = first as CommentBean
                val holder = second as Story3DialogueCommentViewHolder
                val listener = third as CommentPageCallback?
                val actions = CommentSpanUtils.buildCommentMenuItems(comment, holder.commentType)
                if (listener != null) {
                    val fragment = (listener as Story3DialogueCommentPageFragment.PageListener).fragment
                    ItemActionMenu.of(actions).showActionsInActivity(
                        fragment.requireActivity(),
                        Story3DialogueCommentActionHandler(fragment)
                    )
                }
                return true
            }

            // Hands the loading row's bubbleLayout and the message to the callback's onBind.
            8 -> {
                (first as ViewCallback).onBind(
                    (second as Story3SegmentAiChatLoadingViewHolder).bubbleLayout,
                    third as ReaderBlock.AiChatMessage
                )
                return true
            }

            // For finished AI messages, the name text view is passed instead of the bubble.
            9 -> {
                (first as ViewCallback).onBind(
                    (second as Story3SegmentAiChatTextViewHolder).nameText,
                    third as ReaderBlock.AiChatMessage
                )
                return true
            }

            else -> {
                // Every kind above 9, and any negative kind, lands here.
                val item = first as UgcCharacterEditableModel
                val adapter = second as UgcCharacterMangerAdapter
                val holder = third as UgcCharacterManagerViewHolder
                val role = item.role
                // Dragging needs at least two items with this role. With roles A, A, B, a press on
                // an A row counts 2 and starts a drag, while the B row counts 1 and returns false.
                val count = adapter.items.count { it.role == role }
                if (count > 1) {
                    adapter.dragStarter.startDrag(holder)
                    return true
                }
                return false
            }
        }
    }
}
