/*
 * Binds comment notifications to rows of a paging list, with diffing done by DataClassDiffCallback
 * over CommentPageItemCallback. Every row uses one layout and a NotifyCommentViewHolder. bindItem
 * fills that holder in fixed layers: the sender header with date and an action phrase, the comment
 * body or a placeholder, the quoted target, a context label for the story, discussion, highlight
 * or AI character, and finally the reply, tap and long-press handlers. The ThemeSpec passed to the
 * constructor is not used directly; it is handed to the holder's bind helpers and to every
 * listener and dispatcher object created while binding.
 */
package com.velvoto.crucio.feature.notify.comment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemNotificationCommentBinding
import com.velvoto.theme.R as ThemeR
import java.util.Date
import unnamed.ActionCallback
import unnamed.ThemeSpec
import unnamed.ReaderNavigator
import unnamed.UserNavigator
import unnamed.CommentPageItemCallback
import unnamed.CommentSpanUtils
import unnamed.DispatchingFunction2
import unnamed.ItemClickDispatcher
import unnamed.MultiActionLongClickListener
import unnamed.NotificationItem
import unnamed.NotificationItem.CommentNotification.CommentAiCharacterNotification
import unnamed.NotificationItem.CommentNotification.CommentDialogNotification
import unnamed.NotificationItem.CommentNotification.CommentDiscussNotification
import unnamed.NotificationItem.CommentNotification.CommentHighlightNotification
import unnamed.NotificationItem.CommentNotification.CommentMomentNotification
import unnamed.NotificationItem.CommentNotification.CommentStoryNotification
import unnamed.SpannableTextBuilder
import unnamed.StoryClickListener
import unnamed.StoryComposite
import unnamed.ClickAction as TaggedClickListener
import unnamed.ViewBinderDispatcher
import unnamed.bindReplyButton
import unnamed.DimenUtils
import app.util3.formatDate

class NotifyCommentPage2Adapter(
    private val callback: ThemeSpec
) : SkyPagingAdapter<NotificationItem.CommentNotification, RecyclerView.ViewHolder>(
    DataClassDiffCallback<NotificationItem.CommentNotification>(CommentPageItemCallback(11))
) {

    /**
     * viewType is ignored and every row is built from the same binding, which is what lets
     * bindItem cast any holder to NotifyCommentViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemNotificationCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NotifyCommentViewHolder(binding)
    }

    /**
     * Holders are recycled, so each branch below explicitly hides the views it does not use;
     * otherwise a row would keep the grid, audio button or labels of the item it showed before.
     */
    override fun bindItem(item: NotificationItem.CommentNotification, holder: RecyclerView.ViewHolder, position: Int) {
        val notification = item as NotificationItem.CommentNotification

        val viewHolder = holder as NotifyCommentViewHolder

        val user = notification.fromUser
        // This flag is passed into the badge list so the badges can mark the commenter as the
        // author of the commented target.
        val isTargetAuthor = notification.commentEntry.detail.comment.isTargetAuthor
        val binding = viewHolder.binding

        // ui layer
        val audioButton = binding.audioPlayButton
        val moreButton = binding.collectionLabelView
        val roleButton = binding.roleLabelView
        val gridLayout = binding.multiImageView

        // top
        binding.avatarWidgetView.setAvatar(viewHolder.avatarSize, user.avatarWidgetUuid, user.avatarUuid)
        binding.avatarWidgetView.setOnClickListener { UserNavigator.openUserProfile(viewHolder.itemView.context, user.uuid) }
        binding.nameView.text = SpannableTextBuilder.buildCommentText(user)
        binding.badgeListView.setBadgesFromInfo(user, isTargetAuthor)
        binding.unreadDotView.isVisible = notification.notify.unread

        val infoTextView = binding.createTimeView
        val entry = notification.commentEntry
        val replyTo = entry.replyTo
        // createTime is passed straight to Date(long), so it must be epoch milliseconds.
        val dateText = DimenUtils.formatDate(Date(entry.detail.comment.createTime))
        // The phrase depends on the subtype and on replyTo: null means a top-level comment on my
        // content, anything else means a reply. Dialog notifications also check whether the
        // replied-to comment is audio. This when has no else, so it compiles only while these six
        // subtypes cover CommentNotification, and any new subtype must be added here.
        val actionText = when (notification) {
            is CommentStoryNotification -> if (replyTo == null) "评论了我的作品" else "回复了我的评论"
            is CommentDialogNotification -> when {
                replyTo == null -> "评论了我的作品"
                replyTo.comment.type == "audio" -> "评论了我的配音"
                else -> "回复了我的条评"
            }
            is CommentMomentNotification -> if (replyTo == null) "评论了我的动态" else "回复了我的评论"
            is CommentDiscussNotification -> if (replyTo == null) "评论了我的讨论" else "回复了我的评论"
            is CommentHighlightNotification -> if (replyTo == null) "评论了我的高光" else "回复了我的评论"
            is CommentAiCharacterNotification -> if (replyTo == null) "评论了我的智能体" else "回复了我的评论"
        }
        // The color is resolved from the row's own context so that it follows the active theme,
        // and it is then applied to the combined date and action text.
        val color = ContextCompat.getColor(binding.root.context, ThemeR.color.theme_text_60)
        infoTextView.text = CommentSpanUtils.buildColoredSpan(color, dateText, actionText)

        // badge layer
        ApiUrl.Image.bindImage(
            binding.milerexBadgeView,
            user.uuid,
            user.milerexInfo,
            viewHolder.badgeSize,
            ViewBinderDispatcher(callback, viewHolder, 12)
        )

        // content layer
        if (notification.notify.available) {
            // There are two availability checks. If notify.available is false, notify.text is
            // shown in place of the content. If only comment.available is false, the
            // delete-message string is shown instead.
            val comment = entry.detail.comment
            val type = comment.type

            if (comment.available) {
                // content
                val text = if (type == "audio" || type == "video") null else comment.text
                viewHolder.setContentText(text)
                // A comment holds at most one image, so this list has zero or one entry. For
                // example, a null image gives an empty list and the grid is hidden.
                val images = listOf(comment.image).filterNotNull()
                if (images.isEmpty()) {
                    gridLayout.isVisible = false
                } else {
                    gridLayout.isVisible = true

                    // orEmpty turns a null URL into an empty string, so the URL list always has
                    // the same length as images, which is also passed to the dispatcher.
                    val imageUrlList = images.map { bean ->
                        ApiUrl.Image.buildUrlOn(bean.uuid, viewHolder.gapSize).orEmpty()
                    }

                    gridLayout.bindImages(imageUrlList, DispatchingFunction2(callback, viewHolder, images, 19))
                }

                // audio button
                NotifyCommentViewHolder.bindAudioButton(entry.detail, audioButton)
            } else {
                // The string is read through the application context, not the row's context.
                viewHolder.setContentText(App.getContext().getString(R.string.notify_common_delete_message))
                gridLayout.isVisible = false
                audioButton.isVisible = false
            }
        } else {
            viewHolder.setContentText(notification.notify.text)
            gridLayout.isVisible = false
            audioButton.isVisible = false
        }

        // reply layer
        if (!notification.notify.available) {
            // An unavailable notification shows no quoted block, because there is nothing valid to
            // quote.
            binding.commentReplyLayout.isVisible = false
        } else if (notification is CommentStoryNotification ||
            notification is CommentDialogNotification ||
            notification is CommentHighlightNotification ||
            notification is CommentAiCharacterNotification
        ) {
            // For these four subtypes the quoted block is always the replied-to comment. replyTo
            // is passed through even when it is null.
            viewHolder.bind(replyTo, callback)
        } else if (notification is CommentMomentNotification) {
            if (replyTo == null) {
                // A top-level comment on a moment quotes the moment itself, its text and images,
                // and passes its own availability flag along.
                viewHolder.bindTextWithImages(
                    notification.moment.moment.available,
                    notification.moment.moment.text,
                    notification.moment.moment.images,
                    callback
                )
            } else {
                viewHolder.bind(replyTo, callback)
            }
        } else if (notification is CommentDiscussNotification) {
            if (replyTo == null) {
                // The discussion case works the same way as the moment case: a top-level comment
                // quotes the discussion, and a reply quotes the comment it answers.
                viewHolder.bindTextWithImages(
                    notification.discussComposite.discuss.available,
                    notification.discussComposite.discuss.text,
                    notification.discussComposite.discuss.images,
                    callback
                )
            } else {
                viewHolder.bind(replyTo, callback)
            }
        } else {
            // Reached only by a subtype that none of the branches above names.
            throw NoWhenBranchMatchedException()
        }

        // Only story and dialog notifications carry a story composite. For all other subtypes it
        // stays null and is not read.
        var storyComposite: StoryComposite? = null
        if (notification is CommentStoryNotification) {
            storyComposite = notification.storyComposite
        } else if (notification is CommentDialogNotification) {
            storyComposite = notification.storyComposite
        }

        when {
            // The safe calls are needed because storyComposite is declared nullable. With a null
            // composite the icon falls back to the book and the label text becomes null.
            notification is CommentStoryNotification || notification is CommentDialogNotification -> {
                roleButton.isVisible = false
                moreButton.isVisible = true
                moreButton.setIcon(if (storyComposite?.isVideo() == true) R.drawable.ic_v5_video_14 else R.drawable.ic_v5_book_14)
                moreButton.text = storyComposite?.getCollectionTitle()
                moreButton.setOnClickListener(StoryClickListener(storyComposite, callback, viewHolder))
            }
            notification is CommentDiscussNotification -> {
                val discussComposite = notification.discussComposite

                // The collection label and the role button are shown or hidden independently,
                // depending on which of the two composites are present.
                if (discussComposite.storyComposite == null) {
                    moreButton.isVisible = false
                } else {
                    moreButton.isVisible = true
                    moreButton.setIcon(R.drawable.ic_v5_discussion_14)
                    moreButton.text = discussComposite.storyComposite.collection.name
                    moreButton.setOnClickListener(StoryClickListener(callback, viewHolder, discussComposite.storyComposite))
                }

                if (discussComposite.role == null) {
                    roleButton.isVisible = false
                } else {
                    roleButton.isVisible = true
                    roleButton.text = discussComposite.role.name
                    roleButton.setOnClickListener { ReaderNavigator.openRoleDetail(viewHolder.itemView.context, discussComposite.role.uuid, null) }
                }
            }
            notification is CommentHighlightNotification -> {
                roleButton.isVisible = false
                val highlightComposite = notification.highlightComposite
                moreButton.isVisible = true
                moreButton.setIcon(R.drawable.ic_video_highlight_logo_14)
                // story.index is shown one-based. For example, index 0 renders as the collection
                // name followed by " 第1话".
                moreButton.text = highlightComposite.collection.name + " 第" + (highlightComposite.story.index + 1) + "话"
                moreButton.setOnClickListener { ReaderNavigator.showVideoHighlight(viewHolder.itemView.context, highlightComposite) }
            }
            notification is CommentAiCharacterNotification -> {
                roleButton.isVisible = false
                moreButton.isVisible = true
                moreButton.setIcon(R.drawable.ic_ai_character_logo_14)
                // For AI character notifications the label shows the character's name, and a tap
                // is routed through ItemClickDispatcher with the notification.
                moreButton.text = notification.aiCharacter.name
                moreButton.setOnClickListener(ItemClickDispatcher(callback, notification, 16))
            }
            else -> {
                moreButton.isVisible = false
                roleButton.isVisible = false
            }
        }

        // This re-reads the same commentEntry as entry, so the reply button and both row listeners
        // act on the comment shown in the body.
        val currentEntry = notification.commentEntry
        val comment = currentEntry.detail.comment
        viewHolder.likeLayoutHolder.bindReplyButton(
            comment,
            clickAction = TaggedClickListener(notification, comment, callback, currentEntry, 5)
        )
        (holder as RecyclerView.ViewHolder).itemView.setOnClickListener(TaggedClickListener(notification, viewHolder, callback, currentEntry, 6))
        // A long press is handed to a MultiActionLongClickListener, which receives the comment,
        // the view holder, the notification and the callback.
        holder.itemView.setOnLongClickListener(MultiActionLongClickListener(comment, viewHolder, notification, callback))
    }

    companion object {
        const val VIEW_TYPE_DEFAULT: Int = 0
    }
}
