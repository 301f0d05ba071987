package com.velvoto.crucio.ui.permission

import android.Manifest
import android.content.Context
import androidx.fragment.app.Fragment
import unnamed.showIfAbsent
import com.velvoto.crucio.R

class AudioRecordPermissionDialog : BasePermissionRequestDialog() {
    override fun getRequestKey(): String {
        return "AudioRecordPermissionDialog.Key"
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.permission_audio_record_dialog_title)
    }

    override fun getMessage(context: Context): String {
        return context.getString(R.string.permission_audio_record_dialog_message)
    }

    override fun getPermissions(): Array<String> {
        return arrayOf(Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Null key: the system request launches every time this dialog is shown.
     */
    override fun getTimestampKey(): String? {
        return null
    }

    companion object {
        /**
         * Shows the dialog on the fragment's child manager; [source] comes back to the result
         * listener so the caller knows which action asked for the permission.
         */
        fun show(fragment: Fragment, source: String? = null) {
            val dialog = AudioRecordPermissionDialog()
            dialog.arguments = createArguments(source)
            dialog.showIfAbsent(BasePermissionRequestDialog::class.java, fragment.childFragmentManager)
        }

        /** Calls [callback] with the source passed to [show] once the permission is granted. */
        fun setResultListener(fragment: Fragment, callback: (source: String?) -> Unit) {
            setResultListener("AudioRecordPermissionDialog.Key", fragment.childFragmentManager, fragment, callback)
        }
    }
}
