/*
 * Attaches a rendered view to a host group so that it fills the group, and reports whether the
 * show succeeded. When the host or the view is missing, it reports a failure code and asks the
 * listener to dismiss on the main thread. The field attachedView remembers the last view it added.
 * A later render with a different view removes that earlier view first, and clearView removes it
 * on demand. After a successful attach, the listener receives the container from a
 * ContainerTouchInfo, or null when there is none.
 */
package com.lorradex.playable;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.lorradex.analytics2.AdIdHelper;
import com.lorradex.analytics2.EventReporter;
import com.lorradex.easyplay.PlayableEvents;
import com.lorradex.easyplay.PlayableListener;
import com.lorradex.interaction.TouchInfo;
import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AdData;
import com.lorradex.model2.RenderTarget;
import com.lorradex.thread.ThreadUtils;
import com.lorradex.widget.ContainerTouchInfo;

@Metadata2(value = {0, 1, 794, 63})
public class EndCardView extends PlayableRenderer {
    // Optional callback. When it is null, both the attach and dismiss notifications are skipped.
    public Listener listener;
    // The view added by the last successful onRender. It is set back to null by detachView.
    public View attachedView;

    public interface Listener {
        void onAttach(ViewGroup viewGroup);

        void onDismiss();
    }

    public EndCardView(AdData adData, PlayableListener playableListener, RenderTarget renderTarget) {
        super(adData, playableListener, renderTarget);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onRender(ViewGroup viewGroup, View view, View view2, float[] fArr, TouchInfo touchInfo) {
        // A missing host is reported as a failed show with code 101, and then the dismiss path
        // runs.
        if (viewGroup == null) {
            reportState(false, 101);
            onRenderFailed(viewGroup);
            return;
        }
        // A missing view is reported with code 102 and handled the same way as a missing host.
        if (view2 == null) {
            reportState(false, 102);
            onRenderFailed(viewGroup);
            return;
        }
        // Only a different earlier view is removed here. Rendering the same view again skips this,
        // and the parent check below moves it.
        if (this.attachedView != null && this.attachedView != view2) {
            detachView();
        }
        // A view can have only one parent, so addView would throw if the view were still attached
        // somewhere else.
        if (view2.getParent() instanceof ViewGroup) {
            ((ViewGroup) view2.getParent()).removeView(view2);
        }
        // The value -1 is MATCH_PARENT for both width and height, so the view fills the host.
        viewGroup.addView(view2, new FrameLayout.LayoutParams(-1, -1));
        this.attachedView = view2;
        view2.setVisibility(0);
        reportState(true, 0);
        // The value stays null unless touchInfo is a ContainerTouchInfo, which includes the case
        // where touchInfo is null.
        FrameLayout frameLayout = touchInfo instanceof ContainerTouchInfo ? ((ContainerTouchInfo) touchInfo).getContainer() : null;
        if (this.listener != null) {
            this.listener.onAttach(frameLayout);
        }
    }

    // A success is reported as status 1 and a failure as status 2. The reason code i is 0 on
    // success and is sent with a null extra.
    private void reportState(boolean z, int i) {
        EventReporter.reportShowed(AdIdHelper.getAdId(this.adData), z ? 1 : 2);
        PlayableEvents.onShowResult(this.adData, this.renderTarget, z, i, null);
    }

    @Override
    public void onRenderFailed(ViewGroup viewGroup) {
        if (this.listener == null) {
            return;
        }
        // The listener is copied into a final local, so the posted task calls the listener that
        // was set when the failure happened, even if setListener runs later.
        final Listener listener = this.listener;
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onDismiss();
            }
        });
    }

    public void clearView() {
        detachView();
    }

    private void detachView() {
        // With nothing attached it returns at once, so repeated calls do nothing.
        if (this.attachedView == null) {
            return;
        }
        ViewParent parent = this.attachedView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this.attachedView);
        }
        this.attachedView = null;
    }
}
