/*
 * Does arithmetic in the binary Galois field GF(size) defined by a primitive polynomial. The
 * constructor fills an exponent table by repeated doubling modulo the polynomial and inverts it
 * into a log table, so multiply and inverse become table lookups. Shared instances for several
 * field sizes are built once during static initialization. Each field also makes zero and one
 * polynomials that later code can use. generatorBase is stored but not used by this class.
 */
package unnamed;

public final class GaloisField {
    public static final GaloisField FIELD_4096_4201 = new GaloisField(4201, 4096, 1);

    public static final GaloisField FIELD_1024_1033;
    public static final GaloisField FIELD_64_67;
    public static final GaloisField FIELD_16_19;
    public static final GaloisField FIELD_256_285;
    public static final GaloisField FIELD_256_301;
    public static final GaloisField FIELD_256_ALT;
    public static final GaloisField FIELD_64_ALT;
    public final GaloisPolynomial zero;
    public final GaloisPolynomial one;
    public final int primitive;
    public final int size;
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;

    static {
        FIELD_1024_1033 = new GaloisField(1033, 1024, 1);
        FIELD_64_67 = new GaloisField(67, 64, 1);
        FIELD_16_19 = new GaloisField(19, 16, 1);
        FIELD_256_285 = new GaloisField(285, 256, 0);
        FIELD_256_301 = new GaloisField(301, 256, 1);
        FIELD_256_ALT = FIELD_256_301;
        FIELD_64_ALT = FIELD_64_67;
    }

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        expTable = new int[size];
        logTable = new int[size];
        int singleTableX = 1;
        // Each step multiplies the previous element by x with a left shift, and an overflow past
        // the field is reduced by XOR with the primitive and masked. For size 16 and primitive 19:
        // 1, 2, 4, 8, then 16 ^ 19 = 3, and 3 & 15 = 3.
        for (int index = 0; index < size; index++) {
            expTable[index] = singleTableX;
            singleTableX = singleTableX << 1;
            if (singleTableX >= size) {
                singleTableX ^= primitive;
                singleTableX &= size - 1;
            }
        }
        // For a primitive polynomial, expTable[size - 1] is 1 again, so the loop stops one short
        // to keep logTable[1] at 0.
        for (int index = 0; index < size - 1; index++) {
            logTable[expTable[index]] = index;
        }
        // logTable[0] == 0 but this should never be used
        zero = new GaloisPolynomial(this, new int[]{0});
        one = new GaloisPolynomial(this, new int[]{1});
    }


    /**
     * Builds a polynomial of degree + 1 coefficients with the coefficient in the first slot and
     * zeros after it. A zero coefficient returns the shared zero for any degree.
     */
    public final GaloisPolynomial monomial(int degree, int coefficient) {
        if (degree < 0) {
            ThrowUtil.throwIllegalArgument();
            return null;
        }
        if (coefficient == 0) {
            return zero;
        }
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GaloisPolynomial(this, coefficients);
    }

    public final int inverse(int value) {
        if (value == 0) {
            throw new ArithmeticException();
        }
        // The result is alpha^(size - 1 - log value), because alpha^(size - 1) = 1. In GF(16), log
        // 2 = 1 gives index 14.
        int tableIndex = logTable[value];
        tableIndex = size - tableIndex - 1;
        return expTable[tableIndex];
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        int firstTableIndex = logTable[a];
        int secondTableIndex = logTable[b];
        // Exponents add modulo size - 1, the order of the multiplicative group. In GF(16), logs 10
        // and 9 give 19 % 15 = 4.
        firstTableIndex = (firstTableIndex + secondTableIndex) % (size - 1);
        return expTable[firstTableIndex];
    }


    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("GF(0x").append(Integer.toHexString(primitive)).append(',');
        return CommonHelpers.appendIntCharToString(builder, size, ')');
    }
}
