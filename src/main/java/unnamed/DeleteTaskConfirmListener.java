/*
 * Dialog button listener for DownloadTaskDeleteActivity. When confirmed is true, it runs the
 * activity's static delete step on the stored download info and position, and in either case it
 * closes the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.downloader.model.DownloadInfo;
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;

public class DeleteTaskConfirmListener implements DialogInterface.OnClickListener {
    public final DownloadTaskDeleteActivity activity;

    public final boolean confirmed;

    public final DownloadInfo downloadInfo;
    public final int position;

    public DeleteTaskConfirmListener(DownloadTaskDeleteActivity downloadtaskdeleteactivity, boolean confirmed, DownloadInfo downloadinfo, int position) {
        this.activity = downloadtaskdeleteactivity;
        this.confirmed = confirmed;
        this.downloadInfo = downloadinfo;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The clicked button index is ignored; the outcome is fixed by confirmed at construction.
        if (this.confirmed) {
            DownloadTaskDeleteActivity.a(this.downloadInfo, this.position);
        }
        this.activity.finish();
    }
}
