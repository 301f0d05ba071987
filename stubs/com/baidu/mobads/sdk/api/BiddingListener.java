// Stand-in for the Baidu mobads SDK (not served by any registry): the answer to a bidding report.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface BiddingListener {
    void onBiddingResult(boolean result, String message, HashMap<String, Object> extra);
}
