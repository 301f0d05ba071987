// Stand-in for the HTTP work kinds of the ad SDK copy under com/talnobex (its own file is not in the tree): the scenes its requests are filed under. The per-scene pool sizes HttpExecutorManager reads are not written.
package com.talnobex.okhttp.dispatch;

public enum HttpScene {
    AD,
    REPORT,
    DOWNLOAD
}
