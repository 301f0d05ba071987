/*
 * Callback of type u that bridges an ad flow back to a TTDelegateActivity, capturing fifteen
 * display values besides the activity at construction. One hl overload only forwards its data to
 * the activity's static callback p. The (int, String) overload first replays every captured value
 * into the activity's l method, then passes null to the activity's handler h, and finally forwards
 * the code and message to the same static callback.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

import com.lorradex.bq.qh;
import com.lorradex.model2.ue;
import com.lorradex.pkb.u;
import com.lorradex.xoa.s;

import org.json.JSONArray;

public class DelegateAdCallback implements u {
    public final TTDelegateActivity activity;
    public final String clickUrl;
    public final String slotId;
    public final String title;
    public final String subtitle;
    public final float ratio;
    public final String picUrl;
    public final JSONArray extraData;
    public final String buttonText;
    public final String description;
    public final String imageUrl;
    public final String iconUrl;
    public final String actionUrl;
    public final String category;
    public final String source;
    public final String tag;

    public DelegateAdCallback(TTDelegateActivity activity, String slotId, String title, String subtitle, float ratio, String picUrl, String clickUrl, JSONArray extraData,
                              String buttonText, String description, String imageUrl, String iconUrl, String actionUrl, String category, String source, String tag) {
        this.activity = activity;
        this.slotId = slotId;
        this.title = title;
        this.subtitle = subtitle;
        this.ratio = ratio;
        this.picUrl = picUrl;
        this.clickUrl = clickUrl;
        this.extraData = extraData;
        this.buttonText = buttonText;
        this.description = description;
        this.imageUrl = imageUrl;
        this.iconUrl = iconUrl;
        this.actionUrl = actionUrl;
        this.category = category;
        this.source = source;
        this.tag = tag;
    }

    @Override
    public final void hl(qh data) {
        // The static callback is read on each call and may be null, in which case the data is
        // dropped.
        u callback = TTDelegateActivity.p;
        if (callback != null) {
            callback.hl(data);
        }
    }

    @Override
    public final void hl(int i, String str) {
        ue ad = TTDelegateActivity.o;
        // The arguments follow l's parameter order, which differs from the field declaration order
        // (clickUrl is declared before slotId), so keep both aligned when changing either.
        this.activity.l(this.slotId, this.title, this.subtitle, this.ratio, this.picUrl, this.clickUrl, this.extraData, this.buttonText, this.description, this.imageUrl, this.iconUrl, this.actionUrl, this.category, this.source, this.tag);
        s handler = this.activity.h;
        if (handler != null) {
            handler.hl((u) null);
        }
        u callback = TTDelegateActivity.p;
        if (callback != null) {
            callback.hl(i, str);
        }
    }
}
