/*
 * Binds the sketch-creation screen: bind searches a FrameLayout root's descendants for seventeen
 * views by ID, in a fixed order, and builds an immutable holder only if all of them exist. A view
 * found under the right ID but of another class fails the generic lookup's implicit cast with
 * ClassCastException. A view that is simply absent sends control to the shared failure path, which
 * logs the resource name held in id and returns null. The three getters at the end expose the
 * root, the editor and the create button under other names without copying anything.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;

import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardLinearLayout;
import li.etc.skywidget.text.ShaderTextView;

import unnamed.Logger2;

/**
 * All eighteen fields are final and assigned once by the private constructor, so the views an
 * instance holds never change after bind returns.
 */
public final class FragmentAiCharacterSketchCreationBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final ShaderTextView aiCreateTextView;

    public final CardFrameLayout aiCreateView;

    public final TextView buyVipDescView;

    public final SkyStateButton buyVipView;

    public final LinearLayout contentLayout;

    public final TextView countView;

    public final EditText editorView;

    public final EmptyView emptyView;

    public final AppStyleButton pickPhotoView;

    public final SkyStateButton priceView;

    public final RecyclerView recyclerView;

    public final NestedScrollView scrollView;

    public final TextView tipView;

    public final MaterialToolbar toolbar;

    public final CardLinearLayout vipLayout;

    /**
     * Held as a plain View, so bind accepts any widget class carrying the credit_view ID; code
     * that needs a specific type must cast it itself.
     */
    @NonNull
    public final View creditView;

    @NonNull
    public final View bottomLayout;

    /**
     * Arguments are positional and several share a type (three TextViews, two SkyStateButtons, two
     * plain Views), so swapping two at the call in bind would still compile; keep the call's order
     * aligned with this parameter list.
     */
    private FragmentAiCharacterSketchCreationBinding(FrameLayout rootView,
                                                     ShaderTextView aiCreateTextView,
                                                     CardFrameLayout aiCreateView,
                                                     TextView buyVipDescView,
                                                     SkyStateButton buyVipView,
                                                     LinearLayout contentLayout,
                                                     TextView countView,
                                                     EditText editorView,
                                                     EmptyView emptyView,
                                                     AppStyleButton pickPhotoView,
                                                     SkyStateButton priceView,
                                                     RecyclerView recyclerView,
                                                     NestedScrollView scrollView,
                                                     TextView tipView,
                                                     MaterialToolbar toolbar,
                                                     CardLinearLayout vipLayout, @NonNull View creditView,
                                                     @NonNull View bottomLayout) {
        this.rootView = rootView;
        this.aiCreateTextView = aiCreateTextView;
        this.aiCreateView = aiCreateView;
        this.buyVipDescView = buyVipDescView;
        this.buyVipView = buyVipView;
        this.contentLayout = contentLayout;
        this.countView = countView;
        this.editorView = editorView;
        this.emptyView = emptyView;
        this.pickPhotoView = pickPhotoView;
        this.priceView = priceView;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.tipView = tipView;
        this.toolbar = toolbar;
        this.vipLayout = vipLayout;
        this.creditView = creditView;
        this.bottomLayout = bottomLayout;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Seventeen lookups run in a fixed order, and each one jumps to the failure path at the first
     * null. For example, if only vip_layout is absent, fourteen lookups succeed, the fifteenth
     * sets id to R.id.vip_layout and breaks out, credit_view and bottom_layout are never searched,
     * and the logged name is that of vip_layout.
     */
    public static FragmentAiCharacterSketchCreationBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ai_create_text_view;
            // The generic lookup takes its target type from the variable, so a view found under
            // this ID but of another class throws ClassCastException instead of returning null.
            ShaderTextView aiCreateTextView = ViewBindings.findChildViewById(rootView, id);
            if (aiCreateTextView == null) {
                break missingId;
            }

            id = R.id.ai_create_view;
            CardFrameLayout aiCreateView = ViewBindings.findChildViewById(rootView, id);
            if (aiCreateView == null) {
                break missingId;
            }

            id = R.id.buy_vip_desc_view;
            TextView buyVipDescView = ViewBindings.findChildViewById(rootView, id);
            if (buyVipDescView == null) {
                break missingId;
            }

            id = R.id.buy_vip_view;
            SkyStateButton buyVipView = ViewBindings.findChildViewById(rootView, id);
            if (buyVipView == null) {
                break missingId;
            }

            // Each child subtree is searched in turn, so if an ID appears more than once, the
            // first child subtree containing it decides which view is bound.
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

            id = R.id.editor_view;
            EditText editorView = ViewBindings.findChildViewById(rootView, id);
            if (editorView == null) {
                break missingId;
            }

            id = R.id.empty_view;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.pick_photo_view;
            AppStyleButton pickPhotoView = ViewBindings.findChildViewById(rootView, id);
            if (pickPhotoView == null) {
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
            TextView tipView = ViewBindings.findChildViewById(rootView, id);
            if (tipView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.vip_layout;
            CardLinearLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
            if (vipLayout == null) {
                break missingId;
            }

            id = R.id.credit_view;
            // Only existence is checked here, not type, because the variable is a plain View.
            View creditView = ViewBindings.findChildViewById(rootView, id);
            if (creditView == null) {
              break missingId;
            }

            id = R.id.bottom_layout;
            View bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
              break missingId;
            }

            // Runs only after all seventeen lookups have succeeded; the root cast requires the
            // inflated layout's top view to be a FrameLayout.
            return new FragmentAiCharacterSketchCreationBinding((FrameLayout) rootView, aiCreateTextView,
                    aiCreateView, buyVipDescView, buyVipView, contentLayout, countView, editorView, emptyView,
                    pickPhotoView, priceView, recyclerView, scrollView, tipView, toolbar, vipLayout, creditView,
                    bottomLayout);
        }
        // id is the ID of the first lookup that came back null, turned into its resource name for
        // the log message.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        // Null is the only signal of a missing view, so callers must test the result before using
        // any field.
        return null;
    }

    /** Callers read rootView under the name rootLayout. */
    public FrameLayout getRootLayout() {
        return rootView;
    }

    /** Callers read editorView under the name promptEditText. */
    public EditText getPromptEditText() {
        return editorView;
    }

    /** Callers read aiCreateView, the generate-sketch button, under the name sketchButton. */
    public CardFrameLayout getSketchButton() {
        return aiCreateView;
    }
}
