/*
 * Static entry points for app cache work: computing and cleaning the cache are forwarded to the
 * singleton in the other AppCacheManager package, and calculateSize measures a file or folder,
 * returning 0 when it is missing or when measuring throws.
 */
package com.velvoto.crucio.base.instances;

import java.io.File;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import unnamed.FileUtils2;

public final class AppCacheManager {
    public static final AppCacheManager instance = new AppCacheManager();

    private AppCacheManager() {
    }

    public static Flow computeCache() {
        return com.velvoto.crucio.instances.AppCacheManager.INSTANCE.computerCache();
    }

    public static Flow cleanCache() {
        return com.velvoto.crucio.instances.AppCacheManager.INSTANCE.cleanCache();
    }

    public static final long calculateSize(File file) {
        try {
            return file.exists() ? FileUtils2.getFolderSize(file) : 0L;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }
}
