package com.velvoto.crucio.view.permission

import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import app.storage.Permissions
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.permission.BasePermissionRequestDialog
import unnamed.showIfAbsent

/**
 * Explains and asks for the permission to read the user's pictures before a picker opens. When it
 * closes, the picker is told whether the permission is held: with it the app's own media picker is
 * used, without it the system picker (which needs no permission).
 */
class StorageReadPermissionDialog : BasePermissionRequestDialog() {
    /** What a picker does once the dialog has closed. */
    interface StorageReadPermissionCallback {
        /** The permission is still missing: fall back to the system picker. */
        fun onUseSystemPicker(source: String?)

        /** The permission is held: the app's own picker may list the pictures. */
        fun onPermissionGranted(source: String?)
    }

    // The base class reports only a granted request, under this key; the outcome either way is
    // sent under RESULT_KEY when the dialog closes.
    override fun getRequestKey(): String = "StorageReadPermissionDialog.Request"

    override fun getTitle(context: Context): String = context.getString(R.string.permission_storage_title)

    override fun getMessage(context: Context): String = context.getString(R.string.permission_storage_message)

    override fun getPermissions(): Array<String> = arrayOf(Permissions.imagePermission)

    override fun getTimestampKey(): String? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A dialog torn down for a configuration change is shown again, so nothing is reported yet.
        if (activity?.isChangingConfigurations == true) return
        setFragmentResult(RESULT_KEY, Bundle().apply {
            putBoolean(KEY_GRANTED, isGranted())
            putString(BasePermissionRequestDialog.KEY_BUNDLE_SOURCE, arguments?.getString(BasePermissionRequestDialog.KEY_BUNDLE_SOURCE))
        })
    }

    companion object {
        private const val RESULT_KEY = "StorageReadPermissionDialog.Key"
        private const val KEY_GRANTED = "granted"

        private fun isGranted(): Boolean =
            ContextCompat.checkSelfPermission(App.getContext(), Permissions.imagePermission) == PackageManager.PERMISSION_GRANTED

        /** Shown in the fragment's child manager; results reach [setResultListener] for that fragment. */
        fun showInFragment(fragment: Fragment) {
            val dialog = StorageReadPermissionDialog()
            dialog.arguments = BasePermissionRequestDialog.createArguments(null)
            dialog.showIfAbsent(StorageReadPermissionDialog::class.java, fragment.childFragmentManager)
        }

        /** Shown in the activity's manager; results reach [setResultListener] for that activity. */
        fun showInActivity(activity: FragmentActivity) {
            val dialog = StorageReadPermissionDialog()
            dialog.arguments = BasePermissionRequestDialog.createArguments(null)
            dialog.showIfAbsent(StorageReadPermissionDialog::class.java, activity.supportFragmentManager)
        }

        fun setResultListener(fragment: Fragment, callback: StorageReadPermissionCallback) {
            listen(fragment.childFragmentManager, fragment, callback)
        }

        fun setResultListener(activity: FragmentActivity, callback: StorageReadPermissionCallback) {
            listen(activity.supportFragmentManager, activity, callback)
        }

        private fun listen(fragmentManager: FragmentManager, owner: LifecycleOwner, callback: StorageReadPermissionCallback) {
            fragmentManager.setFragmentResultListener(RESULT_KEY, owner) { _, bundle ->
                val source = bundle.getString(BasePermissionRequestDialog.KEY_BUNDLE_SOURCE)
                if (bundle.getBoolean(KEY_GRANTED)) {
                    callback.onPermissionGranted(source)
                } else {
                    callback.onUseSystemPicker(source)
                }
            }
        }
    }
}
