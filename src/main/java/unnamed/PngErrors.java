package unnamed;

import ar.com.hjg.pngj.PngjInputException;

/**
 * Reports a failure while reading PNG input.
 */
public final class PngErrors {
    private PngErrors() {
    }

    /** Throws a PngjInputException with the given message. */
    public static void report(String message) {
        throw new PngjInputException(message);
    }
}
