/*
 * Binds a paged list of notifications into three row layouts: like rows for every
 * BasicNotification subtype, follow rows for UserFollowNotification, and system rows for
 * everything else. getItemViewType returns a layout resource id, onCreateViewHolder inflates the
 * binding and holder that match that id, and bindItem checks holder and item types together before
 * filling the row. Rows are recycled, so each bind path sets the visibility of every card, quote
 * area and label it touches rather than relying on defaults. All clicks are routed to the
 * constructor's callback through ClickDispatcher5 or ActionClickListener, each call site passing
 * its own integer.
 */
package com.velvoto.crucio.feature.notify.system.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemNotificationFollowBinding
import com.velvoto.crucio.databinding.ItemNotificationLikeBinding
import com.velvoto.crucio.databinding.ItemNotificationSystemBinding
import com.velvoto.crucio.feature.notify.system.adapter.viewholder.NotifyFollowViewHolder
import com.velvoto.crucio.feature.notify.system.adapter.viewholder.NotifyLikeViewHolder
import com.velvoto.crucio.feature.notify.system.adapter.viewholder.NotifySystemViewHolder
import java.util.Date
import com.velvoto.theme.R as ThemeR
import unnamed.ActionClickListener
import unnamed.BundleResultCallback
import unnamed.ClickDispatcher5
import unnamed.CommentBean
import unnamed.CommentEntryModel
import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.DiscussBean
import unnamed.DiscussComposite
import unnamed.MomentBean
import unnamed.MomentFeedItem.MomentEntry
import unnamed.NotificationItem
import unnamed.NotificationItem.BasicNotification
import unnamed.NotificationItem.BasicNotification.AiCharacterCommentNotification
import unnamed.NotificationItem.BasicNotification.AiCharacterFollowedNotification
import unnamed.NotificationItem.BasicNotification.AiCharacterNotification
import unnamed.NotificationItem.BasicNotification.DialogCommentNotification
import unnamed.NotificationItem.BasicNotification.DiscussCommentNotification
import unnamed.NotificationItem.BasicNotification.DiscussNotification
import unnamed.NotificationItem.BasicNotification.HighlightCommentNotification
import unnamed.NotificationItem.BasicNotification.HighlightNotification
import unnamed.NotificationItem.BasicNotification.MomentCommentNotification
import unnamed.NotificationItem.BasicNotification.MomentNotification
import unnamed.NotificationItem.BasicNotification.RoleTagNotification
import unnamed.NotificationItem.BasicNotification.StoryCommentNotification
import unnamed.NotificationItem.BasicNotification.StoryNotification
import unnamed.NotificationItem.SystemNotification
import unnamed.NotificationItem.UserFollowNotification
import unnamed.ServiceBundle
import unnamed.buildStyledTextWithDefault

/**
 * The callback is held for the adapter's lifetime and handed to every click listener and card
 * bind, so all row actions reach the same ServiceBundle. Item comparison is delegated to
 * DataClassDiffCallback wrapping BundleResultCallback(18).
 */
class NotifySystemPageAdapter(val callback: ServiceBundle) :
    SkyPagingAdapter<NotificationItem, RecyclerView.ViewHolder>(DataClassDiffCallback(BundleResultCallback(18))) {

    companion object {
        const val initialValue = 0
    }

    /**
     * The returned layout id doubles as the key onCreateViewHolder compares against.
     * BasicNotification is tested before UserFollowNotification, and any other item,
     * SystemNotification included, maps to the system layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is BasicNotification -> R.layout.item_notification_like
            is UserFollowNotification -> R.layout.item_notification_follow
            else -> R.layout.item_notification_system
        }
    }

    /**
     * Only the like and follow ids are checked explicitly; any other viewType falls through to the
     * system holder, so every view type yields a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == R.layout.item_notification_like) {
            return NotifyLikeViewHolder(ItemNotificationLikeBinding.inflate(LayoutInflater.from(parent.context), parent))
        } else if (viewType == R.layout.item_notification_follow) {
            return NotifyFollowViewHolder(ItemNotificationFollowBinding.inflate(LayoutInflater.from(parent.context), parent))
        }
        return NotifySystemViewHolder(ItemNotificationSystemBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    /**
     * Each branch requires both the holder class and the data class to match. If they disagree,
     * for example a system holder given a BasicNotification, no branch runs and the row keeps
     * whatever it showed before.
     */
    override fun bindItem(data: NotificationItem, holder: RecyclerView.ViewHolder, position: Int) {
        val isLike = holder is NotifyLikeViewHolder
        if (isLike && data is BasicNotification) {
            holder.apply {
                val user = data.fromUser

                binding.run {
                    // The avatar is drawn at the holder's avatarSize from both the widget frame
                    // uuid and the avatar uuid; tapping it dispatches the user with 22.
                    avatarWidgetView.setAvatar(avatarSize, user.avatarWidgetUuid, user.avatarUuid)
                    avatarWidgetView.setOnClickListener(ClickDispatcher5(callback, user, 22))

                    // Names use the same styling call and theme_text_80 default as system rows
                    // further down, so both row kinds render names alike.
                    nameView.text = user.buildStyledTextWithDefault(
                        ContextCompat.getColor(nameView.context, ThemeR.color.theme_text_80),
                        2
                    )
                    badgeListView.setBadgesFromInfo(user, false)
                    unreadDot.apply {
                        // Set on every bind, so a row reused from an unread item is cleared when
                        // it shows a read one.
                        isVisible = data.notify.unread
                    }
                    createTimeView.apply {
                        val color = ContextCompat.getColor(context, ThemeR.color.theme_text_60)
                        // Date(Long) reads createTime as milliseconds since the epoch before
                        // formatTime renders it.
                        val time = DimenUtils.formatTime(Date(data.notify.createTime))
                        // All five comment subtypes share one phrase, dialog comments choose by
                        // comment type, and any subtype not listed gets an empty phrase, so only
                        // the time is visible.
                        val actionText = when (data) {
                            is StoryNotification -> "赞了我的作品"
                            is StoryCommentNotification, is MomentCommentNotification, is DiscussCommentNotification, is HighlightCommentNotification, is AiCharacterCommentNotification -> "赞了我的评论"
                            is DialogCommentNotification -> {
                                // Only the literal values "audio" and "video" get their own
                                // phrases; every other type value gets the general comment phrase.
                                // The audio check matches the one in the dialog binding below, so
                                // an audio comment gets both the audio phrase and the audio
                                // player.
                                val type = data.commentEntry.detail.comment.type
                                if (type == "audio") {
                                    "赞了我的配音"
                                } else if (type == "video") {
                                    "赞了我的尬演"
                                } else {
                                    "赞了我的条评"
                                }
                            }

                            is MomentNotification -> "赞了我的动态"
                            is DiscussNotification -> "赞了我的讨论"
                            is RoleTagNotification -> "同意了我贴的印象"
                            is AiCharacterNotification -> "赞了我的智能体"
                            is AiCharacterFollowedNotification -> "关注了我的智能体"
                            is HighlightNotification -> "赞了我的高光"
                            else -> ""
                        }
                        // The text is the time, two spaces, then the phrase; only the phrase
                        // carries the theme_text_60 span, so the time keeps the view's own colour.
                        // With a five-character time the span starts at index 7 and runs for the
                        // phrase's length.
                        val span = SpannableStringBuilder()
                            .append(time)
                            .append("  ")
                            .append(actionText, ForegroundColorSpan(color), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        // The colour lives in the builder's span, so the text is passed as a
                        // Spannable to CommonUtils2 instead of being assigned to the view's text
                        // directly.
                        CommonUtils2.setSpannedText(span, createTimeView)
                    }

                    // Unavailable notifications skip all content-specific binding and fall to the
                    // else branch, which shows notify.text in the quote area.
                    if (data.notify.available) {
                        when (data) {
                            is StoryNotification -> {
                                // Each branch hides the cards it does not use and sets
                                // quoteLayout, because a recycled row may still show another
                                // type's card.
                                highlightCard.hide()
                                // The AI character card must be hidden here too, since a row
                                // reused from an AI character notification would otherwise show it
                                // beside the story card.
                                aiCharacterCard.hide()
                                storyCard.bind(data.storyComposite, true, callback)
                                quoteLayout.isVisible = false
                            }

                            is MomentNotification -> {
                                // Moments use the quote area, and bindAudio(null) clears any audio
                                // left from a reused dialog-comment row.
                                quoteLayout.isVisible = true
                                highlightCard.hide()
                                storyCard.hide()
                                aiCharacterCard.hide()
                                bindAudio(null)

                                val moment: MomentEntry = data.moment
                                val momentBean: MomentBean = moment.moment

                                // A moment that is no longer available shows the shared
                                // deleted-content message, and bindImage(null) clears any
                                // thumbnail a recycled row still holds.
                                if (momentBean.available) {
                                    // The first image with a non-null uuid is used as the
                                    // thumbnail, and it is also passed to bindMessage with the
                                    // text. No images gives null.
                                    val imageId: String? = momentBean.images.firstNotNullOfOrNull { it.uuid }
                                    bindImage(imageId)
                                    // A null moment text is passed as an empty string so
                                    // bindMessage still receives the image id.
                                    bindMessage(moment.moment.text ?: "", imageId)
                                } else {
                                    bindImage(null)
                                    val message = root.context.getString(R.string.notify_common_delete_message)
                                    bindText(message)
                                }
                            }

                            is DiscussNotification -> {
                                quoteLayout.isVisible = true
                                highlightCard.hide()
                                storyCard.hide()
                                aiCharacterCard.hide()
                                bindAudio(null)

                                val discussComposite: DiscussComposite = data.discussComposite
                                val discussBean: DiscussBean = discussComposite.discuss
                                // Follows the moment branch: first non-null image uuid as
                                // thumbnail and text plus image id to bindMessage, or the deleted
                                // message when the discussion is unavailable. Discuss text is
                                // passed as is, without the empty-string fallback used for
                                // moments.
                                if (discussBean.available) {
                                    val imageId: String? = discussBean.images.firstNotNullOfOrNull { it.uuid }
                                    bindImage(imageId)
                                    bindMessage(discussComposite.discuss.text, imageId)
                                } else {
                                    bindImage(null)
                                    val message = root.context.getString(R.string.notify_common_delete_message)
                                    bindText(message)
                                }
                            }

                            is StoryCommentNotification, is MomentCommentNotification, is DiscussCommentNotification, is HighlightCommentNotification, is AiCharacterCommentNotification -> {
                                quoteLayout.isVisible = true
                                highlightCard.hide()
                                storyCard.hide()
                                aiCharacterCard.hide()
                                bindAudio(null)

                                // Each of the five subtypes exposes its own commentEntry, so this
                                // inner when reads it per type; the outer branch already limits
                                // data to these five, and the else arm only gives the expression a
                                // value.
                                val commentEntry: CommentEntryModel? = when (data) {
                                    is StoryCommentNotification -> data.commentEntry
                                    is MomentCommentNotification -> data.commentEntry
                                    is DiscussCommentNotification -> data.commentEntry
                                    is HighlightCommentNotification -> data.commentEntry
                                    is AiCharacterCommentNotification -> data.commentEntry
                                    else -> null
                                }
                                // When commentEntry is null, neither image nor text is rebound and
                                // the quote area keeps the values it had.
                                commentEntry?.let {
                                    if (!commentEntry.detail.comment.available) {
                                        bindImage(null)
                                        val message = root.context.getString(R.string.notify_common_delete_message)
                                        bindText(message)
                                    } else {
                                        // Comments carry at most one image, read from
                                        // comment.image instead of an image list, so a null image
                                        // gives a null id.
                                        val imageId: String? = commentEntry.detail.comment.image?.uuid
                                        bindImage(imageId)
                                        bindMessage(commentEntry.detail.comment.text, imageId)
                                    }
                                }
                            }

                            is DialogCommentNotification -> {
                                // This is the only branch that can show audio, so bindAudio is
                                // called on each path: deleted comments clear it, audio comments
                                // clear image and text and pass the whole detail, and other
                                // comments bind image and text like ordinary comments.
                                quoteLayout.isVisible = true
                                highlightCard.hide()
                                storyCard.hide()
                                aiCharacterCard.hide()

                                val commentEntry: CommentEntryModel = data.commentEntry
                                val comment: CommentBean = commentEntry.detail.comment
                                if (!comment.available) {
                                    bindImage(null)
                                    val message = root.context.getString(R.string.notify_common_delete_message)
                                    bindText(message)
                                    bindAudio(null)
                                } else {
                                    // An audio comment replaces image and text entirely with the
                                    // player; bindText("") clears text left from a previous bind.
                                    if ("audio" == comment.type) {
                                        bindImage(null)
                                        bindText("")
                                        bindAudio(commentEntry.detail)
                                    } else {
                                        val imageId: String? = comment.image?.uuid
                                        bindImage(imageId)
                                        bindMessage(comment.text, imageId)
                                        bindAudio(null)
                                    }
                                }
                            }

                            is RoleTagNotification -> {
                                quoteLayout.isVisible = true
                                highlightCard.hide()
                                storyCard.hide()
                                aiCharacterCard.hide()

                                bindImage(null)
                                bindAudio(null)
                                // Only the role's name is shown; a null role or null name becomes
                                // an empty string instead of leaving old text behind.
                                bindText(data.roleTagComposite.role?.name.orEmpty())
                            }

                            is AiCharacterFollowedNotification -> {
                                // Both AI character branches bind the same card with the same
                                // callback, hide the same views, and differ only in the action
                                // phrase chosen earlier.
                                val aiCharacter = data.aiCharacter
                                highlightCard.hide()
                                storyCard.hide()
                                quoteLayout.isVisible = false
                                aiCharacterCard.bind(aiCharacter, callback)
                            }
                            is AiCharacterNotification -> {
                                val aiCharacter = data.aiCharacter
                                highlightCard.hide()
                                storyCard.hide()
                                quoteLayout.isVisible = false
                                aiCharacterCard.bind(aiCharacter, callback)
                            }

                            is HighlightNotification -> {
                                val highlightComposite = data.highlightComposite
                                aiCharacterCard.hide()
                                storyCard.hide()
                                quoteLayout.isVisible = false
                                highlightCard.binding.run {
                                    // The composite is nullable here, so a missing highlight hides
                                    // the card's root view instead of binding it.
                                    if (highlightComposite == null) {
                                        root.isVisible = false
                                    } else {
                                        root.isVisible = true
                                        root.setOnClickListener(ClickDispatcher5(callback, highlightComposite, 15))

                                        // The cover is fetched through the avatar URL builder at
                                        // the card's coverSize with the video's cover image uuid.
                                        highlightCover.setImageURI(ApiUrl.Image.avatarUrl(highlightCard.coverSize, highlightComposite.video.coverImageUuid))

                                        highlightCollection.text = highlightComposite.collection.name
                                        // story.index is shown plus one, so index 0 appears as 1
                                        // and index 4 as 5.
                                        highlightStory.text = "第${highlightComposite.story.index + 1}话"
                                        highlightAuthor.text = "创作者@${highlightComposite.author.displayName()}"
                                    }
                                }
                            }
                        }
                    } else {
                        // All three cards are hidden and the quote area shows notify.text alone,
                        // with image and audio cleared.
                        storyCard.hide()
                        aiCharacterCard.hide()
                        highlightCard.hide()
                        quoteLayout.isVisible = true

                        bindImage(null)
                        bindAudio(null)
                        bindText(data.notify.text)
                    }

                    // The labelled run lets arms that set the labels themselves return early. Only
                    // the story-comment and dialog-comment arms fall through, and their
                    // storyComposite becomes the value handed to the shared let below.
                    run bindButtons@{
                        when (data) {
                            is StoryCommentNotification -> {
                                data.storyComposite
                            }

                            is DialogCommentNotification -> {
                                data.storyComposite
                            }

                            is DiscussCommentNotification -> {
                                // Discussion comments reach their story through the discussion,
                                // and set the collection and role labels independently, each
                                // hidden when its source is null.
                                val discussComposite = data.discussComposite
                                val storyComposite = discussComposite.storyComposite
                                if (storyComposite == null) {
                                    collectionLabelView.isVisible = false
                                } else {
                                    collectionLabelView.isVisible = true
                                    collectionLabelView.setIcon(R.drawable.ic_v5_discussion_14)
                                    collectionLabelView.text = storyComposite.collection.name
                                    collectionLabelView.setOnClickListener(ClickDispatcher5(callback, discussComposite, 18))
                                }

                                val role = discussComposite.role
                                if (role == null) {
                                    roleLabelView.isVisible = false
                                } else {
                                    roleLabelView.isVisible = true
                                    roleLabelView.text = role.name
                                    roleLabelView.setOnClickListener(ClickDispatcher5(callback, role, 19))
                                }
                                return@bindButtons
                            }

                            is HighlightCommentNotification -> {
                                // Highlight comments never show a role label; the collection label
                                // joins the collection name with index plus one, so index 2 shows
                                // the name followed by 3.
                                roleLabelView.isVisible = false
                                val highlightComposite = data.highlightComposite
                                collectionLabelView.run {
                                    isVisible = true
                                    setIcon(R.drawable.ic_video_highlight_logo_14)
                                    text = "${highlightComposite.collection.name} 第${highlightComposite.story.index + 1}话"
                                    setOnClickListener(ClickDispatcher5(callback, highlightComposite, 20))
                                }
                                return@bindButtons
                            }

                            is AiCharacterCommentNotification -> {
                                roleLabelView.isVisible = false
                                collectionLabelView.isVisible = true
                                collectionLabelView.setIcon(R.drawable.ic_ai_character_logo_14)
                                collectionLabelView.text = data.aiCharacter.name
                                // Unlike the other labels, the click here passes the whole
                                // notification rather than the character.
                                collectionLabelView.setOnClickListener(ClickDispatcher5(callback, data, 21))
                                return@bindButtons
                            }

                            else -> {
                                // Every other type hides both labels so a row reused from a
                                // comment row does not keep them.
                                collectionLabelView.isVisible = false
                                roleLabelView.isVisible = false
                                return@bindButtons
                            }
                        }.let { storyComposite ->
                            roleLabelView.isVisible = false
                            // Story and dialog comments always hide the role label. A null
                            // storyComposite hides the collection label; otherwise isVideo picks
                            // the video or book icon and getCollectionTitle supplies the text.
                            if (storyComposite == null) {
                                collectionLabelView.isVisible = false
                            } else {
                                collectionLabelView.run {
                                    isVisible = true
                                    if (storyComposite.isVideo()) {
                                        setIcon(R.drawable.ic_v5_video_14)
                                    } else {
                                        setIcon(R.drawable.ic_v5_book_14)
                                    }
                                    text = storyComposite.getCollectionTitle()
                                    setOnClickListener(ClickDispatcher5(callback, storyComposite, 17))
                                }
                            }
                        }
                    }
                }

                // The row click is set after all content is bound and receives the data, this
                // holder and the callback with 11; follow and system rows pass 10 and 12.
                binding.root.setOnClickListener(ActionClickListener(data, this@apply, callback, 11))
            }
        } else if (holder is NotifyFollowViewHolder && data is UserFollowNotification) {
            // Follow rows have a fixed message and a follow button, with no cards, quote area or
            // labels to reset.
            holder.run {
                val fromUser = data.fromUser

                binding.apply {
                    avatarWidgetView.setAvatar(avatarSize, fromUser.avatarWidgetUuid, fromUser.avatarUuid)
                    unreadDot.isVisible = data.notify.unread
                    // Unlike like and system rows, the name is plain displayName text with no
                    // styling call or colour.
                    nameView.text = fromUser.displayName()

                    badgeListView.setBadgesFromInfo(fromUser, false)

                    createTimeView.apply {
                        // Uses a single space between time and message, where like rows use two;
                        // the message comes from a string resource and only it is coloured
                        // theme_text_60.
                        val span = SpannableStringBuilder().apply {
                            append(DimenUtils.formatTime(Date(data.notify.createTime)))
                            append(" ")
                            append(
                                root.context.getString(R.string.notify_follow_message),
                                ForegroundColorSpan(ContextCompat.getColor(root.context, ThemeR.color.theme_text_60)),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                        CommonUtils2.setSpannedText(span, this)
                    }

                    // The follow button is bound from the sending user, so its state follows that
                    // user rather than the notification.
                    followButton.bind(fromUser)
                }
                binding.root.setOnClickListener(ActionClickListener(data, this, callback, 10))
            }
        } else if (holder is NotifySystemViewHolder && data is SystemNotification) {
            // System rows show notify.text directly and a plain time string with no span or action
            // phrase.
            holder.run {
                binding.run {
                    val fromUser = data.fromUser

                    unreadDot.isVisible = data.notify.unread
                    avatarWidget.setAvatar(avatarSize, fromUser.avatarWidgetUuid, fromUser.avatarUuid)
                    // Unlike the like row, the avatar click passes the whole notification rather
                    // than the user, with 25.
                    avatarWidget.setOnClickListener(ClickDispatcher5(callback, data, 25))

                    nameView.text = fromUser.buildStyledTextWithDefault(
                        ContextCompat.getColor(nameView.context, ThemeR.color.theme_text_80),
                        2
                    )
                    badgeList.setBadgesFromInfo(fromUser, false)
                    createTimeView.text = DimenUtils.formatTime(Date(data.notify.createTime))
                    textView.text = data.notify.text
                }
                binding.root.setOnClickListener(ActionClickListener(data, this, callback, 12))
            }
        }
    }
}
