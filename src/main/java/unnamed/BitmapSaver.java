/*
 * Writes an Android Bitmap to a file path by compressing it in the given format, passing what to
 * compress as its quality argument, and returns the written File. save only forwards to
 * saveBitmap. A null bitmap is reported and gives null. On any write or compression failure the
 * partial file is deleted and the cause is rethrown, wrapped in an Exception, without a throws
 * clause.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {

    /** The name most callers use for {@link #saveBitmap}. */
    public static File save(final Bitmap bitmap, final Bitmap.CompressFormat format, final int what, final String fileName) {
        return saveBitmap(bitmap, format, what, fileName);
    }

    public static File saveBitmap(final Bitmap bitmap, final Bitmap.CompressFormat format, final int what, final String fileName) {
        if (bitmap == null) {
            Logger2.report("Bitmap Null");
            return null;
        } else {
            FileOutputStream fileOutputStream = null;
            File file = new File(fileName);
            try {
                // An existing file is removed first so the stream starts from an empty file; if
                // deleting throws, the error is only printed and the write still goes ahead.
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                fileOutputStream = new FileOutputStream(file);
                // compress reports failure by returning false rather than throwing, so turning
                // that into an IOException sends it through the same cleanup as stream errors.
                if (!bitmap.compress(format, what, fileOutputStream)) {
                    throw new IOException("Bitmap compress failed");
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                return file;
            } catch (Throwable ex2) {
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception ex3) {
                    ex3.printStackTrace();
                }
                // rethrown without a checked throws clause
                throw sneakyThrow(new Exception(ex2));
            } finally {
                // This second close covers the case where an exception skipped the close in the
                // try; errors from it are ignored.
                if (fileOutputStream != null)
                    try {
                        fileOutputStream.close();
                    } catch (Throwable th2) {
                    }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged
        // while the compiler sees nothing checked; callers write throw on the result only to end
        // the branch.
        throw (T) thrown;
    }
}
