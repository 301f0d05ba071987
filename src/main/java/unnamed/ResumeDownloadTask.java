/*
 * Runnable that resumes the download held by a DownloadDeleteClickListener, using the downloader
 * instance for that listener's activity.
 */
package unnamed;

import com.lorradex.qfz.Downloader;

public class ResumeDownloadTask implements Runnable {
    public final DownloadDeleteClickListener mTask;

    public ResumeDownloadTask(DownloadDeleteClickListener task) {
        mTask = task;
    }

    @Override
    public final void run() {
        // The activity and the download id are read when the task runs, not when it is
        // constructed.
        Downloader.getInstance(mTask.activity).resume(mTask.downloadInfo.getId());
    }
}
