// Stand-in for the ad SDK's service-chain tracing (not served by any registry; its upload server can't be had):
// how often an entry was reported; nothing is reported, so every count is 0.
package com.lorradex.tracing;

public class EntryCounter {
    public int count(EntryStore.Entry entry) {
        return 0;
    }
}
