/*
 * Binds the AI image creator screen's views. bind looks up each required child by resource id
 * under the given root, in a fixed order, and builds an instance only when every lookup succeeds.
 * On the first missing id it logs that view's resource name and returns null, so callers must
 * check the result. The instance's fields hold the views found during that one bind. getRoot and
 * the get… accessors return those stored references, sometimes under other names, without
 * searching the tree again.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;

import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.text.ShaderTextView;

import unnamed.Logger2;

public final class FragmentAiImageCreatorBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to FrameLayout; both getRoot and getRootLayout return this
     * same object.
     */
    public final FrameLayout rootView;

    public final ShaderTextView aiCreateTextView;

    public final CardFrameLayout aiCreateView;

    public final LinearLayout contentLayout;

    public final TextView countView;

    public final EditText editTextView;

    public final EmptyView emptyView;

    public final ShaderTextView introductionView;

    public final SkyStateButton priceView;

    public final RecyclerView recyclerView;

    public final CyveNia tipView;

    public final MaterialToolbar toolbar;

    /**
     * Declared as plain View, so a view of any class carrying the free_count_view id satisfies the
     * lookup.
     */
    @NonNull
    public final View freeCountView;

    /**
     * Private: instances come only from bind, which passes a view here only after checking that it
     * is non-null.
     */
    private FragmentAiImageCreatorBinding(FrameLayout rootView,
            ShaderTextView aiCreateTextView, CardFrameLayout aiCreateView,
            LinearLayout contentLayout, TextView countView,
            EditText editTextView, EmptyView emptyView,
            ShaderTextView introductionView, SkyStateButton priceView,
            RecyclerView recyclerView, NestedScrollView scrollView,
            CyveNia tipView, MaterialToolbar toolbar, @NonNull View freeCountView) {
        this.rootView = rootView;
        this.aiCreateTextView = aiCreateTextView;
        this.aiCreateView = aiCreateView;
        this.contentLayout = contentLayout;
        this.countView = countView;
        this.editTextView = editTextView;
        this.emptyView = emptyView;
        this.introductionView = introductionView;
        this.priceView = priceView;
        this.recyclerView = recyclerView;
        this.tipView = tipView;
        this.toolbar = toolbar;
        this.freeCountView = freeCountView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Lookups run top to bottom and the first null ends them. If both count_view and toolbar were
     * absent, only count_view would be reported, because it is checked earlier and the later
     * lookups never run.
     */
    public static FragmentAiImageCreatorBinding bind(View rootView) {
        // id always holds the view being looked up, so a missing one can be named afterwards.
        int id;
        // Each break leaves this labeled block and skips the constructor call, landing on the
        // logging code below with id still holding the failing lookup.
        missingId: {
            id = R.id.ai_create_text_view;
            // The generic result takes the assigned variable's type, so a view found under this id
            // but of another class fails the cast with ClassCastException rather than yielding
            // null.
            ShaderTextView aiCreateTextView = ViewBindings.findChildViewById(rootView, id);
            if (aiCreateTextView == null) {
                break missingId;
            }

            id = R.id.ai_create_view;
            CardFrameLayout aiCreateView = ViewBindings.findChildViewById(rootView, id);
            if (aiCreateView == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.count_view;
            TextView countView = ViewBindings.findChildViewById(rootView, id);
            if (countView == null) {
                break missingId;
            }

            id = R.id.edit_text_view;
            EditText editTextView = ViewBindings.findChildViewById(rootView, id);
            if (editTextView == null) {
                break missingId;
            }

            id = R.id.empty_view;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.introduction_view;
            ShaderTextView introductionView = ViewBindings.findChildViewById(rootView, id);
            if (introductionView == null) {
                break missingId;
            }

            id = R.id.price_view;
            SkyStateButton priceView = ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tip_view;
            CyveNia tipView = ViewBindings.findChildViewById(rootView, id);
            if (tipView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.free_count_view;
            View freeCountView = ViewBindings.findChildViewById(rootView, id);
            if (freeCountView == null) {
              break missingId;
            }

            // Runs only when all lookups succeeded. The cast throws ClassCastException if the root
            // is not a FrameLayout, even though every child was found.
            return new FragmentAiImageCreatorBinding((FrameLayout) rootView, aiCreateTextView,
                    aiCreateView, contentLayout, countView, editTextView, emptyView, introductionView,
                    priceView, recyclerView, scrollView, tipView, toolbar, freeCountView);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name so the log line is readable.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        // Failure is reported by returning null rather than throwing, so a caller that skips the
        // check fails later on first field access.
        return null;
    }

    /** Callers read rootView under the name rootLayout. */
    public FrameLayout getRootLayout() {
        return rootView;
    }

    /** Callers read editTextView under the name promptEdit. */
    public EditText getPromptEdit() {
        return editTextView;
    }

    /** Callers read countView under the name countTextView. */
    public TextView getCountTextView() {
        return countView;
    }

    /** Callers read aiCreateView under the name createButton. */
    @NonNull
    public CardFrameLayout getCreateButton() {
        return aiCreateView;
    }
}
