/*
 * Wraps a disk LRU cache behind CacheInterface and stores each key's bytes as one value at index
 * 0. The underlying cache is opened only when an executor is supplied and opening succeeds.
 * Otherwise the field stays null, and every method returns null, false or 0, or does nothing.
 * Reads go through snapshots, and writes go through an editor that is committed and then flushed.
 */
package com.lorradex.cache2;

import com.lorradex.lr.IoUtils;
import com.lorradex.meta.Metadata2;
import com.lorradex.td.CacheInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;

@Metadata2({0, 1, 1036, 32})
public class DiskCache implements CacheInterface {

    // Null when no executor was given or opening threw, which is why each method checks it first.
    public DiskLruCache2 cache;
    // The limit given at construction; resize scales this value, not the current limit, so
    // repeated calls do not compound.
    public long maxSize;

    public DiskCache(File cacheDir, long maxSize, ExecutorService service) {
        this.maxSize = maxSize;
        // An IOException here is swallowed and leaves cache null.
        try {
            if (service != null) {
                cache = DiskLruCache2.open(cacheDir, 20210302, 1, maxSize, service);
            }
        } catch (IOException e) {
        }
    }

    @Override
    public InputStream openStream(String key) {
        if (cache == null) return null;
        try {
            // A null snapshot means the key is absent; otherwise the stream of value 0 is returned
            // still open to the caller.
            DiskLruCache2.Snapshot2 snapshot = cache.get(key);
            if (snapshot != null) {
                return snapshot.getInputStream(0);
            }
        } catch (IOException e) {
            e.getMessage();
        }
        return null;
    }

    @Override
    public byte[] readBytes(String key) {
        if (cache == null) return null;
        if (key == null) return null;
        InputStream in = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            DiskLruCache2.Snapshot2 snapshot = cache.get(key);
            if (snapshot == null) return null;
            in = snapshot.getInputStream(0);
            if (in != null) {
                byteArrayOutputStream = new ByteArrayOutputStream();
                // Copies in 1024-byte chunks until read returns -1, so the whole value is held in
                // memory.
                byte[] buf = new byte[1024];
                int len = 0;
                while ((len = in.read(buf)) != -1) {
                    byteArrayOutputStream.write(buf, 0, len);
                }
            }
            return byteArrayOutputStream.toByteArray();
        } catch (IOException | OutOfMemoryError e) {
            // OutOfMemoryError is caught as well, so a value too large to hold yields null.
            return null;
        } finally {
            // Both streams are closed whether the copy finished, failed or returned early.
            IoUtils.close(in);
            IoUtils.close(byteArrayOutputStream);
        }
    }

    @Override
    public boolean exists(String key) {
        if (cache == null) return false;
        boolean result = false;
        DiskLruCache2.Snapshot2 snapshot = null;
        try {
            snapshot = cache.get(key);
            result = snapshot != null;
        } catch (IOException e) {
            e.getMessage();
        } finally {
            // The snapshot is only probed for presence, so it is closed at once.
            IoUtils.close(snapshot);
        }
        return result;
    }

    @Override
    public boolean remove(String key) {
        if (cache == null) return false;
        try {
            return cache.remove(key);
        } catch (IOException e) {
            e.getMessage();
            return false;
        }
    }

    @Override
    public long size() {
        if (cache == null) return 0;
        return cache.size();
    }

    @Override
    public int getEntryCount() {
        return cache != null ? cache.getEntryCount() : 0;
    }

    @Override
    public boolean put(String key, byte[] value) {
        if (cache == null) return false;
        if (value == null) return false;
        if (key == null) return false;
        DiskLruCache2.Editor editor = null;
        OutputStream os = null;
        try {
            editor = cache.edit(key);
            if (editor != null) {
                os = editor.newOutputStream(0);
                // This sentinel stream means there is no real output, so the edit is abandoned
                // instead of committed.
                if (os == DiskLruCache2.NULL_OUTPUT) {
                    editor.abort();
                    return false;
                }
                os.write(value);
                // The edit is committed first and then flushed, so every successful put is
                // followed by a flush.
                editor.commit();
                cache.flush();
                return true;
            }
        } catch (IOException e) {
            // a failed write leaves the entry uncommitted
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException ignored) {
                }
            }
        } finally {
            IoUtils.close(os);
        }
        return false;
    }

    @Override
    public void clear() {
        if (cache != null) {
            try {
                cache.delete();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void resize(double percent) {
        if (cache == null) return;
        // For example, maxSize 100000000 and percent 0.25 give 25000000, and the cast drops any
        // fraction.
        cache.resize((long) (maxSize * percent));
    }
}
