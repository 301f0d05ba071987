/*
 * Base for nodes that write bits into a BitArray using a byte buffer, each holding the parent
 * passed at construction.
 */
package unnamed;

public abstract class BitSerializable {
    public static final BitSequenceWriter EMPTY_SYMBOL = new BitSequenceWriter(null, 0, 0);
    public final BitSerializable parent;

    public BitSerializable(BitSerializable parent) {
        this.parent = parent;
    }

    public abstract void write(BitArray bitArray, byte[] bytes);
}
