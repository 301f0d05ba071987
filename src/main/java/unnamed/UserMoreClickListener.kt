package unnamed

import android.view.View
import com.velvoto.crucio.feature.profile.user.popup.ProfileUserMoreDialog
import com.velvoto.crucio.feature.report.common.ReportDialog
import kotlinx.serialization.json.JsonElement

/**
 * The profile "more" sheet's rows; [kind] 0 reports the user, 1 removes the user from the signed-in
 * user's followers.
 */
class UserMoreClickListener(
    private val dialog: ProfileUserMoreDialog,
    private val user: UserBean,
    private val kind: Byte,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind.toInt()) {
            0 -> {
                // The report targets the user's uuid with object type "user" and the fraud reason
                // list, as the message detail's report of the same user does.
                @Suppress("UNCHECKED_CAST")
                val payload = ReportPayloadBuilder.buildObjectPayload(user.uuid, "user") as LinkedHashMap<String, JsonElement>
                showIfAbsent(
                    ReportDialog.newInstance(payload, ReportPayloadBuilder.FRAUD_REASONS),
                    ReportDialog::class.java,
                    dialog.parentFragmentManager
                )
            }
            else -> dialog.removeFollower(user)
        }
    }
}
