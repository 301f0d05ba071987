/*
 * Binds the user page toolbar, which has a floating layer with profile, editor and setting buttons
 * and a solid layer with a title, a setting image and a user code text, plus a layout and a
 * background view. bind takes the root already typed as FrameLayout, so no cast is needed, and
 * searches ten ids in order. It builds the binding only if all ten are found, and otherwise logs
 * the first missing id and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class IncludeSelfToolbar2Binding implements ViewBinding {
    /**
     * Declared as View though bind only accepts a FrameLayout; getRoot returns this same object.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final SkyStateButton floatProfileView;

    @NonNull
    public final SkyStateImageView floatingEditor;

    @NonNull
    public final SkyStateImageView floatingSetting;

    @NonNull
    public final ImageView setting;

    @NonNull
    public final RelativeLayout toolbarFloatingLayout;

    @NonNull
    public final FrameLayout toolbarSolidLayout;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final TextView userCodeView;

    /**
     * Plain View from toolbar_layout, so the layout may use any view class for it.
     */
    @NonNull
    public final View toolbarLayout;

    /**
     * Plain View from toolbar_background.
     */
    @NonNull
    public final View toolbarBackground;

    /**
     * floatingEditor and floatingSetting are both SkyStateImageView, toolbarTitle and userCodeView
     * are both TextView, and the last two are plain View, so a swap within any pair compiles but
     * binds the wrong views. Keep bind's call in this parameter order.
     */
    private IncludeSelfToolbar2Binding(@NonNull View rootView, @NonNull SkyStateButton floatProfileView,
            @NonNull SkyStateImageView floatingEditor, @NonNull SkyStateImageView floatingSetting,
            @NonNull ImageView setting, @NonNull RelativeLayout toolbarFloatingLayout,
            @NonNull FrameLayout toolbarSolidLayout, @NonNull TextView toolbarTitle,
            @NonNull TextView userCodeView, @NonNull View toolbarLayout, @NonNull View toolbarBackground) {
        this.rootView = rootView;
        this.floatProfileView = floatProfileView;
        this.floatingEditor = floatingEditor;
        this.floatingSetting = floatingSetting;
        this.setting = setting;
        this.toolbarFloatingLayout = toolbarFloatingLayout;
        this.toolbarSolidLayout = toolbarSolidLayout;
        this.toolbarTitle = toolbarTitle;
        this.userCodeView = userCodeView;
        this.toolbarLayout = toolbarLayout;
        this.toolbarBackground = toolbarBackground;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * The parameter is FrameLayout, so a caller holding a plain View must cast before calling.
     * Callers must check for null.
     */
    public static IncludeSelfToolbar2Binding bind(@NonNull FrameLayout rootView) {
        int id;
        missingId: {
            // Each lookup assigns id first, so a failure leaves id naming the view that was
            // missing.
            id = R.id.float_profile_view;
            SkyStateButton floatProfileView = ViewBindings.findChildViewById(rootView, id);
            if (floatProfileView == null) {
                break missingId;
            }

            id = R.id.floating_editor;
            SkyStateImageView floatingEditor = ViewBindings.findChildViewById(rootView, id);
            if (floatingEditor == null) {
                break missingId;
            }

            id = R.id.floating_setting;
            SkyStateImageView floatingSetting = ViewBindings.findChildViewById(rootView, id);
            if (floatingSetting == null) {
                break missingId;
            }

            id = R.id.setting;
            ImageView setting = ViewBindings.findChildViewById(rootView, id);
            if (setting == null) {
                break missingId;
            }

            id = R.id.toolbar_floating_layout;
            RelativeLayout toolbarFloatingLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarFloatingLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_solid_layout;
            FrameLayout toolbarSolidLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSolidLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.user_code_view;
            TextView userCodeView = ViewBindings.findChildViewById(rootView, id);
            if (userCodeView == null) {
                break missingId;
            }

            // toolbar_layout and toolbar_background are searched last; a root lacking only those
            // still runs the eight typed lookups first.
            id = R.id.toolbar_layout;
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
              break missingId;
            }

            id = R.id.toolbar_background;
            View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBackground == null) {
              break missingId;
            }

            // rootView is passed uncast, so this step cannot throw a ClassCastException.
            return new IncludeSelfToolbar2Binding(rootView, floatProfileView, floatingEditor, floatingSetting,
                    setting, toolbarFloatingLayout, toolbarSolidLayout, toolbarTitle, userCodeView, toolbarLayout, toolbarBackground);
        }
        // Only the first missing id is logged; for example, with both setting and toolbar_title
        // absent, only setting is reported.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
