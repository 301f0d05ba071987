/*
 * Immutable AsyncState carrying a delay in milliseconds, with value semantics: two instances are
 * equal exactly when their delayMs match, and hashCode is derived from that same field.
 */
package unnamed;

public final class DelayContinueState implements AsyncState {
    public final long delayMs;

    public DelayContinueState(long j) {
        this.delayMs = j;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DelayContinueState)) {
            return false;
        }
        return this.delayMs == ((DelayContinueState) obj).delayMs;
    }

    public final int hashCode() {
        return Long.hashCode(this.delayMs);
    }

    public final String toString() {
        return GeneralUtils.concatLongWithSuffix(this.delayMs, "Continue(delayMs=", ")");
    }
}
