/*
 * Handles the save-image click on the detail screen by checking storage permissions, reading the
 * current image's download URL, and then either showing a success toast or launching the
 * fragment's saveImage in the view lifecycle scope.
 */
package com.velvoto.crucio.feature.ai_gallery.detail

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.permission.StorageWritePermissionDialog
import kotlinx.coroutines.launch
import unnamed.AppFileDirs
import unnamed.PermissionHelper
import unnamed.PermissionsHelper
import unnamed.ToastUtils

class SaveImageClickListener(fragment: AiImageDetailFragment) : View.OnClickListener {
    @JvmField
    val fragment = fragment

    override fun onClick(view: View?) {
        val context = fragment.requireContext()
        val hasPermissions = PermissionHelper.hasAllPermissions(context, *PermissionsHelper.STORAGE_PERMISSIONS)
        // Without every storage permission, the permission dialog is shown and nothing is saved on
        // this click.
        if (!hasPermissions) {
            StorageWritePermissionDialog.showInFragment(fragment)
            return
        }

        // A missing image or an empty or null URL ends the click with no message.
        val image = fragment.aiImageComposite ?: return
        val url = image.aiImage.downloadUrl
        if (url.isNullOrEmpty()) {
            return
        }
        val values = AppFileDirs.MediaContent.createPngValues(url)
        // When deleteMedia returns true only the toast is shown; otherwise saveImage receives the
        // same values built from the URL.
        if (AppFileDirs.MediaContent.deleteMedia(values)) {
            ToastUtils.showToast(App.AppHolder.context.getString(R.string.save_image_success_format, App.AppHolder.context.getString(R.string.app_name)))
        } else {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.saveImage(url, image, values)
            }
        }
    }
}
