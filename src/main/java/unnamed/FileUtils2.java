/*
 * Static file and stream helpers: cache and files directories with an external-then-internal
 * fallback, folder sizes, text and byte reading and writing, gunzipping, replacing a file through
 * a temp file, and sharing through FileProvider. Many helpers catch failures and give null, false
 * or 0 instead. writeStringToFile and readStreamToString let I/O errors reach the caller. The
 * other read and write helpers build on these two, with closeQuietly as the common cleanup step.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import androidx.core.content.FileProvider;

public class FileUtils2 {

    /**
     * Accepts null and swallows any Throwable from close, so it can sit in finally blocks without
     * replacing an exception already in flight.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (Throwable e) {
        }
    }

    /**
     * Gives true only when the file existed and delete succeeded; a missing file or a thrown
     * exception gives false.
     */
    public static boolean deleteFile(File file) {
        try {
            if (file.exists()) {
                return file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File file = null;
        if (preferExternal && "mounted".equals(Environment.getExternalStorageState())) {
            file = context.getExternalCacheDir();
        }
        // can't determine external storage for some reason
        if (file == null || (!file.exists() && !file.mkdirs())) {
            // Reached when external storage was not preferred or not mounted, when
            // getExternalCacheDir gave null, or when the directory is missing and mkdirs fails.
            file = context.getCacheDir();
        }
        if (file == null) {
            // Last resort built from the package name, e.g. package a.b gives
            // /data/data/a.b/cache/. This path is neither checked nor created.
            return new File("/data/data/" + context.getPackageName() + "/cache/");
        }
        return file;
    }

    /**
     * Sums lengths recursively. A non-directory argument or an unlistable directory contributes 0,
     * and each subdirectory adds its own length() plus its contents.
     */
    public static long getFolderSize(java.io.File f) {
        long size = 0;
        if (f.isDirectory()) {
            java.io.File[] flist = f.listFiles();
            if (flist != null) {
                for (java.io.File file : flist) {
                    if (file.isFile()) {
                        size += file.length();
                    } else if (file.isDirectory()) {
                        size += file.length();
                        size += FileUtils2.getFolderSize(file);
                    }
                }
            }
        }
        return size;
    }

    /**
     * Same fallback order as getCacheDirectory, using getExternalFilesDir(null), then getFilesDir,
     * then /data/data/<package>/files/.
     */
    public static File getFilesDirectory(Context context, boolean preferExternal) {
        File file = null;
        if (preferExternal && "mounted".equals(Environment.getExternalStorageState())) {
            file = context.getExternalFilesDir(null);
        }
        // can't determine external storage for some reason
        if (file == null || (!file.exists() && !file.mkdirs())) {
            file = context.getFilesDir();
        }
        if (file == null) {
            return new File("/data/data/" + context.getPackageName() + "/files/");
        }
        return file;
    }

    /**
     * Whether the content the uri points to can still be opened for reading; a missing row or file
     * gives false.
     */
    public static boolean isUriExists(android.content.ContentResolver contentResolver, Uri uri) {
        // Try-with-resources closes the descriptor. A null descriptor gives false, and any
        // exception, SecurityException included, is caught.
        try (android.os.ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(uri, "r")) {
            return descriptor != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static byte[] readBytes(FileInputStream stream) {
        byte[] bytes;
        try {
            // The buffer is sized from available(), and finally closes the stream on every path,
            // so callers must not reuse it. An IOException gives null.
            bytes = new byte[stream.available()];
            stream.read(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            FileUtils2.closeQuietly(stream);
        }
        return bytes;
    }

    /**
     * Gives the text of a decoded response payload (X-Crucio-Codec 1 and 2): gunzipped when it
     * starts with the gzip header, else read as UTF-8.
     */
    public static String bytesToString(byte[] bytes) {
        return FileUtils.gunzipToString(bytes);
    }

    public static void prepareDirectory(File dir) {
        // Only adds the .nomedia marker and does not create the directory itself. If the directory
        // is missing, createNewFile fails and the error is only printed.
        createNoMediaFile(dir);
    }

    public static String readText(InputStream stream) {
        return readStreamToString(stream);
    }

    public static void createNoMediaFile(File file) {
        file = new File(file, ".nomedia");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String readFileToString(File file) {
        String content = null;
        if (file.exists()) {
            FileInputStream localInputStream = null;
            try {
                localInputStream = new FileInputStream(file);
                // readStreamToString rethrows read errors unchecked, yet this catch still receives
                // them because catch matches the runtime type. A missing file, an open failure or
                // a read failure all give null.
                content = readStreamToString(localInputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                FileUtils2.closeQuietly(localInputStream);
            }
        }
        return content;
    }

    public static void writeStringToFile(File file, String content) throws IOException {
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);
            // getBytes() uses the platform default charset. The stream truncates an existing file,
            // write errors propagate, and close errors are swallowed.
            output.write(content.getBytes());
            output.flush();
        } finally {
            FileUtils2.closeQuietly(output);
        }
    }

    public static String readStreamToString(InputStream paramInputStream) {
        byte[] arrayOfByte = new byte[8192];
        StringBuilder localStringBuilder = new StringBuilder();
        try {
            while (true) {
                int len = paramInputStream.read(arrayOfByte);
                // Stops at the first read returning 0 or -1 and leaves the stream open for the
                // caller to close.
                if (len > 0)
                    localStringBuilder.append(new String(arrayOfByte, 0, len));
                else
                    return localStringBuilder.toString();
            }
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    public static String gunzipToString(byte[] bytes) {
        String str = null;
        if (bytes == null || bytes.length == 0) {
            return str;
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        GZIPInputStream gzipInputStream = null;
        try {
            // Input without a gzip header throws here, so plain bytes give null rather than their
            // text. Null or empty input has already returned null before any stream is made.
            gzipInputStream = new GZIPInputStream(byteArrayInputStream);
            byte[] buffer = new byte[8192];
            int read;
            while (true) {
                read = gzipInputStream.read(buffer);
                if (read >= 0) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else
                    break;
            }
            // Decoded with the default charset. finally closes all three streams on both the
            // return and the failure path.
            return new String(byteArrayOutputStream.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils2.closeQuietly(gzipInputStream);
            FileUtils2.closeQuietly(byteArrayInputStream);
            FileUtils2.closeQuietly(byteArrayOutputStream);
        }
        return str;
    }

    public static void writeStringAtomically(File file, String content) {
        if (content == null)
            return;

        // The temp file sits beside the target, e.g. notes.json becomes notes.json.temp.
        File tmpFile = new File(file.getAbsolutePath() + ".temp");
        try {
            FileUtils2.writeStringToFile(tmpFile, content);
            // The old file is deleted only after the temp write succeeded. A failed write leaves
            // it untouched and removes the temp file.
            FileUtils2.deleteFile(file);
            try {
                tmpFile.renameTo(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            FileUtils2.deleteFile(tmpFile);
            e.printStackTrace();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception is thrown unchanged.
        // Declaring a RuntimeException return lets callers write throw rethrow(e) to end a path.
        throw (T) thrown;
    }

    /**
     * Offers the file to other apps through the system chooser: an ACTION_SEND of a FileProvider
     * uri, as the personal-data export does. The file must lie under a FileProvider path.
     */
    public static void shareFile(Context context, File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // getUriForFile throws IllegalArgumentException for a file outside the configured paths,
        // and this authority must match the provider the app declares.
        Uri uri = FileProvider.getUriForFile(context, "com.velvoto.crucio.fileprovider", file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        Intent chooser = Intent.createChooser(intent, file.getName());
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
