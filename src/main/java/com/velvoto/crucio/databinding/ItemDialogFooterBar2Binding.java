/*
 * Inflates the item_dialog_footer_bar2 layout, whose root is a LinearLayout, and checks 11 ids
 * beneath it. Two of them are includes wrapped as nested bindings, image_view is required but
 * dropped, and the rest become public final fields. The two-argument inflate checks the ids in
 * order inside a labeled block and reports the first missing one; the three-argument overload
 * delegates to it and may then attach the root. Several getters return fields under names that
 * differ from the ids, so getTitleText returns the pick_count_view view and getSubtitleText
 * returns the text_view view.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class ItemDialogFooterBar2Binding implements ViewBinding {
    public final LinearLayout rootView;

    /**
     * A nested binding built from the author_list_layout include; that include's child views are
     * reached through this object, not through fields of this class.
     */
    public final IncludeStoryFooterAuthorLayoutBinding authorListLayoutBind;

    public final AvatarListLayout2 pickAvatarLayout;

    public final CardRelativeLayout pickCollectionLayout;

    public final TextView pickCountView;

    public final CyveNia pickMoreView;

    /**
     * A nested binding built from the story_button_layout include, created in inflate the same way
     * as authorListLayoutBind.
     */
    public final IncludeStoryFooterButtonBarBinding storyButtonLayoutBind;

    /**
     * Bound to R.id.text_view. inflate carries it in the local subtitleView, and getSubtitleText
     * returns it.
     */
    public final TextView textView;

    public final FrameLayout videoPromotionButton;

    public final CyveNia videoPromotionTextView;

    /**
     * Bound to R.id.primary_button, the last id checked, so a layout missing only this view fails
     * after every other lookup and both include binds have run.
     */
    @NonNull
    public final TextView primaryButton;

    // imageView is required by the layout but not kept as a field
    private ItemDialogFooterBar2Binding(LinearLayout rootView, IncludeStoryFooterAuthorLayoutBinding authorListLayoutBind,
            ImageView imageView, AvatarListLayout2 pickAvatarLayout, CardRelativeLayout pickCollectionLayout, TextView pickCountView,
            CyveNia pickMoreView, IncludeStoryFooterButtonBarBinding storyButtonLayoutBind, TextView textView,
            FrameLayout videoPromotionButton, CyveNia videoPromotionTextView, @NonNull TextView primaryButton) {
        // Assigns the arguments with no null checks. inflate, the only caller, passes only views
        // it has already found.
        this.rootView = rootView;
        this.authorListLayoutBind = authorListLayoutBind;
        this.pickAvatarLayout = pickAvatarLayout;
        this.pickCollectionLayout = pickCollectionLayout;
        this.pickCountView = pickCountView;
        this.pickMoreView = pickMoreView;
        this.storyButtonLayoutBind = storyButtonLayoutBind;
        this.textView = textView;
        this.videoPromotionButton = videoPromotionButton;
        this.videoPromotionTextView = videoPromotionTextView;
        this.primaryButton = primaryButton;
    }

    /**
     * Inflates unattached, with a non-null viewGroup supplying the layout params. The lookups
     * search beneath the root through ViewBindings.findChildViewById, and the root itself is cast
     * to LinearLayout only at the end.
     */
    public static ItemDialogFooterBar2Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_dialog_footer_bar2, viewGroup, false);

        // i is set to each id before its lookup, so after a break it names the missing one. For
        // instance, a layout lacking pick_more_view leaves i at R.id.pick_more_view, and the five
        // later ids are skipped.
        int i = R.id.author_list_layout;
        missingId:
        {
            View view = ViewBindings.findChildViewById(root, i);

            if (view == null) {
                break missingId;
            }

            // The author include is bound immediately, before any later id is checked, so bind
            // runs even when a later lookup fails.
            IncludeStoryFooterAuthorLayoutBinding storyFooterAuthorLayoutBinding = IncludeStoryFooterAuthorLayoutBinding.bind(view);

            i = R.id.image_view;
            // image_view is required: a missing one aborts the inflate here even though the
            // constructor does not store it.
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, i);

            if (imageView == null) {
                break missingId;
            }

            i = R.id.pick_avatar_layout;
            AvatarListLayout2 avatarListLayout2 = (AvatarListLayout2) ViewBindings.findChildViewById(root, i);

            if (avatarListLayout2 == null) {
                break missingId;
            }

            i = R.id.pick_collection_layout;
            CardRelativeLayout cardRelativeLayout = (CardRelativeLayout) ViewBindings.findChildViewById(root, i);

            if (cardRelativeLayout == null) {
                break missingId;
            }

            i = R.id.pick_count_view;
            TextView textView = ((TextView) ViewBindings.findChildViewById(root, i));

            if (textView == null) {
                break missingId;
            }

            i = R.id.pick_more_view;
            CyveNia cyveNia = (CyveNia) ViewBindings.findChildViewById(root, i);

            if (cyveNia == null) {
                break missingId;
            }

            i = R.id.story_button_layout;
            View storyButtonLayout = ViewBindings.findChildViewById(root, i);

            if (storyButtonLayout == null) {
                break missingId;
            }

            IncludeStoryFooterButtonBarBinding storyFooterButtonBarBinding = IncludeStoryFooterButtonBarBinding.bind(storyButtonLayout);

            i = R.id.text_view;
            TextView subtitleView = ((TextView) ViewBindings.findChildViewById(root, i));

            if (subtitleView == null) {
                break missingId;
            }

            i = R.id.video_video_promotion_button;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(root, i);

            if (frameLayout == null) {
                break missingId;
            }

            i = R.id.video_video_promotion_text_view;
            CyveNia videoPromotionText = (CyveNia) ViewBindings.findChildViewById(root, i);

            if (videoPromotionText == null) {
                break missingId;
            }

            i = R.id.primary_button;
            // Relies on the generic return type of findChildViewById instead of a cast; a wrong
            // view type still fails with a ClassCastException at this assignment.
            TextView primaryButton = ViewBindings.findChildViewById(root, i);
            if (primaryButton == null) {
              break missingId;
            }

            // The argument order must match the constructor, including imageView in third
            // position. textView (pick_count_view) and subtitleView (text_view) are both
            // TextViews, so swapping them would compile and silently exchange the two fields.
            return new ItemDialogFooterBar2Binding((LinearLayout) root, storyFooterAuthorLayoutBinding, imageView, avatarListLayout2, cardRelativeLayout, textView, cyveNia, storyFooterButtonBarBinding, subtitleView, frameLayout, videoPromotionText, primaryButton);
        }

        // Reached only through a break; the message carries the resource name of the id left in i.
        Logger2.throwNpe("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
        return null;
    }

    public static ItemDialogFooterBar2Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean attachToParent) {
        // Always inflates unattached first. When attachToParent is true, the root is appended to
        // viewGroup, which must then be non-null.
        ItemDialogFooterBar2Binding binding = inflate(layoutInflater, viewGroup);
        if (attachToParent) {
            viewGroup.addView(binding.getRoot());
        }
        return binding;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /** Callers read storyButtonLayoutBind under the name storyButtonLayout. */
    public IncludeStoryFooterButtonBarBinding getStoryButtonLayout() {
        return storyButtonLayoutBind;
    }

    /** Callers read authorListLayoutBind under the name authorListLayout. */
    public IncludeStoryFooterAuthorLayoutBinding getAuthorListLayout() {
        return authorListLayoutBind;
    }

    /** Callers read pickAvatarLayout under the name avatarList. */
    @NonNull
    public AvatarListLayout2 getAvatarList() {
        return pickAvatarLayout;
    }

    /** Callers read pickCountView under the name titleText. */
    @NonNull
    public TextView getTitleText() {
        return pickCountView;
    }

    /** Callers read textView under the name subtitleText. */
    @NonNull
    public TextView getSubtitleText() {
        return textView;
    }

    /** Callers read videoPromotionButton under the name videoVideoPromotionButton. */
    @NonNull
    public FrameLayout getVideoVideoPromotionButton() {
        return videoPromotionButton;
    }

    /** Callers read videoPromotionTextView under the name secondaryButton. */
    @NonNull
    public CyveNia getSecondaryButton() {
        return videoPromotionTextView;
    }
}
