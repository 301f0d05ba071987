/*
 * Decodes a small binary record that names one Android ABI and the native library file names
 * listed for it, keeping both in a holder whose list is read-only.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeAbiInfo {
    public final String abi;
    public final List nativeLibs;

    public NativeAbiInfo(String abi, List<String> nativeLibs) {
        this.abi = abi;
        this.nativeLibs = Collections.unmodifiableList(nativeLibs);
    }

    /**
     * Reads, in order, one arch byte, an unsigned 16-bit count, then for each entry an unsigned
     * 16-bit length and that many UTF-8 bytes, all big-endian as DataInputStream reads them; a
     * stream that ends early throws EOFException.
     */
    public static NativeAbiInfo parse(InputStream inputStream) throws IOException {
        DataInputStream in = new DataInputStream(inputStream);
        String abi;
        byte archId = in.readByte();
        switch (archId) {
            case 1:
                abi = "arm64-v8a";
                break;
            case 2:
                abi = "armeabi-v7a";
                break;
            case 3:
                abi = "x86_64";
                break;
            case 4:
                abi = "x86";
                break;
            default:
                // Unknown ids are reported and yield null, so callers must handle a null result.
                Logger2.fail(ComposeUtils.concatInt(archId, "Unrecognized arch id: "));
                return null;
        }
        // Masking with 65535 reads the count as unsigned, so the bytes 0xFF 0xFF give 65535 rather
        // than -1.
        int libCount = in.readShort() & 65535;

        ArrayList<String> nativeLibs = new ArrayList<>();
        for (int i = 0; i < libCount; ++i) {
            int checksum = in.readShort() & 65535;
            byte[] fileName = new byte[checksum];
            in.readFully(fileName);
            nativeLibs.add(new String(fileName, StandardCharsets.UTF_8));
        }
        return new NativeAbiInfo(abi, nativeLibs);
    }
}
