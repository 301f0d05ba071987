package unnamed

import android.view.View

/**
 * The invite-code button of the profile member header (ActionFunction case 2): a tap copies the
 * user's raw invite code (without the label) and tells the user, as the older profile header does.
 */
class InviteCodeClickListener(private val user: UserBean) : View.OnClickListener {
    override fun onClick(v: View) {
        UiHelper.copyToClipboard(v.context, user.inviteCode, true)
    }
}
