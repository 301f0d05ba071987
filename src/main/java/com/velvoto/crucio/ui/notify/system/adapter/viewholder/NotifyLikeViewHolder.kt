/*
 * Binds one "liked" notification row in a RecyclerView: who liked it, when, what kind of thing was
 * liked, a quote of the liked content, optional collection and role labels, and a row click. bind
 * runs four steps in order (profile, quote, labels, item click), and each step branches on the
 * string in notify.type. A type that is missing from a branch falls to that method's else case, or
 * leaves the views unchanged where there is no else. The quote area switches between a plain quote
 * (thumbnail, audio button, text) and a story card. Clicking the row clears the unread flag on the
 * shared NotifyComposite and hands off to a NavigationActions callback.
 */
package com.velvoto.crucio.ui.notify.system.adapter.viewholder

import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AudioDownloader
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemNotificationLikeBinding
import unnamed.AudioPlayerManager
import com.velvoto.crucio.tools.media.setDominantColorBackground
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import density.DensityUtils
import app.image.ImageUrlBuilder
import navigation.NavigationActions
import notification.NotifyComposite
import screen.ScreenUtils as ResourceUtils
import unnamed.StoryComposite
import moment.view.StoryCardBinder
import solnonex.UserNameFormatter
import java.util.Date
import unnamed.AudioBean
import app.util3.formatDate

/**
 * Wraps one inflated ItemNotificationLikeBinding. Create it through createViewHolder and call bind
 * for every item the adapter shows in it.
 */
class NotifyLikeViewHolder(private val binding: ItemNotificationLikeBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Avatar size in pixels, read once per holder and passed to bindAvatar on every bind.
     */
    private val avatarSize = ResourceUtils.getDimensionPixelSize(App.getContext(), R.dimen.user_avatar_normal_size)
    /**
     * Thumbnail edge in pixels (40 dp converted for the screen density), used by bindImage to
     * request a thumbnail URL of that size.
     */
    private val imageSize = DensityUtils.dpToPx(40)
    /**
     * Drives the story card part of the layout. bindQuote fills it only for a story_liked row that
     * has a story, and hides it in every other case.
     */
    private val storyCard = StoryCardBinder(binding.storyCardLayout, true)

    /**
     * Each step sets the views it owns again from this item, because the holder may still show the
     * state of an earlier item.
     */
    fun bind(notifyComposite: NotifyComposite, callback: NavigationActions) {
        bindProfile(notifyComposite, callback.onProfileClick)
        bindQuote(notifyComposite, callback.onStoryClick)
        bindLabels(notifyComposite, callback)
        bindItemClick(notifyComposite, callback)
    }

    /**
     * Fills the avatar, name, badges, unread dot and the time line. Avatar clicks report the
     * liker's uuid through onClick.
     */
    private fun bindProfile(notifyComposite: NotifyComposite, onClick: (String) -> Unit) {
        val user = notifyComposite.user

        binding.avatarView.bindAvatar(user.decorationAvatarUrl, user.avatarUuid, avatarSize)
        binding.avatarView.setOnClickListener { onClick.invoke(user.uuid) }

        binding.nameView.text = UserNameFormatter.format(user, textColor = ContextCompat.getColor(binding.nameView.context, R.color.auto_white))

        binding.badgesLayout.setUser(user)

        // Unread dot. bindItemClick hides it again on click without waiting for a rebind.
        binding.notificationView.visibility = if (notifyComposite.notify.unread) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val timeSuffixColor = ContextCompat.getColor(binding.timeView.context, R.color.auto_white_60)
        // createTime is handed to Date as milliseconds since the epoch and then formatted by
        // formatDate.
        val date = Date(notifyComposite.notify.createTime).formatDate()
        // Maps the notification type to a localized action phrase. An unknown type gives an empty
        // suffix, so the time line shows only the date followed by two spaces.
        val typeSuffix = when (notifyComposite.notify.type) {
            "collection_discussion_liked" -> {
                App.getContext().getString(R.string.notification_discuss_liked)
            }
            "collection_discussion_comment_liked" -> {
                App.getContext().getString(R.string.notification_discuss_comment_liked)
            }
            "moment_liked" -> {
                App.getContext().getString(R.string.notification_moment_liked)
            }
            "moment_comment_liked" -> {
                App.getContext().getString(R.string.notification_moment_comment_liked)
            }
            "story_liked" -> {
                App.getContext().getString(R.string.notification_one_like)
            }
            "story_comment_liked" -> {
                App.getContext().getString(R.string.notification_one_comment_liked)
            }
            "collection_role_tag_liked" -> {
                App.getContext().getString(R.string.notification_user_tag_liked)
            }
            "dialog_comment_liked" -> {
                // For dialog comments the phrase depends on the comment's content type: audio,
                // video, or anything else as a plain comment. A missing comment gives an empty
                // suffix.
                notifyComposite.comment?.let {
                    val contentType = it.comment.type

                    when {
                        "audio" == contentType -> App.getContext().getString(R.string.notification_message_audio_liked)
                        "video" == contentType -> App.getContext().getString(R.string.notification_message_video_liked)
                        else -> App.getContext().getString(R.string.notification_message_comment_liked)
                    }
                } ?: ""
            }
            else -> ""
        }

        // Example: if the formatted date is 10 characters long, startIndex becomes 12 after the
        // two spaces, and the auto_white_60 span covers index 12 to the end, so only the suffix
        // takes that color. An empty suffix gives a zero-length span.
        val builder = SpannableStringBuilder()
        builder.append(date).append("  ")
        val colorSpan = ForegroundColorSpan(timeSuffixColor)
        val startIndex: Int = builder.length
        builder.append(typeSuffix)
        builder.setSpan(colorSpan, startIndex, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // SpannedString makes an immutable copy of the builder for the TextView.
        binding.timeView.text = SpannedString(builder)
    }

    /**
     * Chooses what the quote area shows from notify.hasQuote and the type, and hides the image,
     * the audio button or the story card wherever a branch does not use them.
     */
    private fun bindQuote(notifyComposite: NotifyComposite, showStoryListener: (StoryComposite, StoryJumpHelper.StoryOnceData?) -> Unit) {
        // Without a quote, every type shows notify.quoteText as plain text. bindQuoteText replaces
        // a null or empty value with notification_empty_quote.
        if (!notifyComposite.notify.hasQuote) {
            binding.quoteLayout.visibility = View.VISIBLE
            storyCard.hide()
            bindImage(null)
            bindAudio("")
            bindQuoteText(notifyComposite.notify.quoteText)

            return
        }

        when (notifyComposite.notify.type) {
            "collection_discussion_liked" -> {
                binding.quoteLayout.visibility = View.VISIBLE
                storyCard.hide()
                bindAudio("")

                // let is inline, so the return inside it leaves bindQuote entirely. The ?: run
                // block runs only when discuss is null.
                notifyComposite.discuss?.let {
                    if (!it.discuss.available) {
                        bindImage(null)
                        bindQuoteText(App.getContext().getString(R.string.notification_unavailable))

                        return
                    }

                    // Uses the first image that has a uuid. When no image has one, the thumbnail
                    // is hidden.
                    bindImage(it.discuss.images.mapNotNull { it.uuid }.firstOrNull())
                    bindQuoteLabel(it.discuss.text)
                } ?: run {
                    bindImage(null)
                    bindQuoteText(App.getContext().getString(R.string.notification_unknown))
                }
            }
            "story_liked" -> {
                // A story like shows the story card in place of the quote layout. The card
                // receives the same story click handler that bind was given.
                notifyComposite.story?.let {
                    binding.quoteLayout.visibility = View.GONE
                    storyCard.bind(it, showStoryListener)
                } ?: run {
                    binding.quoteLayout.visibility = View.VISIBLE
                    storyCard.hide()
                    bindImage(null)
                    bindAudio("")
                    bindQuoteText(App.getContext().getString(R.string.notification_unknown))
                }
            }
            "dialog_comment_liked" -> {
                binding.quoteLayout.visibility = View.VISIBLE
                storyCard.hide()
                bindAudio("")

                notifyComposite.comment?.let {
                    if (!it.comment.available) {
                        bindImage(null)
                        bindQuoteText(App.getContext().getString(R.string.notification_unavailable))

                        return
                    }

                    // Audio comments hide the text view and show the play button keyed by the
                    // comment uuid. Other comments show their image thumbnail, if there is one,
                    // and the labelled text.
                    when (it.comment.type) {
                        "audio" -> {
                            bindImage(null)
                            bindQuoteText(null, showText = false)
                            bindAudio(it.comment.uuid, it.comment.audioContent)
                        }
                        else -> {
                            bindImage(it.comment.imageContent?.uuid)
                            bindAudio("")
                            bindQuoteLabel(it.comment.text)
                        }
                    }
                } ?: run {
                    bindImage(null)
                    bindQuoteText(App.getContext().getString(R.string.notification_unknown))
                }
            }
            "story_comment_liked", "collection_discussion_comment_liked", "moment_comment_liked" -> {
                binding.quoteLayout.visibility = View.VISIBLE
                storyCard.hide()
                bindAudio("")

                notifyComposite.comment?.let {
                    if (!it.comment.available) {
                        bindImage(null)
                        bindQuoteText(App.getContext().getString(R.string.notification_unavailable))

                        return
                    }

                    bindImage(it.comment.imageContent?.uuid)
                    bindQuoteLabel(it.comment.text)
                } ?: run {
                    bindImage(null)
                    bindQuoteText(App.getContext().getString(R.string.notification_unknown))
                }
            }
            "moment_liked" -> {
                binding.quoteLayout.visibility = View.VISIBLE
                storyCard.hide()
                bindAudio("")

                // Moment likes quote the feed item's first image that has a uuid and its text.
                // Unavailable or missing items fall back to fixed strings, as in the other
                // branches.
                notifyComposite.feedItem?.let { feedUserComposite ->
                    val info = feedUserComposite.info

                    if (!info.available) {
                        bindImage(null)
                        bindQuoteText(App.getContext().getString(R.string.notification_unavailable))

                        return
                    }

                    bindImage(info.imageBeans.mapNotNull { it.uuid }.firstOrNull())
                    bindQuoteLabel(feedUserComposite.info.text)
                } ?: run {
                    bindImage(null)
                    bindQuoteText(App.getContext().getString(R.string.notification_unknown))
                }
            }
            "collection_role_tag_liked" -> {
                binding.quoteLayout.visibility = View.VISIBLE
                storyCard.hide()
                bindImage(null)
                bindAudio("")

                // Role tag likes show only the tag's display text. A missing roleTag shows
                // notification_unavailable here, not notification_unknown.
                val roleTag = notifyComposite.roleTag
                bindQuoteText(if (roleTag != null) roleTag.relatedTag.displayText else App.getContext().getString(R.string.notification_unavailable))
            }
        }
    }

    /**
     * Sets the collection label and the role label under the quote. Only discussion comment likes
     * can show a role, and only story and dialog comment likes can show a story label without a
     * click handler.
     */
    private fun bindLabels(notifyComposite: NotifyComposite, callback: NavigationActions) {
        when (notifyComposite.notify.type) {
            "collection_discussion_comment_liked" -> {
                val discuss = notifyComposite.discuss
                val discussStoryComposite = notifyComposite.discuss?.story

                // With no discussion, both labels are hidden and nothing else is bound.
                if (discuss == null) {
                    binding.collectionLabelView.visibility = View.GONE
                    binding.roleLabelView.visibility = View.GONE

                    return
                }

                if (discussStoryComposite == null) {
                    binding.collectionLabelView.visibility = View.GONE
                } else {
                    binding.collectionLabelView.apply {
                        visibility = View.VISIBLE
                        setIcon(R.drawable.ic_topic_12)
                        text = discussStoryComposite.story.name

                        // Tapping the collection label opens the discussion tab of the
                        // discussion's story.
                        setOnClickListener {
                            callback.onDiscussTabClick.invoke(discussStoryComposite)
                        }
                    }
                }

                val role = discuss.role

                // The method returns after hiding the role label. The collection label set above
                // stays as it is.
                if (role == null) {
                    binding.roleLabelView.visibility = View.GONE
                    return
                }

                binding.roleLabelView.apply {
                    visibility = View.VISIBLE
                    text = role.name

                    setOnClickListener {
                        // The first argument is always null here. It goes with the role uuid and
                        // the tab key tab_discuss, while role tag clicks in bindItemClick pass a
                        // tag name and tab_tag.
                        callback.onRoleClick.invoke(null, role.uuid, "tab_discuss")
                    }
                }
            }
            "story_comment_liked", "dialog_comment_liked" -> {
                // These types never show a role label. The story label shows the channel icon for
                // a milerex story and the original icon otherwise.
                binding.roleLabelView.visibility = View.GONE
                val story = notifyComposite.story

                binding.collectionLabelView.apply {
                    // Clears any listener that a discussion row left on this reused view, so the
                    // label cannot be clicked for these types.
                    setOnClickListener(null)
                    if (story == null) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                        setIcon(if (story.isMilerexStory()) R.drawable.ic_channel_12 else R.drawable.ic_original_12)
                        text = story.title()
                    }
                }

            }
            else -> {
                // Every other type shows neither label.
                binding.collectionLabelView.visibility = View.GONE
                binding.roleLabelView.visibility = View.GONE
            }
        }
    }

    /**
     * Installs a fresh row click listener on every bind. The listener captures this item's
     * notifyComposite and callback.
     */
    private fun bindItemClick(notifyComposite: NotifyComposite, callback: NavigationActions) {
        binding.root.setOnClickListener {
            // Changes the shared model so that a later rebind of this item keeps the dot hidden.
            // This runs before the null checks below, so the flag is cleared even when no
            // navigation follows.
            notifyComposite.notify.unread = false
            binding.notificationView.visibility = View.GONE

            when (notifyComposite.notify.type) {
                "collection_discussion_liked", "collection_discussion_comment_liked" -> {
                    val discuss = notifyComposite.discuss ?: return@setOnClickListener
                    callback.onDiscussClick.invoke(discuss)
                }
                "moment_liked", "moment_comment_liked" -> {
                    val feedItem = notifyComposite.feedItem ?: return@setOnClickListener
                    callback.onMomentClick.invoke(feedItem)
                }
                "dialog_comment_liked" -> {
                    val story = notifyComposite.story ?: return@setOnClickListener
                    val comment = notifyComposite.comment ?: return@setOnClickListener
                    // Dialog comments open the story with one-off jump data built from the
                    // comment's dialogUuid and type. Both the story and the comment must be
                    // present.
                    callback.onStoryClick.invoke(story, StoryJumpHelper.StoryOnceData.create(comment.comment.dialogUuid, comment.comment.type))
                }
                "story_comment_liked" -> {
                    val story = notifyComposite.story ?: return@setOnClickListener
                    callback.onStoryCommentClick.invoke(story)
                }
                "story_liked" -> {
                    val story = notifyComposite.story ?: return@setOnClickListener
                    callback.onStoryClick.invoke(story, null)
                }
                "collection_role_tag_liked" -> {
                    val roleTag = notifyComposite.roleTag ?: return@setOnClickListener
                    // Passes the related tag's name, not a uuid, together with tab_tag.
                    callback.onRoleClick.invoke(null, roleTag.relatedTag.name, "tab_tag")
                }
            }
        }
    }

    /**
     * A null or empty uuid hides the thumbnail. Any other value loads a thumbnail URL sized to
     * imageSize.
     */
    private fun bindImage(firstImageUuid: String?) {
        if (firstImageUuid.isNullOrEmpty()) {
            binding.imageView.visibility = View.GONE
        } else {
            binding.imageView.run {
                visibility = View.VISIBLE

                setImageURI(ImageUrlBuilder.buildThumbUrl(firstImageUuid, imageSize))
                setDominantColorBackground(this, null)
            }
        }
    }

    /**
     * Passing no AudioBean hides the button and drops its listener. Callers pass an empty uuid in
     * that case, so targetUuid only matters when a bean is given.
     */
    private fun bindAudio(targetUuid: String, audioBean: AudioBean? = null) {
        binding.audioPlayerButton.apply {
            if (audioBean == null) {
                visibility = View.GONE
                setOnClickListener(null)
            } else {
                visibility = View.VISIBLE
                setDuration(audioBean.duration)

                // The button mirrors the global player. If the player's current key equals
                // targetUuid, state 1 shows playing and any other state shows loading. A different
                // or absent key shows stopped.
                val playingInfo = AudioPlayerManager.getPlayingInfo()

                if (playingInfo != null && targetUuid == playingInfo.key) {
                    if (playingInfo.state == 1) {
                        showPlaying()
                    } else {
                        showLoading()
                    }
                } else {
                    showStopped()
                }

                // On click, the bean's URL is played under targetUuid. The lambda given to play
                // calls AudioDownloader.download with the same URL and key.
                setOnClickListener {
                    val uri = Uri.parse(audioBean.url)

                    AudioPlayerManager.getInstance().play(targetUuid, uri) {
                        AudioDownloader.download(audioBean.url, targetUuid)
                    }
                }
            }
        }
    }

    /**
     * Writes plain quote text. showText = false hides the view but still sets its text.
     */
    private fun bindQuoteText(text: String?, showText: Boolean = true) {
        binding.quoteTextView.apply {
            visibility = if (showText) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // A null or empty text falls back to notification_empty_quote.
            this.text = if (text.isNullOrEmpty()) App.getContext().getString(R.string.notification_empty_quote) else text
        }
    }

    /**
     * Writes the quote as a prefix in theme_blue, a full-width colon, then the text or the
     * empty-quote fallback. For example, a 4-character label is colored over index 0 to 4, and the
     * colon lands at index 4, outside the span.
     */
    private fun bindQuoteLabel(text: String?, showLabel: Boolean = true) {
        binding.quoteTextView.apply {
            visibility = if (showLabel) {
                View.VISIBLE
            } else {
                View.GONE
            }

            val builder = SpannableStringBuilder()

            builder.apply {
                val tipsColor = ContextCompat.getColor(App.getContext(), R.color.theme_blue)
                val colorSpan = ForegroundColorSpan(tipsColor)
                val startIndex = this.length
                append(App.getContext().getString(R.string.notification_label))
                setSpan(colorSpan, startIndex, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append("：")
                // Same fallback as bindQuoteText, so empty text still shows after the label.
                append(if (text.isNullOrEmpty()) App.getContext().getString(R.string.notification_empty_quote) else text)
            }

            this.text = SpannedString(builder)
        }
    }

    companion object {
        /**
         * Inflates without attaching to the parent, because RecyclerView adds the item view
         * itself.
         */
        fun createViewHolder(parent: ViewGroup): NotifyLikeViewHolder {
            val binding = ItemNotificationLikeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return NotifyLikeViewHolder(binding)
        }
    }
}
