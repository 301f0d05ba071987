/*
 * Contract for turning one frame of the given width and height into a new byte array.
 */
package unnamed;

public interface FrameProcessor {

    byte[] process(int width, int height, byte[] frame);

}
