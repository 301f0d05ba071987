/*
 * Holder for one mutable boolean that only the boolean constructor sets; the other constructors
 * ignore their arguments and leave it false.
 */
package unnamed;

import android.os.Looper;

public class FlagHolder {
    public boolean enabled;

    public FlagHolder() {
    }

    public FlagHolder(String sessionId) {
    }

    public FlagHolder(Looper looper) {
    }

    public FlagHolder(boolean status) {
        this.enabled = status;
    }
}
