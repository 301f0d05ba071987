/*
 * An activity-result callback that hands a non-null image Uri to the publish activity's
 * onImagePicked function; a null result calls nothing.
 */
package unnamed;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.velvoto.crucio.feature.ugc_short.publish.SugcPublishActivity;

public final class PublishImageResultCallback implements ActivityResultCallback {
    public final byte kind;
    public final SugcPublishActivity activity;

    public PublishImageResultCallback(SugcPublishActivity sugcPublishActivity, byte kind) {
        this.kind = kind;
        this.activity = sugcPublishActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        byte b = this.kind;
        SugcPublishActivity sugcPublishActivity = this.activity;
        // The result must be a Uri or null, or the cast throws.
        Uri uri = (Uri) obj;
        // Both kinds run identical code, so kind does not change the behavior.
        switch (b) {
            case 0:
                if (uri != null) {
                    sugcPublishActivity.onImagePicked.invoke(uri);
                } else {
                    SugcPublishActivity.Companion companion = SugcPublishActivity.Companion;
                }
                return;
            default:
                if (uri != null) {
                    sugcPublishActivity.onImagePicked.invoke(uri);
                } else {
                    SugcPublishActivity.Companion companion2 = SugcPublishActivity.Companion;
                }
                return;
        }
    }
}
