// Stand-in for the ad SDK's listener API (com/talnobex, not served by any registry): the download state of an app that a native ad offers; never called in this build.
package com.talnobex.common.Ilistener;

import android.content.DialogInterface;

public interface IWMAppDownloadListener {
    void onDownloadPaused();

    void onDownloadResumed();

    void onDownloadDialogDismiss();

    void onDownloadDialogShow();

    void onDownloadStarted();

    void onDownloadFinished();

    void onDownloadFailed();

    void handleDownloadDialog(DialogInterface.OnClickListener listener);

    void onProgressUpdate(int percent);
}
