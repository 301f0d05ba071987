package com.velvoto.crucio.ui.permission

import android.Manifest
import android.content.Context
import androidx.fragment.app.Fragment
import com.velvoto.crucio.R
import unnamed.showIfAbsent

class CameraPermissionDialog : BasePermissionRequestDialog() {
    override fun getRequestKey(): String {
        return "CameraPermissionDialog.Key"
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.permission_camera_dialog_title)
    }

    override fun getMessage(context: Context): String {
        return context.getString(R.string.permission_camera_dialog_message)
    }

    override fun getPermissions(): Array<String> {
        return arrayOf(Manifest.permission.CAMERA)
    }

    override fun getTimestampKey(): String? {
        return null
    }

    companion object {
        /**
         * Uses the fragment's child manager, so listeners must register there under
         * "CameraPermissionDialog.Key".
         */
        fun show(fragment: Fragment) {
            val dialog = CameraPermissionDialog()
            dialog.arguments = createArguments(null)

            // The base class is the lookup type passed by every permission dialog here.
            dialog.showIfAbsent(BasePermissionRequestDialog::class.java, fragment.childFragmentManager)
        }
    }
}
