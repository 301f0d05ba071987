/*
 * Routes a click to one of two static handlers of ASNPDownloadPromptActivity, passing the held
 * activity and the clicked view.
 */
package unnamed;

import android.view.View;

import com.dalrilor.fusion.asnp.adn.ad.widget.activity.ASNPDownloadPromptActivity;

public final class DownloadPromptClickListener implements View.OnClickListener {
    /**
     * Fixed at construction: 0 selects e, and any other value, negatives included, selects f.
     */
    public final byte mode;
    public final ASNPDownloadPromptActivity activity;

    public DownloadPromptClickListener(ASNPDownloadPromptActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ASNPDownloadPromptActivity.e(this.activity, view);
                return;
            default:
                ASNPDownloadPromptActivity.f(this.activity, view);
                return;
        }
    }
}
