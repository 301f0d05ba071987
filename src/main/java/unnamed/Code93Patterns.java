package unnamed;

/**
 * Code 93 bar patterns: nine modules per symbol as the low nine bits, most significant first, in
 * the order of "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*".
 */
public final class Code93Patterns {
    public static final int[] symbolPatterns = {
            276, 328, 324, 322, 296, 292, 290, 336, 274, 266,
            424, 420, 418, 404, 402, 394, 360, 356, 354, 308,
            282, 344, 332, 326, 300, 278, 436, 434, 428, 422,
            406, 410, 364, 358, 310, 314,
            302, 468, 466, 458, 366, 374, 430,
            294, 474, 470, 306, 350
    };

    /**
     * The start/stop symbol, the pattern of '*'.
     */
    public static final int guardPattern = symbolPatterns[47];

    private Code93Patterns() {
    }
}
