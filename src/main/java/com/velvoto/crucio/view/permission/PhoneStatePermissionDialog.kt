package com.velvoto.crucio.view.permission

import androidx.fragment.app.FragmentManager
import app.storage.Permissions
import app.util2.DialogUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.view.dialog.PermissionDeniedDialog
import unnamed.MmkvStore
import unnamed.PermissionHelper

/**
 * The home startup step for the phone-state permission: below API 29, while the permission is not
 * granted, the permission notice (with its button to the app's system settings) is shown once.
 */
object PhoneStatePermissionDialog {
    private const val KEY_SHOWN = "home_phone_state_permission_shown"

    /** Shows the notice when it is due and returns true; false when there is nothing to show. */
    fun shouldShow(fragmentManager: FragmentManager): Boolean {
        val permission = Permissions.phonePermission ?: return false
        if (PermissionHelper.hasAllPermissions(App.getContext(), permission)) return false
        if (MmkvStore.getStore().getBoolean(KEY_SHOWN, false)) return false
        MmkvStore.getStore().putBoolean(KEY_SHOWN, true)
        DialogUtils.showDialog(PermissionDeniedDialog.newInstance(listOf(permission)), PermissionDeniedDialog::class.java, fragmentManager)
        return true
    }
}
