/*
 * Singleton AsyncState that marks a wait. Any WaitState is equal to it, which matches its fixed
 * hash code, and it prints as "Wait".
 */
package unnamed;

public final class WaitState implements AsyncState {
    public static final WaitState INSTANCE = new WaitState();

    private WaitState() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return !(obj instanceof WaitState) ? false : true;
    }

    @Override
    public final int hashCode() {
        return -537459618;
    }

    @Override
    public final String toString() {
        return "Wait";
    }
}
