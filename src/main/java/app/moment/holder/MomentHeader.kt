/*
 * Fills a moment's header views from a MomentComposite. The host user supplies the avatar, name,
 * badges and follow state, and the session supplies the time label and the avatar click target.
 * bind runs bindUserInfo, then bindMilerexBadge, which in turn calls bindFollowButton, then
 * bindProfileClick. The time label starts as the relative time and, for known session types, is
 * replaced by a CommentItemBuilder span that adds an action text. DisplayConfig decides whether
 * the label shows at all and, in compact mode, drops the action text for new moments.
 */
package app.moment.holder

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.collection.arraySetOf
import androidx.core.content.ContextCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeMomentHeaderBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.ui.story.comment.adapter.CommentItemBuilder
import config.DisplayConfig
import app.feed2.MomentComposite
import app.page.NoOpPageJumper as BasePageJumper
import app.util3.formatTimeAgo
import app.user.UserProfile
import solnonex.UserNameFormatter
import java.util.Date
import app.util2.getDimenPixelSize

/**
 * Binds the header row of a moment: avatar, name, badges, milerex badge, follow button and the
 * time label with its action text.
 */
class MomentHeader(val binding: IncludeMomentHeaderBinding, val config: DisplayConfig) {

    /**
     * Both sizes are read once per header from the binding's context and reused on every bind.
     */
    private val avatarSize = binding.root.context.getDimenPixelSize(R.dimen.user_avatar_size56)
    private val badgeSize = binding.root.context.getDimenPixelSize(R.dimen.milerex_badge_size)

    fun bindProfileClick(momentComposite: MomentComposite, profileClickListener: (String) -> Unit) {
        binding.avatarView.setOnClickListener { profileClickListener(momentComposite.session.authorUuid) }
    }

    fun bindFollowButton(user: UserProfile, showFollowButton: Boolean) {
        // The explicit comparison means a null isFollowing hides the button just as true does. The
        // button shows only when the user is known not to be followed and the caller allows it.
        if (user.isFollowing == false && showFollowButton) {
            binding.followButton.visibility = View.VISIBLE
            binding.followButton.setFollowState(user)
        } else {
            binding.followButton.visibility = View.GONE
        }
    }

    fun bindMilerexBadge(momentComposite: MomentComposite, milerexBadgeClickListener: (String) -> Unit) {
        val momentUser = momentComposite.host
        // The badge is requested with the host's uuid and showingMilerexInfo. The trailing lambda
        // passes whatever string the loader hands back straight to the caller's listener.
        ApiUrl.Image.loadImage(
            binding.milerexBadgeView,
            momentUser.uuid,
            momentUser.showingMilerexInfo,
            badgeSize,
            false
        ) {
            milerexBadgeClickListener(it)
        }

        // The follow button is offered only when no milerex info is shown. With milerex info
        // present, it stays hidden.
        val singleFishponded = momentUser.showingMilerexInfo == null
        bindFollowButton(momentUser, singleFishponded)
    }

    fun bindUserInfo(momentComposite: MomentComposite) {
        val momentUser = momentComposite.host
        binding.avatarView.bindAvatar(momentUser.avatarDecorationId, momentUser.avatarUuid, avatarSize)
        binding.nameText.text = UserNameFormatter.createColoredName(momentUser, defaultColor = ContextCompat.getColor(binding.nameText.context, R.color.text_at))

        binding.badgeListView.setBadges(momentUser.idIcons, momentUser.badgeIcons, false)

        val timeTextView = binding.timeText

        // When the label is hidden, the method returns here, because everything below only builds
        // the label text.
        if (config.showTimeLabel() && momentComposite.session.available) {
            timeTextView.visibility = View.VISIBLE
        } else {
            timeTextView.visibility = View.GONE
            return
        }

        // Date(Long) reads createTime as milliseconds since the epoch.
        val timeText = Date(momentComposite.session.createTime).formatTimeAgo()
        // text keeps the plain relative time when the session type matches no branch below, or
        // when a new moment is shown in compact mode.
        var text: CharSequence = timeText
        // Highlighted (milerex-members scope) sessions draw the time part in yellow instead of text1.
        val textColor = ContextCompat.getColor(timeTextView.context, if (momentComposite.session.visibilityScope == "milerex_members") R.color.yellow_fbc855 else R.color.text1)

        when (momentComposite.session.type) {
            "like_ai_character" -> {
                text = CommentItemBuilder.createBehaviorSpan(timeText, textColor, App.getContext().getString(R.string.action_like_ai_character))
            }

            "new_ai_character" -> {
                text = CommentItemBuilder.createBehaviorSpan(timeText, textColor, App.getContext().getString(R.string.action_new_ai_character))
            }

            "release_story", "tag_release_story" -> {
                val spannableStringBuilder = SpannableStringBuilder()

                val player = momentComposite.player
                // Comparing with true keeps a null player out of this branch. A missing player
                // therefore falls through to the released-story form with an empty chapter label.
                if (player?.isShortText() == true) {
                    val descText = App.getContext().getString(R.string.action_post_short_story)
                    spannableStringBuilder.append(CommentItemBuilder.createBehaviorSpan(timeText, textColor, descText))
                } else {
                    val prefix = CommentItemBuilder.createBehaviorSpan(timeText, textColor, App.getContext().getString(R.string.action_released_story))
                    spannableStringBuilder.append(prefix).append(" ")

                    val storyColor = ContextCompat.getColor(timeTextView.context, R.color.yellow_fbc855)
                    val span = ForegroundColorSpan(storyColor)
                    // startIndex and start both equal the builder length before the chapter label
                    // is appended, so the colour span and the bold span cover exactly the label.
                    // For example, a 12-character prefix plus space followed by a 5-character
                    // label gives both spans the range 12 to 17.
                    val startIndex = spannableStringBuilder.length

                    val boldSpan = StyleSpan(Typeface.BOLD)
                    val start = spannableStringBuilder.length
                    spannableStringBuilder.append(player?.getChapterLabel() ?: "")
                    spannableStringBuilder.setSpan(boldSpan, start, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                    spannableStringBuilder.setSpan(span, startIndex, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                // Wrapping in SpannedString gives the TextView an immutable copy of the built
                // text.
                text = SpannedString(spannableStringBuilder)
            }

            "like_story" -> {
                text = CommentItemBuilder.createBehaviorSpan(timeText, textColor, App.getContext().getString(R.string.action_like_story))
            }

            "comment_story" -> {
                text = CommentItemBuilder.createBehaviorSpan(timeText, textColor, App.getContext().getString(R.string.action_comment_story))
            }

            "new_moment", "tag_new_moment" -> {
                // In compact mode this branch leaves text as the bare relative time.
                if (!config.isCompactMode()) {
                    val descText = App.getContext().getString(if (momentComposite.session.visibilityScope == "milerex_members") R.string.action_new_highlighted_moment else R.string.action_new_moment)
                    text = CommentItemBuilder.createBehaviorSpan(timeText, textColor, descText)
                }
            }

            "subscribe_collection" -> {
                text = CommentItemBuilder.createBehaviorSpan(timeText, textColor, App.getContext().getString(R.string.action_subscribe_collection))
            }
        }

        timeTextView.text = text
    }

    /**
     * User info is bound before the milerex badge, because the badge step also decides follow
     * button visibility.
     */
    fun bind(momentComposite: MomentComposite, callback: BasePageJumper) {
        bindUserInfo(momentComposite)
        bindMilerexBadge(momentComposite, callback.onBadgeClick)
        // The avatar click reports session.authorUuid, while the rest of the header is drawn from
        // the host user.
        bindProfileClick(momentComposite, callback.onProfileClick)
    }

    companion object {
        val highlightTypes = arraySetOf(
            "new_moment",
            "comment_story",
            "collection_discussion"
        )
    }
}
