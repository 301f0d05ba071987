/*
 * Shows a card described by JSON as an alert whose optional button opens the card's URL.
 * newInstance stores the JSON in the fragment arguments, and onCreateDialog parses it. When the
 * action needs login and the user is logged out, the button starts the login screen through
 * launcher. onActivityResult then opens the URL only if login hands back a redirect.
 */
package com.velvoto.crucio.ui.story.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.alibaba.fastjson.JSON
import app.dto.CardDto
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.CrucioUriRouter
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.theme.dialog.AppAlertDialog

class ApiActionRequiredDialog : BaseDialogFragment() {
    /**
     * Registered in a property initializer so it exists before the fragment is created, as the
     * Activity Result API requires; results go to the companion's onActivityResult.
     */
    private val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onActivityResult(this, result) }

    companion object {
        fun newInstance(json: String): ApiActionRequiredDialog {
            val dialog = ApiActionRequiredDialog()
            val bundle = Bundle()
            bundle.putString("bundle_json", json)
            dialog.arguments = bundle
            return dialog
        }

        private fun onButtonClick(action: CardDto.CardAction, dialog: ApiActionRequiredDialog, dialogInterface: DialogInterface?, which: Int) {
            if (action.loginRequired && !AuthStore.instance.isLoggedIn) {
                // The target URL travels to the login screen as a "redirect_url" request, and
                // nothing opens now.
                dialog.launcher.launch(LandingActivity.newIntent(dialog.requireContext(), "redirect_url", action.url))
            } else {
                CrucioUriRouter.openUri(dialog.requireActivity(), Uri.parse(action.url ?: ""))
            }
        }

        private fun onActivityResult(dialog: ApiActionRequiredDialog, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val bundleType = result.data?.getStringExtra("bundle_type")
                val bundleUrl = result.data?.getStringExtra("bundle_url")
                // Navigation needs RESULT_OK, a bundle_type of exactly "redirect_url" and a
                // non-empty bundle_url; a cancelled login or any other type leaves it without
                // navigating.
                if (!bundleType.isNullOrEmpty() && !bundleUrl.isNullOrEmpty() && bundleType == "redirect_url") {
                    CrucioUriRouter.openUri(dialog.requireActivity(), Uri.parse(bundleUrl))
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws if the dialog was not created through newInstance.
        val cardDto = JSON.parseObject(requireArguments().getString("bundle_json") ?: "", CardDto::class.java)
        val action = cardDto.action

        val builder = AppAlertDialog.AlertBuilder(requireContext()).apply {
            setShouldShow(true)
            setTitle(cardDto.title)
            setMessage(cardDto.desc)

            // Without an action, the alert has only a title and message and no positive button.
            action?.let {
                setPositiveButton(it.title) { d, i ->
                    onButtonClick(action, this@ApiActionRequiredDialog, d, i)
                }
            }
        }

        return builder.create() as AppAlertDialog
    }

    override fun getTheme(): Int {
        // Dialog style resource id
        return 2131953049
    }
    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder().build()
    }

}
