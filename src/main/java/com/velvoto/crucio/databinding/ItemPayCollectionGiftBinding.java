/*
 * Holds typed references to the views of one item layout, so callers reach each child without
 * looking it up again. Callers either call inflate, which inflates the layout unattached and can
 * add it to a parent, or call bind on a view that already exists. Both paths end in bind, which
 * looks up seven child views in a fixed order and builds an instance only when every one is found.
 * If a child is missing, bind throws a NullPointerException that names that view's resource. Three
 * getters return price, title and cover under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import com.velvoto.crucio.R;
import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cornerlayout.CornerFrameLayout;

public final class ItemPayCollectionGiftBinding implements ViewBinding {
    /**
     * Every field is non-null, because the constructor is only reached after bind has found all
     * seven views.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CyveNia button;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final SimpleDraweeView cover;

    @NonNull
    public final CornerFrameLayout container;

    @NonNull
    public final TextView price;

    @NonNull
    public final SkyStateImageView labelView;

    private ItemPayCollectionGiftBinding(@NonNull ConstraintLayout rootView,
            @NonNull CyveNia button, @NonNull TextView title, @NonNull TextView subtitle,
            @NonNull SimpleDraweeView cover, @NonNull CornerFrameLayout container,
            @NonNull TextView price, @NonNull SkyStateImageView labelView) {
        this.rootView = rootView;
        this.button = button;
        this.title = title;
        this.subtitle = subtitle;
        this.cover = cover;
        this.container = container;
        this.price = price;
        this.labelView = labelView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPayCollectionGiftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and then calling addView keeps the item's own root as the result.
        // With true, inflate would return the parent, and bind would then search the wrong view.
        View root = inflater.inflate(2131559293, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPayCollectionGiftBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported
        int id;
        // Each step stores its ID in id before searching. A break out of this labeled block
        // therefore leaves id naming the first view that was not found. The return inside the
        // block runs only when all seven lookups succeed.
        missingId: {
            id = 2131362151;
            CyveNia button = (CyveNia) ViewBindings.findChildViewById(rootView, 2131362151);
            if (button == null) {
                break missingId;
            }

            id = 2131362933;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, 2131362933);
            if (title == null) {
                break missingId;
            }

            id = 2131363030;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, 2131363030);
            if (subtitle == null) {
                break missingId;
            }

            id = 2131363031;
            SimpleDraweeView cover = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, 2131363031);
            if (cover == null) {
                break missingId;
            }

            id = 2131364064;
            CornerFrameLayout container = (CornerFrameLayout) ViewBindings.findChildViewById(rootView, 2131364064);
            if (container == null) {
                break missingId;
            }

            id = 2131365297;
            TextView price = (TextView) ViewBindings.findChildViewById(rootView, 2131365297);
            if (price == null) {
                break missingId;
            }

            // This lookup uses the named resource constant. It relies on the generic return type
            // of findChildViewById instead of an explicit cast.
            id = R.id.label_view;
            SkyStateImageView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout. Any other root type
            // fails here with a ClassCastException.
            return new ItemPayCollectionGiftBinding((ConstraintLayout) rootView, button, title, subtitle,
                    cover, container, price, labelView);
        }
        // getResourceName turns the stored numeric ID into its full resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** Callers read price under the name priceView. */
    @NonNull
    public TextView getPriceView() {
        return price;
    }

    /** Callers read title under the name nameView. */
    @NonNull
    public TextView getNameView() {
        return title;
    }

    /** Callers read cover under the name imageView. */
    @NonNull
    public SimpleDraweeView getImageView() {
        return cover;
    }
}
