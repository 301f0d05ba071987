/*
 * A fixed-size grid of bytes addressed by column x and row y, with a text dump for inspection.
 * Each cell is printed as " 0" or " 1", and any other value is printed as two spaces.
 */
package unnamed;

import java.lang.reflect.Array;

public final class ByteMatrix {
    /**
     * Stored row-major as grid[y][x], so the outer array has height rows of width bytes each.
     * Every cell starts at zero.
     */
    public final byte[][] grid;
    public final int width;
    public final int height;

    public ByteMatrix(int width, int height) {
        this.grid = (byte[][]) Array.newInstance(Byte.TYPE, new int[]{height, width});
        this.width = width;
        this.height = height;
    }

    public final byte get(int x, int y) {
        return this.grid[y][x];
    }

    public final void set(int x, int y, int value) {
        // The int is narrowed to a byte, so 257 stores 1 and 255 stores -1.
        this.grid[y][x] = (byte) value;
    }

    public final void setFlag(int x, int y, boolean flag) {
        this.grid[y][x] = flag ? (byte) 1 : (byte) 0;
    }

    @Override
    public final String toString() {
        // The capacity allows two characters per cell plus 2. The real length is two per cell plus
        // one newline per row, so a 3-wide, 4-high grid reserves 26 characters and grows to 28.
        StringBuilder sb = new StringBuilder((this.height * (this.width << 1)) + 2);
        int rows = this.height;
        for (int y = 0; y < rows; y++) {
            byte[] row = this.grid[y];
            int columns = this.width;
            for (int x = 0; x < columns; x++) {
                byte value = row[x];
                if (value != 0) {
                    // Values other than 0 and 1 print as blanks, so they cannot be told apart in
                    // the dump.
                    if (value != 1) {
                        sb.append("  ");
                    } else {
                        sb.append(" 1");
                    }
                } else {
                    sb.append(" 0");
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
