/*
 * Exposes the fields of an AppInfo as a SparseArray keyed by fixed integer ids. applyFunction, for
 * one specific function id, and get both return that same array, refilled from appInfo on every
 * call.
 */
package unnamed;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

public class AppInfoProvider extends com.lorradex.ont.hl {
    public final AppInfo appInfo;
    public final SparseArray values = new SparseArray<>();

    public AppInfoProvider(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * Refills the shared array in place on each call, so any holder of the returned reference sees
     * the new values. With a null appInfo nothing is put, and the array stays empty.
     */
    public final SparseArray getAppInfoValues() {
        AppInfo appInfo = this.appInfo;
        if (appInfo != null) {
            this.values.put(8505, appInfo.getAppName());
            this.values.put(8506, appInfo.getAuthorName());
            this.values.put(8507, appInfo.getPackageSizeBytes());
            this.values.put(8508, appInfo.getPermissionsUrl());
            this.values.put(8509, appInfo.getPermissionsMap());
            this.values.put(8510, appInfo.getPrivacyAgreement());
            this.values.put(8511, appInfo.getVersionName());
            this.values.put(8512, appInfo.getAppInfoExtra());
            this.values.put(8551, appInfo.getFunctionDescUrl());
            this.values.put(8559, appInfo.getRegUrl());
        }
        return this.values;
    }

    @Override
    public final Object applyFunction(int i, ValueSet valueSet, Class cls) {
        // Every other function id yields null.
        if (i != -99999986) {
            return null;
        }
        return getAppInfoValues();
    }

    @Override
    public final SparseArray get() {
        // The array field is never null, so the result is always that array.
        SparseArray appInfoValues = getAppInfoValues();
        if (appInfoValues != null) {
            return appInfoValues;
        }
        return null;
    }
}
