package unnamed;

/**
 * A one-argument function: apply(input) gives the value mapped from input.
 */
public interface JavaFunction<F, T> {
    T apply(F input);
}
