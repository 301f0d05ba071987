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
        return FlowKt.flow(new AppCacheManager$computerCache$1(null));
    }

    public static Flow cleanCache() {
        return FlowKt.flow(new AppCacheManager$cleanCache$1(null));
    }

    /**
     * Returns 0 for a missing path and also when sizing throws, so callers cannot tell an empty
     * cache from a failed scan.
     */
    public static final long calculateSize(File file) {
        try {
            return file.exists() ? FileUtils2.getFolderSize(file) : 0L;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }
}
