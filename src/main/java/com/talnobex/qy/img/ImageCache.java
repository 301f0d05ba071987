/*
 * Keeps decoded bitmaps in a size-bounded in-memory LRU map and raw downloaded bytes in a disk LRU
 * cache, all behind one shared instance from getInstance. The constructor builds the memory cache
 * at once and starts a thread that opens the disk cache. Each disk read or write first waits on
 * lock until initDiskCache has set diskCacheReady, then runs while holding that lock, so disk
 * access is serialized. Memory entries are keyed by url plus requested size, while disk entries
 * use an MD5 hex of the url alone, so one stored file serves every size and is decoded per
 * request.
 */
package com.talnobex.qy.img;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import androidx.collection.LruCache;

import com.talnobex.qy.img.cache.CacheUtils;
import com.talnobex.qy.img.cache.DiskLruCache2;
import com.talnobex.qy.img.cache.Logger2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImageCache {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile ImageCache instance;
    private final static String CKEY_WIDTH = "#W";
    private final static String CKEY_HEIGHT = "#H";
    public LruCache<String, Bitmap> memoryCache;
    public DiskLruCache2 diskCache;
    /**
     * Guards diskCache and diskCacheReady; the disk readers and writers wait on it and
     * initDiskCache notifies it.
     */
    public final Object lock = new Object();
    /**
     * Set true at the end of every initDiskCache call, even when no disk cache could be opened,
     * and never set back to false by this class, so after the first initialization waiting callers
     * proceed and then find diskCache either null or open.
     */
    public boolean diskCacheReady = false;
    /**
     * Read by CacheUtils.getPictureCacheDir each time initDiskCache or ensureDiskCache runs, so a
     * value set after the constructor's background initialization has read it only takes effect on
     * a later re-initialization.
     */
    public String cacheDir = "";

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Lazily creates the shared instance; the second null check inside the class lock stops two
     * racing threads from both constructing one.
     */
    public static ImageCache getInstance() {
        if (null == instance) {
            synchronized (ImageCache.class) {
                if (null == instance) {
                    instance = new ImageCache();
                }
            }
        }
        return instance;
    }

    // 默认的外部存储路径
    private static final String DEFAULT_CACHE_DIR = Environment.getExternalStorageDirectory().toString();

    public ImageCache() {
        initMemCache();
        // Disk setup runs on its own thread, while the memory cache is usable at once; the disk
        // methods below block on lock until this thread finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initDiskCache(false);
            }
        }).start();
    }

    private void initMemCache() {
        Logger2.debug("initMemCache");

        // 可用内存的1/8 单位KB
        int maxMemory = Math.round(0.125f * Runtime.getRuntime().maxMemory() / 1024);

        // 上限为32M
        if (maxMemory > 32 * 1024) {
            maxMemory = 32 * 1024;
        }

        // Capacity is in KB, matching sizeOf below; a 256 MB heap gives 268435456*0.125/1024 =
        // 32768 KB, exactly the cap, and a 128 MB heap gives 16384 KB.
        final int cacheSize = maxMemory;

        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                // 以KB计 至少为1
                int size = computeBitmapSize(bitmap) / 1024;
                // Without the 1 KB minimum, bitmaps under 1 KB would weigh 0 and never count
                // toward the limit. A 100x100 ARGB_8888 bitmap is 40000 bytes, so it weighs 39 KB.
                return size == 0 ? 1 : size;
            }
        };
    }

    /**
     * Returns the disk budget in bytes, or -1 when less than 10 MB is free, which initDiskCache
     * treats as no disk cache. Starting from 400 MB it halves until the budget fits: with 150 MB
     * free it goes 400, 200, then 100 MB.
     */
    private long calculateDiskCacheSize(File dir) {
        // 可用空间大小
        long available = CacheUtils.getAvailableSize(dir);
        if (available < 10 * 1024 * 1024) {
            // 可用空间不足10M时不使用磁盘缓存
            return -1;
        }

        // 磁盘缓存 根据可用空间算最大空间
        long size = 400 * 1024 * 1024;

        while (size > available) {
            size = size / 2;
        }

        return size;
    }

    /**
     * Looks up the memory cache under the same url-and-size key that putMemBitmap uses; a miss, or
     * a different width or height for the same url, returns null.
     */
    public Bitmap getMemBitmap(String url, int w, int h) {
        Logger2.debug("getBitmapFromMemCache url = " + url + " width = " + w + " height = " + h);
        String key = buildKey(url, w, h);
        if (memoryCache != null) {
            return memoryCache.get(key);
        }

        return null;
    }

    /**
     * 特定的实现生成key
     *
     * @param url    the url
     * @param w      the w
     * @param h      the h
     * @return String
     */
    private String buildKey(String url, int w, int h) {
        // For url "img", width 100 and height 50 the key is "img#W100#H50".
        return url + CKEY_WIDTH + w + CKEY_HEIGHT + h;
    }

    /**
     * 异常返回null 获取图片
     *
     * @param width  the w
     * @param height the h
     * @return bitmap 图片 异常null
     */
    public Bitmap getZipBitmap(String netUrl, int width, int height) {
        // Reads the disk entry for the url's MD5 key as a zip archive and decodes its preview.png
        // entry; width and height only reach the log. Returns null when the disk cache is absent,
        // the entry is missing or reading fails.
        Logger2.debug("getBitmapFromZipDiskCache url = " + netUrl + " width = " + width + " height = " + height);

        String key = hashKey(netUrl);

        // Wait for disk cache initialization.
        synchronized (lock) {
            // The flag is re-checked after each wake-up and an interrupt is only logged, so the
            // caller keeps waiting until initDiskCache has run.
            while (!diskCacheReady) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Logger2.error(e);
                }
            }

            if (diskCache != null) {
                InputStream inputStream = null;
                Bitmap bitmap = null;
                try {
                    DiskLruCache2.Snapshot snapshot = diskCache.get(key);
                    if (snapshot != null) {
                        inputStream = snapshot.getInputStream(0);
                        if (inputStream != null) {
                            // decodeZipEntry takes a FileInputStream, hence the cast of the
                            // snapshot stream.
                            bitmap = BitmapUtils.decodeZipEntry((FileInputStream) inputStream, "preview.png");
                        }
                    }
                } catch (IOException e) {
                    Logger2.error(e);
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        Logger2.error(e);
                    }
                }

                return bitmap;
            }
        }

        return null;
    }

    /**
     * 异常返回null
     * 这里的key值作为硬盘的缓存key
     *
     * @param width  the w
     * @param height the h
     * @return object 图片 异常null
     */
    public Object getDiskBitmap(String netUrl, int width, int height) {
        // Same flow as getZipBitmap, but the stored bytes are passed straight to
        // BitmapUtils.decodeStream with the requested width and height, and IO failures are
        // swallowed without logging; the result is whatever decodeStream returns, or null.
        Logger2.debug("getBitmapFromDiskCache url = " + netUrl + " width = " + width + " height = " + height);

        String key = hashKey(netUrl);
        // Wait for disk cache initialization.
        synchronized (lock) {
            while (!diskCacheReady) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Logger2.error(e);
                }
            }

            if (diskCache != null) {
                InputStream inputStream = null;
                Object bitmap = null;
                try {
                    DiskLruCache2.Snapshot snapshot = diskCache.get(key);
                    if (snapshot != null) {
                        inputStream = snapshot.getInputStream(0);
                        if (inputStream != null) {
                            bitmap = BitmapUtils.decodeStream(inputStream, width, height);
                        }
                    }
                } catch (IOException e) {
                    // 读取失败时返回null
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        // 关闭失败忽略
                    }
                }

                return bitmap;
            }
        }

        return null;
    }

    /**
     * Builds the disk key as lowercase hex of the MD5 of the url's bytes in the platform default
     * charset, 32 characters long; if MD5 is unavailable it falls back to the decimal
     * String.hashCode of the url.
     */
    private String hashKey(String key) {
        String cacheKey;

        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = bytesToHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }

        return cacheKey;
    }

    private String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();

        for (byte b : bytes) {
            String hex = Integer.toHexString(0xFF & b);
            // Integer.toHexString drops the leading zero, so 0x0A would become "a"; padding keeps
            // every byte at two characters, giving "0a".
            if (hex.length() == 1) {
                sb.append('0');
            }

            sb.append(hex);
        }

        return sb.toString();
    }

    /**
     * 往内存添加图片 异常不做反映
     *
     * @param bitmap bitmap
     * @param width  the width
     * @param height the height
     */
    public void putMemBitmap(final Bitmap bitmap, String netUrl, int width, int height) {
        // Ignores an empty url or a null bitmap; otherwise stores under the url-and-size key,
        // replacing any bitmap already there, and LruCache evicts least recently used entries once
        // the KB total passes the capacity.
        Logger2.debug("addBitmapToMemCache url = " + netUrl + " width = " + width + " height = " + height);

        // 异常不做处理
        if (TextUtils.isEmpty(netUrl) || bitmap == null) {
            return;
        }

        if (memoryCache != null) {
            String key = buildKey(netUrl, width, height);
            memoryCache.put(key, bitmap);
        }
    }

    /**
     * 获取图片的大小
     */
    private int computeBitmapSize(Bitmap bitmap) {
        // getByteCount is used unless CacheUtils forces the row-bytes path or reports it
        // unsupported; the fallback multiplies row bytes by height, e.g. 400 bytes per row by 100
        // rows gives 40000 bytes.
        if (!CacheUtils.forceRowBytesSize() && CacheUtils.supportsByteCount()) {
            return bitmap.getByteCount();
        }

        // 不使用getByteCount时按行字节数计算
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * 磁盘缓存初始化
     *
     * @param clearCache true
     */
    public void initDiskCache(boolean clearCache) {
        // Reopens only when there is no cache, it was closed, or clearCache asks for a fresh one;
        // in any other case it just marks the cache ready and wakes waiters.
        Logger2.debug("initDiskCache");

        synchronized (lock) {
            if (diskCache == null || diskCache.isClosed() || clearCache) {
                try {
                    // Only a forced clear closes the current cache first; a null or already closed
                    // cache is left as it is.
                    if (diskCache != null && clearCache) {
                        diskCache.close();
                    }
                } catch (IOException e2) {
                    Logger2.debug("mDiskLruCache delete=" + e2);
                }

                File cacheDir = CacheUtils.getPictureCacheDir(this.cacheDir);
                if (!cacheDir.exists()) {
                    Logger2.debug("mkdirs for diskcache");
                    cacheDir.mkdirs();
                }
                // A budget of -1 leaves diskCache as it was and skips opening.
                long diskCacheSize = calculateDiskCacheSize(cacheDir);
                Logger2.debug("initDiskCache diskCacheSize ＝ " + diskCacheSize);
                if (diskCacheSize > 0) {
                    try {
                        // Index 0 is the single stream that the read and write methods here use
                        // for each entry.
                        diskCache = DiskLruCache2.open(cacheDir, 2, 1, diskCacheSize);
                    } catch (IOException e) {
                        diskCache = null;
                        Logger2.error(e);
                    }
                } else {
                    // 空间不足 不使用磁盘缓存
                    Logger2.warn("disk space not enough! space = " + CacheUtils.getAvailableSize(cacheDir));
                }
            }
            // Set and notified whether or not opening succeeded, so threads blocked in the disk
            // methods wake up and then test diskCache for null.
            diskCacheReady = true;
            lock.notifyAll();
        }
    }

    /**
     * Returns true only when a disk cache exists and its directory is present, readable and
     * writable. When the directory is not usable, it starts a background initDiskCache(true) to
     * rebuild the cache and returns false at once without waiting for it.
     */
    public boolean ensureDiskCache() {
        if (diskCache == null) {
            return false;
        }

        // 磁盘缓存可能被删除 判断是否可以读写
        File cacheDir = CacheUtils.getPictureCacheDir(this.cacheDir);
        if (!cacheDir.exists() || !cacheDir.canRead() || !cacheDir.canWrite()) {
            // 不可读写时重新初始化磁盘缓存
            new Thread(new Runnable() {
                @Override
                public void run() {
                    initDiskCache(true);
                }
            }).start();

            return false;
        }

        return true;
    }

    /**
     * 添加流
     *
     * @param netUrl netUrl
     * @param inputStream inputStream
     */
    public void putStreamToDisk(String netUrl, InputStream inputStream) {
        Logger2.debug("addStreamToDiskCache url = " + netUrl);
        // Wait for disk cache initialization.
        synchronized (lock) {
            while (!diskCacheReady) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Logger2.error(e);
                }
            }

            if (diskCache != null) {
                String key = hashKey(netUrl);
                BufferedInputStream in = null;
                BufferedOutputStream out = null;
                DiskLruCache2.Editor edit = null;
                try {
                    // When edit returns null, nothing is written for this url.
                    edit = diskCache.edit(key);
                    if (edit != null) {
                        in = new BufferedInputStream(inputStream);
                        out = new BufferedOutputStream(edit.newOutputStream(0));

                        int data;
                        // Copies one byte at a time; the buffered wrappers keep each single-byte
                        // read and write from reaching the underlying streams directly.
                        while ((data = in.read()) != -1) {
                            // 输出
                            out.write(data);
                        }

                        // The entry is committed only after the whole stream copies. An exception
                        // aborts the edit.
                        out.flush();
                        edit.commit();
                        // Cleared after commit so the catch block only aborts an edit that failed
                        // before or during commit.
                        edit = null;
                    }
                } catch (Exception e) {
                    Logger2.error(e);
                    if (edit != null) {
                        try {
                            edit.abort();
                        } catch (Exception e1) {
                            Logger2.error(e1);
                        }
                    }
                } finally {
                    // Closing in also closes the caller's inputStream, so the caller cannot reuse
                    // it afterwards.
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        Logger2.error(e);
                    }
                }
            }
        }
    }
}
