/*
 * Abstract sink; subclasses write length bytes of chunk starting at offset, and may fail with
 * IOException.
 */
package unnamed;

import java.io.IOException;

public abstract class ChunkWriter {

    public abstract void write(byte[] chunk, int offset, int length) throws IOException;

}
