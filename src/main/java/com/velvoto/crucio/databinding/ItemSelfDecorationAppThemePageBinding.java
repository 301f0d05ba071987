/*
 * Inflates the item_self_decoration_app_theme_page layout and exposes its card root and five
 * required children as final fields. The two-argument inflate looks up each child by ID in a fixed
 * order and builds the binding only when every lookup succeeds. On the first missing ID it logs
 * that view's resource name and returns null. The three-argument inflate calls it and can then add
 * the root to the parent, and getTitleText returns the same TextView as titleView.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class ItemSelfDecorationAppThemePageBinding implements ViewBinding {
    /**
     * The root is returned unchanged by getRoot, and the cast in inflate requires the layout's top
     * view to be a CardRelativeLayout, or a ClassCastException is thrown.
     */
    @NonNull
    public final CardRelativeLayout rootView;

    @NonNull
    public final SkyStateButton decorationView;

    @NonNull
    public final SimpleDraweeView imageView;

    @NonNull
    public final TextView storyNameView;

    @NonNull
    public final TextView timeView;

    @NonNull
    public final TextView titleView;

    private ItemSelfDecorationAppThemePageBinding(@NonNull CardRelativeLayout rootView,
                                                  @NonNull SkyStateButton decorationView, @NonNull SimpleDraweeView imageView,
                                                  @NonNull TextView storyNameView, @NonNull TextView timeView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.decorationView = decorationView;
        this.imageView = imageView;
        this.storyNameView = storyNameView;
        this.timeView = timeView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemSelfDecorationAppThemePageBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent) {
        // Passing false for attachToRoot lets the inflater use parent, when one is given, to build
        // the root's layout params without adding it. Attaching is left to the three-argument
        // overload.
        View root = inflater.inflate(R.layout.item_self_decoration_app_theme_page, parent, false);
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the ID that
        // failed, so the code after the block reports exactly that view. For example, if
        // image_view is absent, decoration_view has already been found, id equals R.id.image_view,
        // and the last three lookups never run.
        missingId: {
            id = R.id.decoration_view;
            SkyStateButton decorationView = ViewBindings.findChildViewById(root, id);
            if (decorationView == null) {
                break missingId;
            }

            id = R.id.image_view;
            SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.story_name_view;
            TextView storyNameView = ViewBindings.findChildViewById(root, id);
            if (storyNameView == null) {
                break missingId;
            }

            id = R.id.time_view;
            TextView timeView = ViewBindings.findChildViewById(root, id);
            if (timeView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(root, id);
            if (titleView == null) {
                break missingId;
            }

            return new ItemSelfDecorationAppThemePageBinding((CardRelativeLayout) root, decorationView,
                    imageView, storyNameView, timeView, titleView);
        }
        // getResourceName turns the numeric ID into a readable name of the form package:id/entry,
        // which makes the log line name the layout child that is absent.
        String missingId = root.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        return null;
    }

    @NonNull
    public static ItemSelfDecorationAppThemePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        ItemSelfDecorationAppThemePageBinding binding = inflate(inflater, parent);
        // The root is added only after the binding exists, and it keeps the layout params it got
        // from parent during inflation.
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    /** Callers read titleView under the name titleText. */
    @NonNull
    public TextView getTitleText() {
        // The same object as titleView, so text set under either name appears on one view.
        return titleView;
    }
}
