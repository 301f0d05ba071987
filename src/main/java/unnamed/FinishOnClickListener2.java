/*
 * Closes the TTNativePageActivity it was built with whenever the view it is set on is clicked, by
 * calling finish on that activity.
 */
package unnamed;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;

public class FinishOnClickListener2 implements View.OnClickListener {

    public final TTNativePageActivity activity;

    public FinishOnClickListener2(TTNativePageActivity tTNativePageActivity) {
        this.activity = tTNativePageActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
