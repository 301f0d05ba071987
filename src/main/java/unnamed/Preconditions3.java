/*
 * Static argument, null and state checks that return quietly on success and otherwise hand the
 * failure to ThrowUtil, EventDispatcher2 or Logger2; format builds messages from %s templates.
 */
package unnamed;

public final class Preconditions3 {
    private Preconditions3() {
    }

    /**
     * Takes a boxed Boolean, so a null argument throws NullPointerException when it is unboxed.
     */
    public static void checkTrue(Boolean bool) {
        if (bool) {
            return;
        }
        ThrowUtil.throwIllegalArgument();
    }

    public static void checkTrueWithMessage(String errorMessage, boolean expression) {
        if (expression) {
            return;
        }
        EventDispatcher2.throwIllegalArgument(errorMessage);
    }

    /**
     * The message is formatted only when the check fails.
     */
    public static void checkTrueWithFormat(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        if (expression) {
            return;
        }
        EventDispatcher2.throwIllegalArgument(format(errorMessageTemplate, errorMessageArgs));
    }

    public static void checkNotNull(Object reference, String message) {
        if (reference != null) {
            return;
        }
        Logger2.reportNull(message);
    }


    public static void checkState(boolean expression) {
        if (expression) {
            return;
        }
        Logger2.reportIllegalState();
    }

    /**
     * Fills each %s in order with the next argument and lists any surplus arguments in brackets;
     * surplus placeholders stay as written. format("x=%s", 1, 2) gives "x=1 [2]", and
     * format("%s-%s", 1) gives "1-%s".
     */
    public static String format(String fmt, Object... args) {
        // The capacity allows 16 characters per argument beyond the template length.
        StringBuilder stringBuilder = new StringBuilder(fmt.length() + (args.length << 4));
        int p = 0;
        int i = 0;
        for (; i < args.length; i++) {
            int d = fmt.indexOf("%s", p);
            if (d == -1) {
                break;
            }
            stringBuilder.append(fmt.substring(p, d));
            stringBuilder.append(args[i]);
            p = d + 2;
        }
        stringBuilder.append(fmt.substring(p));
        if (i < args.length) {
            stringBuilder.append(" [");
            stringBuilder.append(args[i]);
            for (int j = i + 1; j < args.length; j++) {
                stringBuilder.append(", ");
                stringBuilder.append(args[j]);
            }
            stringBuilder.append(']');
        }
        return stringBuilder.toString();
    }
}
