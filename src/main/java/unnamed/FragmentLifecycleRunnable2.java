/*
 * Defers a call on a Fragment and Bundle to a Runnable. The byte given at construction chooses
 * which of five static Fragment methods run invokes.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class FragmentLifecycleRunnable2 implements Runnable {
    public final byte classId;
    public final Bundle bundle;
    public final Fragment fragment;

    public FragmentLifecycleRunnable2(Fragment fragment, Bundle bundle, byte b) {
        this.classId = b;
        this.fragment = fragment;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        // Values 0 to 3 each select their own method. Any other byte, including 4 or a negative
        // value, falls to the default branch.
        switch (this.classId) {
            case 0:
                Fragment.k(this.fragment, this.bundle);
                return;
            case 1:
                Fragment.j(this.fragment, this.bundle);
                return;
            case 2:
                Fragment.G(this.fragment, this.bundle);
                return;
            case 3:
                Fragment.v(this.fragment, this.bundle);
                return;
            default:
                Fragment.e(this.fragment, this.bundle);
                return;
        }
    }
}
