/*
 * Creates one shared JpegProcessor and one RequestProcessor when the class is first initialized.
 */
package unnamed;

public abstract class DefaultInstances {
    public static final JpegProcessor sJpegProcessor;
    public static final RequestProcessor sRequestProcessor;

    static {
        sJpegProcessor = new JpegProcessor();
        sRequestProcessor = new RequestProcessor();
    }
}
