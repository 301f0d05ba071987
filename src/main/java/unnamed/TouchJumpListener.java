/*
 * Touch listener with two behaviours chosen by kind: 0 goes to one SDK static handler and any
 * other kind to another. Each handler receives the two stored objects plus the view and event, and
 * returns whether the touch was consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class TouchJumpListener implements View.OnTouchListener {
    public final byte kind;
    public final Object first;
    public final Object second;

    public TouchJumpListener(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                return com.talnobex.ixvovo.openadsdk.p.a.a_2.N0((com.talnobex.ixvovo.openadsdk.p.a.a_2) this.first,
                        (View) this.second, view, motionEvent);
            default:
                return com.talnobex.ixvovo.openadsdk.i.e.d.a((com.talnobex.ixvovo.openadsdk.common.g) this.first,
                        (Runnable) this.second, view, motionEvent);
        }
    }
}
