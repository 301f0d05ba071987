/*
 * Wraps another l02 so that null parts render as nullText, while every other part is converted by
 * the delegate's e.
 */
package unnamed;

public class NullReplacingJoiner extends l02 {
    public final String nullText;
    public final l02 delegate;

    public NullReplacingJoiner(l02 delegate, l02 prototype, String nullText) {
        // The superclass is built from prototype and a null second argument. The delegate is used
        // only in e.
        super(prototype, null);
        this.nullText = nullText;
        this.delegate = delegate;
    }

    @Override
    public final CharSequence e(Object part) {
        return part == null ? this.nullText : this.delegate.e(part);
    }
}
