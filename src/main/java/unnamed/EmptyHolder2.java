package unnamed;

/**
 * 空holder
 */
public final class EmptyHolder2 {
    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private EmptyHolder2() {
    }

    public static final EmptyHolder2 INSTANCE = new EmptyHolder2();
}
