/*
 * Binds the header of a moment item: avatar, formatted user name, badge list, milerex badge,
 * follow button, avatar click and a time line. The time line's text depends on the moment type and
 * on two config flags. `bind` calls the header, badge and click binders in that order. Avatar and
 * badge pixel sizes are read from dimension resources once per component and reused on every bind.
 * The companion object exposes a set of moment type strings to other code.
 */
package com.velvoto.crucio.ui.moment.adapter.component

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.collection.ArraySet
import androidx.collection.arraySetOf
import androidx.core.content.ContextCompat
import badge.BadgeBinder
import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.IncludeMomentHeaderBinding
import com.velvoto.crucio.tools.clickcallback.MomentFeedClickCallback
import com.velvoto.crucio.ui.story.comment.adapter.CommentSpanFactory
import date.DateFormatter
import app.feed2.MomentComposite
import unnamed.DimensionUtils
import unnamed.UserBean as User
import solnonex.UserNameFormatter
import java.util.Date
import unnamed.MomentConfig

class MomentHeaderComponent(private val binding: IncludeMomentHeaderBinding, private val config: MomentConfig) {
    /**
     * Both sizes are resolved once here, not on each bind.
     */
    private val avatarSize = DimensionUtils.getDimensionPixelSize(binding.root.context, 2131166265)
    private val badgeSize = DimensionUtils.getDimensionPixelSize(binding.root.context, 2131165379)

    private fun bindFollowButton(user: User, showFollowButton: Boolean) {
        // `isFollowing == false` is used rather than `!isFollowing`, so a null value hides the
        // button just as true does.
        if (user.isFollowing == false && showFollowButton) {
            binding.followButton.visibility = View.VISIBLE
            binding.followButton.setFollowState2(user)
        } else {
            binding.followButton.visibility = View.GONE
        }
    }

    private fun bindMilerexBadge(momentComposite: MomentComposite, milerexBadgeClickListener: (String) -> Unit) {
        val user = momentComposite.userInfo
        // The badge view gets the user's uuid, milerex info and `badgeSize`, and whatever string
        // the binder reports on click goes to the listener.
        BadgeBinder.MilerexBadge.bind(binding.milerexBadgeView, user.uuid, user.milerexInfo, badgeSize, false) {
            milerexBadgeClickListener(it)
        }

        // The follow button is offered only to users without milerex info, so it never appears
        // next to a milerex badge.
        bindFollowButton(user, user.milerexInfo == null)
    }

    private fun bindHeaderInfo(momentComposite: MomentComposite) {
        binding.avatarView.bindAvatar(momentComposite.userInfo.getAvatarWidgetImageUuid(), momentComposite.userInfo.avatarUuid, avatarSize)
        binding.nameView.text = UserNameFormatter.formatUserName(
            momentComposite.userInfo,
            nameColor = ContextCompat.getColor(binding.nameView.context, 2131100775)
        )
        binding.badgeListView.bindBadges(momentComposite.userInfo)

        with(binding.timeView) {
            // The time line is hidden when config turns time off or the moment is not available;
            // otherwise every branch below sets its text.
            if (!config.isShowTime || !momentComposite.momentInfo.available) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE

                val dateString = DateFormatter.formatTime(Date(momentComposite.momentInfo.createTime), null)
                // The colour depends on whether the moment is in milerex scope and is passed to
                // each time description built below.
                val color = ContextCompat.getColor(context, if (momentComposite.momentInfo.isMilerexScope()) 2131100733 else 2131100774)

                // Each known type adds its own string after the date through
                // `buildTimeDescription`; any other type shows only the date.
                text = when (momentComposite.momentInfo.type) {
                    "tag_new_moment", "new_moment" -> {
                        // Inside the moment detail screen, new-moment types show the bare date
                        // with no description.
                        if (config.isFromMomentDetail) {
                            dateString
                        } else {
                            CommentSpanFactory.buildTimeDescription(
                                dateString,
                                color,
                                App.getContext().getString(if (momentComposite.momentInfo.isMilerexScope()) 2131887735 else 2131887732)
                            )
                        }
                    }
                    "tag_release_story", "release_story" -> {
                        val builder = SpannableStringBuilder().apply {
                            append(CommentSpanFactory.buildTimeDescription(dateString, color, App.getContext().getString(2131887733)))
                            append(" ")
                            val accentForegroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, 2131100733))
                            // Both span starts are taken after the space, so the spans cover only
                            // the story name. For example, if the description plus the space is 11
                            // characters long and the name is "Abc", both spans run from 11 to 14.
                            val accentForegroundColorStart = length
                            val boldSpan = StyleSpan(Typeface.BOLD)
                            val boldSpanStart = length

                            // When there is no story, an empty name is appended and both spans are
                            // zero length.
                            append(momentComposite.storyComposite?.getStoryName() ?: "")
                            setSpan(boldSpan, boldSpanStart, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            setSpan(accentForegroundColorSpan, accentForegroundColorStart, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        // The builder's text and spans are wrapped as a `SpannedString` before it
                        // is set as the view's text.
                        SpannedString(builder)
                    }
                    "subscribe_collection" -> {
                        CommentSpanFactory.buildTimeDescription(dateString, color, App.getContext().getString(2131887734))
                    }
                    "like_story" -> {
                        CommentSpanFactory.buildTimeDescription(dateString, color, App.getContext().getString(2131887727))
                    }
                    "comment_story" -> {
                        CommentSpanFactory.buildTimeDescription(dateString, color, App.getContext().getString(2131887726))
                    }
                    else -> dateString
                }
            }
        }
    }

    private fun bindProfileClick(momentComposite: MomentComposite, profileClickListener: (String) -> Unit) {
        // The click reports `momentInfo.authorUuid`, not the uuid from `userInfo` that the badge
        // uses.
        binding.avatarView.setOnClickListener { profileClickListener(momentComposite.momentInfo.authorUuid) }
    }

    fun bind(momentComposite: MomentComposite, callback: MomentFeedClickCallback) {
        bindHeaderInfo(momentComposite)
        bindMilerexBadge(momentComposite, callback.milerexBadgeClickListener)
        bindProfileClick(momentComposite, callback.profileClickListener)
    }

    companion object {
        /**
         * Holds three moment type strings for other code to read.
         */
        val needShowMoreTypes: ArraySet<String> = arraySetOf(
            "new_moment",
            "comment_story",
            "collection_discussion"
        )
    }
}
