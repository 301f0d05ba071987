/*
 * Shows a rendered view in one of two ways: inside a content layout, or as a tagged FrameLayout
 * overlay added to a parent group and sized and placed to cover an anchor view. The flag attached
 * chooses the path, and both setContainer and attachContainer set it. The integer tag marks
 * overlay frames, so removeStaleOverlays can strip every other overlay from the same parent and
 * keep a single one. release runs once, removes the overlay and drops the view references. A
 * render that arrives after release hides the view and ends the render without showing anything.
 */
package com.lorradex.playable;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorradex.interaction.TouchInfo;
import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AdData;
import com.lorradex.model2.BlockContent;

@Metadata2(value = {0, 1, 794, 43})
public class OverlayFrame extends PlayableRenderer {
    public View anchorView;
    public FrameLayout overlayLayout;
    public FrameLayout contentLayout;
    public ViewGroup parentGroup;
    // When true, onRender builds an overlay in parentGroup instead of filling contentLayout.
    public boolean attached;
    // The field is volatile, so a release on one thread is visible to render and attach calls on
    // other threads.
    public volatile boolean released;

    public OverlayFrame(AdData adData, BlockContent blockContent) {
        // A null blockContent gives the superclass a null render target.
        super(adData, blockContent != null ? blockContent.getRenderTarget() : null);
    }

    public void setContentLayout(FrameLayout frameLayout) {
        this.contentLayout = frameLayout;
    }

    // Records the parent and anchor without moving an existing overlay, unlike attachContainer.
    public void setContainer(ViewGroup viewGroup, View view) {
        this.attached = true;
        this.parentGroup = viewGroup;
        this.anchorView = view;
    }

    public void setVisible(boolean z) {
        if (this.overlayLayout != null) {
            // The value 8 is GONE, so a hidden overlay takes no layout space, and 0 is VISIBLE.
            this.overlayLayout.setVisibility(z ? 0 : 8);
        }
    }

    @Override
    public void release() {
        // Calls after the first return here, so the superclass release and the view removal run
        // only once.
        if (this.released) {
            return;
        }
        this.released = true;
        super.release();
        if (this.overlayLayout != null && (this.overlayLayout.getParent() instanceof ViewGroup)) {
            ((ViewGroup) this.overlayLayout.getParent()).removeView(this.overlayLayout);
        }
        this.overlayLayout = null;
        this.parentGroup = null;
        this.anchorView = null;
        this.contentLayout = null;
    }

    public void attachContainer(ViewGroup viewGroup, View view) {
        // Nothing changes after release or for a null group. With no overlay built yet, only the
        // stored parent and anchor are updated, and the next render builds the overlay there.
        if (this.released || viewGroup == null) {
            return;
        }
        this.attached = true;
        this.parentGroup = viewGroup;
        this.anchorView = view;
        if (this.overlayLayout != null) {
            // The overlay is already in this group, so only its size and position are refreshed.
            if (this.overlayLayout.getParent() == viewGroup) {
                layoutOverlay(viewGroup, view, this.overlayLayout);
                return;
            }
            if (this.overlayLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.overlayLayout.getParent()).removeView(this.overlayLayout);
            }
            // Skips overlayLayout itself, so this removes only the other tagged frames in the new
            // group before the overlay is added.
            removeCurrentOverlay(viewGroup);
            addOverlay(viewGroup, view, this.overlayLayout);
        }
    }

    @Override
    public void onRender(ViewGroup viewGroup, View view, View view2, float[] fArr, TouchInfo touchInfo) {
        if (view2 == null) {
            return;
        }
        // After release the view is detached and hidden, and renderCallback is cleared before
        // notifyRenderEnd is called.
        if (this.released) {
            detachFromParent(view2);
            view2.setVisibility(8);
            this.renderCallback = null;
            notifyRenderEnd();
            return;
        }
        // The view is freed from any old parent first, so either path below can add it.
        detachFromParent(view2);
        if (this.attached) {
            attachOverlay(view2);
        } else {
            showContent(view2);
        }
    }

    public void removeCurrentOverlay(ViewGroup viewGroup) {
        removeStaleOverlays(viewGroup, this.overlayLayout);
    }

    public static void clearOverlays(ViewGroup viewGroup) {
        removeStaleOverlays(viewGroup, null);
    }

    private void showContent(View view) {
        // Without a content layout the view stays detached and is not shown.
        if (this.contentLayout == null) {
            return;
        }
        // Clears the content layout so that it holds only this view, which fills it (-1 is
        // MATCH_PARENT).
        this.contentLayout.removeAllViews();
        this.contentLayout.addView(view, new FrameLayout.LayoutParams(-1, -1));
        view.setVisibility(0);
    }

    private void attachOverlay(View view) {
        if (this.parentGroup == null) {
            return;
        }
        // Each render wraps the view in a new frame. The old frame is detached and other tagged
        // frames are cleared before the new one is added.
        if (this.overlayLayout != null) {
            detachFromParent(this.overlayLayout);
        }
        removeCurrentOverlay(this.parentGroup);
        FrameLayout frameLayout = new FrameLayout(this.parentGroup.getContext());
        // This tag is what removeStaleOverlays matches when it clears overlays.
        frameLayout.setTag(Integer.valueOf(2136934913));
        frameLayout.addView(view, new FrameLayout.LayoutParams(-1, -1));
        view.setVisibility(0);
        this.overlayLayout = frameLayout;
        addOverlay(this.parentGroup, this.anchorView, frameLayout);
    }

    private void addOverlay(ViewGroup viewGroup, View view, FrameLayout frameLayout) {
        // A frame with no layout params gets the parent's default params from addView, so
        // layoutOverlay has params to edit.
        viewGroup.addView(frameLayout);
        layoutOverlay(viewGroup, view, frameLayout);
    }

    private void layoutOverlay(ViewGroup viewGroup, View view, FrameLayout frameLayout) {
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        int width = 0;
        int height = 0;
        if (view != null) {
            width = view.getWidth();
            height = view.getHeight();
        }
        // The anchor is missing or not yet measured, so the frame fills the parent (-1 is
        // MATCH_PARENT) with zero margins.
        if (view == null || width <= 0 || height <= 0) {
            layoutParams.width = -1;
            layoutParams.height = -1;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, 0, 0, 0);
            }
        } else {
            // Example: an anchor of 300x200 at window position (40, 500), inside a parent at (0,
            // 100), gives a 300x200 frame with a left margin of 40 and a top margin of 400, which
            // places it over the anchor.
            layoutParams.width = width;
            layoutParams.height = height;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                int[] iArr = new int[2];
                int[] iArr2 = new int[2];
                view.getLocationInWindow(iArr);
                viewGroup.getLocationInWindow(iArr2);
                ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(iArr[0] - iArr2[0], iArr[1] - iArr2[1], 0, 0);
            }
        }
        // The edited params are set again so that the new size and margins are applied in a fresh
        // layout.
        frameLayout.setLayoutParams(layoutParams);
    }

    // Removes every overlay frame (recognised by its tag) except the given view.
    private static void removeStaleOverlays(ViewGroup viewGroup, View view) {
        // A null group has no children to clear.
        if (viewGroup == null) {
            return;
        }
        // Walks the children backwards, so removeViewAt does not shift the indexes still to be
        // visited.
        for (int childCount = viewGroup.getChildCount() - 1; childCount >= 0; childCount--) {
            View childAt = viewGroup.getChildAt(childCount);
            if (childAt != view) {
                Object tag = childAt != null ? childAt.getTag() : null;
                if ((tag instanceof Integer) && ((Integer) tag).intValue() == 2136934913) {
                    viewGroup.removeViewAt(childCount);
                }
            }
        }
    }

    private void detachFromParent(View view) {
        // This does nothing when the view has no parent or its parent is not a ViewGroup.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
