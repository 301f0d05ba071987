/*
 * Window focus listener that passes each focus change to a static handler chosen by a mode byte.
 * The held Object target is cast to the type that handler expects. Mode 0 goes to
 * ScopeExpressContainer, and mode 1 and all other values go to two other classes. A target of the
 * wrong type for its mode throws ClassCastException.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.dalrilor.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.prefab.ScopeExpressContainer;

public final class WindowFocusForwarder implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final byte mode;
    public final Object target;

    public WindowFocusForwarder(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        byte mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                ScopeExpressContainer.e((ScopeExpressContainer) target, hasFocus);
                return;
            case 1:
                com.talnobex.ixvovo.openadsdk.p.a.a_2.M0((com.talnobex.ixvovo.openadsdk.p.a.a_2) target, hasFocus);
                return;
            default:
                com.talnobex.ixvovo.openadsdk.i.h.c.p((com.talnobex.ixvovo.openadsdk.i.h.c) target, hasFocus);
                return;
        }
    }
}
