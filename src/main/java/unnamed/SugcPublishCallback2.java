/*
 * Serves as a one-argument callback bound to SugcPublishActivity. Action 0 treats the argument as
 * the back-press callback and closes the screen through handleClose. Any other action treats the
 * argument as an image Uri. It wraps the Uri in a crop request and launches the activity's crop
 * launcher.
 */
package unnamed;

import android.net.Uri;

import androidx.activity.OnBackPressedCallback;

import com.velvoto.crucio.feature.crop.CropConfig;
import com.velvoto.crucio.feature.crop.CropPictureRequest;
import com.velvoto.crucio.feature.ugc_short.publish.SugcPublishActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SugcPublishCallback2 implements Function1 {
    public final byte action;
    public final SugcPublishActivity activity;

    public SugcPublishCallback2(SugcPublishActivity sugcPublishActivity, byte b) {
        this.action = b;
        this.activity = sugcPublishActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0: {
                OnBackPressedCallback callback = (OnBackPressedCallback) obj;
                SugcPublishActivity.Launcher launcher = SugcPublishActivity.INSTANCE;
                this.activity.handleClose();
                return Unit.INSTANCE;
            }
            default: {
                Uri uri = (Uri) obj;
                SugcPublishActivity.Launcher launcher2 = SugcPublishActivity.INSTANCE;
                // The crop request pairs the picked Uri with a fixed CropConfig, so every image
                // from this path is cropped with the same settings.
                CropConfig config = new CropConfig(1, 2, 0, 0, null);
                this.activity.cropLauncher.launch(new CropPictureRequest(uri, config));
                return Unit.INSTANCE;
            }
        }
    }
}
