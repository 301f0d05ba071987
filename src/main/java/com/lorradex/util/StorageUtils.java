/*
 * Reports free space in bytes for the app data partition or a given path, returning 0 on any
 * failure.
 */
package com.lorradex.util;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.lorradex.meta.Metadata2;

@Metadata2({0, 1, 316, 57})
public class StorageUtils {
    public static long getDataDirAvailableBytes() {
        long blockSize;
        int availableBlocks;
        try {
            StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
            blockSize = fs.getBlockSize();
            availableBlocks = fs.getAvailableBlocks();
        } catch (Throwable e) {
            return 0L;
        }
        // blockSize is a long, so the product is computed in long: 1000 blocks of 4096 bytes give
        // 4,096,000 without int overflow.
        return availableBlocks * blockSize;
    }

    public static long getAvailableBytes(String path) {
        try {
            // A null or empty path yields 0 without querying the file system.
            if (!TextUtils.isEmpty(path)) {
                StatFs fs = new StatFs(path);
                long blockSize = fs.getBlockSize();
                return fs.getAvailableBlocks() * blockSize;
            }
        } catch (Throwable e) {}
        return 0L;
    }
}
