package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;

import unnamed.Logger2;

/**
 * Binding for the account invite code page: toolbar, the code and its copy button; the root must be a LinearLayout.
 */
public final class ActivityAccountInviteCodeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final TextView codeView;
    public final TextView copyView;

    private ActivityAccountInviteCodeBinding(LinearLayout linearLayout, MaterialToolbar materialToolbar, TextView textView, TextView textView2) {
        this.rootView = linearLayout;
        this.toolbar = materialToolbar;
        this.codeView = textView;
        this.copyView = textView2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Returns null, after logging the first missing ID, when a child is absent.
     */
    public static ActivityAccountInviteCodeBinding bind(View view) {
        int i = R.id.toolbar;
        MaterialToolbar materialToolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
        if (materialToolbar != null) {
            i = R.id.invite_code_view;
            TextView textView = ViewBindings.findChildViewById(view, R.id.invite_code_view);
            if (textView != null) {
                i = R.id.copy_button;
                TextView textView2 = ViewBindings.findChildViewById(view, R.id.copy_button);
                if (textView2 != null) {
                    return new ActivityAccountInviteCodeBinding((LinearLayout) view, materialToolbar, textView, textView2);
                }
            }
        }
        Logger2.error("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }
}
