// Stand-in for the GroMore mediation adapters (com.bytedance.msdk, not served by any registry): the GDT network's init record.
package com.bytedance.msdk.adapter.gdt;

public class GdtAdapterConfiguration {
    private int initResult = -1;
    private long initMillis;

    /** result is 1 for success and 0 for failure. */
    public void notifyInitTime(int result, long startMillis, long endMillis) {
        initResult = result;
        initMillis = endMillis - startMillis;
    }
}
