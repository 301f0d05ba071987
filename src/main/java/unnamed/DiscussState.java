package unnamed;

/**
 * The state of a discussion page that MultiCaseFunction2 14 and 17 update on a like: only a
 * loaded state carries a discussion (its composite); any other state is kept as it is.
 */
public abstract class DiscussState {

    /** A discussion that has loaded. */
    public static final class Loaded extends DiscussState {
        public final DiscussComposite composite;

        public Loaded(DiscussComposite composite) {
            this.composite = composite;
        }
    }
}
