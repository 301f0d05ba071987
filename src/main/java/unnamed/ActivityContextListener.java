/*
 * Routes the activity's context-available event to one of two library lambdas chosen by classId,
 * passing the stored activity and the new context. Id 0 targets the ComponentActivity lambda, and
 * every other id targets the FragmentActivity lambda.
 */
package unnamed;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.FragmentActivity;

public final class ActivityContextListener implements OnContextAvailableListener {
    public final byte classId;
    public final ComponentActivity activity;

    public ActivityContextListener(ComponentActivity componentActivity, byte b) {
        this.classId = b;
        this.activity = componentActivity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        switch (this.classId) {
            case 0:
                ComponentActivity componentActivity = this.activity;
                LibraryLambdasKt.callLibraryLambda("androidx.activity.ComponentActivity", "_init_$lambda$4", componentActivity, context);
                return;
            default:
                // Any non-zero id needs the stored activity to be a FragmentActivity, or this cast
                // throws ClassCastException.
                FragmentActivity fragmentActivity = (FragmentActivity) this.activity;
                LibraryLambdasKt.callLibraryLambda("androidx.fragment.app.FragmentActivity", "lambda$init$3", fragmentActivity, context);
                return;
        }
    }
}
