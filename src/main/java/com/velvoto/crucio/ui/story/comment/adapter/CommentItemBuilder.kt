/*
 * Builds the long-press action lists for comments and the styled text pieces used when rendering
 * them. buildCommentItems starts a new list from one comment's flags and the logged-in user's
 * uuid. addMomentItem and addStoryItem take such a list, add owner-only entries and return the
 * same list so calls can be chained. Each span helper wraps text in one span and returns an
 * immutable SpannedString, and the two nested span classes pass taps to optional callbacks.
 */
package com.velvoto.crucio.ui.story.comment.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.base.ApiUrl
import app.comment.menu.ActionMenu
import app.discuss.StoryItem
import app.feed2.MomentComposite
import app.model.image.AdapterItem
import app.media.ImageInfo
import comment.CommentComposite
import feed3.Comment
import span2.ColorClickableSpan
import me.relex.largeimage.LargeImageInfo

object CommentItemBuilder {

    /**
     * Adds moderation entries to the given list and returns that same list. Nothing is added when
     * the comment is unavailable, the viewer is logged out, or it is a reply (the replied text is non-empty).
     */
    fun addMomentItem(items: MutableList<AdapterItem>, commentComposite: CommentComposite, momentComposite: MomentComposite): MutableList<AdapterItem> {
        if (!commentComposite.comment.comment.available || !AuthStore.instance.isLoggedIn || !commentComposite.reply?.comment?.text.isNullOrEmpty()) {
            return items
        }
        // Only the moment's host gets the pin entry, inserted at index 0 so it heads the menu; the
        // flag passed is the negation of the current isSticky value.
        if (momentComposite.host.uuid == AuthStore.instance.currentUserUuid) {
            items.add(0, ActionMenu.createStickyCommentItem(commentComposite.comment.comment.uuid, !commentComposite.isSticky))
        }

        return items
    }

    /**
     * Uses the same early returns as addMomentItem, then appends the mark entry only when the
     * viewer wrote both the comment and the story's work, passing the negation of isAuthorSays.
     */
    fun addStoryItem(items: MutableList<AdapterItem>, commentComposite: CommentComposite, storyComposite: StoryItem): MutableList<AdapterItem> {
        if (!commentComposite.comment.comment.available || !AuthStore.instance.isLoggedIn || !commentComposite.reply?.comment?.text.isNullOrEmpty()) {
            return items
        }
        if (commentComposite.comment.comment.authorUuid == AuthStore.instance.currentUserUuid && storyComposite.work.authorUuid == AuthStore.instance.currentUserUuid) {
            items.add(ActionMenu.createMarkCommentItem(commentComposite.comment.comment.uuid, !commentComposite.comment.comment.isAuthorSays))
        }

        return items
    }

    /**
     * An editable comment gives its author a remove entry and anyone else the editable report
     * entry. Every non-author also gets a generic report entry, so a non-author on an editable
     * comment sees two report items.
     */
    fun buildCommentItems(commentBean: Comment, commentType: Int): MutableList<AdapterItem> {
        val items = mutableListOf<AdapterItem>()
        if (!commentBean.available) {
            return items
        }

        if (commentBean.editable) {
            if (commentBean.authorUuid == AuthStore.instance.currentUserUuid) {
                items.add(ActionMenu.createRemoveCommentItem(commentBean.uuid))
            } else {
                items.add(
                    ActionMenu.createReportCommentItem(
                        commentBean.authorUuid,
                        commentBean.uuid,
                        commentBean.showSvipEditableIcon
                    )
                )
            }
        }

        if (commentBean.authorUuid != AuthStore.instance.currentUserUuid) {
            // The comment type picks the report source
            when (commentType) {
                // For example, type 2 yields "moment_comment", while any value other than 1, 2 or
                // 4, such as 0 or 3, falls back to "story_comment".
                2 -> {
                    items.add(ActionMenu.createReportItem(commentBean.uuid, "moment_comment"))
                }
                1 -> {
                    items.add(ActionMenu.createReportItem(commentBean.uuid, "collection_discussion_comment"))
                }
                4 -> {
                    items.add(ActionMenu.createReportItem(commentBean.uuid, "dialog_comment"))
                }
                else -> {
                    items.add(ActionMenu.createReportItem(commentBean.uuid, "story_comment"))
                }
            }
        }

        if ("text" == commentBean.type && !commentBean.text.isNullOrEmpty()) {
            items.add(ActionMenu.createCopyCommentItem(commentBean.text))
        }
        return items
    }

    /**
     * All of str carries one ImageClickSpan whose URL is built from the image's uuid and width;
     * with a null listener, taps do nothing.
     */
    fun createImageSpan(str: String, imageBean: ImageInfo, highlightTextNormalColor: Int, clickListener: ((LargeImageInfo) -> Unit)?): SpannedString {
        val ssb = SpannableStringBuilder()

        val url = ApiUrl.Image.getImageUrl(imageBean.uuid, imageBean.width)
        val imageClickSpan = ImageClickSpan(highlightTextNormalColor, url, imageBean, clickListener)

        ssb.apply {
            // On the fresh builder startIndex is 0, so the span runs from 0 to str.length.
            val startIndex = length
            append(str)
            setSpan(imageClickSpan, startIndex, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        return SpannedString(ssb)
    }

    /**
     * Only behavior is colored: for createTime "10:00" and behavior "liked", the two-space
     * separator puts startIndex at 7 and the color covers 7 to 12.
     */
    fun createBehaviorSpan(createTime: String, @ColorInt behaviorColor: Int, behavior: String): SpannedString {
        val ssb = SpannableStringBuilder()

        ssb.apply {
            append(createTime)
            append("  ")
            val startIndex = length
            append(behavior)
            setSpan(ForegroundColorSpan(behaviorColor), startIndex, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        return SpannedString(ssb)
    }

    fun createColorSpan(@ColorInt color: Int, str: String): SpannedString {
        val ssb = SpannableStringBuilder()
        ssb.apply {
            val startIndex = length
            append(str)
            setSpan(ForegroundColorSpan(color), startIndex, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return SpannedString(ssb)
    }

    /**
     * ContextCompat.getColor throws if the id is not a color resource; otherwise the resolved
     * color goes to createColorSpan.
     */
    fun createColorResSpan(@ColorRes colorRes: Int, str: String): SpannedString {
        val color = ContextCompat.getColor(App.getContext(), colorRes)
        return createColorSpan(color, str)
    }

    class ImageClickSpan(
        defaultTextColor: Int,
        private val url: String?,
        private val imageInfo: ImageInfo,
        private val listener: ((LargeImageInfo) -> Unit)?
    ) : ColorClickableSpan(defaultTextColor) {
        /**
         * Builds the viewer payload from the precomputed URL, which may be null, and the image's
         * width and height, then passes it to the listener if one was given.
         */
        override fun onLinkClick(widget: View) {
            val info = LargeImageInfo.Builder().setUrl(url).setSize(imageInfo.width, imageInfo.height).build()
            listener?.invoke(info)
        }
    }

    class UserClickSpan(private val userClickListener: ((String) -> Unit)?, private val uuid: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            userClickListener?.invoke(uuid)
        }

        /**
         * Color and underline are set after super so they override ClickableSpan's default link
         * styling.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(App.getContext(), com.velvoto.theme.R.color.link_text_color)
            ds.isUnderlineText = false
        }
    }
}
