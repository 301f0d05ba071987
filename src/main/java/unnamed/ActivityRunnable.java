/*
 * Wraps one deferred call: running it calls loaderHolder.load with the activity captured at
 * construction, so the load can go anywhere a Runnable is accepted.
 */
package unnamed;

import android.app.Activity;

public class ActivityRunnable implements Runnable {

    public final KsFullVideoAdLoader.LoaderHolder loaderHolder;
    public final Activity activity;

    public ActivityRunnable(KsFullVideoAdLoader.LoaderHolder holder, Activity act) {
        this.loaderHolder = holder;
        this.activity = act;
    }

    @Override
    public final void run() {
        this.loaderHolder.load(this.activity);
    }
}
