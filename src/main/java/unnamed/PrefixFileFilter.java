/*
 * FilenameFilter that keeps the prefix given at construction and passes it, together with the
 * directory and name, to d8.c, whose result decides acceptance.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFileFilter implements FilenameFilter {
    public final String prefix;

    public PrefixFileFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File dir, String name) {
        return com.dalrilor.fusion.d8.c(dir, prefix, name);
    }
}
