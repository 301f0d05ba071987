/*
 * Static helpers for locally stored patches. They resolve and create the config and patch
 * directories under the app's files directory, and they parse and compare version strings split on
 * a separator. They also start a patch download, check a file's CRC32, and work out the highest
 * cached version from shared preferences, clearing stale entries. Every helper catches Throwable
 * and logs it; those that return a value fall back to 0, an empty string, the first version, or
 * false. loadLocalPluginMaxVersion and writeTextFile lock on the class, so their preference and
 * file work never overlaps between threads.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnobex.appsdkdex.utils.ConstantDex;
import com.talnobex.common.utils.ConstantInfo;
import com.talnobex.common.utils.DebugLog;
import com.talnobex.common.utils.ReportUtils;
import com.talnobex.common.utils.SharedPreferencesHelper;
import com.talnobex.okhttp.OkHttp;
import com.talnobex.okhttp.dispatch.HttpScene;
import com.talnobex.okhttp.request.GetRequest;
import com.talnobex.okhttp.utils.IOUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

public class PatchFileUtils {

    /**
     * Result of parseVersion when the input is empty, becomes empty once separators are removed,
     * or does not parse.
     */
    public static final int DEFAULT_VALUE = 0;

    static {
        StringDecryptor.decrypt("cmbdlmjtu");
    }

    /**
     * Removes every separator and parses the rest as a single int, so parts 1, 2 and 3 become 123.
     * A digit run beyond int range makes Integer.parseInt throw, and the result is DEFAULT_VALUE.
     */
    public static int parseVersion(String version) {
        try {
            if (!TextUtils.isEmpty(version)) {
                String replace = version.replace(StringDecryptor.decrypt("/"), "");
                if (!TextUtils.isEmpty(replace)) {
                    return Integer.parseInt(replace);
                }
            }
        } catch (Throwable th) {
            DebugLog.pre_w(StringDecryptor.decrypt("hfuWfstjpoDpef!gbjm-") + th);
        }
        return DEFAULT_VALUE;
    }

    /**
     * Returns the absolute path of the config directory and creates it if it is missing. An empty
     * string means failure, both when mkdirs fails and when anything throws.
     */
    public static String getConfigDir(Context context) {
        try {
            File file = new File(context.getFilesDir(), ConstantInfo.Config.CONFIG_DIR_PATH);
            if (!file.exists() && !file.mkdirs()) {
                DebugLog.common_w(StringDecryptor.decrypt("nlejst!gbjmfe"));
                return "";
            }
            return file.getAbsolutePath();
        } catch (Throwable th) {
            DebugLog.common_w(StringDecryptor.decrypt("hfuDpogjhGjmfQbui!gbjm!") + Log.getStackTraceString(th));
            return "";
        }
    }

    /**
     * Compares the versions part by part as integers, and the first part that differs decides.
     * Parts 1,10 against 1,9 return the first version because 10 > 9, even though "10" sorts
     * before "9" as text. Equal versions, and any non-numeric part, return the first argument.
     */
    public static String maxVersion(String version, String otherVersion) {
        try {
            // String.split takes a regular expression, so the pattern passed here is in regex
            // form.
            String[] parts = version.split(StringDecryptor.decrypt("]/"));
            String[] otherParts = otherVersion.split(StringDecryptor.decrypt("]/"));
            int max = Math.max(parts.length, otherParts.length);
            for (int i = 0; i < max; i++) {
                // A missing part counts as 0, so parts 1,2 and 1,2,0 compare equal.
                int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
                int otherPart = i < otherParts.length ? Integer.parseInt(otherParts[i]) : 0;
                if (part > otherPart) {
                    return version;
                }
                if (part < otherPart) {
                    return otherVersion;
                }
            }
            return version;
        } catch (Throwable th) {
            DebugLog.pre_w(StringDecryptor.decrypt("hfuNbyWfstjpo!gbjm-") + Log.getStackTraceString(th));
            return version;
        }
    }

    /**
     * Blanks both cached-version preference keys first, then deletes two entries in the patch
     * directory. If a deletion throws, the preferences are already cleared.
     */
    public static void clearCachedPatches(Context context, SharedPreferencesHelper sharedPreferencesHelper) {
        try {
            sharedPreferencesHelper.savePreferencesString(StringDecryptor.decrypt("nn`tq`l23"), "");
            sharedPreferencesHelper.savePreferencesString(StringDecryptor.decrypt("nn`tq`l24"), "");
            String patchDir = getPatchDir(context);
            IOUtils.delFileOrFolder(new File(patchDir, StringDecryptor.decrypt("nn`cvjme`8/21/32/49")));
            IOUtils.delFileOrFolder(new File(patchDir, StringDecryptor.decrypt("nn`sfnpuf``8/21/32/49")));
        } catch (Throwable th) {
            DebugLog.pre_w(StringDecryptor.decrypt("sftfu!") + th);
        }
    }

    /**
     * Does nothing for an empty url. Otherwise it sends a GET in the download scene and passes the
     * patch directory, a file name, the version and the expected CRC to PatchDownloadCallback,
     * which handles the response.
     */
    public static void downloadPatch(Context context, String url, String version, long crc) {
        try {
            if (!TextUtils.isEmpty(url)) {
                String patchDir = getPatchDir(context);
                ((GetRequest) OkHttp.get(url).scene(HttpScene.DOWNLOAD)).execute(new PatchDownloadCallback(patchDir, StringDecryptor.decrypt("nn`sfnpuf`unq`8/21/32/49"), context, version, patchDir, crc));
            }
        } catch (Throwable th) {
            String message = StringDecryptor.decrypt("sfnpuf!gjmf!epxompbe!poFssps-") + Log.getStackTraceString(th);
            DebugLog.common_w(message);
            // Only failures while building or sending the request reach this point, and they are
            // reported with code 200015.
            ReportUtils.exReport(context, 200015, StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), message);
        }
    }

    /**
     * Same contract as getConfigDir, but for the patch directory: returns "" on failure.
     */
    public static String getPatchDir(Context context) {
        try {
            File file = new File(context.getFilesDir(), ConstantInfo.Config.PATCH_DIR_PATH);
            if (!file.exists() && !file.mkdirs()) {
                DebugLog.pre_w(StringDecryptor.decrypt("nlejst!gbjmfe"));
                return "";
            }
            return file.getAbsolutePath();
        } catch (Throwable th) {
            DebugLog.pre_w(StringDecryptor.decrypt("hfuQmvhjoGjmfQbui!gbjm-") + Log.getStackTraceString(th));
            return "";
        }
    }

    /**
     * Streams the whole file through a CheckedInputStream so the CRC32 covers every byte. Returns
     * true only on an exact match. getValue is always in the range 0 to 2^32-1, so a negative
     * expectedCrc never matches.
     */
    public static boolean verifyFileCrc(Context context, String path, long expectedCrc) {
        FileInputStream fileInputStream = null;
        InputStream checkedInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            CRC32 crc32 = new CRC32();
            checkedInputStream = new CheckedInputStream(fileInputStream, crc32);
            byte[] buffer = new byte[4096];
            // Read the whole file so the checksum covers every byte
            while (checkedInputStream.read(buffer) != -1) {
            }
            if (crc32.getValue() == expectedCrc) {
                return true;
            }
            // A mismatch is logged only. Exceptions, such as a missing file, are also reported
            // with code 200015.
            DebugLog.common_w(StringDecryptor.decrypt("gjmf!difdl!gbjm"));
        } catch (Throwable th) {
            String message = StringDecryptor.decrypt("gjmf!difdl!gbjm-") + Log.getStackTraceString(th);
            DebugLog.common_w(message);
            ReportUtils.exReport(context, 200015, StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), message);
        } finally {
            // Both streams are closed, and their close errors are ignored. Closing an already
            // closed stream has no effect, so the second close is harmless.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (checkedInputStream != null) {
                try {
                    checkedInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return false;
    }

    /**
     * Reads the first cached version and strips a marker substring from it. If the cached version
     * is empty, the result is "". If it parses to the same number as currentVersion, the result is
     * the higher of it and the second cached version, when that one is present. Otherwise both
     * caches are cleared and the result is "". Two versions that both fail to parse both give 0,
     * so they count as matching.
     */
    public static String loadLocalPluginMaxVersion(Context context, String currentVersion) {
        String localVersion;
        synchronized (PatchFileUtils.class) {
            try {
                SharedPreferencesHelper instance = SharedPreferencesHelper.getInstance(context);
                localVersion = instance.getPreferencesString(StringDecryptor.decrypt("nn`tq`l23"));
                if (!TextUtils.isEmpty(localVersion)) {
                    if (localVersion.contains(StringDecryptor.decrypt("xn"))) {
                        localVersion = localVersion.replace(StringDecryptor.decrypt("xn"), "");
                    }
                }
                if (TextUtils.isEmpty(localVersion)) {
                    localVersion = "";
                } else if (parseVersion(currentVersion) == parseVersion(localVersion)) {
                    String preferencesString = instance.getPreferencesString(StringDecryptor.decrypt("nn`tq`l24"));
                    localVersion = TextUtils.isEmpty(preferencesString) ? localVersion : maxVersion(localVersion, preferencesString);
                } else {
                    // A mismatch with the running version discards the cached preference values
                    // and the files.
                    clearCachedPatches(context, instance);
                    localVersion = "";
                }
            } catch (Throwable th) {
                DebugLog.pre_w(StringDecryptor.decrypt("dvs!") + th);
                localVersion = "";
            }
            // Publishing inside the lock keeps the static field equal to the value this call
            // returns.
            ConstantDex.localPluginMaxVersion = localVersion;
        }
        return localVersion;
    }

    /**
     * Overwrites the named file in the config directory with content; FileWriter here does not
     * append. A null content throws inside the try and is only logged.
     */
    public static void writeTextFile(Context context, String fileName, String content) {
        synchronized (PatchFileUtils.class) {
            BufferedWriter bufferedWriter = null;
            try {
                String configDir = getConfigDir(context);
                File file = new File(configDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String filePath = configDir + File.separator + fileName;
                bufferedWriter = new BufferedWriter(new FileWriter(filePath));
                bufferedWriter.write(content, 0, content.length());
            } catch (Throwable th) {
                DebugLog.common_w(StringDecryptor.decrypt("dpogjh!xsjuf!gbjmfe!") + th);
            } finally {
                // Closing flushes the buffered text. Without this step the file could be left
                // empty.
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }
}
