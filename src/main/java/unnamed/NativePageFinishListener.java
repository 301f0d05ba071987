/*
 * Click listener that finishes the held TTNativePageActivity on any click; the clicked view is not
 * examined.
 */
package unnamed;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;

public class NativePageFinishListener implements View.OnClickListener {
    public final TTNativePageActivity activity;

    public NativePageFinishListener(TTNativePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
