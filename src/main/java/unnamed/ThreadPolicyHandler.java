package unnamed;

import android.os.StrictMode;

/**
 * Subclasses decide how a thread policy is applied; toString reports describe().
 */
public abstract class ThreadPolicyHandler {

    public abstract int applyPolicy(String kind, int lengthMillis, StrictMode.ThreadPolicy policy);

    public abstract String describe();

    @Override
    public String toString() {
        return describe();
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void onLevelChanged(int level) {

    }
}
