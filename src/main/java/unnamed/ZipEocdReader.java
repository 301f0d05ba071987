/*
 * Locates the ZIP end-of-central-directory record by reading the file's tail into one
 * little-endian buffer and scanning backward for the record signature. findEndRecord reads at most
 * the 22-byte record plus the allowed comment size. findEocd returns the record's offset within
 * that buffer, and the caller parses the record from there.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class ZipEocdReader {
    private ZipEocdReader() {
    }

    public static ZipEndRecord findEndRecord(RandomAccessFile randomAccessFile, int maxCommentSize) throws IOException {
        if (maxCommentSize < 0 || maxCommentSize > 65535) {
            EventDispatcher2.throwIllegalArgument(ComposeUtils.concatInt(maxCommentSize, "maxCommentSize: "));
            return null;
        }
        long fileLength = randomAccessFile.length();
        if (fileLength < 22) {
            return null;
        }
        // For a 1000-byte file with maxCommentSize 65535, this is 978, so the whole file is read
        // starting at offset 0.
        long maxCommentStart = Math.min(maxCommentSize, fileLength - 22);
        ByteBuffer buffer = ByteBuffer.allocate(((int) maxCommentStart) + 22);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        long bufferStartInFile = fileLength - buffer.capacity();
        randomAccessFile.seek(bufferStartInFile);
        randomAccessFile.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
        int commentLength = findEocd(buffer);
        if (commentLength != -1) {
            ((Buffer) buffer).position(commentLength);
            ByteBuffer eocd = buffer.slice();
            eocd.order(ByteOrder.LITTLE_ENDIAN);
            // bufferStartInFile plus the offset within the buffer gives the record's absolute
            // position in the file.
            return ZipEndRecord.parse(eocd, bufferStartInFile + commentLength);
        }
        return null;
    }

    private static int findEocd(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            EventDispatcher2.throwIllegalArgument("ByteBuffer byte order must be little endian");
            return -1;
        }
        int bufferSize = buffer.capacity();
        if (bufferSize < 22) {
            return -1;
        }
        int eocdPosition = bufferSize - 22;
        int maxCommentLength = Math.min(eocdPosition, 65535);
        for (int commentLength = 0; commentLength <= maxCommentLength; commentLength++) {
            int eocdStartCandidate = eocdPosition - commentLength;
            // A signature match is accepted only if the comment length stored at offset 20 equals
            // the distance to the buffer's end, which rejects signature bytes that happen to
            // appear inside a comment.
            if (buffer.getInt(eocdStartCandidate) == 101010256) {
                int actualCommentLength = buffer.getShort(eocdStartCandidate + 20) & 65535;
                if (actualCommentLength == commentLength) {
                    return eocdStartCandidate;
                }
            }
        }
        return -1;
    }
}
