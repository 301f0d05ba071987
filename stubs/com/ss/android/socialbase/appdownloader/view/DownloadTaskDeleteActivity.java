// Stand-in for the ad download library's "delete download task" page (com.ss.android.socialbase, not served by any
// registry): confirming deletes the task's downloaded file.
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;

import com.downloader.model.DownloadInfo;

import java.io.File;

public class DownloadTaskDeleteActivity extends Activity {
    /** Deletes the download task at the given list position: its file, when it was written. */
    public static void a(DownloadInfo info, int position) {
        if (info == null || info.getDirPath() == null || info.getFileName() == null) {
            return;
        }
        File file = new File(info.getDirPath(), info.getFileName());
        if (file.isFile()) {
            file.delete();
        }
    }
}
