package unnamed

import com.velvoto.crucio.feature.profile.me.binder.ProfileUserMemberHeaderBinder

/**
 * The member badge tap of the profile member header (ActionFunction case 2, handed to
 * ApiUrl.Image.bindImage with the user's uuid): kind 1 opens that user's badge dialog, as the
 * discussion header's badge does (SwitchFunction12 case 12).
 */
class MemberAvatarCallback(private val binder: ProfileUserMemberHeaderBinder, private val kind: Byte) : (String) -> Unit {
    override fun invoke(userUuid: String) {
        when (kind.toInt()) {
            else -> {
                // Nothing to open from while the header is not bound to a view.
                val context = binder.binding?.root?.context ?: return
                UserNavigator.showUserBadgeDialog(context, userUuid)
            }
        }
    }
}
