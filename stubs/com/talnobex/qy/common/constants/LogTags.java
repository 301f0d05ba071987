// Stand-in for the log tag constants of the qy ad SDK copy under com/talnobex/qy (its own file is not in the tree).
package com.talnobex.qy.common.constants;

public final class LogTags {
    public static final String REQUEST_TASK = "RequestTask";
    public static final String RETRY_REQUEST_TASK = "RetryRequestTask";

    private LogTags() {
    }
}
