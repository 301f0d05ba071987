package com.velvoto.crucio.ui.permission

import android.Manifest
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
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

        /** Calls [callback] with the source passed to [show] once the permission is granted. */
        fun setResultListener(fragment: Fragment, callback: (source: String?) -> Unit) {
            setResultListener("CameraPermissionDialog.Key", fragment.childFragmentManager, fragment, callback)
        }

        /** A dialog with the arguments [show] gives it, for callers that show it through their own manager. */
        fun newInstance(): CameraPermissionDialog {
            val dialog = CameraPermissionDialog()
            dialog.arguments = createArguments(null)
            return dialog
        }

        /** [setResultListener] for callers that hold the manager and lifecycle owner rather than a fragment. */
        fun registerResultListener(fragmentManager: FragmentManager, lifecycleOwner: LifecycleOwner, callback: (source: String?) -> Unit) {
            setResultListener("CameraPermissionDialog.Key", fragmentManager, lifecycleOwner, callback)
        }
    }
}
