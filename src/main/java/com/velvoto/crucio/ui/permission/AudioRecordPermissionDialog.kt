package com.velvoto.crucio.ui.permission

import android.Manifest
import android.content.Context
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

    companion object
}
