/*
 * Binds the AI image detail screen. bind resolves each required child of the root by id, in a
 * fixed order, and stops at the first one that is absent. In that case it logs the missing view's
 * resource name and returns null. Otherwise it passes every found view to the private constructor,
 * which keeps them as public final fields. The extra get… methods expose some of those fields
 * under a second set of names, so both names always refer to the same view instance.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;

import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.text.ExpandableTextView;
import li.etc.skywidget.text.ShaderTextView;

import me.relex.largeimage.LargeDraweeView;

import unnamed.Logger2;

public final class FragmentAiImageDetailBinding implements ViewBinding {
    /**
     * Root handed to bind and cast to FrameLayout; getRoot and getRootLayout both return it.
     */
    public final FrameLayout rootView;

    /**
     * Typed as plain View, so any view class with the bottom_layout id is accepted.
     */
    public final View bottomLayout;

    public final ShaderTextView aiCreateTextView;

    public final CardFrameLayout aiCreateView;

    public final TextView aiGeneratedView;

    public final LinearLayout contentLayout;

    public final ImageView deleteView;

    public final LinearLayout descLayout;

    public final EmptyView emptyView;

    public final LinearLayout errorLayout;

    public final TextView errorView;

    /**
     * Looked up by expandable_view; getDescriptionTextView returns this same reference.
     */
    public final ExpandableTextView expandableView;

    /**
     * Looked up by image_view as a LargeDraweeView; a view of another class under that id fails
     * the cast in bind.
     */
    public final LargeDraweeView imageView;

    public final ImageView saveView;

    public final MaterialToolbar toolbar;

    public final LinearLayout typeLayout;

    public final TextView typeView;

    /**
     * Parameter order differs from field order: bottomLayout comes last here, and bind's
     * constructor call must keep this exact positional order. Two TextViews or two LinearLayouts
     * swapped by position would still compile but land in the wrong fields.
     */
    private FragmentAiImageDetailBinding(FrameLayout rootView,
            ShaderTextView aiCreateTextView, CardFrameLayout aiCreateView,
            TextView aiGeneratedView, LinearLayout contentLayout,
            ImageView deleteView, LinearLayout descLayout,
            EmptyView emptyView, LinearLayout errorLayout,
            TextView errorView, TextView expandCollapseView,
            TextView expandableTextView, ExpandableTextView expandableView,
            LargeDraweeView imageView, ImageView saveView,
            MaterialToolbar toolbar, LinearLayout typeLayout,
            TextView typeView, View bottomLayout) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.aiCreateTextView = aiCreateTextView;
        this.aiCreateView = aiCreateView;
        this.aiGeneratedView = aiGeneratedView;
        this.contentLayout = contentLayout;
        this.deleteView = deleteView;
        this.descLayout = descLayout;
        this.emptyView = emptyView;
        this.errorLayout = errorLayout;
        this.errorView = errorView;
        this.expandableView = expandableView;
        this.imageView = imageView;
        this.saveView = saveView;
        this.toolbar = toolbar;
        this.typeLayout = typeLayout;
        this.typeView = typeView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Eighteen ids are checked in the order written. The first null stops the chain, so the log
     * names only the earliest absent view; a layout missing both delete_view and toolbar reports
     * delete_view.
     */
    public static FragmentAiImageDetailBinding bind(View rootView) {
        // id always holds the view being looked up, so a missing one can be named afterwards.
        int id;
        // Every break jumps here past the constructor call, to the logging code, with id set to
        // the lookup that failed.
        missingId: {
            id = R.id.ai_create_text_view;
            ShaderTextView aiCreateTextView = ViewBindings.findChildViewById(rootView, id);
            if (aiCreateTextView == null) {
                break missingId;
            }

            id = R.id.ai_create_view;
            CardFrameLayout aiCreateView = ViewBindings.findChildViewById(rootView, id);
            if (aiCreateView == null) {
                break missingId;
            }

            id = R.id.ai_generated_view;
            TextView aiGeneratedView = ViewBindings.findChildViewById(rootView, id);
            if (aiGeneratedView == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.delete_view;
            ImageView deleteView = ViewBindings.findChildViewById(rootView, id);
            if (deleteView == null) {
                break missingId;
            }

            id = R.id.desc_layout;
            LinearLayout descLayout = ViewBindings.findChildViewById(rootView, id);
            if (descLayout == null) {
                break missingId;
            }

            id = R.id.empty_view;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.error_layout;
            LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.error_view;
            TextView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            // The expand_collapse and expandable_text lookups are separate from expandable_view
            // and are also required, so a layout lacking either makes bind return null.
            id = R.id.expand_collapse;
            TextView expandCollapseView = ViewBindings.findChildViewById(rootView, id);
            if (expandCollapseView == null) {
                break missingId;
            }

            id = R.id.expandable_text;
            TextView expandableTextView = ViewBindings.findChildViewById(rootView, id);
            if (expandableTextView == null) {
                break missingId;
            }

            id = R.id.expandable_view;
            ExpandableTextView expandableView = ViewBindings.findChildViewById(rootView, id);
            if (expandableView == null) {
                break missingId;
            }

            id = R.id.image_view;
            LargeDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.save_view;
            ImageView saveView = ViewBindings.findChildViewById(rootView, id);
            if (saveView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.type_layout;
            LinearLayout typeLayout = ViewBindings.findChildViewById(rootView, id);
            if (typeLayout == null) {
                break missingId;
            }

            id = R.id.type_view;
            TextView typeView = ViewBindings.findChildViewById(rootView, id);
            if (typeView == null) {
                break missingId;
            }

            // Checked last, so it is reported missing only when all seventeen earlier lookups
            // succeeded.
            id = R.id.bottom_layout;
            View bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null. The root must really be a
            // FrameLayout, or this cast throws ClassCastException.
            return new FragmentAiImageDetailBinding((FrameLayout) rootView, aiCreateTextView,
                    aiCreateView, aiGeneratedView, contentLayout, deleteView, descLayout, emptyView,
                    errorLayout, errorView, expandCollapseView, expandableTextView, expandableView,
                    imageView, saveView, toolbar, typeLayout, typeView,
                    bottomLayout);
        }
        // getResourceName converts the numeric id left by the failing lookup into its
        // package:type/entry form for the log message.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        // Callers must treat null as a failed bind; no exception is raised for a missing view.
        return null;
    }

    /** Callers read rootView under the name rootLayout. */
    public FrameLayout getRootLayout() {
        return rootView;
    }

    /** Callers read errorLayout under the name failLayout. */
    public LinearLayout getFailLayout() {
        return errorLayout;
    }

    /** Callers read errorView under the name failTextView. */
    public TextView getFailTextView() {
        return errorView;
    }

    /** Callers read typeLayout under the name labelLayout. */
    public LinearLayout getLabelLayout() {
        return typeLayout;
    }

    /** Callers read typeView under the name labelTextView. */
    public TextView getLabelTextView() {
        return typeView;
    }

    /** Callers read descLayout under the name descriptionLayout. */
    public LinearLayout getDescriptionLayout() {
        return descLayout;
    }

    /** Callers read expandableView under the name descriptionTextView. */
    public ExpandableTextView getDescriptionTextView() {
        return expandableView;
    }
}
