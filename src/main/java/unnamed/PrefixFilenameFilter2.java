/*
 * Accepts a file name only when it starts with the prefix given at construction. The directory
 * argument plays no part.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public class PrefixFilenameFilter2 implements FilenameFilter {
    public final String prefix;

    public PrefixFilenameFilter2(FileStore fileStore, String str) {
        this.prefix = str;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String name) {
        // startsWith is case-sensitive, so the prefix "Log" does not match "log_1.txt".
        return name.startsWith(this.prefix);
    }
}
