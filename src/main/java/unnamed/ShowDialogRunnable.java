package unnamed;

import android.app.Activity;

/**
 * Shows the held ad on the given activity when run, and does nothing if the ad is absent, the
 * activity is null or the activity is finishing. holder.ad is read at run time, so an ad set after
 * construction is still shown.
 */
public class ShowDialogRunnable implements Runnable {
    public final Activity activity;
    public final AdHolder holder;

    public ShowDialogRunnable(AdHolder holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.holder.ad != null && this.activity != null && !this.activity.isFinishing()) {
            this.holder.ad.show(this.activity);
        }
    }
}
