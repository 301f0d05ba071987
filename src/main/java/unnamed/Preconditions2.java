package unnamed;

import com.google.common.base.Preconditions;

/**
 * Argument, state and index checks in the call forms this code uses; each passes to Guava's
 * Preconditions, which throws IllegalArgumentException, IllegalStateException,
 * NullPointerException or IndexOutOfBoundsException when the check fails. Where the value shown in
 * the message comes first, the condition is the last argument.
 */
public final class Preconditions2 {
    private Preconditions2() {
    }

    public static void checkArgument(boolean expression, String errorMessage) {
        Preconditions.checkArgument(expression, errorMessage);
    }

    public static void checkArgument(boolean expression, String errorMessageTemplate, long arg) {
        Preconditions.checkArgument(expression, errorMessageTemplate, arg);
    }

    public static void checkArgument(Object arg, String errorMessageTemplate, boolean expression) {
        Preconditions.checkArgument(expression, errorMessageTemplate, arg);
    }

    public static void checkState(Object arg, String errorMessageTemplate, boolean expression) {
        Preconditions.checkState(expression, errorMessageTemplate, arg);
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }

    public static int checkPositionIndex(int index, int size) {
        return Preconditions.checkPositionIndex(index, size);
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        Preconditions.checkPositionIndexes(start, end, size);
    }
}
