package com.talnobex.ixvovo.openadsdk.download;

import android.content.Context;

/** Decides whether a failed app download is tried again (DownloadTaskManager asks it on each failure). */
public interface RetryPolicy {
    void init(Context context);

    boolean shouldRetry(int errorCode);
}
