/*
 * A placeholder of zero size that draws nothing and starts out GONE, and that replaces itself in
 * its parent with a view built by its inflater. Inflation happens when inflate is called or when
 * the visibility is set to VISIBLE or INVISIBLE. The real view is added at the stub's index with
 * the stub's layout params, and a weak reference to it is then kept. From then on setVisibility
 * goes to the real view instead of the stub.
 */
package com.lorradex.qr;

import android.graphics.Canvas;

import com.lorradex.meta.Metadata2;

import unnamed.CompatHelper;
import unnamed.EventDispatcher2;

@Metadata2(data = {0, 1, 74, 730})
public final class TTViewStub extends android.view.View {

    public android.content.Context context;

    public com.lorradex.widget.ViewInflater inflater;

    public com.lorradex.qr.TTViewStub.OnInflateListener inflateListener;

    // Null until inflation; once set, it redirects setVisibility to the real view without keeping
    // that view alive.
    public java.lang.ref.WeakReference<android.view.View> inflatedRef;

    public TTViewStub(final android.content.Context context, final com.lorradex.widget.ViewInflater<android.view.View> inflater) {
        super(context);
        this.context = context;
        this.inflater = inflater;
        // inflatedRef is still null here, so this only hides the stub, and GONE does not start an
        // inflation.
        setVisibility(android.view.View.GONE);
    }

    public final void draw(final Canvas canvas) {
    }

    public final void dispatchDraw(final Canvas canvas) {
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Zero size means the stub takes no room in layout before it is replaced.
        setMeasuredDimension(0, 0);
    }

    public final void setOnInflateListener(final com.lorradex.qr.TTViewStub.OnInflateListener listener) {
        inflateListener = listener;
    }

    public final void setVisibility(final int visibility) {
        final java.lang.ref.Reference<android.view.View> ref = inflatedRef;
        if (ref != null) {
            // 已替换后，可见性转交给实际视图
            final android.view.View existing = ref.get();
            if (existing != null) {
                existing.setVisibility(visibility);
            } else {
                CompatHelper.throwIllegalState("setVisibility called on un-referenced view");
            }
        } else {
            // The stub's own visibility is set first; only the two visible states trigger the
            // swap, while GONE just hides the stub.
            super.setVisibility(visibility);
            if (visibility == android.view.View.VISIBLE || visibility == android.view.View.INVISIBLE) {
                inflate();
            }
        }
    }

    public final android.view.View inflate() {
        // Inflation needs a ViewGroup parent to hold the new view; after a swap the stub has no
        // parent, so a second call fails here.
        final android.view.ViewParent viewParent = getParent();
        if (viewParent != null && viewParent instanceof android.view.ViewGroup) {
            final com.lorradex.widget.ViewInflater<android.view.View> configInflater = inflater;
            if (configInflater != null) {
                final android.view.ViewGroup baseViewGroup = (android.view.ViewGroup) viewParent;
                final android.view.View inflatedView = configInflater.inflate(context);
                replaceWithView(inflatedView, baseViewGroup);
                // The reference is stored only after the new view is in the parent, so
                // setVisibility keeps affecting the stub until the swap is done.
                inflatedRef = new java.lang.ref.WeakReference<>(inflatedView);
                return inflatedView;
            }
            // A missing inflater is reported as an illegal argument and no view is created.
            EventDispatcher2.throwIllegalArgument("ViewStub must have a valid layoutResource");
            return null;
        }
        CompatHelper.throwIllegalState("ViewStub must have a non-null ViewGroup viewParent");
        return null;
    }

    private final void replaceWithView(final android.view.View view, final android.view.ViewGroup viewGroup) {
        // The index is read before removal, and the params still belong to the stub afterwards, so
        // the new view takes the same slot, for example index 1 of a parent's children.
        final int index = viewGroup.indexOfChild(this);
        viewGroup.removeViewInLayout(this);
        final android.view.ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            viewGroup.addView(view, index, params);
        } else {
            viewGroup.addView(view, index);
        }
    }

    public interface OnInflateListener {
    }
}
