/*
 * Binds the button row of a character manager screen whose root is a FrameLayout. bind looks up
 * seven children by id in a fixed order, and at the first one that is absent it logs that id's
 * resource name and returns null. When all are present, the private constructor stores them in
 * public final fields and getRoot returns the root. A child with a matching id but a different
 * class makes the lookup throw ClassCastException rather than return null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import com.velvoto.theme.loading.LoadingView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.text.ShaderTextView;

import unnamed.Logger2;

/**
 * Instances are made only by bind, since the constructor is private.
 */
public final class IncludeAugcCharacterManagerButtons2Binding implements ViewBinding {
    public final FrameLayout rootView;

    /**
     * Both ai_create lookups must find ShaderTextView instances, not plain TextViews, for bind to
     * succeed.
     */
    public final ShaderTextView aiCreateSmallView;

    public final ShaderTextView aiCreateTextView;

    /**
     * Typed as CardFrameLayout, so the view at ai_create_view must be that class.
     */
    public final CardFrameLayout aiCreateView;

    public final SkyStateButton animationSketchButton;

    /**
     * The loading view is required like the buttons; a layout without button_loading_view gets
     * null from bind.
     */
    public final LoadingView buttonLoadingView;

    public final SkyStateButton doneView;

    public final TextView indicatorView;

    private IncludeAugcCharacterManagerButtons2Binding(FrameLayout rootView,
                                                       ShaderTextView aiCreateSmallView,
                                                       ShaderTextView aiCreateTextView,
                                                       CardFrameLayout aiCreateView,
                                                       SkyStateButton animationSketchButton,
                                                       LoadingView buttonLoadingView,
                                                       SkyStateButton doneView,
                                                       TextView indicatorView) {
        // Plain assignments with no checks, relying on bind to pass only non-null views.
        this.rootView = rootView;
        this.aiCreateSmallView = aiCreateSmallView;
        this.aiCreateTextView = aiCreateTextView;
        this.aiCreateView = aiCreateView;
        this.animationSketchButton = animationSketchButton;
        this.buttonLoadingView = buttonLoadingView;
        this.doneView = doneView;
        this.indicatorView = indicatorView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Takes the inflated button row; the returned binding is null whenever any one of the seven
     * ids is absent.
     */
    public static IncludeAugcCharacterManagerButtons2Binding bind(View rootView) {
        int id;
        // A break here skips the constructor call, and id keeps the value set just before the
        // lookup that failed.
        missingId: {
            // Checks run in this order, so if both ai_create_small_view and done_view were absent,
            // only ai_create_small_view would be logged.
            id = R.id.ai_create_small_view;
            ShaderTextView aiCreateSmallView = ViewBindings.findChildViewById(rootView, id);
            if (aiCreateSmallView == null) {
                break missingId;
            }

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

            id = R.id.animation_sketch_button;
            SkyStateButton animationSketchButton = ViewBindings.findChildViewById(rootView, id);
            if (animationSketchButton == null) {
                break missingId;
            }

            id = R.id.button_loading_view;
            LoadingView buttonLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (buttonLoadingView == null) {
                break missingId;
            }

            // done_view must be a SkyStateButton in this layout; the class must match or the
            // assignment throws.
            id = R.id.done_view;
            SkyStateButton doneView = ViewBindings.findChildViewById(rootView, id);
            if (doneView == null) {
                break missingId;
            }

            id = R.id.indicator_view;
            TextView indicatorView = ViewBindings.findChildViewById(rootView, id);
            if (indicatorView == null) {
                break missingId;
            }

            // The root cast happens only after all seven lookups pass, so a root that is not a
            // FrameLayout throws ClassCastException here.
            return new IncludeAugcCharacterManagerButtons2Binding((FrameLayout) rootView,
                    aiCreateSmallView, aiCreateTextView, aiCreateView, animationSketchButton,
                    buttonLoadingView, doneView, indicatorView);
        }
        // Looks up the resource name of whichever id caused the break, for the log message.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        // Null is the only failure signal, so callers must check it before reading fields.
        return null;
    }
}
