/*
 * Builds styled text and lists of comment actions for comment rows. The text helpers each wrap a
 * string in one span (a click that opens a large image preview, or a foreground color) and return
 * an immutable SpannedString. The action helpers read comment flags and the signed-in user from
 * AuthStore to choose NamedEvent entries. buildCommentItems creates a fresh list, and the two add
 * methods change the list they are given and return that same list.
 */
package com.velvoto.crucio.ui.story.comment.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import clickspan.ClickableLinkSpan
import com.velvoto.crucio.App
import com.velvoto.crucio.events.LargePhotoEvent
import com.velvoto.crucio.base.instances.AuthStore
import comment.CommentComposite
import li.etc.skycommons.eventbus.EventBusHelper as EventBus
import app.image.ImageUrlBuilder
import li.etc.widget.largedraweeview.LargeDraweeInfo
import app.event.MomentLinks
import app.event2.NamedEvent
import feed2.FeedItem
import unnamed.CommentBean
import unnamed.ImageBean
import unnamed.StoryComposite

object CommentItemFactory {

    @JvmStatic
    fun buildClickableImageText(str: String, imageBean: ImageBean, highlightTextNormalColor: Int): SpannedString {
        // The URL is built once and captured by the span, so each click posts a LargePhotoEvent
        // carrying that URL and the image's width and height on the event bus.
        val ssb = SpannableStringBuilder()
        val url = ImageUrlBuilder.buildJpegUrl(imageBean.uuid, imageBean.width)
        val textSpan = object : ClickableLinkSpan(highlightTextNormalColor) {
            override fun onSpanClick(widget: View) {
                val largePreviewInfo = LargeDraweeInfo.Builder().setUrl(url).setSize(imageBean.width, imageBean.height).build()
                EventBus.post(LargePhotoEvent(largePreviewInfo))
            }
        }
        var begin = ssb.length
        ssb.append(str)
        var end = ssb.length
        ssb.setSpan(textSpan, begin, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return SpannedString(ssb)
    }

    /**
     * Adds the pin toggle only for an available, non-reply comment when the signed-in user owns
     * the feed item. The entry is inserted at index 0 so it is listed first. The flag is inverted:
     * a comment that is already sticky gets an action that unpins it.
     */
    fun addMomentCommentAction(items: MutableList<NamedEvent>, commentComposite: CommentComposite, momentComposite: FeedItem): List<NamedEvent> {
        if (commentComposite.comment.comment.available) {
            if (AuthStore.getInstance().isLoggedIn && commentComposite.comment.replyText().isNullOrEmpty() && momentComposite.user.uuid == AuthStore.getInstance().userId) {
                val uuid = commentComposite.comment.comment.uuid
                val stick = !commentComposite.isInternalSticky
                items.add(0, MomentLinks.momentStickAction(uuid, stick))
            }
        }
        return items
    }

    /**
     * Unlike the moment variant, this adds the entry at the end. It also requires that the comment
     * itself is by the author and that the signed-in user wrote the story. The action asks for the
     * opposite of the current isAuthorSays state.
     */
    fun addStoryCommentAction(items: MutableList<NamedEvent>, commentComposite: CommentComposite, storyComposite: StoryComposite): List<NamedEvent> {
        if (commentComposite.comment.comment.available) {
            if (AuthStore.getInstance().isLoggedIn && commentComposite.comment.replyText().isNullOrEmpty() && commentComposite.comment.comment.isAuthor && storyComposite.story.authorUuid == AuthStore.getInstance().userId) {
                val uuid = commentComposite.comment.comment.uuid
                val stick = commentComposite.comment.comment.isAuthorSays
                items.add(MomentLinks.storyAuthorSaysAction(uuid, !stick))
            }
        }
        return items
    }

    /**
     * Returns an empty list for an unavailable comment. Otherwise entries follow a fixed order:
     * edit or manage, then report, then copy. For example, another user's text comment "hi" with
     * type 4 yields a report entry for "dialog_comment" followed by a copy entry.
     */
    fun buildCommentItems(commentBean: CommentBean, commentType: Int): MutableList<NamedEvent> {
        val items = ArrayList<NamedEvent>()
        if (!commentBean.available) {
            return items
        }
        if (commentBean.editable) {
            if (commentBean.isAuthor) {
                items.add(MomentLinks.ownCommentAction(commentBean.uuid))
            } else {
                val svip = commentBean.showSvipEditableIcon
                items.add(MomentLinks.manageCommentAction(commentBean.authorUuid, commentBean.uuid, svip))
            }
        }
        if (!commentBean.isAuthor) {
            val uuid = commentBean.uuid
            // Any type other than 1 to 4 falls back to the same report category as type 3.
            when (commentType) {
                1 -> {
                    items.add(MomentLinks.reportAction(uuid, "collection_discussion_comment"))
                }
                2 -> {
                    items.add(MomentLinks.reportAction(uuid, "moment_comment"))
                }
                3 -> {
                    items.add(MomentLinks.reportAction(uuid, "story_comment"))
                }
                4 -> {
                    items.add(MomentLinks.reportAction(uuid, "dialog_comment"))
                }
                else -> {
                    items.add(MomentLinks.reportAction(uuid, "story_comment"))
                }
            }
        }
        // Copy is offered only for comments of type "text" that have non-empty text.
        if ("text" == commentBean.type && !commentBean.text.isNullOrEmpty()) {
            items.add(MomentLinks.copyAction(commentBean.text!!))
        }
        return items
    }

    /**
     * Only the behavior part is colored. For example, "3h ago" and "liked" give "3h ago  liked",
     * with the span covering 8..13, just after the two spaces.
     */
    fun createTimeBehaviorText(createTime: String, @ColorInt behaviorColor: Int, behavior: String): SpannedString {
        val ssb = SpannableStringBuilder()
        ssb.append(createTime)
        ssb.append("  ")
        val foregroundColorSpan = ForegroundColorSpan(behaviorColor)
        val begin = ssb.length
        ssb.append(behavior)
        val end = ssb.length
        ssb.setSpan(foregroundColorSpan, begin, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return SpannedString(ssb)
    }

    /**
     * The builder starts empty, so the span always covers the whole string, from 0 to its length.
     */
    fun createColoredText(@ColorInt color: Int, str: String): SpannedString {
        val ssb = SpannableStringBuilder()
        val span = ForegroundColorSpan(color)
        val begin = ssb.length
        ssb.append(str)
        val end = ssb.length
        ssb.setSpan(span, begin, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return SpannedString(ssb)
    }

    /**
     * Resolves the color resource through the application context before applying it.
     */
    fun createColorResText(@ColorRes colorRes: Int, str: String): SpannedString {
        val colorInt = ContextCompat.getColor(App.getContext(), colorRes)
        return createColoredText(colorInt, str)
    }

    /**
     * A click hands this span's uuid to the listener, and a null listener makes the click do
     * nothing.
     */
    class UserClickSpan(val clickListener: ((String) -> Unit)?, val uuid: String) : ClickableSpan() {

        override fun onClick(widget: View) {
            clickListener?.invoke(uuid)
        }

        /**
         * Replaces ClickableSpan's default link styling with a fixed color resolved through the
         * app context, and removes the underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(App.getContext(), 2131100920)
            ds.isUnderlineText = false
        }
    }
}
