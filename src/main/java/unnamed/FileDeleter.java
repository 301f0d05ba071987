/*
 * Singleton helper whose one static method removes a file without letting any error reach the
 * caller.
 */
package unnamed;

import java.io.File;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class FileDeleter {
    public static final FileDeleter INSTANCE = new FileDeleter();

    private FileDeleter() {
    }

    // Deletes the file if present; any failure is captured and ignored.
    public static void deleteQuietly(File file) {
        try {
            Result.Companion companion = Result.Companion;
            // A null file throws here and the catch swallows it; the boolean from delete is
            // dropped too, so a failed delete is never reported.
            if (file.exists()) {
                file.delete();
            }
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            Result.Companion companion = Result.Companion;
            ResultKt.createFailure(th);
        }
    }
}
