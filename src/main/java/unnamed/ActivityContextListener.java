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
                ComponentActivity.H(componentActivity, context);
                return;
            default:
                FragmentActivity fragmentActivity = (FragmentActivity) this.activity;
                FragmentActivity.I(fragmentActivity, context);
                return;
        }
    }
}
