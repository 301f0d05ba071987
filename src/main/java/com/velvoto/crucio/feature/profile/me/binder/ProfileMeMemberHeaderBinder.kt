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
import unnamed.ReaderBinderContract
import unnamed.RoundedImageSpan
import unnamed.SpannableTextBuilder
import unnamed.User

/**
 * Own-profile variant. Avatar, nickname and signature taps go to the callback, and the follow and
 * message buttons are always hidden.
 */
open class ProfileMeMemberHeaderBinder(val memberHeaderCallback: ReaderBinderContract) : ProfileUserMemberHeaderBinder(memberHeaderCallback) {

    override fun bindAvatar(binding: IncludeProfileMemberHeaderBinding, user: User) {
        binding.avatarView.let {
            it.setAvatar(avatarSize, user.widgetUuid, user.avatarUuid)
            it.setOnClickListener { memberHeaderCallback.onAvatarClick() }
        }
    }

    override fun bindFollowButton(binding: IncludeProfileMemberHeaderBinding, user: User) {
        binding.followView.visibility = View.GONE
    }

    override fun bindEditVisibility(binding: IncludeProfileMemberHeaderBinding, user: User) {
        binding.sendMessageView.visibility = View.GONE
    }

    override fun bindNickname(binding: IncludeProfileMemberHeaderBinding, user: User) {
        binding.userNameView.let {
            it.text = SpannableTextBuilder.buildCommentText(user)
            it.setOnClickListener { memberHeaderCallback.onNicknameClick() }
        }
    }

    override fun bindSignature(binding: IncludeProfileMemberHeaderBinding, user: User) {
        binding.userSignatureView.let {
            val root = binding.root
            it.visibility = View.VISIBLE
            val builder = SpannableStringBuilder()
            // Only a null signature is replaced by the hint text, so the view is always shown.
            val signature = user.signature ?: App.getContext().getString(R.string.hint_signature)
            builder.append(signature)
            val drawable = ContextCompat.getDrawable(root.context, R.drawable.ic_v5_editor_16)
            // If the drawable cannot be loaded or tinted, the signature is shown without the edit
            // icon.
            val drawable20 = DimenUtils.tintDrawable(ContextCompat.getColor(root.context, ThemeR.color.theme_text_20), drawable)
            drawable20?.also { d ->
                d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
                val span = RoundedImageSpan(d)
                val start = builder.length
                // The span needs a character to cover; this space carries the icon.
                builder.append(" ")
                builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            // Frozen into an immutable copy so later builder edits cannot change the shown text.
            it.text = SpannedString(builder)
            it.setOnClickListener { memberHeaderCallback.onSignatureClick() }
        }
    }
}
