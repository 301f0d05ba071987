/*
 * Wraps raw image bytes with their width, height, row stride and rotation, and rejects arrays too
 * short for the resolution.
 */
package unnamed;

import android.graphics.Rect;

public class ItemPayload {
    public final ByteSlice buffer;
    public final int rotation;
    public final int stride;
    public boolean flipped;
    public Rect bounds;

    public ItemPayload(byte[] buffer, int width, int height, int stride, int rotation) {
        this.buffer = new ByteSlice(buffer, width, height);
        this.rotation = rotation;
        this.stride = stride;
        // Only width times height is checked, not the stride; for example, 640 by 480 needs at
        // least 307200 bytes.
        if (width * height > buffer.length) {
            Failures.failWithValue(GeneralUtils.newBuilderMixed(width, height, "Image data does not match the resolution. ", "x", " > "), buffer.length);
            throw null;
        }
    }
}
