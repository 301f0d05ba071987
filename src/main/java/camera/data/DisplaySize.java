package camera.data;

/**
 * Mutable static defaults, so any code may change the 800 by 480 size.
 */
public class DisplaySize {
    public static int defaultWidth = 800;
    public static int defaultHeight = 480;
}
