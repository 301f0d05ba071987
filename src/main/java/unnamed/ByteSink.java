/*
 * Interface for a sink that takes length bytes of buffer from offset and returns an int.
 */
package unnamed;

public interface ByteSink {
    int consume(byte[] buffer, int offset, int length);
}
