/*
 * Fills the header on the user's own profile. It reuses the parent's bind steps but overrides
 * them: the follow and send-message views are always hidden. Taps on the avatar, name and
 * signature all call onHeaderClick instead of opening the large avatar. bindInfo runs the steps in
 * order for a logged-in user. bindData writes the three counts from the page state on its own.
 */
package com.velvoto.crucio.feature.profile.me.binder

import android.text.SpannedString
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeProfileMemberHeaderBinding
import com.velvoto.theme.R as ThemeR
import unnamed.DimenUtils
import unnamed.NumberFormatter
import unnamed.ProfileMeState
import unnamed.MemberHeaderCallbacks
import text.span.CachedDrawableImageSpan as RoundedImageSpan
import unnamed.SpannableTextBuilder
import unnamed.User

open class ProfileMeMemberHeaderBinder(val memberHeaderCallback: MemberHeaderCallbacks) : ProfileUserMemberHeaderBinder(memberHeaderCallback) {

    override fun bindAvatar(binding: IncludeProfileMemberHeaderBinding, user: User) {
        binding.avatarView.let {
            it.setAvatar(avatarSize, user.avatarWidgetUuid, user.avatarUuid)
            it.setOnClickListener { memberHeaderCallback.onHeaderClick() }
        }
    }

    override fun bindFollowButton(binding: IncludeProfileMemberHeaderBinding, user: User) {
        // On one's own profile there is nothing to follow, whoever the user is.
        binding.followView.visibility = View.GONE
    }

    override fun bindEditVisibility(binding: IncludeProfileMemberHeaderBinding, user: User) {
        // Hidden outright, without the parent's check against the logged-in account.
        binding.sendMessageView.visibility = View.GONE
    }

    override fun bindNickname(binding: IncludeProfileMemberHeaderBinding, user: User) {
        binding.userNameView.let {
            it.text = SpannableTextBuilder.buildCommentText(user)
            it.setOnClickListener { memberHeaderCallback.onHeaderClick() }
        }
    }

    override fun bindSignature(binding: IncludeProfileMemberHeaderBinding, user: User) {
        binding.userSignatureView.let {
            val root = binding.root
            it.visibility = View.VISIBLE
            val builder = SpannableStringBuilder()
            // Only null falls back to the hint text; an empty signature is kept and shows just the
            // icon.
            val signature = user.signature ?: App.getContext().getString(R.string.hint_signature)
            builder.append(signature)
            val drawable = ContextCompat.getDrawable(root.context, R.drawable.ic_v5_editor_16)
            // The edit icon takes the theme_text_20 color; if no tinted drawable comes back, the
            // signature shows without the icon.
            val drawable20 = DimenUtils.tintDrawable(ContextCompat.getColor(root.context, ThemeR.color.theme_text_20), drawable)
            drawable20?.also { d ->
                d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
                val span = RoundedImageSpan(d)
                val start = builder.length
                // The icon replaces one appended space after the text; e.g. "Hi" becomes "Hi "
                // with the span over index 2 to 3.
                builder.append(" ")
                builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            // Copied into an immutable SpannedString before it is set.
            it.text = SpannedString(builder)
            it.setOnClickListener { memberHeaderCallback.onHeaderClick() }
        }
    }

    /** A logged-in user fills and shows the header; a visitor (null) hides it. */
    fun bindInfo(user: User?) {
        val binding = binding ?: return
        if (user == null) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        bindAvatar(binding, user)
        bindFollowButton(binding, user)
        bindEditVisibility(binding, user)
        bindNickname(binding, user)
        bindSignature(binding, user)
    }

    /** The following, follower and click counts of the page state's user. */
    fun bindData(state: ProfileMeState) {
        val binding = binding ?: return
        // Without stats the three counts keep whatever they last showed.
        val stats = state.stats ?: return
        binding.followCountView.text = NumberFormatter.formatCount(stats.followingCount)
        binding.followerCountView.text = NumberFormatter.formatCount(stats.followerCount)
        binding.totalClickCountView.text = NumberFormatter.formatCount(stats.collectionsClickCount)
    }
}
