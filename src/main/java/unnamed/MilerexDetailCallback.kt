/*
 * One callback serves three fragment events, chosen by kind. Kind 0 opens a benefit intro dialog
 * for a benefit type. Kind 1 opens a jump screen for a collection. Any other kind handles buying a
 * product. The argument's expected type depends on kind and is cast without a check, so a
 * mismatched pair throws ClassCastException.
 */
package unnamed

import android.os.Bundle
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment
import com.velvoto.crucio.feature.milerex.detail.JoinClickListener
import com.velvoto.crucio.feature.milerex.dialog.MilerexAutoRenewConfirmDialog
import com.velvoto.crucio.feature.milerex.dialog.MilerexBenefitIntroDialog
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.others.CommonJumpActivity
import com.velvoto.theme.dialog.AppAlertDialog

class MilerexDetailCallback(val fragment: MilerexDetailFragment, val kind: Byte): (Any?) -> Unit {
    override fun invoke(obj: Any?): Unit = when (kind) {
        (0).toByte() -> {
            val it = (obj) as Int
            // Without a loaded user composite nothing is shown.
            if (fragment.repository.hasUserComposite()) {
                val milerex = fragment.repository.userComposite.milerex
                val dialog = MilerexBenefitIntroDialog()
                val args = Bundle()
                // The dialog gets the milerex data as a JSON string, plus the type taken from the
                // argument, through its arguments bundle.
                args.putString(
                    "bundle_json", JsonHolder.json.encodeToString(
                        MilerexBean.serializer(), milerex
                    )
                )
                args.putInt("bundle_type", it)
                dialog.setArguments(args)
                dialog.showIfAbsent(
                    MilerexBenefitIntroDialog::class.java,
                    fragment.getParentFragmentManager()
                )
            }
            Unit
        }

        (1).toByte() -> {
            val it = (obj) as Collection2Bean
            CommonJumpActivity.start(fragment.requireActivity(), it.uuid)
            Unit
        }

        else -> {
            val it = (obj) as MilerexProductBean
            // A logged-out user is sent to the landing screen first, whatever the product type.
            if (!AuthStore.instance.isLoggedIn) {
                LandingActivity.landingLauncher.launch(fragment.requireActivity())
            } else if (it.type == "milerex_auto_renewable_subscription") {
                MilerexAutoRenewConfirmDialog.newInstance(fragment.repository.uuid, it)
                    .showIfAbsent(
                        MilerexAutoRenewConfirmDialog::class.java,
                        fragment.getParentFragmentManager()
                    )
            } else {
                // Any other product gets an alert showing finalPrice, and only its OK button runs
                // JoinClickListener.
                AppAlertDialog.AlertBuilder(fragment.requireActivity()).setMessage(
                    App.getContext().getString(
                        R.string.milerex_payment_alert_message, it.finalPrice
                    )
                ).setPositiveButton(
                    R.string.ok, JoinClickListener(fragment, it)
                ).setNegativeButton(R.string.cancel, null).show()
            }
            Unit
        }
    }
}
