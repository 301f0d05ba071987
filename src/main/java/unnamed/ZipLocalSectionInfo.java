package unnamed;

import java.nio.ByteBuffer;

/**
 * A section read from the ZIP file: its bytes (little-endian) and its offset in the file.
 */
public final class ZipLocalSectionInfo {
    public final ByteBuffer data;
    public final Long offset;

    public ZipLocalSectionInfo(ByteBuffer data, long offset) {
        this.data = data;
        this.offset = Long.valueOf(offset);
    }
}
