/*
 * Turns an already-inflated expert-profile view tree into typed references: bind looks up seven
 * views among the root's descendants by resource ID and, if every one is found, wraps them with
 * the root in a new instance whose final fields expose them. The root must be a ConstraintLayout,
 * because bind casts it just before construction. A failed lookup is logged with the readable
 * resource name, and bind returns null instead of throwing, so callers must check for null before
 * reading any field. getRoot and getRootLayout return the same root object.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

/**
 * The constructor is private, so bind is the only way to get an instance, and bind calls it only
 * after every lookup has returned a view; each view field is therefore non-null.
 */
public final class FragmentAiCharacterEditorExpertProfileBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final FrameLayout bottomBarLayout;

    public final AppCompatEditText expertProfileEditText;

    public final SkyStateButton saveView;

    public final NestedScrollView scrollView;

    public final SkyStateButton tipView;

    public final MaterialToolbar toolbar;

    public final TextView wordCountView;

    private FragmentAiCharacterEditorExpertProfileBinding(ConstraintLayout rootView,
                                                          FrameLayout bottomBarLayout,
                                                          AppCompatEditText expertProfileEditText,
                                                          SkyStateButton saveView,
                                                          NestedScrollView scrollView,
                                                          SkyStateButton tipView,
                                                          MaterialToolbar toolbar,
                                                          TextView wordCountView) {
        this.rootView = rootView;
        this.bottomBarLayout = bottomBarLayout;
        this.expertProfileEditText = expertProfileEditText;
        this.saveView = saveView;
        this.scrollView = scrollView;
        this.tipView = tipView;
        this.toolbar = toolbar;
        this.wordCountView = wordCountView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Each step stores the ID it is about to search for in id before the lookup. When a lookup
     * returns null and the labeled block is left, id still names exactly that view. Lookups run in
     * a fixed order and stop at the first failure: if both save_view and toolbar were absent, only
     * save_view would be reported.
     */
    public static FragmentAiCharacterEditorExpertProfileBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.bottom_bar;
            FrameLayout bottomBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarLayout == null) {
                break missingId;
            }

            id = R.id.expert_profile_edit_text;
            AppCompatEditText expertProfileEditText = ViewBindings.findChildViewById(rootView, id);
            if (expertProfileEditText == null) {
                break missingId;
            }

            id = R.id.save_view;
            SkyStateButton saveView = ViewBindings.findChildViewById(rootView, id);
            if (saveView == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tip_view;
            SkyStateButton tipView = ViewBindings.findChildViewById(rootView, id);
            if (tipView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.word_count_view;
            TextView wordCountView = ViewBindings.findChildViewById(rootView, id);
            if (wordCountView == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed; the cast throws ClassCastException if
            // the layout's root is not a ConstraintLayout, so that mismatch escapes bind instead
            // of taking the null path.
            return new FragmentAiCharacterEditorExpertProfileBinding((ConstraintLayout) rootView, bottomBarLayout,
                    expertProfileEditText, saveView, scrollView, tipView, toolbar, wordCountView);
        }
        // Converts the numeric ID of the first missing view into its full resource name, so the
        // logged message names the view rather than showing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        // Null signals a layout that does not match this binding; every caller has to handle it.
        return null;
    }

    /** Callers read rootView under the name rootLayout. */
    public ConstraintLayout getRootLayout() {
        return rootView;
    }
}
