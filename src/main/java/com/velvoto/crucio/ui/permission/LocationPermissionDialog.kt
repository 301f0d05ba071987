/*
 * Requests the location permissions from PermissionsHelper under its own request key. A stored
 * timestamp limits the system request to at most once a day, and at other times the dialog shows
 * its done button instead.
 */
package com.velvoto.crucio.ui.permission

import android.content.Context
import com.velvoto.crucio.R
import unnamed.PermissionsHelper

class LocationPermissionDialog : BasePermissionRequestDialog() {
    override fun getRequestKey(): String {
        return KEY
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.permission_location_dialog_title)
    }

    override fun getMessage(context: Context): String {
        return context.getString(R.string.permission_location_dialog_message)
    }

    override fun getPermissions(): Array<String> {
        return PermissionsHelper.LOCATION_PERMISSIONS
    }

    override fun getTimestampKey(): String? {
        return "location_permission_request_timestamp"
    }

    companion object {
        private const val KEY = "LocationPermissionDialog.Key"
    }
}
