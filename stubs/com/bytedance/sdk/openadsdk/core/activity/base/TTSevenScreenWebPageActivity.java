// Stand-in for the Pangle/CSJ SDK's "seven screen" landing web page (not served by any registry): with no ad, no
// landing page opens; the page's state fields and its scroll and close steps that its listeners call stay plain.
package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.View;

public class TTSevenScreenWebPageActivity extends Activity {
    /** Read by the page's height animators; no layout sets it here. */
    public static int j0;

    /** Page state flags: expanded (H), animating (I), closing (J), and scrolled to the top (Z). */
    public boolean H;
    public boolean I;
    public boolean J;
    public boolean Z;
    /** Page state flags its touch handling checks (e0, f0, g0). */
    public boolean e0;
    public boolean f0;
    public boolean g0;
    /** Offset of the page when a drag starts (S), the page's current offset (K), and the drag's start Y (R). */
    public float K;
    public float S;
    public float R;
    /** Time and position of the last touch down. */
    public long b0;
    public float c0;
    public float d0;
    /** The page's context, for its size conversions. */
    public Context qs_3 = this;
    /** The web view's container and its bottom hint. */
    public View P;
    public View a0;
    /** Gesture detectors of the drag handle (T) and the web view (U). */
    public GestureDetector T;
    public GestureDetector U;

    /** Moves the page to the given offset. */
    public void B(int offset) {
        K = offset;
    }

    /** Moves the page to the given offset. */
    public void D(float offset) {
        K = offset;
    }

    /** The page's current offset. */
    public float E() {
        return K;
    }

    /** Closes the page. */
    public void F() {
        finish();
    }
}
