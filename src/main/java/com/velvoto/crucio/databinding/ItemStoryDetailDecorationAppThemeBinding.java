/*
 * Inflates the item_story_detail_decoration_app_theme layout and binds a SimpleDraweeView image
 * and two SkyStateButtons, name and text, under a CardFrameLayout root. The two-argument inflate
 * checks image_view, name_view and text_view in that order and returns null after logging the
 * first missing ID. The three-argument form wraps it and can attach the root to parent.
 * getTitleView and getTipsView return nameView and textView under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemStoryDetailDecorationAppThemeBinding implements ViewBinding {
    @NonNull
    public final CardFrameLayout rootView;

    @NonNull
    public final SimpleDraweeView imageView;

    @NonNull
    public final SkyStateButton nameView;

    @NonNull
    public final SkyStateButton textView;

    private ItemStoryDetailDecorationAppThemeBinding(@NonNull CardFrameLayout rootView,
            @NonNull SimpleDraweeView imageView, @NonNull SkyStateButton nameView,
            @NonNull SkyStateButton textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.nameView = nameView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStoryDetailDecorationAppThemeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_story_detail_decoration_app_theme, parent, false);
        int id;
        // If image_view is present but name_view is not, id is R.id.name_view at the break and
        // that resource name is logged; text_view is then never looked up.
        missingId: {
            id = R.id.image_view;
            SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.name_view;
            SkyStateButton nameView = ViewBindings.findChildViewById(root, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.text_view;
            SkyStateButton textView = ViewBindings.findChildViewById(root, id);
            if (textView == null) {
                break missingId;
            }

            return new ItemStoryDetailDecorationAppThemeBinding((CardFrameLayout) root, imageView,
                    nameView, textView);
        }
        String missingId = root.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /**
     * Relies on the two-argument inflate for all lookups. When attachToParent is true, a null
     * parent or a null binding makes the addView line throw NullPointerException.
     */
    @NonNull
    public static ItemStoryDetailDecorationAppThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        ItemStoryDetailDecorationAppThemeBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    /** Callers read nameView under the name titleView. */
    @NonNull
    public SkyStateButton getTitleView() {
        // Returns the nameView field itself, the button found by R.id.name_view.
        return nameView;
    }

    /** Callers read textView under the name tipsView. */
    @NonNull
    public SkyStateButton getTipsView() {
        // Returns the textView field itself, found by R.id.text_view.
        return textView;
    }
}
