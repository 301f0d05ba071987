/*
 * Handles clicks on the share panel's buttons: action type 0 runs the fragment's download after a
 * storage permission check, and any other type copies the share link. Both paths reach the
 * fragment through the component's callback and launch the work in the fragment's view lifecycle
 * scope. The fragment's actionJob is shared state that lets only one action run at a time, so a
 * click while a job is active is ignored.
 */
package com.velvoto.crucio.feature.ai_if.share

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.ui.permission.StorageWritePermissionDialog
import kotlinx.coroutines.launch
import unnamed.PermissionHelper
import unnamed.PermissionsHelper

class ShareActionClickListener(private val component: AIIFCollectionSharePanelComponent, private val actionType: Byte) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionType) {
            ACTION_TYPE_SHARE_DOWNLOAD -> {
                // Throws ClassCastException if the component was built with any other callback
                // type.
                val shareFragment = component.callback.let { it as AIIFCollectionShareFragment.PanelComponentCallback }.fragment
                if (shareFragment.actionJob==null || !shareFragment.actionJob!!.isActive) {
                    // Without storage permission the dialog is shown and nothing is launched; the
                    // user must click again after granting it.
                    if (!PermissionHelper.hasAllPermissions(shareFragment.requireContext(), *PermissionsHelper.STORAGE_PERMISSIONS)) {
                        StorageWritePermissionDialog.showInFragment(shareFragment)
                    } else {
                        // The job is stored before it finishes, which is what makes later clicks
                        // see it as active.
                        shareFragment.actionJob = shareFragment.viewLifecycleOwner.lifecycleScope.launch {
                            shareFragment.download()
                        }

                    }
                }
            }

            else -> {
                val shareFragment = component.callback.let { it as AIIFCollectionShareFragment.PanelComponentCallback }.fragment
                if (shareFragment.actionJob==null || !shareFragment.actionJob!!.isActive) {
                    shareFragment.actionJob = shareFragment.viewLifecycleOwner.lifecycleScope.launch {
                        shareFragment.copyLink()
                    }
                }

            }
        }
    }

    companion object {
        // Any other action type copies the share link.
        private const val ACTION_TYPE_SHARE_DOWNLOAD: Byte = 0
    }

}
