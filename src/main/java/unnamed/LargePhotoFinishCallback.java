/*
 * An ActionCallback2 whose perform closes the large photo activity by calling finish() on it.
 */
package unnamed;

import com.velvoto.crucio.feature.others.LargePhotoActivity;

public final class LargePhotoFinishCallback implements ActionCallback2 {
    public final LargePhotoActivity activity;

    public LargePhotoFinishCallback(LargePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void perform() {
        this.activity.finish();
    }
}
