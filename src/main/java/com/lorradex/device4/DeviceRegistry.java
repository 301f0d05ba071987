/*
 * Process-wide singleton that decides whether the current device is enabled, using a device config
 * read through the shared SDK helper. getState lazily fills the in-memory state from preferences,
 * or from whether a config exists. setState writes changes back to preferences. refreshState
 * matches this device's manufacturer or brand against the config's "register" list and then its
 * "callback" list, and hands the config to the handler for the list that matched. setTimes only
 * stores the fetch and expire times; nothing in this class reads them besides their getters.
 */
package com.lorradex.device4;

import android.os.Build;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.ads.AdManager;
import com.lorradex.handler.CallbackHandler;
import com.lorradex.handler.RegisterHandler;
import com.lorradex.meta.Metadata2;
import com.lorradex.prefs.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;

@Metadata2({0, 1, 1495, 32})
public class DeviceRegistry {

    public volatile long expireTime = 0;

    public volatile long fetchTime = 0;

    // -1 means not loaded yet; getState replaces it on first use.
    public volatile int state = -1;



    public static DeviceRegistry INSTANCE =new DeviceRegistry();

    private DeviceRegistry() {

    }

    public static DeviceRegistry getInstance() {
        return INSTANCE;
    }


    /**
     *允许回传的设备
     */
    public boolean hasCallback(JSONObject jsonObject) {
        if (jsonObject == null)
            return false;
        JSONArray jsonArray = jsonObject.optJSONArray("callback");
        if (jsonArray == null)
            return false;
        int length = jsonArray.length();
        if (length == 0) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            // Returns on the first entry that matches this device; a missing or empty array has
            // already returned false.
            if (matchesDevice(jsonArray.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     *允许注册的设备
     */
    public boolean hasRegister(JSONObject jsonObject) {
        if (jsonObject == null)
            return false;
        JSONArray jsonArray = jsonObject.optJSONArray("register");
        if (jsonArray == null)
            return false;
        int length = jsonArray.length();
        if (length == 0) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (matchesDevice(jsonArray.optString(i))) {
                return true;
            }
        }
        return false;
    }

    public void refreshState() {
        JSONObject jsonObject = AdSdkContext.getSharedHelper().getDeviceConfig();
        // Does not return on a null config: hasRegister and hasCallback both return false for
        // null, so the else branch sets 1 again.
        if (jsonObject == null) {
            state = 1;
        }
        // The register list is checked first, so a device listed in both goes only to
        // RegisterHandler. Handlers receive the current field, which is -1 if getState has not
        // run. State set in this method bypasses setState, so it is not written to preferences.
        if (hasRegister(jsonObject)) {
            new RegisterHandler().handle(jsonObject, state);
        } else if (hasCallback(jsonObject)) {
            new CallbackHandler().handle(jsonObject, state);
        } else {
            state = 1;
        }

    }

    public long getExpireTime() {
        return expireTime;
    }

    public boolean isEnabled() {
        // Reads the field directly, so an unloaded -1 counts as disabled even when getState would
        // report 0 because device checking is off.
        return state == 0 || state == 3;
    }

    public int getState() {
        // With device checking off, this reports 0 without loading or changing the stored state.
        if (!AdManager.getInstance().isDeviceCheckEnabled()) {
            return 0;
        }
        if (state == -1) {
            int storeState = PreferenceStore.getInstance().getDeviceState();
            if (storeState == -1) {
                // With no stored state, the value is 1 when no device config exists and 2 when one
                // does; this derived value is kept in memory only.
                if (AdSdkContext.getSharedHelper().getDeviceConfig() == null) {
                    state = 1;
                } else {
                    state = 2;
                }
            } else {
                state = storeState;
            }
        }

        return state;
    }

    public long getFetchTime() {
        return fetchTime;
    }

    public void setTimes(long fetchTime, long expireTime) {
        this.fetchTime = fetchTime;
        this.expireTime = expireTime;
    }

    /**
     * @param value :设备品牌或品牌型号
     * @return true：命中
     */
    public boolean matchesDevice(final String value) {
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;

        // Case-insensitive match, e.g. "ABC" matches a manufacturer of "abc". A null value never
        // matches, because equalsIgnoreCase returns false for null.
        if (manufacturer != null) {
            if (brand != null) {
                return manufacturer.equalsIgnoreCase(value)
                        || brand.equalsIgnoreCase(value);
            }
            return manufacturer.equalsIgnoreCase(value);
        }
        if (brand != null) {
            return brand.equalsIgnoreCase(value);
        }
        return false;
    }

    /**
     *
     * @param field:设备状态，0 和 3 视为可用，1 不支持
     *
     */
    public void setState(int field) {
        // Writes to preferences only when the value changes. The comparison is against the
        // in-memory field, so a call made before loading (field still -1) always writes.
        if (state != field){
            PreferenceStore.getInstance().setDeviceState(field);
        }

        state = field;
    }
}
