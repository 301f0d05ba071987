/*
 * Accepts every file name except the three dso state, lock and deps bookkeeping names. The
 * unpacking source argument is not stored.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public class SoLibraryFileFilter implements FilenameFilter {
    public SoLibraryFileFilter(com.facebook.soloader.UnpackingSoSource source) {
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File dir, String name) {
        return (name.equals("dso_state") || name.equals("dso_lock") || name.equals("dso_deps")) ? false : true;
    }
}
