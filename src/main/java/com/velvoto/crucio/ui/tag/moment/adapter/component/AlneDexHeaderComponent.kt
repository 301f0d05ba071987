/*
 * Binds the header of a moment card: the author's avatar, formatted name, badge list and milerex
 * badge, plus a profile tap on the avatar. `bind` runs `bindUserInfo` and then `bindProfileClick`
 * with listeners taken from a `MomentFeedClickCallback`. Callers can also invoke the two steps
 * separately. Pixel sizes are resolved once per component and reused on every bind.
 */
package com.velvoto.crucio.ui.tag.moment.adapter.component

import android.view.View
import androidx.core.content.ContextCompat
import badges.BadgeBinder
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeAlneDexHeaderBinding
import com.velvoto.crucio.tools.clickcallback.MomentFeedClickCallback
import unnamed.DimensionUtils
import app.feed2.MomentComposite
import solnonex.UserNameFormatter

internal class AlneDexHeaderComponent(val viewBinding: IncludeAlneDexHeaderBinding) {

    /**
     * Both sizes are read from dimension resources when the component is built, so rebinding a
     * recycled view does not resolve them again.
     */
    private val avatarSize = DimensionUtils.getDimensionPixelSize(viewBinding.root.context, R.dimen.size_48)
    private val milerexBadgeSize = DimensionUtils.getDimensionPixelSize(viewBinding.root.context, R.dimen.social_badge_size_24)

    companion object {
        // The uuid passed on comes from the moment's `authorUuid`, not from
        // `momentComposite.user`.
        private fun onProfileClick(profileClickListener: (String) -> Unit, momentComposite: MomentComposite, view: View) {
            val uuid = momentComposite.moment.authorUuid
            profileClickListener.invoke(uuid)
        }
    }

    /**
     * Only the display is set here, with no click listener on the avatar, so a caller using this
     * alone gets a header that does not respond to avatar taps.
     */
    fun bindUserInfo(momentComposite: MomentComposite, showMilerexDialogListener: (String) -> Unit) {
        val user = momentComposite.user

        // 头像
        viewBinding.avatarView.bindAvatar(user.avatarWidgetImageUuid, user.avatarUuid, avatarSize)

        // 昵称
        viewBinding.userNameView.text = UserNameFormatter.formatName(
            user,
            textColor = ContextCompat.getColor(viewBinding.userNameView.context, R.color.n1)
        )

        // 渔场和标签
        val badgesLayout = viewBinding.badgeListView
        badgesLayout.bindBadges(user)
        // The milerex badge's own tap handler forwards whatever string it receives straight to
        // the dialog listener; the false flag is passed through as given.
        BadgeBinder.Default.bindMilerexBadge(
            viewBinding.milerexBadgeView,
            user.uuid,
            user.milerexInfo,
            milerexBadgeSize,
            false
        ) {
            showMilerexDialogListener.invoke(it)
        }
    }

    /**
     * Every value comes from the given composite, so a recycled view must be bound again to drop
     * data from an earlier moment.
     */
    fun bind(momentComposite: MomentComposite, callback: MomentFeedClickCallback) {
        bindUserInfo(momentComposite, callback.showMilerexDialogListener)
        bindProfileClick(momentComposite, callback.profileClickListener)
    }

    /**
     * Each call replaces the avatar's listener. The lambda captures this composite, so a tap opens
     * the profile of the moment last bound.
     */
    fun bindProfileClick(momentComposite: MomentComposite, profileClickListener: (String) -> Unit) {
        viewBinding.avatarView.setOnClickListener {
            onProfileClick(profileClickListener, momentComposite, it)
        }
    }
}
