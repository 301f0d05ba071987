package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

/**
 * Short share card rooted in a CardFrameLayout, with the shared header included.
 */
public final class IncludeAiChatShareShortBinding implements ViewBinding {
    public final TextView bottomView;
    public final IncludeAiChatShareHeaderBinding headerBinding;
    public final RecyclerView recyclerView;
    public final CardFrameLayout rootView;

    private IncludeAiChatShareShortBinding(CardFrameLayout rootView, TextView bottomView, IncludeAiChatShareHeaderBinding headerBinding, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.headerBinding = headerBinding;
        this.recyclerView = recyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }

    /**
     * bottom_view is checked first, then the header subtree, then the list. The first missing id
     * is logged and null is returned. The header's children are resolved by the nested bind on
     * view2.
     */
    public static IncludeAiChatShareShortBinding bind(View view) {
        int id = R.id.bottom_view;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.header_layout;
            View view2 = ViewBindings.findChildViewById(view, id);
            if (view2 != null) {
                IncludeAiChatShareHeaderBinding bind = IncludeAiChatShareHeaderBinding.bind(view2);
                id = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    return new IncludeAiChatShareShortBinding((CardFrameLayout) view, textView, bind, recyclerView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(resourceName));
        return null;
    }

    /** Callers read headerBinding under the name headerLayout. */
    public IncludeAiChatShareHeaderBinding getHeaderLayout() {
        return headerBinding;
    }
}
