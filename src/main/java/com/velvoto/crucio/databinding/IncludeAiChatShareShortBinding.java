/*
 * Holds typed references for a CardFrameLayout-rooted share card: a bottom TextView, a nested
 * header binding, a RecyclerView and a background View. bind resolves them in order and delegates
 * the header's children to IncludeAiChatShareHeaderBinding.bind. On the first miss it logs that
 * id's resource name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class IncludeAiChatShareShortBinding implements ViewBinding {
    public final TextView bottomView;
    public final IncludeAiChatShareHeaderBinding headerBinding;
    public final RecyclerView recyclerView;

    @NonNull
    public final View backgroundView;
    /**
     * The root passed to bind; getCardLayout returns this same field.
     */
    public final CardFrameLayout rootView;

    private IncludeAiChatShareShortBinding(CardFrameLayout rootView, TextView bottomView, IncludeAiChatShareHeaderBinding headerBinding, RecyclerView recyclerView, @NonNull View backgroundView) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.headerBinding = headerBinding;
        this.recyclerView = recyclerView;
        this.backgroundView = backgroundView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }

    /**
     * bottom_view is checked first, then the header subtree, then the list. The first missing id
     * is logged and null is returned. The header's children are resolved by the nested bind on
     * headerLayout.
     */
    public static IncludeAiChatShareShortBinding bind(View view) {
        int id = R.id.bottom_view;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.header_layout;
            View headerLayout = ViewBindings.findChildViewById(view, id);
            if (headerLayout != null) {
                // The nested result is stored as returned, so headerBinding can be null while this
                // bind still succeeds, for example when the header lacks desc_view.
                IncludeAiChatShareHeaderBinding bind = IncludeAiChatShareHeaderBinding.bind(headerLayout);
                id = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    id = R.id.background_view;
                    View backgroundView = ViewBindings.findChildViewById(view, id);
                    if (backgroundView != null) {
                        // view must be a CardFrameLayout for this cast.
                        return new IncludeAiChatShareShortBinding((CardFrameLayout) view, textView, bind, recyclerView, backgroundView);
                    }
                }
            }
        }
        // Example: with recycler_view missing, id was last set to R.id.recycler_view and
        // background_view was never searched, so that name is logged.
        String resourceName = view.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(resourceName));
        return null;
    }

    /** Callers read headerBinding under the name headerLayout. */
    public IncludeAiChatShareHeaderBinding getHeaderLayout() {
        return headerBinding;
    }

    /** Callers read rootView under the name cardLayout. */
    @NonNull
    public CardFrameLayout getCardLayout() {
        // Returns the same object as getRoot, but typed as CardFrameLayout so callers need no
        // cast.
        return rootView;
    }
}
