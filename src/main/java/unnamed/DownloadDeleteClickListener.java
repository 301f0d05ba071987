/*
 * Handles a click in the download task dialog owned by DownloadTaskDeleteActivity and then closes
 * that activity. In pause mode it limits the download to Wi-Fi, pauses it by id, and posts
 * ResumeDownloadTask to the main thread 100 ms later. Otherwise it passes the download and its
 * task index to the activity's static helper.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.lorradex.oo.DownloadInfo;
import com.lorradex.qfz.Downloader;
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;

/**
 * 删除下载任务弹窗的点击事件
 */
public class DownloadDeleteClickListener implements DialogInterface.OnClickListener {

    public final boolean pauseMode;
    public final int taskIndex;
    public final DownloadTaskDeleteActivity activity;
    public final DownloadInfo downloadInfo;

    public DownloadDeleteClickListener(DownloadTaskDeleteActivity activity, boolean pauseMode, DownloadInfo downloadInfo, int taskIndex) {
        this.pauseMode = pauseMode;
        this.taskIndex = taskIndex;
        this.activity = activity;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (pauseMode) {
            downloadInfo.setOnlyWifi(true);
            Downloader.getInstance(activity).pause(downloadInfo.getId());
            // The resume task runs on the main looper 100 ms after the pause, by which time this
            // activity has already been finished below.
            new Handler(Looper.getMainLooper())
                    .postDelayed(new ResumeDownloadTask(this), 100);
        } else {
            DownloadTaskDeleteActivity.a(downloadInfo, taskIndex);
        }
        // The activity is finished in both branches, whichever mode was chosen.
        activity.finish();
    }
}
