/*
 * Builds comment-list UI pieces: styled text, per-comment action menus and a link span.
 * buildColoredSpan writes a plain label, two spaces, then a title tinted by one color span.
 * buildCommentMenuItems reads a CommentBean's flags and returns entries in a fixed order: delete,
 * report, copy. Each entry pairs a label with an event or an action from ItemActionMenu.
 * ClickableLinkSpan draws linked text in a theme blue without underline and hands its stored text
 * to a callback on tap. Strings and colors are read from App's context on each call, and no state
 * is kept between calls.
 */
package unnamed

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.R

object CommentSpanUtils {
    fun buildColoredSpan(color: Int, label: String, title: String): SpannedString {
        val spannable = SpannableStringBuilder()
            .append(label)
            .append("  ")

        val colorSpan = ForegroundColorSpan(color)
        // start is taken after the label and the two spaces, so only the title is colored; for
        // example, label "Top" gives start 5.
        val start = spannable.length
        spannable.append(title)
        // INCLUSIVE_EXCLUSIVE means text inserted at start would take the color while text
        // appended at the end would not.
        spannable.setSpan(colorSpan, start, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // Wraps the builder in an immutable SpannedString, so callers get fixed text and spans.
        return SpannedString(spannable)
    }

    fun buildCommentMenuItems(comment: CommentBean, type: Int): ArrayList<MenuItemInfo> {
        val menuItems = ArrayList<MenuItemInfo>()
        val available = comment.available
        val text = comment.text
        val isAuthor = comment.isAuthor
        val uuid = comment.uuid

        // An unavailable comment yields an empty list, whatever its other flags.
        if (available) {
            if (comment.editable) {
                // When isAuthor is true, deleting uses the plain label and an event holding only
                // the comment uuid. Otherwise the event also carries the author uuid and the
                // vip-icon flag, which also picks the vip label.
                if (isAuthor) {
                    val string = App.getContext().getString(R.string.delete)
                    val deleteEvent = ShowRemoveCommentEvent(uuid)
                    val item = MenuItemInfo(string, deleteEvent)
                    menuItems.add(item)
                } else {
                    val authorUuid = comment.authorUuid
                    val showSvipEditableIcon = comment.showSvipEditableIcon
                    val title: CharSequence = if (showSvipEditableIcon) {
                        ItemActionMenu.deleteLabelWithVip()
                    } else {
                        App.getContext().getString(R.string.delete)
                    }

                    val deleteEvent = ShowRemoveOtherUserCommentEvent(authorUuid, uuid, showSvipEditableIcon)
                    val item = MenuItemInfo(title, deleteEvent)
                    menuItems.add(item)
                }
            }

            // Report is added only when isAuthor is false, so an editable comment with isAuthor
            // false gets both delete and report.
            if (!isAuthor) {
                // The report target key depends on the kind of comment list
                val reportAction = when (type) {
                    1 -> {
                        ItemActionMenu.reportAction(uuid, "collection_discussion_comment")
                    }

                    2 -> {
                        ItemActionMenu.reportAction(uuid, "moment_comment")
                    }

                    3 -> {
                        ItemActionMenu.reportAction(uuid, "story_comment")
                    }

                    4 -> {
                        ItemActionMenu.reportAction(uuid, "dialog_comment")
                    }

                    5 -> {
                        ItemActionMenu.reportAction(uuid, "story_highlight_comment")
                    }

                    6 -> {
                        ItemActionMenu.reportAction(uuid, "ai_character_comment")
                    }

                    else -> {
                        // Any type outside 1 to 6 reports as "story_comment", the same key as type
                        // 3; for example, type 0 or 7 lands here.
                        ItemActionMenu.reportAction(uuid, "story_comment")
                    }
                }

                menuItems.add(reportAction)
            }

            // Copy is offered only when the type string is exactly "text" and the text is not
            // empty.
            if ("text" == comment.type) {
                if (text.isNotEmpty()) {
                    val copyAction = ItemActionMenu.copyAction(text)
                    menuItems.add(copyAction)
                }
            }
        }

        return menuItems
    }

    /**
     * Keeps the text it was built with and hands that text, not the widget's content, to the
     * callback.
     */
    class ClickableLinkSpan(
        val callback: ((String) -> Unit)?,
        val text: String
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            // A null callback makes a tap do nothing.
            callback?.invoke(text)
        }

        override fun updateDrawState(ds: TextPaint) {
            // super sets the default link styling first, and the lines below then replace its
            // color and underline.
            super.updateDrawState(ds)
            val color = ContextCompat.getColor(App.getContext(), com.velvoto.theme.R.color.v5_blue_secondary)
            ds.setColor(color)
            ds.isUnderlineText = false
        }
    }
}
