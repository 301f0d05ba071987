/*
 * Fills the profile header for the viewer's own profile, switching between the info layout and a
 * login prompt depending on whether a user is given. Several overrides compare the given user's
 * uuid with the uuid held by AuthStore and fire a callback action only when they match, so the
 * same taps on another user's data do nothing here. The signature line gets a tinted arrow drawn
 * after it as a DrawableSpan and fires retryAction when tapped. The follow and message controls
 * are hidden for every user.
 */
package com.velvoto.crucio.ui.profile.detail.component.header

import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import badge.BadgeWall
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import span.DrawableSpan
import app.user.UserProfile
import util.tint

class SelfHeaderComponent(
    callback: ProfileHeaderComponent.Callback
) : ProfileHeaderComponent(callback) {

    /**
     * A null user is treated as logged out, so the info layout is hidden and the login layout is
     * shown and filled. Otherwise the reverse happens, and bindUserInfo from the parent fills in
     * the details.
     */
    override fun bindUser(targetUser: UserProfile?, userBadgeWall: BadgeWall?) {
        if (targetUser != null) {
            binding.profileHeaderInfoLayout.root.visibility = View.VISIBLE
            binding.profileHeaderInfoNeedLoginLayout.root.visibility = View.GONE
            bindUserInfo(targetUser, userBadgeWall)
        } else {
            binding.profileHeaderInfoLayout.root.visibility = View.GONE
            binding.profileHeaderInfoNeedLoginLayout.root.visibility = View.VISIBLE
            showNeedLogin()
        }
    }

    /**
     * The view is changed only when the user is the logged-in one; otherwise it keeps whatever
     * visibility, text and click listener it already had.
     */
    override fun bindSignature(textView: TextView, user: UserProfile) {
        val authUser = AuthStore.getInstance().user?.uuid
        if (authUser == user.uuid) {
            textView.visibility = View.VISIBLE

            val builder = SpannableStringBuilder().apply {
                // Falls back to a default string when the user has no signature, so the arrow
                // always has text before it.
                append(user.signature ?: App.getContext().getString(R.string.profile_sign_default))
                // When tint yields null, no arrow is appended and the line stays plain text.
                tint(
                    ContextCompat.getDrawable(textView.context, R.drawable.ic_arrow_right_small),
                    ContextCompat.getColor(textView.context, R.color.gray_CBCECE)
                )?.let { drawable ->
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

                    val imageSpan = DrawableSpan(drawable)
                    // The span covers exactly the one appended space: a 10-character signature
                    // gives start 10 and end 11.
                    val start = length
                    append(" ")
                    setSpan(imageSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            // SpannedString copies the builder, so the view holds fixed text.
            textView.text = SpannedString(builder)
            textView.setOnClickListener { callback.retryAction.invoke() }
        }
    }

    @DrawableRes
    override fun getPlaceholderRes(): Int {
        // Logged-in users get the grid placeholder and others get the list placeholder.
        return if (AuthStore.getInstance().isLoggedIn()) {
            R.drawable.ic_profile_grid
        } else {
            R.drawable.ic_profile_list
        }
    }

    /**
     * Only a refresh for the logged-in user's own profile re-runs retryAction; refreshes for other
     * users are ignored.
     */
    override fun refreshUser(user: UserProfile) {
        val authUser = AuthStore.getInstance().user?.uuid
        if (authUser == user.uuid) {
            callback.retryAction.invoke()
        }
    }

    fun showNeedLogin() {
        binding.profileHeaderInfoNeedLoginLayout.loginView.text = App.getContext().getText(R.string.profile_need_login)
        binding.profileHeaderInfoNeedLoginLayout.hintView.text = App.getContext().getText(R.string.app_login)
        binding.profileHeaderInfoNeedLoginLayout.loginView.setOnClickListener { callback.loginAction.invoke() }
    }

    override fun openAvatar(user: UserProfile) {
        val authUser = AuthStore.getInstance().user
        if (authUser?.uuid == user.uuid) {
            callback.retryAction.invoke()
        }
    }

    /**
     * With no profile user or no logged-in user, the tap asks for login. If both exist and match,
     * closeAction fires, and a mismatch does nothing.
     */
    override fun openBackground(user: UserProfile?, imageUri: Uri?) {
        val authUser = AuthStore.getInstance().user
        if (user == null || authUser == null) {
            callback.loginAction.invoke()
        } else if (authUser.uuid == user.uuid) {
            callback.closeAction.invoke()
        }
    }

    /**
     * The user argument is ignored, including null, so both controls end up hidden every time.
     */
    override fun bindFollowState(user: UserProfile?) {
        binding.profileHeaderInfoLayout.sendMessageView.visibility = View.GONE
        binding.profileHeaderInfoLayout.profileFollowView.visibility = View.GONE
    }
}
