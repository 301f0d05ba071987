/*
 * Binds the reader screen, whose root is a ConstraintLayout. bind checks its required child ids in
 * order and wraps the actionbar and toolbar includes in their own nested bindings as it reaches
 * them. It builds the instance only if every lookup succeeds. Otherwise it logs the first missing
 * view's resource name and returns null. getHeaderBackgroundView and getRootLayout return stored
 * fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import com.velvoto.crucio.ui.recyclerview.AiGameRecyclerView;

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class FragmentZalreViaReaderBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Nested binding created from the view found at actionbar_layout, not the view itself.
     */
    public final IncludeZalreViaReaderActionbarBinding actionbarLayout;

    public final SimpleDraweeView backgroundView;

    public final FrameLayout contentLayout;

    /**
     * A Guideline found by guideline_bottom; bind fails if the layout omits it.
     */
    public final Guideline guidelineBottom;

    public final SkyStateImageView questArrowView;

    public final CardFrameLayout questLayout;

    public final TextView questTextView;

    /**
     * Looked up as AiGameRecyclerView, so a plain RecyclerView under recycler_view fails the cast
     * in bind.
     */
    public final AiGameRecyclerView recyclerView;

    public final IncludeZalreViaReaderToolbarBinding toolbarLayout;

    private FragmentZalreViaReaderBinding(ConstraintLayout rootView,
            IncludeZalreViaReaderActionbarBinding actionbarLayout,
            SimpleDraweeView backgroundView, FrameLayout contentLayout,
            Guideline guidelineBottom, SkyStateImageView questArrowView,
            CardFrameLayout questLayout, TextView questTextView,
            AiGameRecyclerView recyclerView,
            IncludeZalreViaReaderToolbarBinding toolbarLayout) {
        this.rootView = rootView;
        this.actionbarLayout = actionbarLayout;
        this.backgroundView = backgroundView;
        this.contentLayout = contentLayout;
        this.guidelineBottom = guidelineBottom;
        this.questArrowView = questArrowView;
        this.questLayout = questLayout;
        this.questTextView = questTextView;
        this.recyclerView = recyclerView;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * actionbar_layout is checked and bound first and toolbar_layout last, so the toolbar include
     * is bound only once all other children exist.
     */
    public static FragmentZalreViaReaderBinding bind(View rootView) {
        // id always holds the view being looked up, so a missing one can be named afterwards.
        int id;
        missingId: {
            id = R.id.actionbar_layout;
            View actionbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionbarLayout == null) {
                break missingId;
            }
            // The included actionbar is bound immediately, before background_view is looked up.
            IncludeZalreViaReaderActionbarBinding bindingActionbarLayout = IncludeZalreViaReaderActionbarBinding.bind(actionbarLayout);

            id = R.id.background_view;
            SimpleDraweeView backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.content_layout;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.guideline_bottom;
            Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBottom == null) {
                break missingId;
            }

            id = R.id.quest_arrow_view;
            SkyStateImageView questArrowView = ViewBindings.findChildViewById(rootView, id);
            if (questArrowView == null) {
                break missingId;
            }

            id = R.id.quest_layout;
            CardFrameLayout questLayout = ViewBindings.findChildViewById(rootView, id);
            if (questLayout == null) {
                break missingId;
            }

            id = R.id.quest_text_view;
            TextView questTextView = ViewBindings.findChildViewById(rootView, id);
            if (questTextView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            AiGameRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            // Last step before construction; if toolbar_layout is missing, the actionbar's nested
            // binding created earlier is discarded along with the rest.
            IncludeZalreViaReaderToolbarBinding bindingToolbarLayout = IncludeZalreViaReaderToolbarBinding.bind(toolbarLayout);

            // The root must be a ConstraintLayout or this cast throws ClassCastException after all
            // lookups succeeded.
            return new FragmentZalreViaReaderBinding((ConstraintLayout) rootView,
                    bindingActionbarLayout, backgroundView, contentLayout, guidelineBottom,
                    questArrowView, questLayout, questTextView, recyclerView, bindingToolbarLayout);
        }
        // id still holds the failing lookup, so the log names the first absent view.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read backgroundView under the name headerBackgroundView. */
    public SimpleDraweeView getHeaderBackgroundView() {
        return backgroundView;
    }

    /** Callers read rootView under the name rootLayout. */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }
}
