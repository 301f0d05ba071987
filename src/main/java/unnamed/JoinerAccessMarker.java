package unnamed;

/**
 * Tag type of the constructors that let a Joiner subclass copy a prototype joiner's settings; it
 * carries nothing and callers pass null.
 */
public final class JoinerAccessMarker {
    private JoinerAccessMarker() {
    }
}
