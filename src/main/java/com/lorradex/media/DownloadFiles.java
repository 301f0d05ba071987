/*
 * Maps a target directory and a name to a working file (name plus ".temp") and a final file,
 * reports how many bytes already exist for that name, and writes byte ranges at given file
 * offsets.
 */
package com.lorradex.media;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

@com.lorradex.meta.Metadata2(value = {0, 1, 123, 21})
public class DownloadFiles {

    public static File getTempFile(String target, String name) {
        File file = new File(target);
        // If the target path is a regular file, it is deleted so a directory can be created in its
        // place.
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, (name + ".temp"));
    }

    public static long getDownloadedLength(String target, String name) {
        File finalFile = getFinalFile(target, name);
        // The final file takes precedence over the temp file: if both exist, the final length is
        // returned, and with neither the result is 0.
        if (finalFile.exists()) {
            return finalFile.length();
        }
        File temp = getTempFile(target, name);
        if (temp.exists()) {
            return temp.length();
        }
        return 0;
    }

    public static File getFinalFile(String target, String name) {
        File file = new File(target);
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, name);
    }

    // Every Throwable from seek or write is caught, so callers get false instead of an exception;
    // count bytes from buffer offset 0 are written starting at file position start.
    public static boolean writeAt(RandomAccessFile raf, byte[] buffer, long start, int count) throws IOException {
        boolean success = false;
        try {
            raf.seek(start);
            raf.write(buffer, 0, count);
            success = true;
        } catch (Throwable ignored) {
        }
        return success;
    }

}
