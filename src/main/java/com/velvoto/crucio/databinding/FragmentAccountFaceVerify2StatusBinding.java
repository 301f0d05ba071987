/*
 * Binds a verification status screen with a LinearLayout root: a toolbar, title, message and info
 * texts, an image, an icon, a top area and a button. bind fetches the eight children by id in a
 * fixed order and creates the binding only when none is missing. On the first missing id it logs
 * that resource name and returns null. The getters after bind re-expose those fields under other
 * names, and statusInfoView and statusMessageView are each reachable through two getters.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class FragmentAccountFaceVerify2StatusBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppStyleButton certifiedAgainView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final TextView statusInfoView;

    @NonNull
    public final TextView statusMessageView;

    @NonNull
    public final TextView statusTitleView;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * A SimpleDraweeView, separate from the AppCompatImageView held in imageView.
     */
    @NonNull
    public final SimpleDraweeView iconView;

    /**
     * Typed as View, so layout methods need a cast.
     */
    @NonNull
    public final View topLayout;

    /**
     * Arguments arrive in bind's lookup order and are stored unchanged.
     */
    private FragmentAccountFaceVerify2StatusBinding(@NonNull LinearLayout rootView,
            @NonNull AppStyleButton certifiedAgainView, @NonNull AppCompatImageView imageView,
            @NonNull TextView statusInfoView, @NonNull TextView statusMessageView,
            @NonNull TextView statusTitleView, @NonNull MaterialToolbar toolbar, @NonNull SimpleDraweeView iconView, @NonNull View topLayout) {
        this.rootView = rootView;
        this.certifiedAgainView = certifiedAgainView;
        this.imageView = imageView;
        this.statusInfoView = statusInfoView;
        this.statusMessageView = statusMessageView;
        this.statusTitleView = statusTitleView;
        this.toolbar = toolbar;
        this.iconView = iconView;
        this.topLayout = topLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * rootView must be a LinearLayout; the cast runs only once all eight lookups pass, so a
     * missing child returns null first.
     */
    public static FragmentAccountFaceVerify2StatusBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on the first missing view, keeping its id for the report.
        int id;
        missingId: {
            id = R.id.certified_again_view;
            AppStyleButton certifiedAgainView = ViewBindings.findChildViewById(rootView, id);
            if (certifiedAgainView == null) {
                break missingId;
            }

            id = R.id.image_view;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.status_info_view;
            TextView statusInfoView = ViewBindings.findChildViewById(rootView, id);
            if (statusInfoView == null) {
                break missingId;
            }

            id = R.id.status_message_view;
            TextView statusMessageView = ViewBindings.findChildViewById(rootView, id);
            if (statusMessageView == null) {
                break missingId;
            }

            id = R.id.status_title_view;
            TextView statusTitleView = ViewBindings.findChildViewById(rootView, id);
            if (statusTitleView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.icon_view;
            // icon_view is fetched as SimpleDraweeView through an unchecked generic cast, so a
            // plain ImageView under this id throws ClassCastException here instead of yielding
            // null.
            SimpleDraweeView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.top_layout;
            View topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
              break missingId;
            }

            return new FragmentAccountFaceVerify2StatusBinding((LinearLayout) rootView,
                    certifiedAgainView, imageView, statusInfoView, statusMessageView, statusTitleView,
                    toolbar, iconView, topLayout);
        }
        // Example: with status_message_view missing, the checks for certified_again_view,
        // image_view and status_info_view pass, id holds R.id.status_message_view, and the log
        // ends in id/status_message_view.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        // Nothing is thrown, so a caller that skips the null check fails later with
        // NullPointerException.
        return null;
    }

    /** Callers read statusTitleView under the name titleView. */
    @NonNull
    public TextView getTitleView() {
        return statusTitleView;
    }

    /** Callers read statusMessageView under the name messageView. */
    @NonNull
    public TextView getMessageView() {
        // Returns statusMessageView, the same instance getExtraDataView returns.
        return statusMessageView;
    }

    /** Callers read certifiedAgainView under the name retryButton. */
    @NonNull
    public AppStyleButton getRetryButton() {
        return certifiedAgainView;
    }

    /** Callers read imageView under the name statusImageView. */
    @NonNull
    public AppCompatImageView getStatusImageView() {
        return imageView;
    }

    /** Callers read statusInfoView under the name descriptionView. */
    @NonNull
    public TextView getDescriptionView() {
        // Same instance getDescView returns; both read statusInfoView.
        return statusInfoView;
    }

    /** Callers read statusInfoView under the name descView. */
    @NonNull
    public TextView getDescView() {
        return statusInfoView;
    }

    /** Callers read statusMessageView (the extra verification data) under the name extraDataView. */
    @NonNull
    public TextView getExtraDataView() {
        // Writes through this getter and through getMessageView land on one TextView.
        return statusMessageView;
    }
}
