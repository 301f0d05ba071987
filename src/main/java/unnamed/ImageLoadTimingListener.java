/*
 * Measures how long an image request takes from submit to final image and pushes the duration into
 * a LoadTimeDrawable, which then redraws. onSubmit must run before onFinalImageSet. Otherwise the
 * start stays at -1 and the stored duration becomes the current epoch time plus one.
 */
package unnamed;

import android.graphics.drawable.Animatable;

public final class ImageLoadTimingListener extends NoOpControllerListener {
    public final LoadTimeListener listener;
    /**
     * -1 means no submit has been seen yet.
     */
    public long startTimeMillis;

    public ImageLoadTimingListener(LoadTimeListener loadTimeListener) {
        this.listener = loadTimeListener;
        this.startTimeMillis = -1L;
    }

    @Override
    public final void onFinalImageSet(String str, Object obj, Animatable animatable) {
        // A null id fails here with NullPointerException before any timing happens.
        str.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        LoadTimeListener loadTimeListener = this.listener;
        // Without a listener the time is measured but discarded. A listener that is not a
        // LoadTimeDrawable fails with ClassCastException.
        if (loadTimeListener != null) {
            // Time from submit to the final image
            ((LoadTimeDrawable) loadTimeListener).loadTimeMillis = currentTimeMillis - this.startTimeMillis;
            ((LoadTimeDrawable) loadTimeListener).invalidateSelf();
        }
    }

    @Override
    public final void onSubmit(String str, Object obj) {
        str.getClass();
        // Each submit overwrites the start, so a second submit before the final image restarts the
        // measurement.
        this.startTimeMillis = System.currentTimeMillis();
    }
}
