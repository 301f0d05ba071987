/*
 * Contract for a named string module that PitayaManager looks up by getName, then reads through
 * query and writes through post.
 */
package com.lorradex.pitaya;

public interface PitayaModule {
    String query(String funcName, String param);
    void post(String eventName, String param, String funcName);
    String getName();
}
