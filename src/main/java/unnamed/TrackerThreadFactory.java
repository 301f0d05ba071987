/*
 * Creates tracker threads named after the held config's a value. Mode 0 gives a TrackerEncoder-
 * name and any other mode gives a TrackerUpload- name.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.concurrent.ThreadFactory;

public final class TrackerThreadFactory implements ThreadFactory {
    public final byte mode;
    public final com.xingin.xhssharesdk.b.r config;

    public TrackerThreadFactory(com.xingin.xhssharesdk.b.r config, byte mode) {
        this.mode = mode;
        this.config = config;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        byte mode = this.mode;
        com.xingin.xhssharesdk.b.r config = this.config;
        switch (mode) {
            case 0:
                // A thread built this way inherits its priority and daemon status from the thread
                // that calls newThread.
                return new Thread(runnable, "TrackerEncoder-" + config.a);
            default:
                DecimalFormat decimalFormat = TrackerUploader.SIZE_FORMAT;
                return new Thread(runnable, "TrackerUpload-" + config.a);
        }
    }
}
