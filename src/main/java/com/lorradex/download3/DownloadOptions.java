/*
 * Reads per-download feature switches from the settings store, keyed by the download id. A switch
 * is on only when its stored integer equals 1, and a null info always gives false.
 */
package com.lorradex.download3;

import com.lorradex.model.DownloadInfo;
import com.lorradex.settings.SettingsStore;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 997, 45})
public class DownloadOptions {

    public static boolean isOptimizeSavePath(DownloadInfo info) {
        if (info == null) return false;
        return SettingsStore.obtain(info.getId())
                                   .optInt("optimize_save_path") == 1;
    }
    
    public static boolean isOptimizeHeadRequest(DownloadInfo info) {
        if (info == null) return false;
        return SettingsStore.obtain(info.getId())
                                   .optInt("optimize_head_request") == 1;
    }
}
