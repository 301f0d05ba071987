/*
 * Long-valued counter contract with add, increment and sum.
 */
package unnamed;

public interface LongCounter {
    void add(long delta);

    void increment();

    long sum();
}
