package unnamed;

/**
 * Callback taking two int values.
 */
public interface IntPairCallback {
    void onChanged(int i, int i2);
}
