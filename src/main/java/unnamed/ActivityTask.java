/*
 * Runnable that passes its stored activity to one of two static ComponentActivity methods, picking
 * the method by the which code fixed at construction: 0 selects F and any other value selects C.
 */
package unnamed;

import androidx.activity.ComponentActivity;

public final class ActivityTask implements Runnable {
    public final byte which;
    public final ComponentActivity activity;

    public ActivityTask(ComponentActivity componentActivity, byte which) {
        this.which = which;
        this.activity = componentActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte which = this.which;
        ComponentActivity componentActivity = this.activity;
        switch (which) {
            case 0:
                ComponentActivity.F(componentActivity);
                return;
            default:
                ComponentActivity.C(componentActivity);
                return;
        }
    }
}
