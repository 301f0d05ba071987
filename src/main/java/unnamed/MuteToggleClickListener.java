/*
 * Each click negates the activity's G flag and passes the icon name for its new value to o.hl,
 * together with qs_3, the view and 320: tt_mute when true, tt_unmute when false. It then hands the
 * new G to E.qh.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;

public class MuteToggleClickListener implements View.OnClickListener {
    public final TTNativePageActivity activity;
    public final ImageView view;

    public MuteToggleClickListener(TTNativePageActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        activity.G = !activity.G;
        int width = 320;
        String iconName = activity.G ? "tt_mute" : "tt_unmute";
        com.lorradex.qq.o.hl(activity.qs_3, iconName, view, width);
        activity.E.qh(activity.G);
    }
}
