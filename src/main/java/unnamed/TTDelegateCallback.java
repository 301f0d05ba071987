/*
 * Callback on the u interface that stores every argument for a later call to the activity's l.
 * hl(int, String) makes that call with an empty string in the sixth position and passes null to hl
 * on the activity's h field when h is set. It then forwards the code and message to the static
 * listener TTDelegateActivity.p if one is set. The other hl overload only notifies p, and passes
 * null instead of the result it received.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

import org.json.JSONArray;

public class TTDelegateCallback implements com.lorradex.pkb.u {
    public final TTDelegateActivity activity;
    public final String text1;
    public final String text2;
    public final String text3;
    /**
     * Passed to l as the fourth argument, between text3 and text4.
     */
    public final float ratio;
    public final String text4;
    public final JSONArray jsonArray;
    public final String text5;
    public final String text6;
    public final String text7;
    public final String text8;
    public final String text9;
    public final String text10;
    public final String text11;
    public final String text12;

    public TTDelegateCallback(TTDelegateActivity activity, String text1, String text2, String text3, float ratio, String text4, JSONArray jsonArray, String text5, String text6, String text7, String text8, String text9, String text10, String text11, String text12) {
        this.activity = activity;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.ratio = ratio;
        this.text4 = text4;
        this.jsonArray = jsonArray;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
        this.text9 = text9;
        this.text10 = text10;
        this.text11 = text11;
        this.text12 = text12;
    }

    @Override
    public final void hl(int code, String message) {
        com.lorradex.gv.ue activityState = TTDelegateActivity.o;
        // The empty string fills the sixth position of l, between text4 and jsonArray; the
        // constructor has no value for that position.
        this.activity.l(this.text1, this.text2, this.text3, this.ratio, this.text4, "", this.jsonArray, this.text5, this.text6, this.text7, this.text8, this.text9, this.text10, this.text11, this.text12);
        // Copied to a local so the null check and the call use the same reference.
        com.lorradex.xoa.s dialogHost = this.activity.h;
        if (dialogHost != null) {
            dialogHost.hl((com.lorradex.pkb.u) null);
        }
        // p is read when the callback fires, not when it is built, so the listener set at that
        // moment is the one notified.
        com.lorradex.pkb.u listener = TTDelegateActivity.p;
        if (listener != null) {
            listener.hl(code, message);
        }
    }

    @Override
    public final void hl(com.lorradex.bq.qh result) {
        com.lorradex.pkb.u listener = TTDelegateActivity.p;
        if (listener != null) {
            // The received result is not passed on; p gets null in its place.
            listener.hl((com.lorradex.bq.qh) null);
        }
    }
}
