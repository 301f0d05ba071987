/*
 * Thread that runs a single deleteFile call on its file, so the caller does not block on the
 * deletion.
 */
package unnamed;

import com.xingin.xhssharesdk.MeltaVelSdkTools;

import java.io.File;

public final class FileDeleteThread extends Thread {
    public final File file;

    public FileDeleteThread(File file) {
        this.file = file;
    }

    @Override
    public final void run() {
        super.run();
        MeltaVelSdkTools.deleteFile(this.file, false);
    }
}
