/*
 * Requests the storage permissions from PermissionsHelper with no rate limit. The dialog can be
 * shown on a fragment's child manager or on the activity's support manager. A result reaches only
 * listeners on the manager that hosts the dialog, so each show method pairs with the
 * setResultListener overload for the same owner.
 */
package com.velvoto.crucio.ui.permission

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velvoto.crucio.R
import unnamed.PermissionsHelper
import unnamed.showIfAbsent

class StorageWritePermissionDialog : BasePermissionRequestDialog() {
    override fun getRequestKey(): String {
        return "StorageWritePermissionDialog.Key"
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.permission_storage_write_dialog_title)
    }

    override fun getMessage(context: Context): String {
        return context.getString(R.string.permission_storage_write_dialog_message)
    }

    override fun getPermissions(): Array<String> {
        return PermissionsHelper.STORAGE_PERMISSIONS
    }

    override fun getTimestampKey(): String? {
        return null
    }

    companion object {
        fun showInFragment(fragment: Fragment) {
            val dialog = StorageWritePermissionDialog()
            // createArguments(null) stores no source, so listeners always get null.
            dialog.arguments = createArguments(null)

            dialog.showIfAbsent(BasePermissionRequestDialog::class.java, fragment.childFragmentManager)
        }

        fun showInActivity(activity: FragmentActivity) {
            val dialog = StorageWritePermissionDialog()
            dialog.arguments = createArguments(null)

            dialog.showIfAbsent(BasePermissionRequestDialog::class.java, activity.supportFragmentManager)
        }

        /**
         * Pairs with showInActivity. The listener is removed once the activity's lifecycle reaches
         * destroyed.
         */
        fun setResultListener(activity: AppCompatActivity, callback: (source: String?) -> Unit) {
            BasePermissionRequestDialog.setResultListener(KEY, activity.supportFragmentManager, activity, callback)
        }

        /** Receives the results of showInFragment, which go to the fragment's child manager. */
        fun setResultListener(fragment: Fragment, callback: (source: String?) -> Unit) {
            BasePermissionRequestDialog.setResultListener(KEY, fragment.childFragmentManager, fragment, callback)
        }

        /**
         * Must equal the string that getRequestKey returns, because results are posted under that
         * string while setResultListener listens under this key.
         */
        private const val KEY = "StorageWritePermissionDialog.Key"
    }
}
