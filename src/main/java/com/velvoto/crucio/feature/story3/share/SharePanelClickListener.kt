/*
 * Handles share panel clicks by a click-type byte, launching the chosen work as a coroutine on the
 * owning activity's lifecycle scope. Types 0 and 1 reach the share activity through the panel
 * binder's callback and act only when its view model's load state is content. The download paths
 * check storage permissions first and show the permission dialog instead when any is missing. A
 * non-null job field on the activity acts as a busy flag, so clicks are ignored while it is set.
 */
package com.velvoto.crucio.feature.story3.share

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.ui.permission.StorageWritePermissionDialog
import kotlinx.coroutines.launch

import unnamed.PermissionHelper
import unnamed.PermissionsHelper
import unnamed.UiState

// Click type 0 copies the share link, 1 downloads the share image, anything else downloads the dialogue share image.
class SharePanelClickListener(private val target: Any, private val clickType: Byte) : View.OnClickListener {
    override fun onClick(view: View) {
        if (clickType == 0.toByte()) {
            val binder = target as Story3SharePanelBinder
            val activity = binder.callback.activity
            if (activity.viewModel.loadState.value is UiState.Content && activity.job == null) {
                activity.job = activity.lifecycleScope.launch {
                    activity.copyLink()
                }
                // Launch usually returns before the coroutine body finishes, so the job is cleared
                // here only if it has already completed; otherwise it stays set and later clicks
                // are ignored while it remains non-null.
                if (activity.job?.isCompleted == true) {
                    activity.job = null
                }
            }
        } else if (clickType == 1.toByte()) {
            val binder2 = target as Story3SharePanelBinder
            val activity2 = binder2.callback.activity
            if (activity2.viewModel.loadState.value is UiState.Content && activity2.job == null) {
                // Every storage permission must be granted; one missing permission is enough to
                // show the dialog and skip the download.
                val hasAllPermissions = PermissionHelper.PermissionChecker.hasAllPermissions(activity2, *PermissionsHelper.STORAGE_PERMISSIONS)
                if (!hasAllPermissions) {
                    StorageWritePermissionDialog.showInActivity(activity2)
                } else {
                    activity2.job = activity2.lifecycleScope.launch {
                        activity2.download()
                    }
                    if (activity2.job?.isCompleted == true) {
                        activity2.job = null
                    }
                }
            }
        } else {
            // Any click type other than 0 or 1 expects the target to be the dialogue share image
            // activity, and a different target fails this cast.
            val activity3 = target as Story3DialogueShareImageActivity
            if (activity3.shareJob == null) {
                val hasAllPermissions2 = PermissionHelper.PermissionChecker.hasAllPermissions(activity3, *PermissionsHelper.STORAGE_PERMISSIONS)
                if (!hasAllPermissions2) {
                    StorageWritePermissionDialog.showInActivity(activity3)
                } else {
                    activity3.shareJob = activity3.lifecycleScope.launch { activity3.downloadAction() }
                }
            }
        }
    }
}
