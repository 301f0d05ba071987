/*
 * Exposes the process name and memory settings through the Stats2 getters. Each value is read
 * again from ProcessInfo or the ConfigHolder singleton on every call. The same getters are also
 * reachable through a Function-style apply that dispatches a SparseArray request. The constructor
 * only stores the given SettingsReader, and apply is the only code that writes ats_proxy_ref.
 */
package com.lorradex.bridge8;

import android.util.SparseArray;

import com.lorradex.bridge7.SettingsReader;
import com.lorradex.bridge7.Stats2;
import unnamed.ConfigHolder;
import com.lorradex.env.ProcessInfo;
import com.lorradex.meta.Metadata2;

import java.util.function.Function;

@Metadata2({0, 1, 1568, 17})
public class MemoryStatsBridge implements Stats2, Function {
    public SettingsReader source;
    public Object ats_proxy_ref;

    public MemoryStatsBridge(SettingsReader source) {
        this.source = source;
    }

    @Override
    public String getProcessName() {
        return ProcessInfo.getProcessName();
    }

    @Override
    public boolean isMemoryEnabled() {
        return ConfigHolder.getInstance().isMemoryEnabled();
    }

    @Override
    public int getPriority() {
        return ConfigHolder.getInstance().getPriority();
    }

    @Override
    public long getTimeoutMs() {
        return ConfigHolder.getInstance().getTimeoutMs();
    }

    @Override
    public Object apply(Object input) {
        if (input instanceof SparseArray) {
            SparseArray array = (SparseArray)input;
            Object key = array.get(0);
            if (key instanceof Integer) {
                // Key 0 selects the queried value; -6 stores the proxy reference passed under key 1.
                switch((Integer) key) {
                    case -6:
                        this.ats_proxy_ref = array.get(1);
                        break;
                    case 1:
                        return this.getProcessName();
                    case 2:
                        return this.isMemoryEnabled();
                    case 3:
                        return this.getPriority();
                    case 4:
                        return this.getTimeoutMs();
                }
            }
        }

        return null;
    }
}
