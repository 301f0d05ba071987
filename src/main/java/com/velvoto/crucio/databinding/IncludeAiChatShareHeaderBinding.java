/*
 * Holds typed references to the four children of a FrameLayout-rooted header: three TextViews and
 * a SimpleDraweeView. bind looks up author_view, avatar_view, desc_view and name_view in that
 * order. At the first missing id it logs that id's resource name and returns null. Both share-card
 * bindings call this bind on their header_layout child.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeAiChatShareHeaderBinding implements ViewBinding {
    public final TextView authorView;
    public final SimpleDraweeView avatarView;
    public final TextView descView;
    public final TextView nameView;
    public final FrameLayout rootView;

    private IncludeAiChatShareHeaderBinding(FrameLayout rootView, TextView authorView, SimpleDraweeView avatarView, TextView descView, TextView nameView) {
        this.rootView = rootView;
        this.authorView = authorView;
        this.avatarView = avatarView;
        this.descView = descView;
        this.nameView = nameView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }

    /**
     * If desc_view is missing, id was last set to R.id.desc_view and name_view is never searched,
     * so the logged name is desc_view.
     */
    public static IncludeAiChatShareHeaderBinding bind(View view) {
        int id = R.id.author_view;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.avatar_view;
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(view, id);
            if (simpleDraweeView != null) {
                id = R.id.desc_view;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    id = R.id.name_view;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView3 != null) {
                        // view must be a FrameLayout for this cast to succeed.
                        return new IncludeAiChatShareHeaderBinding((FrameLayout) view, textView, simpleDraweeView, textView2, textView3);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(resourceName));
        // A null returned here is what the share-card bindings receive as their headerBinding when
        // a header child is missing.
        return null;
    }

    /** Callers read authorView under the name authorNameView. */
    public TextView getAuthorNameView() {
        return authorView;
    }
}
