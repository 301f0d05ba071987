/*
 * Carries two dimensions alongside the code passed to ResultCode, and is built only when both lie
 * in the range 0 to 10 inclusive.
 */
package unnamed;

import com.google.zxing.FormatException;

public final class BoundedVersion extends ResultCode {
    public final int dimensionA;
    public final int dimensionB;

    public BoundedVersion(int i, int dimensionA, int dimensionB) throws FormatException {
        super(i);
        // For example, (3, 11) throws FormatException because 11 exceeds 10, while (0, 10) is
        // accepted.
        if (dimensionA < 0 || dimensionA > 10 || dimensionB < 0 || dimensionB > 10) {
            throw FormatException.getFormatInstance();
        }
        this.dimensionA = dimensionA;
        this.dimensionB = dimensionB;
    }
}
