/*
 * Routes string reads and writes by name through a lazily created singleton. Names of the three
 * modules registered at construction go to that module, and any other name goes to a settings
 * store opened from the call's last argument and the name. Reads return "-1" when nothing is
 * found.
 */
package com.lorradex.pitaya;

import android.text.TextUtils;

import com.zenbevex.atm.RotationStore;
import com.lorradex.kvstore.SettingsLoader;
import com.lorradex.localstore.LocalStoreModule;
import com.lorradex.meta.Metadata2;
import com.lorradex.sharedstore.SharedStoreModule;

import java.util.HashMap;
import java.util.Map;

@Metadata2(value = {0, 1, 205, 17})
public class PitayaManager {
    // Volatile so the double-checked lock in getInstance hands other threads a fully built
    // instance.
    public static volatile PitayaManager instance = null;
    public Map<String, PitayaModule> modules;

    private PitayaManager() {
        // Modules are keyed by their own getName, so a later module with the same name would
        // replace an earlier one.
        this.modules = new HashMap();
        register(LocalStoreModule.getInstance());
        register(SharedStoreModule.getInstance());
        register(RotationStore.getInstance());
    }

    public String invoke(String str, String str2, String str3) {
        // The third argument is a module's second query argument or, for unknown names, the first
        // argument used to open the fallback store.
        if (this.modules.containsKey(str)) {
            String query = this.modules.get(str).query(str2, str3);
            // An empty or null module answer is normalised to "-1", the same value the fallback
            // returns for a missing key.
            return TextUtils.isEmpty(query) ? "-1" : query;
        }
        // Names without a registered module fall back to the settings store.
        return SettingsLoader.getStore(str3, str, 0, null).getString(str2, "-1");
    }

    private void register(PitayaModule pitayaModule) {
        this.modules.put(pitayaModule.getName(), pitayaModule);
    }

    public static PitayaManager getInstance() {
        if (instance == null) {
            synchronized (PitayaManager.class) {
                if (instance == null) {
                    instance = new PitayaManager();
                }
            }
        }
        return instance;
    }

    public void send(String str, String str2, String str3, String str4) {
        if (this.modules.containsKey(str)) {
            this.modules.get(str).post(str2, str3, str4);
        } else {
            // Unknown names write to the same store that the fallback read in invoke opens.
            SettingsLoader.getStore(str4, str, 0, null).putString(str2, str3);
        }
    }
}
