/*
 * Holds typed references for a NestedScrollView-rooted share card: a nested header binding, an
 * ImageView, a RecyclerView, two TextViews and a LinearLayout. bind resolves header_layout first
 * and hands it to IncludeAiChatShareHeaderBinding.bind. It then looks up the remaining ids in
 * order, logging the first missing id's resource name and returning null. The three getters give
 * other names to fields already held.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeAiChatShareLongBinding implements ViewBinding {
    public final IncludeAiChatShareHeaderBinding headerBinding;
    public final ImageView qrCodeScanView;
    public final RecyclerView recyclerView;
    public final NestedScrollView rootView;
    public final TextView userCodeView;

    @NonNull
    public final TextView titleView;
    public final LinearLayout viewGroup;

    private IncludeAiChatShareLongBinding(NestedScrollView rootView, IncludeAiChatShareHeaderBinding headerBinding, ImageView qrCodeScanView, RecyclerView recyclerView, TextView userCodeView, LinearLayout viewGroup, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.headerBinding = headerBinding;
        this.qrCodeScanView = qrCodeScanView;
        this.recyclerView = recyclerView;
        this.userCodeView = userCodeView;
        this.viewGroup = viewGroup;
        this.titleView = titleView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }

    /**
     * header_layout itself is required, but here only its existence is checked; its four children
     * are checked by the nested bind.
     */
    public static IncludeAiChatShareLongBinding bind(View view) {
        // Declared early because it is assigned inside the condition that also tests
        // user_code_view.
        View viewGroup;
        int id = R.id.header_layout;
        View headerLayout = ViewBindings.findChildViewById(view, id);
        if (headerLayout != null) {
            // The nested result is kept as returned. headerBinding is therefore null when the
            // header layout lacks one of its children, even though this bind goes on and succeeds.
            IncludeAiChatShareHeaderBinding bind = IncludeAiChatShareHeaderBinding.bind(headerLayout);
            id = R.id.qr_code_scan_view;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    id = R.id.user_code_view;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    // If user_code_view is missing, short-circuiting leaves id at user_code_view,
                    // so that name is logged. Otherwise id moves to view_group before the lookup.
                    if (textView != null && (viewGroup = ViewBindings.findChildViewById(view, (id = R.id.view_group))) != null) {
                        id = R.id.title_view;
                        TextView titleView = ViewBindings.findChildViewById(view, id);
                        if (titleView != null) {
                            // view must be a NestedScrollView and view_group a LinearLayout, or
                            // the casts throw.
                            return new IncludeAiChatShareLongBinding((NestedScrollView) view, bind, imageView, recyclerView, textView, (LinearLayout) viewGroup, titleView);
                        }
                    }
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

    /** Callers read qrCodeScanView under the name qrCodeImageView. */
    public ImageView getQrCodeImageView() {
        return qrCodeScanView;
    }

    /** Callers read viewGroup under the name contentLayout. */
    public LinearLayout getContentLayout() {
        return viewGroup;
    }
}
