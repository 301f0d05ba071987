package unnamed;

import kotlin.NoWhenBranchMatchedException;

/**
 * Throws for a when/switch value that none of its branches covers.
 */
public final class Exceptions {
    private Exceptions() {
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
