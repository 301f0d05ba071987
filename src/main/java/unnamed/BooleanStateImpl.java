/*
 * Concrete FlagHolder that passes its initial boolean straight to the superclass.
 */
package unnamed;

public class BooleanStateImpl extends FlagHolder {
    public BooleanStateImpl(boolean value) {
        super(value);
    }
}
