/*
 * Decides whether the large photo screen shows its save button, and wires the button's click when
 * it does.
 */
package unnamed

import android.view.View
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.feature.others.LargePhotoActivity

/**
 * 保存按钮的可见性检测
 */
class SaveButtonVisibilityCallback (private val activity: LargePhotoActivity): Callback {
    override fun execute() {
        // Without allowSave, the button is hidden before any request is built.
        if (!activity.allowSave) {
            activity.binding.saveButton.visibility = View.GONE;
            return;
        }

        val draweeRequest = activity.draweeInfo.a;
        val imageRequest = ImageRequest.a(draweeRequest);
        val url = activity.draweeInfo.a.toString();
        val imageValues = AppFileDirs.MediaContent.createImageValues(url);

        // The button shows only when a request was built, its c is 0 and deleteMedia returns
        // false; every other case hides it.
        if (imageRequest != null && imageRequest.c == 0 && !AppFileDirs.MediaContent.deleteMedia(imageValues)) {
            activity.binding.saveButton.visibility = View.VISIBLE;
            // The click handler receives the same request and image values that were tested here.
            activity.binding.saveButton.setOnClickListener(ClickDispatcher(activity, imageRequest, imageValues, 26))
        } else {
            activity.binding.saveButton.visibility = View.GONE
        }
    }
}
