/*
 * Returns the absolute path of a fixed-name subdirectory under the AppDirs root directory,
 * creating it first when it does not exist.
 */
package app.device.probe;

import android.content.Context;

import com.vendor.files.AppDirs;

import java.io.File;

final class CacheDirProbe extends Probes.Handler {

    public CacheDirProbe() {}
    
    @Override
        public Object handle(long num, String name, Object param) throws Throwable {
            Context ctx = AppContextHolder.getInstance().getContext();
            File dir = new File(AppDirs.getRootDir(ctx), 
                (String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{})
            );
            // The result of mkdirs is not checked, so the path is returned whether or not the
            // directory now exists.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath();
        }
}
