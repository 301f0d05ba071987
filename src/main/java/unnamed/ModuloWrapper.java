/*
 * Wraps any index into 0..divisor-1 for a positive divisor. For example, divisor 5 takes index -7
 * through -2 to 3.
 */
package unnamed;

public final class ModuloWrapper {
    public final int divisor;

    public ModuloWrapper(int divisor) {
        this.divisor = divisor;
    }

    public final int wrapIndex(int index) {
        int value = index % this.divisor;
        Integer nonNegative = value >= 0 ? value : null;
        return nonNegative != null ? nonNegative.intValue() : value + this.divisor;
    }
}
