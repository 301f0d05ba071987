/*
 * Debug page titled 物料Mock that extends the shared group/detail picker and turns on its creative
 * filter. It enables its four action buttons only while a detail is selected. On detach it
 * releases its session, empties and hides its content container, then lets the base class save
 * restore keys and invalidate pending work. An overlay view can be removed through a Runnable
 * field that is cancelled on the handler during that removal.
 */
package com.lorradex.vu;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;

import com.lorradex.ad2.MockSession;
import com.lorradex.meta.Metadata2;

/**
 * 物料 Mock 页。
 */
@Metadata2(version = {0, 1, 750, 1696})
public class AdMockPage extends BaseDebugSettingPage {
    // Held as one final instance so that handler.removeCallbacks can match the exact Runnable that
    // was posted.
    public final Runnable removeOverlayTask = () -> runRemoveOverlay(this);

    public MockSession session;
    public FrameLayout contentContainer;
    public FrameLayout overlayView;
    public Handler handler;
    public Button mockButton;
    public Button sendButton;
    public Button clearButton;
    public Button refreshButton;

    private static void runRemoveOverlay(AdMockPage page) {
        page.removeOverlay();
    }

    public AdMockPage(Context context) {
        super(context);
    }

    @Override
    public String getPageTitle() {
        return "物料Mock";
    }

    @Override
    public boolean usesFilter() {
        return true;
    }

    @Override
    public void updateButtons() {
        // The base class calls this from clearSelection during resets, which can happen before the
        // buttons exist. The null check skips that case.
        if (mockButton != null) {
            mockButton.setEnabled(selectedItem != null);
            sendButton.setEnabled(selectedItem != null);
            clearButton.setEnabled(selectedItem != null);
            refreshButton.setEnabled(selectedItem != null);
        }
    }

    // Nulling session after release makes a second call skip release; the container is emptied
    // either way.
    private void releaseSession() {
        if (session != null) {
            session.release();
            session = null;
        }
        if (contentContainer != null) {
            contentContainer.removeAllViews();
        }
    }

    private void removeOverlay() {
        // Pending removal is cancelled first, so the task cannot run again after the overlay is
        // already gone.
        if (handler != null) {
            handler.removeCallbacks(removeOverlayTask);
        }
        if (overlayView != null) {
            ViewParent parent = overlayView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(overlayView);
            }
            // Clearing the field makes later calls no-ops even when the view had no ViewGroup
            // parent.
            overlayView = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Page-specific teardown runs before super, which saves the restore keys and bumps the
        // generation counters.
        releaseSession();
        if (contentContainer != null) contentContainer.setVisibility(GONE);
        super.onDetachedFromWindow();
    }
}
