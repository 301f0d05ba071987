/*
 * Finds native libraries inside the app's installed APK files. getApkPaths lists the base APK
 * first and then any split APKs, and both search methods walk that list in order. findLibraryInApk
 * returns the first lib/<abi>/<name> entry it finds, trying ABIs in the caller's order, and leaves
 * that archive open for the caller. findAbisWithLibrary instead collects every ABI directory that
 * holds the name. closeQuietly closes archives without letting an IOException escape.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkLibraries implements LibraryLocator {
    /**
     * A null argument is ignored, and an IOException from close is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused) {
            }
        }
    }

    /**
     * Returns null when no APK holds the entry. The returned ZipLibEntry keeps its ZipFile open,
     * so the caller owns closing it, while archives without a match are closed here.
     */
    public static ZipLibEntry findLibraryInApk(Context context, String str, String[] strArr) {
        for (String str2 : getApkPaths(context)) {
            ZipFile zipFile = null;
            // up to five attempts to open the APK
            for (int i2 = 0; i2 < 5; i2++) {
                try {
                    // Mode 1 is ZipFile.OPEN_READ.
                    zipFile = new ZipFile(new File(str2), 1);
                    break;
                } catch (IOException unused) {
                }
            }
            // If all five opens failed, this APK is skipped and the search moves on to the next
            // one.
            if (zipFile != null) {
                for (int i3 = 0; i3 < 5; i3++) {
                    for (String str3 : strArr) {
                        // For a name of libfoo.so and an ABI of arm64-v8a with a '/' separator,
                        // the entry looked up is lib/arm64-v8a/libfoo.so.
                        String entryName = "lib" + File.separatorChar + str3 + File.separatorChar + str;
                        FormatLogger.log("Looking for %s in APK %s...", entryName, str2);
                        ZipEntry entry = zipFile.getEntry(entryName);
                        if (entry != null) {
                            return new ZipLibEntry(zipFile, entry);
                        }
                    }
                }
                try {
                    zipFile.close();
                } catch (IOException unused) {
                }
            }
        }
        return null;
    }

    /**
     * Returns each distinct ABI directory name whose lib/<abi>/<name> entry is in any APK. APKs
     * that cannot be read are skipped, and the ZipFiles opened here are closed after reading.
     */
    public static String[] findAbisWithLibrary(Context context, String str) {
        // The group matches any run of characters other than the separator, and matches() requires
        // the whole entry name to fit. So lib/x86/libfoo.so yields x86, but lib/x86/sub/libfoo.so
        // yields nothing.
        Pattern compile = Pattern.compile("lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + str);
        // The set keeps an ABI found in several APKs only once, and the order of the returned
        // array is not defined.
        HashSet hashSet = new HashSet();
        for (String str2 : getApkPaths(context)) {
            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(new File(str2), 1);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    Matcher matcher = compile.matcher(entries.nextElement().getName());
                    if (matcher.matches()) {
                        hashSet.add(matcher.group(1));
                    }
                }
            } catch (IOException unused) {
            } finally {
                closeQuietly(zipFile);
            }
        }
        return (String[]) hashSet.toArray(new String[hashSet.size()]);
    }

    public static String[] getApkPaths(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String[] strArr = applicationInfo.splitSourceDirs;
        // With no split APKs, the base APK is the only path.
        if (strArr == null || strArr.length == 0) {
            return new String[]{applicationInfo.sourceDir};
        }
        // With two splits, the result has three paths, and sourceDir is at index 0.
        String[] strArr2 = new String[strArr.length + 1];
        strArr2[0] = applicationInfo.sourceDir;
        System.arraycopy(strArr, 0, strArr2, 1, strArr.length);
        return strArr2;
    }

    /**
     * Pairs the still-open archive with its matching entry so the caller can read the library from
     * it.
     */
    public static class ZipLibEntry {
        public final ZipEntry zipEntry;
        public final ZipFile zipFile;

        public ZipLibEntry(ZipFile zipFile, ZipEntry zipEntry) {
            this.zipFile = zipFile;
            this.zipEntry = zipEntry;
        }
    }
}
