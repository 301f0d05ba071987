/*
 * Handles clicks in the comment input dialog, with one listener per clickable view and a fixed
 * action byte choosing the behavior. Action 0 closes the dialog, and action 1 opens the system
 * image-only picker for SVIP users or a VIP alert for everyone else. Action 2 opens a full-screen
 * view of the pending photo, and any other action clears that photo. The listener reads and writes
 * the dialog's binding and its repository's pendingPhotoUri, so it depends on the dialog's view
 * state being in place when clicked.
 */
package unnamed

import android.net.Uri
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.commentinput.CommentInputDialog
import com.velvoto.crucio.feature.others.LargePhotoActivity
import com.velvoto.crucio.feature.story.dialog.VipAlertDialog
import me.relex.largeimage.LargeImageInfo

class CommentInputClickListener(
    val dialog: CommentInputDialog,
    val action: Byte,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any byte other than 0, 1 or 2 falls into the remove-image branch, so a new action needs
        // its own case above else.
        when (action) {
            0.toByte() -> {
                this.dialog.dismissAllowingStateLoss()
            }


            1.toByte() -> {
                // Nothing happens while the loading view is visible, so the attached image cannot
                // change during loading.
                if (this.dialog.binding.loadingView.visibility != View.VISIBLE) {
                    val user = AuthStore.Companion.getAccount().getCurrentUser();
                    // A null current user takes the same path as a non-SVIP one and sees the VIP
                    // alert instead of the picker.
                    if (user != null && user.svip) {
                        // 打开图片选择器
                        this.dialog.photoPicker.launch(
                            PickVisualMediaRequest(
                                ActivityResultContracts.PickVisualMedia.ImageOnly
                            )
                        );
                    } else {
                        VipAlertDialog.Companion.newInstanceWithText(
                            App.getContext().getString(R.string.vip_alert_image_message)
                        )
                            .showIfAbsent(
                                VipAlertDialog::class.java,
                                this.dialog.parentFragmentManager
                            );
                    }
                }
            }

            2.toByte() -> {
                // 点击图片
                val imageUri: Uri? = this.dialog.repository.pendingPhotoUri;
                // Tapping does nothing when no photo is pending; the tapped view is given as the
                // source view for the large image.
                if (imageUri != null) {
                    val activity: FragmentActivity = this.dialog.requireActivity()
                    val info = LargeImageInfo.Builder().setUri(imageUri).setSourceView(view).build()
                    LargePhotoActivity.Companion.start(activity, info, true);
                }
            }

            else -> {
                // Clearing is skipped while loading, and otherwise resets all three places that
                // hold the image: the repository URI, the layout visibility and the preview view.
                if (this.dialog.binding.loadingView.visibility != View.VISIBLE) {
                    this.dialog.repository.pendingPhotoUri = null;
                    this.dialog.binding.uploadImageLayout.setVisibility(View.GONE);
                    this.dialog.binding.uploadImageView.setImageURI(null as Uri?, this.dialog.context);
                }
            }
        }
    }
}
