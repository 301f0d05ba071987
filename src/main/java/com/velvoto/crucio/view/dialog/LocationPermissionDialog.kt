/*
 * Shows a prompt asking for location access that cannot be cancelled by the user. The layout's
 * cancel button closes it. Its request button launches the system request for
 * PermissionConstants.LOCATION_PERMISSIONS through a launcher registered when the fragment is
 * constructed. The launcher's callback then closes the dialog, so the flow runs from show to tap
 * to system prompt to dismiss.
 */
package com.velvoto.crucio.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.bytedance.sdk.open.douyin.R
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import unnamed.PermissionsHelper as PermissionConstants

class LocationPermissionDialog : BaseDialogFragment() {
    companion object Factory {
        fun createInstance(): LocationPermissionDialog {
            return LocationPermissionDialog()
        }
    }

    /**
     * This is registered as a property initializer so it runs during fragment construction,
     * because the activity-result API requires registration before the fragment is created and
     * would throw if it were moved into a click handler.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        onPermissionResult(permissions)
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder()
            .build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_location_permission, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside touches no longer close it, which leaves the two buttons and
        // the permission result as this class's ways to close it.
        isCancelable = false

        view.findViewById<View>(R.id.cancel).setOnClickListener {
            onCancelClick(it)
        }
        view.findViewById<View>(R.id.go_request).setOnClickListener {
            onPermissionClick(it)
        }
    }

    private fun onCancelClick(view: View) {
        // Unlike a plain dismiss, this still works after the host has saved its state, where a
        // plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    private fun onPermissionClick(view: View) {
        permissionLauncher.launch(PermissionConstants.LOCATION_PERMISSIONS)
    }

    // The dialog closes whatever the user decided
    private fun onPermissionResult(permissions: Map<String, Boolean>) {
        dismissAllowingStateLoss()
    }
}
