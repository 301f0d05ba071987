/*
 * Builds UGScrollView instances that report their events back to this node, and pairs each node
 * with a ScrollViewHolder bound to the same node.
 */
package com.zenrarix.widget;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.zenrarix.node.NodeGroup;
import com.zenrarix.scroll.ScrollNode.ScrollViewHolder;
import com.lorradex.meta.Metadata2;

@Metadata2({0, 1, 2030, 17})
public class ScrollViewFactory extends NodeGroup<ScrollView> {
    public ScrollViewFactory(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        return createScrollView();
    }

    public ScrollView createScrollView() {
        UGScrollView scrollView = new UGScrollView(context);
        // Passing this makes the node the receiver of attach, detach, layout, measure, size and
        // focus events, so the node must be a ViewCallbacks.
        scrollView.setListener(this);
        return scrollView;
    }

    @Override
    public ViewHolder createViewHolder() {
        return new ScrollViewHolder(this);
    }
}
