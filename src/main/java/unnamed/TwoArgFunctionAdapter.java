package unnamed;

// adapts a single-arg JavaFunction to a two-arg target by ignoring the first arg
public class TwoArgFunctionAdapter implements BiFunctionTarget {
    public final JavaFunction function;

    public TwoArgFunctionAdapter(JavaFunction function) {
        this.function = function;
    }

    /**
     * Only the second argument reaches the wrapped function; the first is always dropped.
     */
    @Override
    public final Object apply(Object first, Object second) {
        // ignore first argument, apply function to second
        return function.apply(second);
    }
}
