/*
 * Runnable that performs an unpack step while holding a file lock and releases that lock whether
 * the step succeeds or throws. When fixPermissions is set, SysUtil.c runs on the source directory
 * first, and then e.i runs on the destination. An IOException from closing the lock is rethrown
 * wrapped through ThrowHelper2.
 */
package unnamed;

import com.facebook.soloader.SysUtil;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public class SoUnpackTask implements Runnable {
    public final File destination;
    public final boolean fixPermissions;
    public final com.facebook.soloader.e soSource;
    public final FileLockHolder lock;

    public SoUnpackTask(com.facebook.soloader.e soSource, boolean z, File file, FileLockHolder fileLockHolder) {
        this.soSource = soSource;
        this.fixPermissions = z;
        this.destination = file;
        this.lock = fileLockHolder;
    }

    @Override
    public final void run() {
        LevelLogger.log(2, "fb-UnpackingSoSource");
        FileLockHolder fileLockHolder = this.lock;
        boolean z = this.fixPermissions;
        DirectorySource directorySource = this.soSource;
        try {
            if (z) {
                SysUtil.c(directorySource.directory);
            }
            com.facebook.soloader.e.i(this.destination, (byte) 1, z);
        } catch (Throwable th) {
            // the lock is released before the failure is passed on
            try {
                Objects.toString(directorySource.directory);
                LevelLogger.log(2, "fb-UnpackingSoSource");
                fileLockHolder.close();
                throw th;
            } catch (IOException e) {
                ThrowHelper2.throwRuntimeWrapped(e);
                return;
            }
        }
        // On the success path, the lock is released the same way as on the failure path.
        try {
            Objects.toString(directorySource.directory);
            LevelLogger.log(2, "fb-UnpackingSoSource");
            fileLockHolder.close();
        } catch (IOException e2) {
            ThrowHelper2.throwRuntimeWrapped(e2);
        }
    }
}
