/*
 * FilenameFilter that accepts names beginning with a fixed prefix. The match is case-sensitive,
 * and the directory argument is ignored.
 */
package app.device.probe;

import java.io.File;
import java.io.FilenameFilter;

final class PrefixFilenameFilter implements FilenameFilter {

    final String prefix;

    public PrefixFilenameFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File dir, String name) {
        return name.startsWith(prefix);
    }
}
