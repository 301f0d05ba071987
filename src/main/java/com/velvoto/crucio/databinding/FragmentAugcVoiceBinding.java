/*
 * Binds the views of a voice-picking screen: a toolbar, age and gender filter controls, a list, an
 * empty view, a done button, a content group and an included header layout. bind resolves each
 * child by ID in a fixed order, turns the header include into its own binding, and builds the
 * instance only when every lookup succeeds. A missing view is logged by resource name and bind
 * returns null. Several getters expose existing fields under second names for callers.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

/**
 * Fields are final and set once by the private constructor, so each inflated tree needs its own
 * call to bind.
 */
public final class FragmentAugcVoiceBinding implements ViewBinding {
    @NonNull
    public final CyveNia ageView;

    /**
     * A ConstraintLayout Group refers to other views of the root ConstraintLayout by ID rather
     * than containing them.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final AppStyleButton doneView;

    @NonNull
    public final EmptyView emptyView;

    /**
     * All, female and male are three separate SkyStateButtons; the binding itself applies no rule
     * that only one is selected.
     */
    @NonNull
    public final SkyStateButton genderAllView;

    @NonNull
    public final SkyStateButton genderFemaleView;

    @NonNull
    public final SkyStateButton genderMaleView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The same object as the view passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Nested binding built from the voice_header_layout include, so the header's inner views are
     * reached through this object.
     */
    @NonNull
    public final IncludeAugcVoiceHeaderBinding voiceHeaderBinding;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private FragmentAugcVoiceBinding(@NonNull ConstraintLayout rootLayout, @NonNull CyveNia ageView,
                                     @NonNull Group contentGroup, @NonNull AppStyleButton doneView,
                                     @NonNull EmptyView emptyView, @NonNull SkyStateButton genderAllView,
                                     @NonNull SkyStateButton genderFemaleView, @NonNull LinearLayout genderGroup,
                                     @NonNull SkyStateButton genderMaleView, @NonNull RecyclerView recyclerView,
                                     @NonNull MaterialToolbar toolbar,
                                     @NonNull IncludeAugcVoiceHeaderBinding voiceHeaderBinding, @NonNull LinearLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.ageView = ageView;
        this.contentGroup = contentGroup;
        this.doneView = doneView;
        this.emptyView = emptyView;
        this.genderAllView = genderAllView;
        this.genderFemaleView = genderFemaleView;
        this.genderMaleView = genderMaleView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.voiceHeaderBinding = voiceHeaderBinding;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * rootView must be the inflated root of this layout; lookups search only its descendants.
     */
    @NonNull
    public static FragmentAugcVoiceBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so its last value names the failed lookup; if
        // gender_male_view is missing, id holds R.id.gender_male_view when the log runs.
        int id;
        missingId: {
            // Lookups run in this order and the first null ends them, so only the earliest missing
            // view is reported.
            id = R.id.age_view;
            // The generic lookup result is cast to CyveNia on assignment, so a different widget
            // under age_view throws ClassCastException instead of reaching the null path.
            CyveNia ageView = ViewBindings.findChildViewById(rootView, id);
            if (ageView != null) {
                id = R.id.content_group;
                Group contentGroup = ViewBindings.findChildViewById(rootView, id);
                if (contentGroup != null) {
                    id = R.id.done_view;
                    AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
                    if (doneView != null) {
                        id = R.id.empty_view;
                        EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
                        if (emptyView != null) {
                            id = R.id.gender_all_view;
                            SkyStateButton genderAllView = ViewBindings.findChildViewById(rootView, id);
                            if (genderAllView != null) {
                                id = R.id.gender_female_view;
                                SkyStateButton genderFemaleView = ViewBindings.findChildViewById(rootView, id);
                                if (genderFemaleView != null) {
                                    id = R.id.gender_group;
                                    LinearLayout genderGroup = ViewBindings.findChildViewById(rootView, id);
                                    if (genderGroup != null) {
                                        id = R.id.gender_male_view;
                                        SkyStateButton genderMaleView = ViewBindings.findChildViewById(rootView, id);
                                        if (genderMaleView != null) {
                                            id = R.id.recycler_view;
                                            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                            if (recyclerView != null) {
                                                id = R.id.toolbar;
                                                MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                if (toolbar != null) {
                                                    id = R.id.voice_header_layout;
                                                    View voiceHeaderLayout = ViewBindings.findChildViewById(rootView, id);
                                                    if (voiceHeaderLayout != null) {
                                                        // The header include is bound as soon as its root is
                                                        // found, before content_layout is checked; if that
                                                        // later lookup fails, this nested binding is
                                                        // dropped.
                                                        IncludeAugcVoiceHeaderBinding voiceHeaderBinding = IncludeAugcVoiceHeaderBinding.bind(voiceHeaderLayout);
                                                        // This last lookup tests for null and breaks out of
                                                        // the block instead of nesting, reaching the same
                                                        // log with id set to content_layout.
                                                        id = R.id.content_layout;
                                                        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                                        if (contentLayout == null) {
                                                            break missingId;
                                                        }

                                                        // Reached only after all twelve lookups succeed; the
                                                        // cast requires a ConstraintLayout root and throws
                                                        // ClassCastException otherwise.
                                                        return new FragmentAugcVoiceBinding((ConstraintLayout) rootView, ageView, contentGroup,
                                                                doneView, emptyView, genderAllView, genderFemaleView, genderGroup, genderMaleView,
                                                                recyclerView, toolbar, voiceHeaderBinding, contentLayout);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives a name of the form package:id/entry, such as one ending in
        // id/content_layout when that view is missing.
        Logger2.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // A missing view yields null rather than an exception, so callers must check before using
        // any field.
        return null;
    }

    /** Callers read voiceHeaderBinding under the name voiceHeaderLayout. */
    @NonNull
    public IncludeAugcVoiceHeaderBinding getVoiceHeaderLayout() {
        return voiceHeaderBinding;
    }

    /** Callers read toolbar under the name toolbarLayout. */
    @NonNull
    public MaterialToolbar getToolbarLayout() {
        // Returns the MaterialToolbar view itself, not an include binding like the one
        // getVoiceHeaderLayout returns.
        return toolbar;
    }

    /** Callers read genderAllView under the name allButton. */
    @NonNull
    public SkyStateButton getAllButton() {
        return genderAllView;
    }

    /** Callers read genderMaleView under the name maleButton. */
    @NonNull
    public SkyStateButton getMaleButton() {
        return genderMaleView;
    }

    /** Callers read genderFemaleView under the name femaleButton. */
    @NonNull
    public SkyStateButton getFemaleButton() {
        return genderFemaleView;
    }

    /** Callers read doneView under the name submitView. */
    @NonNull
    public AppStyleButton getSubmitView() {
        // Typed as AppStyleButton, a different class from the SkyStateButton gender buttons.
        return doneView;
    }
}
