/*
 * Holds a byte array of fixed size together with a write position that starts at zero.
 */
package unnamed;

public final class FixedByteBuffer {
    public final byte[] buffer; // 固定大小的字节缓冲区
    public int position; // 当前写入的位置

    public FixedByteBuffer(int cacheSize) {
        this.buffer = new byte[cacheSize]; // 构造函数接受一个大小参数，表示缓冲区的大小
        this.position = 0; // 初始化位置为0
    }
}
