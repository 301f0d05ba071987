/*
 * Provides integer counting helpers. `binomial` computes n choose k by interleaving
 * multiplications and divisions so that intermediate values stay small. `countArrangements` walks
 * per-position counts and sums, for each smaller value a position could have taken, how many ways
 * the rest could be split across the later positions. It uses `binomial` for stars-and-bars counts
 * and subtracts the splits that break the `total` cap or the `requireFirstInitial` rule.
 */
package unnamed;

/**
 * Utility class for combinatorial mathematics.
 */
public final class Combinatorics {

    private Combinatorics() {
        // This class is not meant to be instantiated.
    }

    /**
     * Calculates the binomial coefficient [n choose k].
     */
    public static int binomial(int n, int k) {
        // The larger of k and n-k becomes the cutoff for the multiplications, so only the smaller
        // one is divided out; for example, binomial(5,2) uses minDenom 2 and maxDenom 3.
        int minDenom = n - k;
        int maxDenom = k;
        if (minDenom > maxDenom) {
            minDenom = k;
            maxDenom = n - k;
        }
        int accum = 1;
        int i = 1;
        // After t steps `accum` equals a product of t consecutive integers divided by t!, which is
        // always an integer, so each division is exact. Tracing binomial(5,2): 5/1=5, then
        // 5*4/2=10, and the loop stops at n=3.
        for (; n > maxDenom; n--) {
            accum *= n;
            if (i <= minDenom) {
                accum /= i;
                i++;
            }
        }
        // Any divisors not used inside the first loop are applied here; for k=0 the first loop
        // never runs and the result stays 1.
        for (; i <= minDenom; i++) {
            accum /= i;
        }
        return accum;
    }

    /**
     * Counts the distinct arrangements for the given per-position counts.
     */
    public static int countArrangements(int[] counts, int total, boolean requireFirstInitial) {
        int remaining = 0; // Total number of items
        for (int c : counts) {
            remaining += c;
        }
        int length = counts.length;
        int i = 0;
        int totalArrangements = 0;
        int mask = 0;
        while (true) {
            int last = length - 1;
            if (i >= last) {
                return totalArrangements;
            }
            // The bit for position i is set on entry and cleared after each inner pass, so `mask`
            // becomes 0 only once every position up to here has had its bit cleared.
            int bit = 1 << i;
            mask |= bit;
            int j = 1;
            while (j < counts[i]) {
                int remainingMinusJ = remaining - j;
                int left = length - i; // Number of positions remaining to be placed
                int k2 = left - 2;
                // This line is the stars-and-bars count of ways to split m = remaining-j into the
                // left-1 later positions, each at least 1, which is C(m-1, left-2).
                int count = binomial(remainingMinusJ - 1, k2);
                if (requireFirstInitial && mask == 0) {
                    int left1 = left - 1;
                    if (remainingMinusJ - left1 >= left1) {
                        // This subtracts the splits where every later part is at least 2,
                        // C(m-left, left-2), but only when m is at least twice the number of later
                        // parts.
                        count -= binomial(remainingMinusJ - left, k2);
                    }
                }
                if (left - 1 > 1) {
                    int c = 0;
                    // Each k above `total` counts splits where one later part equals k, C(m-k-1,
                    // left-3); multiplying by the number of later parts removes them one position
                    // at a time.
                    for (int k = remainingMinusJ - k2; k > total; k--) {
                        c += binomial(remainingMinusJ - k - 1, left - 3);
                    }
                    count -= (last - i) * c;
                } else if (remainingMinusJ > total) {
                    // With a single later position, it must take all of m, so that one split is
                    // dropped when m exceeds `total`.
                    count--;
                }
                totalArrangements += count;
                j++;
                mask &= ~bit;
            }
            // Example: counts {2,1} with total 5 and no first-position rule gives 1, because for
            // j=1 at position 0 only the split {1,2} remains.
            remaining -= j;
            i++;
        }
    }
}
