package unnamed;

import com.talnobex.common.utils.DeviceUtils;

import java.io.File;
import java.io.FileFilter;

/**
 * Type 0 tests files with DeviceUtils.dexa; any other type uses the dalrilor check.
 */
public final class FileTypeFilter implements FileFilter {
    public FileTypeFilter(byte b) {
        this.type = b;
    }

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        switch (type) {
            case 0:
                return DeviceUtils.dexa(file);
            default:
                return com.dalrilor.fusion.j.d(file);
        }
    }

    public final byte type;
}
