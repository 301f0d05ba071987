/*
 * Handles taps on the full-screen gallery and picks between two behaviours from a fixed mode byte.
 * Mode 0 saves the image at the activity's current position. It checks storage permission first,
 * then builds image values from the image's uri. It either toasts success at once or fetches the
 * image and leaves the rest to the activity's save callback. Every other mode hands the tap to the
 * activity's back-press callback.
 */
package unnamed

import android.content.ContentValues
import android.view.View
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.others.LargeGalleryActivity
import com.velvoto.crucio.ui.permission.StorageWritePermissionDialog

// Mode 0 saves the current gallery image, any other mode goes back.
class SaveImageClickListener(
    private val activity: LargeGalleryActivity,
    private val mode: Byte,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode.toInt()) {
            0 -> {
                // Without every storage permission, only the permission dialog is shown and
                // nothing is saved on this tap.
                if (!PermissionHelper.hasAllPermissions(activity, *PermissionsHelper.STORAGE_PERMISSIONS)) {
                    StorageWritePermissionDialog.showInActivity(activity)
                } else {
                    // currentPosition must be a valid index into list, or this lookup fails.
                    val info = activity.list[activity.currentPosition]
                    val request = ImageRequest.fromUri(info.uri)
                    if (request != null) {
                        val values: ContentValues = AppFileDirs.MediaContent.createImageValues(info.uri.toString())
                        // When deleteMedia reports true, the success toast is shown and no fetch
                        // is made.
                        if (AppFileDirs.MediaContent.deleteMedia(values)) {
                            ToastUtils.showToast(
                                App.getContext().getString(
                                    R.string.save_image_success_format,
                                    App.getContext().getString(R.string.app_name),
                                ),
                            )
                        } else {
                            // The same values are handed to ImageSaveCallback for use once the
                            // fetch completes.
                            activity.dataSourceHolder.fetchImage(activity, request, activity.ImageSaveCallback(values))
                        }
                    } else {
                        // Reached only when ImageRequest.fromUri gives null for the image's uri.
                        EventDispatcher2.throwIllegalArgument("Required value was null.")
                    }
                }
            }

            else -> {
                activity.backPressedCallback.handleOnBackPressed()
            }
        }
    }
}
