/*
 * Deletes a file off the calling thread: once started, run() passes the stored file to the SDK
 * helper.
 */
package app.async;

import androidx.annotation.NonNull;

import com.xingin.xhssharesdk.MeltaVelSdkTools;

import java.io.File;

public final class DeleteFileThread extends Thread {
    @NonNull
    public final File file;

    public DeleteFileThread(@NonNull File file) {
        this.file = file;
    }

    @Override
    public final void run() {
        super.run();
        MeltaVelSdkTools.deleteFile(file, false);
    }
}
