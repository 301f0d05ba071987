/*
 * Defers one call on a captured fragment until run: the opcode given at construction picks which
 * call is made, and the fragment is passed through unchanged.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentLifecycleRunnable implements Runnable {

    public final byte opcode;
    public final Fragment fragment;

    public FragmentLifecycleRunnable(Fragment fragment, byte opcode) {
        this.opcode = opcode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        byte opcode = this.opcode;
        Fragment fragment = this.fragment;
        // Opcodes 4, 6, 7, 8, 12, 17 and 18 invoke the fragment's public lifecycle callbacks
        // directly; the others go through static Fragment helpers, with 20 and every other
        // unlisted value landing on q.
        switch (opcode) {
            case 0 -> Fragment.A(fragment);
            case 1 -> Fragment.C(fragment);
            case 2 -> Fragment.H(fragment);
            case 3 -> Fragment.s(fragment);
            case 4 -> fragment.onPause();
            case 5 -> Fragment.m(fragment);
            case 6 -> fragment.onDestroy();
            case 7 -> fragment.onDetach();
            case 8 -> fragment.onResume();
            case 9 -> Fragment.o(fragment);
            case 10 -> Fragment.x(fragment);
            case 11 -> Fragment.E(fragment);
            case 12 -> fragment.onDestroyView();
            case 13 -> Fragment.D(fragment);
            case 14 -> Fragment.F(fragment);
            case 15 -> Fragment.B(fragment);
            case 16 -> Fragment.b(fragment);
            case 17 -> fragment.onStop();
            case 18 -> fragment.onStart();
            case 19 -> Fragment.w(fragment);
            default -> Fragment.q(fragment);
        }
    }
}
