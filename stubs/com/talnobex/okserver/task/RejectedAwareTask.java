// Stand-in for the download library's callback of a task the pool refused (not served by any registry; the
// library copy's DownloadRejectedExecutionHandler tells the task here).
package com.talnobex.okserver.task;

import java.util.concurrent.RejectedExecutionException;

public interface RejectedAwareTask {
    void onRejectedExecution(RejectedExecutionException exception);
}
