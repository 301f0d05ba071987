/*
 * Handles the two buttons of a message box on the face loading screen. Cancel passes the stored
 * message to the activity's q method. OK sets the activity's flag i and opens the system app
 * details page for this app's package.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.veldavan.face.api.IDTLoadingFragment;
import com.veldavan.face.ui.FaceLoadingActivity;

public class MessageBoxCallback implements IDTLoadingFragment.IMessageBoxCB {
    public final FaceLoadingActivity activity;
    public final String message;

    public MessageBoxCallback(FaceLoadingActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override // com.veldavan.face.api.IDTLoadingFragment.IMessageBoxCB
    public final void onCancel() {
        int i = FaceLoadingActivity.k;
        activity.q(message);
    }

    @Override // com.veldavan.face.api.IDTLoadingFragment.IMessageBoxCB
    public final void onOK() {
        FaceLoadingActivity activity = this.activity;
        activity.i = true;
        activity.getClass();
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The app-details settings action needs a package: Uri naming the target app;
        // Uri.fromParts builds it from this app's package name.
        intent.setData(Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null));
        activity.startActivity(intent);
    }
}
