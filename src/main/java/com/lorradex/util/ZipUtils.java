/*
 * Extracts a zip archive into a destination directory, optionally keeping only entries whose names
 * contain a filter substring, and returns the files it handled. unzip walks the entries, skips
 * those that resolve outside the destination, and hands the rest to extractEntry. extractEntry
 * creates parent directories and the file or directory, then copies the bytes. Extraction stops at
 * the first entry that cannot be created, and the archive is closed in every case.
 */
package com.lorradex.util;

import com.lorradex.meta.Metadata2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@Metadata2({0, 1, 316, 553})
public class ZipUtils {
    // An existing path counts only if it is a regular file. Otherwise the parent directories are
    // created first, then the empty file. An existing file is later truncated when
    // FileOutputStream opens it.
    private static boolean ensureFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        if (!ensureDirectory(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (Throwable e) {
            return false;
        }
    }

    // The target is added to files before anything is created, so the returned list also holds an
    // entry whose creation failed. Returns false to stop unzip when the directory or file cannot
    // be made. I/O errors during the copy close the streams and propagate.
    private static boolean extractEntry(File destDir, List<File> files, ZipFile zipFile, ZipEntry entry, String name) throws IOException {
        File target = new File(destDir, name);
        files.add(target);
        if (entry.isDirectory()) {
            return ensureDirectory(target);
        }
        if (!ensureFile(target)) {
            return false;
        }
        OutputStream fileOut = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            fileOut = new FileOutputStream(target);
            in = new BufferedInputStream(zipFile.getInputStream(entry));
            out = new BufferedOutputStream(fileOut);
            // Copies in 8 KiB chunks until read returns -1.
            byte[] buffer = new byte[8192];
            while (true) {
                int read = in.read(buffer);
                if (read == -1) {
                    break;
                }
                out.write(buffer, 0, read);
            }
        } catch (Throwable e) {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            if (fileOut != null) {
                fileOut.close();
            }
            throw e;
        }
        // Closing out flushes its buffered bytes into fileOut before the final close.
        in.close();
        out.close();
        fileOut.close();
        return true;
    }

    // True for null, empty, or whitespace-only text.
    private static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        int length = s.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static List<File> unzip(String zipPath, String destPath, String filter) throws IOException {
        // Blank paths become null files, which makes the File overload return null.
        return unzip(toFileOrNull(zipPath), toFileOrNull(destPath), filter);
    }

    // Returns null when either file is null, otherwise the list, which may be empty. A blank
    // filter accepts every entry. Any other filter is a plain substring match on the entry name,
    // so "lib/" keeps "lib/a.so".
    public static List<File> unzip(File zip, File destDir, String filter) throws IOException {
        if (zip != null && destDir != null) {
            ArrayList<File> files = new ArrayList<>();
            ZipFile zipFile = new ZipFile(zip);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            try {
                boolean noFilter = isBlank(filter);
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String name = entry.getName();
                    // Entries pointing outside the target directory are skipped.
                    if (name.contains("../") || !isWithinDirectory(destDir, name)) {
                        continue;
                    }
                    if (!noFilter && !name.contains(filter)) {
                        continue;
                    }
                    if (!extractEntry(destDir, files, zipFile, entry, name)) {
                        // An entry that cannot be created ends extraction. Entries already written
                        // stay on disk and in the list.
                        break;
                    }
                }
            } finally {
                zipFile.close();
            }
            return files;
        }
        return null;
    }

    public static List<File> unzip(String zipPath, String destPath) throws IOException {
        return unzip(zipPath, destPath, null);
    }

    // An existing path must already be a directory; otherwise mkdirs creates it along with any
    // missing parents.
    private static boolean ensureDirectory(File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    // Compares canonical paths, so dot segments and links are resolved first. The appended
    // separator keeps siblings out: with base /data/out, /data/out2/x fails the prefix /data/out/
    // while /data/out/a/b.txt passes. A name that resolves to the base itself is also accepted.
    private static boolean isWithinDirectory(File destDir, String name) throws IOException {
        String base = destDir.getCanonicalPath();
        String target = new File(destDir, name).getCanonicalPath();
        String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(basePrefix);
    }

    private static File toFileOrNull(String path) {
        if (isBlank(path)) {
            return null;
        }
        return new File(path);
    }
}
