/*
 * Wraps an inflated chat panel layout whose ConstraintLayout root holds a content group, an error
 * area with a reconnect button, a loading view, a message text, a list and a close control. bind
 * finds nine children through a fixed chain of id lookups. Only when all of them are present does
 * it cast the root and pass the views to the private constructor. Any miss sends the missing id's
 * resource name to Logger2.i and makes bind return null, so callers must check for null before
 * touching the fields.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.loading.AIIFGenerateLoading;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class DialogAiChatDialogIdealPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * A ConstraintLayout Group, which sets visibility for the views it references; its lookup uses
     * the content_layout id.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final LinearLayout errorLayout;

    @NonNull
    public final TextView errorView;

    @NonNull
    public final AIIFGenerateLoading loadingView;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final SkyStateButton reconnectView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Plain View type, so the close_view lookup accepts any view class without a cast check.
     */
    @NonNull
    public final View closeView;

    private DialogAiChatDialogIdealPanelBinding(
            @NonNull ConstraintLayout root,
            @NonNull Group contentGroup,
            @NonNull LinearLayout errorLayout,
            @NonNull TextView errorView,
            @NonNull AIIFGenerateLoading loadingView,
            @NonNull TextView messageView,
            @NonNull SkyStateButton reconnectView,
            @NonNull RecyclerView recyclerView,
            @NonNull CyveNia titleView, @NonNull View closeView) {
        this.root = root;
        this.contentGroup = contentGroup;
        this.errorLayout = errorLayout;
        this.errorView = errorView;
        this.loadingView = loadingView;
        this.messageView = messageView;
        this.reconnectView = reconnectView;
        this.recyclerView = recyclerView;
        this.closeView = closeView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DialogAiChatDialogIdealPanelBinding bind(@NonNull View view) {
        // Lookups run in this order: content, error layout, error text, loading, message,
        // reconnect, recycler, title, close. id always holds the one tried last, so the message
        // names the first absent view.
        int id = R.id.content_layout;
        Group contentGroup = ViewBindings.findChildViewById(view, id);
        if (contentGroup != null) {
            id = R.id.error_layout;
            LinearLayout errorLayout = ViewBindings.findChildViewById(view, id);
            if (errorLayout != null) {
                id = R.id.error_view;
                TextView errorView = ViewBindings.findChildViewById(view, id);
                if (errorView != null) {
                    id = R.id.loading_view;
                    AIIFGenerateLoading loadingView = ViewBindings.findChildViewById(view, id);
                    if (loadingView != null) {
                        id = R.id.message_view;
                        TextView messageView = ViewBindings.findChildViewById(view, id);
                        if (messageView != null) {
                            id = R.id.reconnect_view;
                            SkyStateButton reconnectView = ViewBindings.findChildViewById(view, id);
                            if (reconnectView != null) {
                                id = R.id.recycler_view;
                                RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                                if (recyclerView != null) {
                                    id = R.id.title_view;
                                    // title_view must exist too: if it is absent, the chain stops
                                    // here and bind returns null, as with any other miss.
                                    CyveNia titleView = ViewBindings.findChildViewById(view, id);
                                    if (titleView != null) {
                                        id = R.id.close_view;
                                        View closeView = ViewBindings.findChildViewById(view, id);
                                        if (closeView != null) {
                                            // The root is cast to ConstraintLayout only after all
                                            // nine lookups pass; a root of another class throws
                                            // ClassCastException rather than yielding null.
                                            return new DialogAiChatDialogIdealPanelBinding(
                                                (ConstraintLayout) view,
                                                contentGroup,
                                                errorLayout,
                                                errorView,
                                                loadingView,
                                                messageView,
                                                reconnectView,
                                                recyclerView,
                                                titleView
                                        , closeView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns id into a package-qualified name of the form package:id/close_view
        // for the message; the caller then gets null.
        Logger2.i("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }
}
