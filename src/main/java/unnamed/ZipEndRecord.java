package unnamed;

import java.nio.ByteBuffer;

/**
 * The ZIP End of Central Directory record found by ZipEocdReader: the record's bytes (a
 * little-endian slice starting at the record) and the record's offset in the file.
 */
public final class ZipEndRecord {
    public final ByteBuffer buffer;
    public final Long offset;

    private ZipEndRecord(ByteBuffer buffer, Long offset) {
        this.buffer = buffer;
        this.offset = offset;
    }

    public static ZipEndRecord parse(ByteBuffer eocd, long offsetInFile) {
        return new ZipEndRecord(eocd, Long.valueOf(offsetInFile));
    }
}
