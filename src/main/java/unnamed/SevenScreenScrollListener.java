/*
 * On every scroll change, sets the activity's Z to true exactly when the second int is 0 and to
 * false otherwise. Under Android's listener contract that int is the current scrollY, so Z is true
 * only while the view sits at its top.
 */
package unnamed;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

public class SevenScreenScrollListener implements View.OnScrollChangeListener {
    public final TTSevenScreenWebPageActivity activity;

    public SevenScreenScrollListener(TTSevenScreenWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChange(View v, int xd, int yd, int newXd, int newYd) {
        boolean imgLoadState = false;
        if (yd == 0) {
            imgLoadState = true;
        }
        activity.Z = imgLoadState;
    }
}
