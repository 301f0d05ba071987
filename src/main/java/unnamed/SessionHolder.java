package unnamed;

/**
 * The share token check's state for one share: the share's own four values, carried unchanged
 * from the request, then whether the check passed, the server's code and its message. A failed
 * check is stored as a copy with valid false (AppListCheckTask cases 18/19).
 */
public final class SessionHolder {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final boolean valid;
    public final int code;
    public final String message;

    public SessionHolder(Object first, Object second, Object third, Object fourth, boolean valid, int code, String message) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.valid = valid;
        this.code = code;
        this.message = message;
    }
}
