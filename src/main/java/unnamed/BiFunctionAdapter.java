/*
 * Fixes the first argument of a two-argument target, so apply(x) returns target.apply(argument, x)
 * unchanged.
 */
package unnamed;

public class BiFunctionAdapter implements JavaFunction {
    public final BiFunctionTarget target;
    public final Object argument;

    public BiFunctionAdapter(BiFunctionTarget biFunctionTarget, Object obj) {
        this.target = biFunctionTarget;
        this.argument = obj;
    }

    @Override
    public final Object apply(Object obj) {
        return this.target.apply(this.argument, obj);
    }
}
