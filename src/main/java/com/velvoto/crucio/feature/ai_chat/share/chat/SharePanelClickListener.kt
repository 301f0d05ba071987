/*
 * Routes share-panel taps by action code through the binder's share callback: 0 shares a moment, 1
 * downloads, and any other code copies a link. Each branch gets the owning fragment from that
 * callback, and the fragment's shareJob keeps download and copy from starting while a share is
 * running.
 */
package com.velvoto.crucio.feature.ai_chat.share.chat

import android.view.View
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.permission.StorageWritePermissionDialog
import unnamed.PermissionHelper
import unnamed.PermissionsHelper

class SharePanelClickListener(private val binder: AiChatSharePanelBinder, private val action: Byte) : View.OnClickListener {
    override fun onClick(view: View) {
        // The Byte is widened to Int for matching, so action 2, for example, lands in the else
        // branch.
        when (action.toInt()) {
            0 -> {
                val fragment = (binder.shareCallback as AiChatShareFragment.PanelComponentCallback).fragment
                // A user who is not logged in is sent to the landing screen and nothing is shared.
                if (!AuthStore.getInstance().isLoggedIn) {
                    LandingActivity.start(fragment.requireContext())
                    return
                }

                // The callback launches the job in the view lifecycle scope, so it is cancelled
                // when the fragment's view is destroyed; it does nothing while shareJob is set.
                binder.shareCallback.shareMoment()
            }

            1 -> {
                val fragment = (binder.shareCallback as AiChatShareFragment.PanelComponentCallback).fragment
                // Taps are dropped while a share job is still running.
                if (fragment.shareJob != null) return

                // Without every storage permission, the dialog is shown and this tap is dropped,
                // so the user has to tap again after granting.
                if (!PermissionHelper.hasAllPermissions(fragment.requireContext(), *PermissionsHelper.STORAGE_PERMISSIONS)) {
                    StorageWritePermissionDialog.showInFragment(fragment)
                    return
                }

                binder.shareCallback.download()
            }

            else -> {
                val fragment = (binder.shareCallback as AiChatShareFragment.PanelComponentCallback).fragment
                // Copying is skipped, not queued, while shareJob is set.
                if (fragment.shareJob == null) {
                    binder.shareCallback.copyLink()
                }
            }
        }
    }
}
