/*
 * A Runnable that hands its ComputableLiveData to one of two static methods of that class, picked
 * by the kind byte fixed at construction.
 */
package unnamed;

import androidx.lifecycle.ComputableLiveData;

public final class ComputableRunnable implements Runnable {
    // Selects which of the merged runnable bodies this instance runs.
    public final byte kind;
    public final ComputableLiveData liveData;

    public ComputableRunnable(ComputableLiveData computableLiveData, byte kind) {
        this.kind = kind;
        this.liveData = computableLiveData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 calls a; every other value, not only 1, falls through to b.
        switch (this.kind) {
            case 0:
                ComputableLiveData.a(this.liveData);
                return;
            default:
                ComputableLiveData.b(this.liveData);
                return;
        }
    }
}
