/*
 * Binds one moment's header views from a MomentComposite: the avatar, the formatted user name, the
 * badge list and the milerex badge view. The author click goes to a caller-supplied listener. The
 * pixel sizes are read once when the holder is built. bind runs bindContent and then
 * bindAuthorClick, taking both listeners from a NoOpPageJumper. The two bind methods can also be
 * called on their own.
 */
package alnedex

import androidx.core.content.ContextCompat
import app.feed2.MomentComposite
import app.page.NoOpPageJumper
import app.util2.SystemBarDimens
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeAlneDexHeaderBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import solnonex.UserNameFormatter

class AlneDexHeaderHolder(val binding: IncludeAlneDexHeaderBinding) {
    /**
     * These sizes are resolved from dimension resources once per holder and reused on every bind.
     */
    private val avatarSize = SystemBarDimens.getDimenPixelSize(binding.root.context, R.dimen.tag_moment_header_avatar_size)
    private val milerexSize = SystemBarDimens.getDimenPixelSize(binding.root.context, R.dimen.milerex_badge_size)

    fun bindAuthorClick(momentComposite: MomentComposite, profileClickListener: (String) -> Unit) {
        binding.avatarView.setOnClickListener {
            // The uuid is read from the composite's session when the click fires, not at bind
            // time. The displayed profile comes from host instead.
            val userUuid = momentComposite.session.authorUuid
            profileClickListener.invoke(userUuid)
        }
    }

    fun bindContent(momentComposite: MomentComposite, showMilerexDialogListener: (String) -> Unit) {
        val userProfile = momentComposite.host

        binding.avatarView.bindAvatar(
            userProfile.getAvatarDecorationId(),
            userProfile.avatarUuid,
            avatarSize
        )

        binding.nameText.apply {
            text = UserNameFormatter.createUserName(
                userProfile,
                false,
                ContextCompat.getColor(context, R.color.background_secondary)
            )
        }

        binding.badgeListView.setBadges(userProfile.idIcons, userProfile.badgeIcons, false)

        // The milerex badge click passes a String to showMilerexDialogListener.
        ApiUrl.Image.bindMilerexBadge(
            binding.milerexBadgeView,
            userProfile.uuid,
            userProfile.showingMilerexInfo,
            milerexSize,
            false,
            showMilerexDialogListener
        )
    }

    fun bind(momentComposite: MomentComposite, callback: NoOpPageJumper) {
        // Content is bound before the click handler, and each listener is taken from the callback
        // object as a function value.
        bindContent(momentComposite, callback.onMilerexBadgeClick)
        bindAuthorClick(momentComposite, callback.onProfileClick)
    }
}
