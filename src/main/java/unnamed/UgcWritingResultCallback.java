/*
 * Receives a picked Uri from an activity result. Unless the Uri is null, it passes it to one of
 * the fragment's two pick handlers, chosen by the mode byte. A null result triggers neither
 * handler.
 */
package unnamed;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingFragment;

public final class UgcWritingResultCallback implements ActivityResultCallback {
    public final byte switch_mode;
    public final UgcWritingFragment fragment;

    public UgcWritingResultCallback(UgcWritingFragment ugcWritingFragment, byte b) {
        this.switch_mode = b;
        this.fragment = ugcWritingFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The cast allows null, and each branch below checks for it before invoking.
        Uri uri = (Uri) obj;
        switch (this.switch_mode) {
            // Mode 0 goes to onUriPicked. Mode 1 and every other value go to onImageUriPicked.
            case 0:
                if (uri != null) {
                    this.fragment.onUriPicked.invoke(uri);
                }
                return;
            case 1:
                if (uri != null) {
                    this.fragment.onImageUriPicked.invoke(uri);
                }
                return;
            default:
                if (uri != null) {
                    this.fragment.onImageUriPicked.invoke(uri);
                }
                return;
        }
    }
}
