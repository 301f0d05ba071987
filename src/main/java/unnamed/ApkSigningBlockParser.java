/*
 * Parses APK Signing Block id-value pairs from a little-endian buffer, and reads a ZIP section
 * located from a file's End of Central Directory record. parseIdValuePairs walks the pairs region
 * of the buffer and maps each 32-bit id to a slice holding its value. It leaves the caller's
 * buffer position and limit as they were. findSigningBlock opens the file read-only, finds the end
 * record and rejects ZIP64 files. It then hands the central directory offset to ZipSectionReader
 * and returns the data that reader yields. Malformed input is reported through
 * SignatureNotFoundException.
 */
package unnamed;

import com.tencent.vasdolly.common.apk.SignatureNotFoundException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;

public class ApkSigningBlockParser {
    /**
     * Each entry in the pairs region is an 8-byte length L followed by L bytes: a 4-byte id, then
     * L - 4 value bytes. For capacity 100 the region is bytes 8 to 75. An entry there with L = 12
     * holds a 4-byte id and an 8-byte value, and the next entry starts 20 bytes later.
     */
    public static LinkedHashMap parseIdValuePairs(ByteBuffer byteBuffer) throws SignatureNotFoundException {
        if (byteBuffer.order() == ByteOrder.LITTLE_ENDIAN) {
            // Offsets come from capacity, not from limit or position, so the same range is parsed
            // wherever the caller's cursor is. A capacity below 32 makes end fall below 8.
            int end = byteBuffer.capacity() - 24;
            if (end >= 8) {
                int capacity = byteBuffer.capacity();
                if (end <= byteBuffer.capacity()) {
                    int limit = byteBuffer.limit();
                    int position = byteBuffer.position();
                    int entryNumber = 0;
                    ByteBuffer slice;
                    // The slice is cut under a temporary position and limit. The finally block
                    // restores position 0, then the old limit, then the old position. Zeroing the
                    // position first keeps limit() from clamping it.
                    try {
                        ((Buffer) byteBuffer).position(0);
                        ((Buffer) byteBuffer).limit(end);
                        ((Buffer) byteBuffer).position(8);
                        // The slice shares content with the caller's buffer, with its index 0 at
                        // byte 8. Its order is set again because slice() always starts big-endian.
                        slice = byteBuffer.slice();
                        slice.order(byteBuffer.order());
                    } finally {
                        ((Buffer) byteBuffer).position(0);
                        ((Buffer) byteBuffer).limit(limit);
                        ((Buffer) byteBuffer).position(position);
                    }
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    while (slice.hasRemaining()) {
                        entryNumber++;
                        // A trailing stretch of 1 to 7 bytes cannot hold a length, so it fails
                        // here rather than being ignored.
                        if (slice.remaining() < 8) {
                            throw new SignatureNotFoundException(ComposeUtils.concatInt(entryNumber, "Insufficient data to read size of APK Signing Block entry #"));
                        }
                        long entryLength = slice.getLong();
                        // The length covers the id plus the value. Values below 4 cannot hold an
                        // id, and values above Integer.MAX_VALUE would not survive the int cast,
                        // so both are rejected.
                        if (entryLength < 4 || entryLength > 2147483647L) {
                            throw new SignatureNotFoundException("APK Signing Block entry #" + entryNumber + " size out of range: " + entryLength);
                        }
                        int length = (int) entryLength;
                        // This is computed before the id is read, so the next entry always starts
                        // length bytes after the length field.
                        int nextEntryPosition = slice.position() + length;
                        if (length > slice.remaining()) {
                            StringBuilder newBuilderMixed = GeneralUtils.newBuilderMixed(entryNumber, length, "APK Signing Block entry #", " size out of range: ", ", available: ");
                            newBuilderMixed.append(slice.remaining());
                            throw new SignatureNotFoundException(newBuilderMixed.toString());
                        }
                        int id = slice.getInt();
                        int valueLength = length - 4;
                        if (valueLength >= 0) {
                            int limit2 = slice.limit();
                            int position3 = slice.position();
                            int valueEnd = valueLength + position3;
                            // The first test catches int overflow of the sum; the second catches a
                            // value running past the slice limit.
                            if (valueEnd < position3 || valueEnd > limit2) {
                                throw new BufferUnderflowException();
                            }
                            ((Buffer) slice).limit(valueEnd);
                            ByteBuffer value;
                            try {
                                value = slice.slice();
                                value.order(slice.order());
                                ((Buffer) slice).position(valueEnd);
                            } finally {
                                ((Buffer) slice).limit(limit2);
                            }
                            // LinkedHashMap keeps first-seen id order. A repeated id replaces the
                            // earlier value but keeps its original position.
                            linkedHashMap.put(Integer.valueOf(id), value);
                            ((Buffer) slice).position(nextEntryPosition);
                            continue;
                        }
                        EventDispatcher2.throwIllegalArgument(ComposeUtils.concatInt(valueLength, "size: "));
                        return null;
                    }
                    // A region with no entries, as in a 32-byte buffer, counts as no signature
                    // found.
                    if (linkedHashMap.isEmpty()) {
                        throw new SignatureNotFoundException(ComposeUtils.concatInt(entryNumber, "not have Id-Value Pair in APK Signing Block entry #"));
                    }
                    return linkedHashMap;
                }
                EventDispatcher2.throwIllegalArgument(CommonHelpers.concatIntsWithStrings(end, capacity, "end > capacity: ", " > "));
                return null;
            }
            EventDispatcher2.throwIllegalArgument(ComposeUtils.concatIntAndString(end, "end < start: ", " < 8"));
            return null;
        }
        EventDispatcher2.throwIllegalArgument("ByteBuffer byte order must be little endian");
        return null;
    }

    /**
     * Returns null without throwing when the path is missing or is not a regular file.
     */
    public static ByteBuffer findSigningBlock(File file) throws SignatureNotFoundException, IOException {
        boolean exists = file.exists();
        RandomAccessFile randomAccessFile = null;
        ZipEndRecord findEndRecord = null;
        if (!exists || !file.isFile()) {
            return null;
        }
        ByteBuffer byteBuffer2;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            // Files shorter than 22 bytes skip the search and end in the Not an APK file error.
            if (randomAccessFile.length() >= 22) {
                // The lookup is made with 0 first and repeated with 65535 only when that finds
                // nothing.
                findEndRecord = ZipEocdReader.findEndRecord(randomAccessFile, 0);
                if (findEndRecord == null) {
                    findEndRecord = ZipEocdReader.findEndRecord(randomAccessFile, 65535);
                }
            }
            if (findEndRecord == null) {
                throw new SignatureNotFoundException("Not an APK file: ZIP End of Central Directory record not found");
            }
            ByteBuffer byteBuffer = findEndRecord.buffer;
            long endRecordOffset = findEndRecord.offset.longValue();
            // An int is read 20 bytes before the end record, big-endian as RandomAccessFile reads
            // it, and a match with the constant rejects the file. The check is skipped when the
            // end record starts within the first 20 bytes.
            long zip64LocatorOffset = endRecordOffset - 20;
            if (zip64LocatorOffset >= 0) {
                randomAccessFile.seek(zip64LocatorOffset);
                if (randomAccessFile.readInt() == 1347094023) {
                    throw new SignatureNotFoundException("ZIP64 APK not supported");
                }
            }
            // The central directory offset is derived from the end record's buffer and file
            // offset.
            ZipLocalSectionInfo readSection = ZipSectionReader.readSection(randomAccessFile, ZipSectionReader.getCentralDirectoryOffset(byteBuffer, endRecordOffset));
            byteBuffer2 = readSection.data;
        } catch (Throwable th) {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
            throw th;
        }
        randomAccessFile.close();
        return byteBuffer2;
    }
}
