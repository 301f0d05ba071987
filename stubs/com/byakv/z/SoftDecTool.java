// Stand-in for the Pangle/CSJ SDK's software-decoder switch (not served by any registry): the soft decoder is off and
// the sampling probability the ad settings hand it is only kept.
package com.byakv.z;

public final class SoftDecTool {
    /** Whether the SDK's software video decoder is in use: not in this build. */
    public static boolean f;

    private static volatile double probability;
    private static volatile long updatedAt;

    private SoftDecTool() {
    }

    /** Keeps the decoder's sampling probability from the ad settings and when it was set. */
    public static void ua(double value, long timeMillis) {
        probability = value;
        updatedAt = timeMillis;
    }
}
