/*
 * Adapts the profile header to the logged-in user's own profile, deciding most behaviour by
 * comparing the shown user's uuid with AuthStore's current user. With no user it swaps the info
 * layout for a need-login layout whose name tap goes to the landing screen; otherwise the
 * inherited bindUserInfo fills the info layout. Taps on the signature, info, avatar and cover open
 * an editor only when the uuids match, and the message and follow views are always hidden. Login
 * state is read from AuthStore at each call, not cached.
 */
package com.velvoto.crucio.ui.profile.detail.viewholder.header

import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import li.etc.skycommons.view.DrawableUtil
import li.etc.skywidget.DrawableSpan
import unnamed.UserBean as User
import profile.UserBadgeWall

class SelfHeaderComponent(callback: ProfileHeaderComponent.ComponentCallback) : ProfileHeaderComponent(callback) {

    /**
     * Exactly one of the two layouts is visible afterwards: a non-null user shows the info layout,
     * and null shows the need-login layout.
     */
    override fun bindUserIfPresent(targetUser: User?, userBadgeWall: UserBadgeWall?) {
        if (targetUser != null) {
            viewBinding.profileHeaderInfoLayout.root.isVisible = true
            viewBinding.profileHeaderInfoNeedLoginLayout.root.isVisible = false
            bindUserInfo(targetUser, userBadgeWall)
        } else {
            viewBinding.profileHeaderInfoLayout.root.isVisible = false
            viewBinding.profileHeaderInfoNeedLoginLayout.root.isVisible = true
            bindNeedLoginLayout()
        }
    }

    @DrawableRes
    override fun getDefaultBackgroundResId(): Int {
        return if (AuthStore.getInstance().isLoggedIn) {
            R.drawable.self_default_background_logged_in
        } else {
            R.drawable.self_default_background_not_logged_in
        }
    }

    override fun bindSignature(textView: TextView, user: User) {
        val currentUser = AuthStore.getInstance().currentUser
        // If currentUser is null, the left side is null, so it matches only a user whose uuid is
        // also null. For any other user nothing here runs, and the view keeps whatever visibility,
        // text and listener it already had.
        if (currentUser?.uuid == user.uuid) {
            textView.isVisible = true

            val builder = SpannableStringBuilder()
            // A null signature falls back to a hint string, so the own profile always shows
            // something to tap.
            builder.append(user.signature ?: App.context.getString(R.string.signature_hint))

            val drawable = DrawableUtil.tint(
                ContextCompat.getDrawable(textView.context, R.drawable.ic_badge_arrow_right),
                ContextCompat.getColor(textView.context, R.color.w20)
            )
            if (drawable != null) {
                // A drawable needs bounds before it can be drawn; the intrinsic width and height
                // give the arrow its natural size.
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val span = DrawableSpan(drawable)

                // Example: for signature "hi", start is 2; appending the space makes length 3, so
                // the span covers index 2 to 3, just that space, which the arrow icon takes the
                // place of.
                val start = builder.length
                builder.append(" ")
                builder.setSpan(span, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            textView.text = SpannedString(builder)
            textView.setOnClickListener {
                callback.showProfileEditorListener()
            }
        }
    }

    override fun onUserInfoClick(user: User) {
        val currentUser = AuthStore.getInstance().currentUser
        if (currentUser?.uuid == user.uuid) {
            callback.showProfileEditorListener()
        }
    }

    private fun bindNeedLoginLayout() {
        viewBinding.profileHeaderInfoNeedLoginLayout.apply {
            // Reuses the signature view to show the login prompt; only the name view gets a click
            // listener.
            userNameView.text = App.context.getText(R.string.need_login_title)
            userSignatureView.text = App.context.getText(R.string.login_bottom_login)
            userNameView.setOnClickListener {
                callback.showLandingListener()
            }
        }
    }

    override fun showLargeAvatar(user: User) {
        val currentUser = AuthStore.getInstance().currentUser
        if (currentUser?.uuid == user.uuid) {
            callback.showProfileEditorListener()
        }
    }

    /**
     * Unlike the other handlers, a missing user or no logged-in user sends the tap to the landing
     * screen; with both present, a matching uuid opens the cover editor and a mismatch does
     * nothing.
     */
    override fun showLargeBackground(user: User?, imageUri: Uri?) {
        val currentUser = AuthStore.getInstance().currentUser
        if (user != null && currentUser != null) {
            if (currentUser.uuid == user.uuid) {
                callback.showProfileEditorCoverListener()
            }
        } else {
            callback.showLandingListener()
        }
    }

    /**
     * Both views are hidden whatever the user, including null, so this header never offers
     * messaging or following.
     */
    override fun bindActionButtons(user: User?) {
        viewBinding.profileHeaderInfoLayout.apply {
            sendMessageView.isVisible = false
            profileFollowView.isVisible = false
        }
    }
}
