/*
 * Binds the chat "about" view tree, whose root is a NestedScrollView: bind requires twelve
 * descendants, looked up by ID in a fixed order, before it builds an instance. One of them,
 * collection_layout, is an included layout that is wrapped in its own nested binding right after
 * it is found. On the first missing ID, bind logs the resource name and returns null, discarding
 * any nested binding already made. Four getters give callers other names for the root, the skin
 * label, the skin list and the introduction text.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class FragmentAiChatAboutBinding implements ViewBinding {
    public final NestedScrollView rootView;

    public final TextView birthdayTitleView;

    public final TextView birthdayView;

    public final TextView collectionLabelView;

    /**
     * A nested binding built from the collection_layout subtree; the included layout's own views
     * are reached through it, not through fields here.
     */
    public final IncludeAiChatAboutCollectionBinding collectionLayout;

    public final LinearLayout contentLayout;

    public final TextView genderTitleView;

    public final TextView genderView;

    public final TextView introductionView;

    public final CyveNia skinLabelView;

    public final RecyclerView skinRecyclerView;

    /**
     * Parameters are positional and many are TextViews, so a reordering at the call in bind would
     * compile silently; keep both lists in the same order.
     */
    private FragmentAiChatAboutBinding(NestedScrollView rootView,
                                       TextView birthdayTitleView,
                                       TextView birthdayView,
                                       TextView collectionLabelView,
                                       IncludeAiChatAboutCollectionBinding collectionLayout,
                                       LinearLayout contentLayout,
                                       TextView descLabel,
                                       TextView genderTitleView,
                                       TextView genderView,
                                       CardLinearLayout infoLayout,
                                       TextView introductionView,
                                       CyveNia skinLabelView,
                                       RecyclerView skinRecyclerView) {
        this.rootView = rootView;
        this.birthdayTitleView = birthdayTitleView;
        this.birthdayView = birthdayView;
        this.collectionLabelView = collectionLabelView;
        this.collectionLayout = collectionLayout;
        this.contentLayout = contentLayout;
        this.genderTitleView = genderTitleView;
        this.genderView = genderView;
        this.introductionView = introductionView;
        this.skinLabelView = skinLabelView;
        this.skinRecyclerView = skinRecyclerView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Twelve lookups, each setting id first so the failure path can report it. For example, if
     * gender_view is missing, the first seven lookups succeed, the eighth leaves id at
     * R.id.gender_view, and nothing after it is searched.
     */
    public static FragmentAiChatAboutBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.birthday_title_view;
            TextView birthdayTitleView = ViewBindings.findChildViewById(rootView, id);
            if (birthdayTitleView == null) {
                break missingId;
            }

            id = R.id.birthday_view;
            TextView birthdayView = ViewBindings.findChildViewById(rootView, id);
            if (birthdayView == null) {
                break missingId;
            }

            id = R.id.collection_label_view;
            TextView collectionLabelView = ViewBindings.findChildViewById(rootView, id);
            if (collectionLabelView == null) {
                break missingId;
            }

            id = R.id.collection_layout;
            View collectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (collectionLayout == null) {
                break missingId;
            }
            // Created as soon as its container is found; if a later lookup fails, this nested
            // binding is simply dropped.
            IncludeAiChatAboutCollectionBinding binding_collectionLayout = IncludeAiChatAboutCollectionBinding.bind(collectionLayout);

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.desc_label;
            TextView descLabel = ViewBindings.findChildViewById(rootView, id);
            if (descLabel == null) {
                break missingId;
            }

            id = R.id.gender_title_view;
            TextView genderTitleView = ViewBindings.findChildViewById(rootView, id);
            if (genderTitleView == null) {
                break missingId;
            }

            id = R.id.gender_view;
            TextView genderView = ViewBindings.findChildViewById(rootView, id);
            if (genderView == null) {
                break missingId;
            }

            id = R.id.info_layout;
            CardLinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.introduction_view;
            TextView introductionView = ViewBindings.findChildViewById(rootView, id);
            if (introductionView == null) {
                break missingId;
            }

            id = R.id.skin_label_view;
            CyveNia skinLabelView = ViewBindings.findChildViewById(rootView, id);
            if (skinLabelView == null) {
                break missingId;
            }

            id = R.id.skin_recycler_view;
            RecyclerView skinRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (skinRecyclerView == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeed; the cast throws ClassCastException if
            // the root is not a NestedScrollView.
            return new FragmentAiChatAboutBinding((NestedScrollView) rootView, birthdayTitleView, birthdayView,
                    collectionLabelView, binding_collectionLayout, contentLayout, descLabel, genderTitleView,
                    genderView, infoLayout, introductionView, skinLabelView, skinRecyclerView);
        }
        // id names the first view that could not be found; its resource name goes into the logged
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        // Null rather than an exception, so every caller of bind has to check the result.
        return null;
    }

    /** Callers read rootView under the name rootScrollView. */
    public NestedScrollView getRootScrollView() {
        return rootView;
    }

    /** Callers read skinLabelView under the name skinTitleView. */
    public CyveNia getSkinTitleView() {
        return skinLabelView;
    }

    /** Callers read skinRecyclerView under the name recyclerView. */
    public RecyclerView getRecyclerView() {
        return skinRecyclerView;
    }

    /** Callers read introductionView under the name introView. */
    @NonNull
    public TextView getIntroView() {
        return introductionView;
    }
}
