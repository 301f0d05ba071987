/*
 * Asks for storage access in a dialog the user cannot cancel, and it fires the system request for
 * PermissionConstants.STORAGE_PERMISSIONS as soon as its view is created, before any tap. The
 * result callback closes the dialog only when no requested permission came back denied. Otherwise
 * the dialog stays up with two choices: cancel, which closes it, or the request button, which
 * opens this app's system settings page so access can be granted by hand. If that settings screen
 * cannot be started, a toast reports the failure and the dialog remains open.
 */
package com.velvoto.crucio.view.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.bytedance.sdk.open.douyin.R
import com.velvoto.crucio.App
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import unnamed.PermissionsHelper as PermissionConstants
import unnamed.ToastUtils as ToastUtil2

class StoragePermissionDialog : BaseDialogFragment() {
    companion object Factory {
        fun createInstance(): StoragePermissionDialog {
            return StoragePermissionDialog()
        }
    }

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        onPermissionResult(permissions)
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder()
            .build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_storage_permission, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isCancelable = false
        // The request fires each time the view is created, and this is valid because the launcher
        // was already registered during construction.
        permissionLauncher.launch(PermissionConstants.STORAGE_PERMISSIONS)

        view.findViewById<View>(R.id.cancel).setOnClickListener {
            onCancelClick(it)
        }
        view.findViewById<View>(R.id.go_request).setOnClickListener {
            onSettingsClick(it)
        }
    }

    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onSettingsClick(view: View) {
        openAppSettings()
    }

    private fun openAppSettings() {
        try {
            Intent().let {
                it.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // The details-settings action needs this package-scheme URI naming the app, so it
                // knows whose page to open.
                it.data = Uri.fromParts("package", requireActivity().packageName, null)
                // The settings screen is started in its own task.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.also {
                requireActivity().startActivity(it)
            }
        } catch (e: Exception) {
            // Any exception from building or starting the intent lands here, for example when no
            // activity can handle it, and the dialog is left open.
            ToastUtil2.show(App.context.getString(R.string.storage_permission_open_settings_failed))
        }
    }

    // Dismiss only once every requested permission has been granted
    private fun onPermissionResult(permissions: Map<String, Boolean>) {
        // This is true if any entry was denied. An empty map has no false entry, so it counts as
        // fully granted and dismisses. With one true entry and one false entry, the dialog stays
        // open.
        val denied = permissions.containsValue(false)

        if (denied.not()) {
            dismissAllowingStateLoss()
        }
    }
}
