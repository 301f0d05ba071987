/*
 * Runs one of two static DownloadAppActivity methods on the stored activity, chosen by type: 0
 * runs o and any other value runs n.
 */
package unnamed;

import com.talnobex.ixvovo.openadsdk.download.DownloadAppActivity;

public final class DownloadAppTask implements Runnable {

    public final byte type;

    public final DownloadAppActivity activity;

    public DownloadAppTask(DownloadAppActivity downloadAppActivity, byte type) {
        this.type = type;
        this.activity = downloadAppActivity;
    }

    @Override
    public final void run() {
        byte b = this.type;
        // The activity is passed as the only argument, so the task holds a reference to it until
        // it runs.
        DownloadAppActivity downloadAppActivity = this.activity;
        switch (b) {
            case 0:
                DownloadAppActivity.o(downloadAppActivity);
                break;
            default:
                DownloadAppActivity.n(downloadAppActivity);
                break;
        }
    }
}
