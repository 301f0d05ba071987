// Stand-in for the Pangle/CSJ SDK's rewarded video ad page (not served by any registry): with no ad, the page never
// opens and no reward is given; it holds only the state that its finish task and replies read.
package com.bytedance.sdk.openadsdk.core.component.reward.activity;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

public class TTRewardVideoActivity extends Activity {
    /** The page's log tag id. */
    public static int E;

    /** Set once the page's one-time report has gone. */
    public final AtomicBoolean y = new AtomicBoolean();
    /** The ad shown on the page (none here) and its slot's ad type. */
    public Object b;
    public int f;
}
