/*
 * Profile header for the signed-in user's own profile, built on ProfileHeaderComponent.
 * bindUserInfo shows either the info layout or the sign-in prompt, depending on whether a user is
 * passed. Several handlers compare the given user's uuid with AuthStore's current user and return
 * early when they differ. As a result, the self-profile, avatar-change and sign-in callbacks fire
 * only when the shown profile matches the account or no account exists. The follow and message
 * buttons are always hidden, because this header never shows another user.
 */
package com.velvoto.crucio.feature.profile.detail.component.header

import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.theme.R as ThemeR
import span.DrawableSpan
import unnamed.UserBean as UserInfo
import unnamed.UserBadgeWallBean as BadgeWall
import util.tint

class SelfHeaderComponent(callback: ProfileHeaderComponent.Callbacks) : ProfileHeaderComponent(callback) {
    /**
     * A null user is treated as signed out. Exactly one of the two layouts is visible afterwards,
     * and only that layout gets filled.
     */
    override fun bindUserInfo(targetUser: UserInfo?, userBadgeWall: BadgeWall?) {
        if (targetUser != null) {
            binding.infoLayout.root.visibility = View.VISIBLE
            binding.needLoginLayout.root.visibility = View.GONE

            bindUserDetail(targetUser, userBadgeWall)
        } else {
            binding.infoLayout.root.visibility = View.GONE
            binding.needLoginLayout.root.visibility = View.VISIBLE

            bindNeedLogin()
        }
    }

    /**
     * Returns before touching visibility when the user is not the current account. Otherwise the
     * text is the signature, or the hint string when it is null, followed by one space that
     * carries a tinted edit icon. For example, "abc" becomes length 4, with the span on index 3 to
     * 4.
     */
    override fun bindTextOrHide(textView: TextView, user: UserInfo) {
        val currentUser = AuthStore.instance.getCurrentUser()
        if (currentUser?.uuid != user.uuid) {
            return
        }
        textView.visibility = View.VISIBLE

        val spanText = SpannableStringBuilder()
        val signature = user.signature ?: App.getContext().getString(R.string.hint_signature)
        spanText.append(signature)

        val drawable = ContextCompat.getDrawable(textView.context, R.drawable.ic_v5_editor_16).tint(ContextCompat.getColor(textView.context, ThemeR.color.theme_text_20))
        // A Drawable starts with empty bounds. Giving it its intrinsic size here lets the span
        // draw it at that size.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

        drawable?.let {
            val drawableSpan = DrawableSpan(it)

            val builderLength = spanText.length
            spanText.append(" ")
            spanText.setSpan(drawableSpan, builderLength, spanText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // The builder is copied into an immutable SpannedString before assignment. Tapping the
        // text goes to the self-profile callback.
        textView.text = SpannedString(spanText)
        textView.setOnClickListener {
            onSignatureClick(it)
        }
    }

    /**
     * The background is chosen by login state, not by which user is being displayed.
     */
    override fun getDefaultBackground(): Int {
        return if (AuthStore.instance.isLoggedIn) {
            R.drawable.bg_profile_header
        } else {
            R.drawable.bg_profile_header_not_login
        }
    }

    override fun onUserClick(user: UserInfo) {
        val currentUser = AuthStore.instance.getCurrentUser()
        if (currentUser?.uuid != user.uuid) {
            return
        }
        callbacks.onSelfProfileClick().invoke()
    }

    private fun onSignInClick(view: View) {
        callbacks.onSignInClick().invoke()
    }

    private fun onSignatureClick(view: View) {
        callbacks.onSelfProfileClick().invoke()
    }

    fun bindNeedLogin() {
        binding.needLoginLayout.apply {
            loginView.text = App.getContext().getText(R.string.self_sign_in_message)
            hintView.text = App.getContext().getText(R.string.logout_signature)
            loginView.setOnClickListener { onSignInClick(it) }
        }
    }

    override fun showAvatarLarge(user: UserInfo) {
        val auth = AuthStore.instance.getCurrentUser()
        if (auth?.uuid != user.uuid) {
            return
        }
        callbacks.onSelfProfileClick().invoke()
    }

    /**
     * With no user or no signed-in account, the tap leads to sign-in. A different user's avatar is
     * ignored.
     */
    override fun showImage(user: UserInfo?, imageUri: Uri?) {
        val currentUser = AuthStore.instance.getCurrentUser()
        if (user == null || currentUser == null) {
            callbacks.onSignInClick().invoke()
            return
        }
        if (currentUser.uuid == user.uuid) {
            callbacks.onAvatarChange().invoke()
        }
    }

    /**
     * Both views are hidden unconditionally; the user argument is not read.
     */
    override fun bindFollowState(user: UserInfo?) {
        binding.infoLayout.apply {
            sendMessageView.visibility = View.GONE
            profileFollowView.visibility = View.GONE
        }
    }
}
