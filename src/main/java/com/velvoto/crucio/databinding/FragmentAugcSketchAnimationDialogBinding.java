/*
 * Gives typed access to the views of a dialog layout that offers two options, an animated sketch
 * and a video sketch, each with its own button, message, price, switch and toggle row. bind looks
 * up every child by ID, the animated group first and then the video group, and passes them to the
 * private constructor only if all are present. The constructor keeps them in final fields, and
 * getRoot returns the LinearLayout root. The two groups differ in widget types, so code handling
 * both cannot treat matching views alike. A missing view makes bind log its resource name and
 * return null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

/**
 * Read-only once bind returns; each inflated copy of the dialog layout needs its own binding.
 */
public final class FragmentAugcSketchAnimationDialogBinding implements ViewBinding {
    @NonNull
    public final SkyStateButton animatedSketchButton;

    /**
     * Android's Space widget draws nothing and only takes up room in the layout.
     */
    @NonNull
    public final Space animatedSketchInfoSpace;

    /**
     * The animated logo is a CyveNia, while the video logo found in bind is an ImageView. The
     * two option sets differ in view type, so code cannot treat them as one type.
     */
    @NonNull
    public final CyveNia animatedSketchLogo;

    @NonNull
    public final TextView animatedSketchMessageView;

    /**
     * The animated price is a SkyStateButton, but videoSketchPriceView is a CyveNia inside its
     * own CardLinearLayout, together with the original price and discount views.
     */
    @NonNull
    public final SkyStateButton animatedSketchPriceView;

    /**
     * Material Components switch; the checked state lives in the view itself, the binding only
     * keeps the reference.
     */
    @NonNull
    public final MaterialSwitch animatedSketchSwitchView;

    @NonNull
    public final LinearLayout animatedSketchToggleLayout;

    @NonNull
    public final SkyStateButton animatedSketchToggleTextView;

    /**
     * The same object as the view passed to bind, cast to LinearLayout; getRoot returns it.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final SkyStateButton videoSketchButton;

    /**
     * Plain TextView, unlike the animated group, which has no discount view at all.
     */
    @NonNull
    public final TextView videoSketchDiscountView;

    @NonNull
    public final Space videoSketchInfoSpace;

    @NonNull
    public final TextView videoSketchMessageView;

    /**
     * Plain TextView shown next to the video price, separate from the discount view.
     */
    @NonNull
    public final TextView videoSketchOriginalPriceView;

    /**
     * Container looked up under its own ID, distinct from videoSketchPriceView, so both the card
     * and the price inside it must exist for bind to succeed.
     */
    @NonNull
    public final CardLinearLayout videoSketchPriceLayout;

    @NonNull
    public final CyveNia videoSketchPriceView;

    /**
     * Each option has its own MaterialSwitch; the binding does nothing to link the two switch
     * states.
     */
    @NonNull
    public final MaterialSwitch videoSketchSwitchView;

    @NonNull
    public final LinearLayout videoSketchToggleLayout;

    @NonNull
    public final SkyStateButton videoSketchToggleTextView;

    /**
     * Private, so the only route to an instance is bind, which has already checked every argument
     * for null.
     */
    private FragmentAugcSketchAnimationDialogBinding(@NonNull LinearLayout rootLayout,
                                                     @NonNull SkyStateButton animatedSketchButton,
                                                     @NonNull Space animatedSketchInfoSpace, @NonNull TextView animatedSketchLabel,
                                                     @NonNull CyveNia animatedSketchLogo,
                                                     @NonNull TextView animatedSketchMessageView,
                                                     @NonNull SkyStateButton animatedSketchPriceView,
                                                     @NonNull MaterialSwitch animatedSketchSwitchView,
                                                     @NonNull LinearLayout animatedSketchToggleLayout,
                                                     @NonNull SkyStateButton animatedSketchToggleTextView,
                                                     @NonNull SkyStateButton videoSketchButton,
                                                     @NonNull TextView videoSketchDiscountView,
                                                     @NonNull Space videoSketchInfoSpace, @NonNull TextView videoSketchLabel,
                                                     @NonNull ImageView videoSketchLogo,
                                                     @NonNull TextView videoSketchMessageView,
                                                     @NonNull TextView videoSketchOriginalPriceView,
                                                     @NonNull CardLinearLayout videoSketchPriceLayout,
                                                     @NonNull CyveNia videoSketchPriceView,
                                                     @NonNull MaterialSwitch videoSketchSwitchView,
                                                     @NonNull LinearLayout videoSketchToggleLayout,
                                                     @NonNull SkyStateButton videoSketchToggleTextView) {
        this.rootLayout = rootLayout;
        this.animatedSketchButton = animatedSketchButton;
        this.animatedSketchInfoSpace = animatedSketchInfoSpace;
        this.animatedSketchLogo = animatedSketchLogo;
        this.animatedSketchMessageView = animatedSketchMessageView;
        this.animatedSketchPriceView = animatedSketchPriceView;
        this.animatedSketchSwitchView = animatedSketchSwitchView;
        this.animatedSketchToggleLayout = animatedSketchToggleLayout;
        this.animatedSketchToggleTextView = animatedSketchToggleTextView;
        this.videoSketchButton = videoSketchButton;
        this.videoSketchDiscountView = videoSketchDiscountView;
        this.videoSketchInfoSpace = videoSketchInfoSpace;
        this.videoSketchMessageView = videoSketchMessageView;
        this.videoSketchOriginalPriceView = videoSketchOriginalPriceView;
        this.videoSketchPriceLayout = videoSketchPriceLayout;
        this.videoSketchPriceView = videoSketchPriceView;
        this.videoSketchSwitchView = videoSketchSwitchView;
        this.videoSketchToggleLayout = videoSketchToggleLayout;
        this.videoSketchToggleTextView = videoSketchToggleTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the root LinearLayout stored at construction, the same view bind received.
        return rootLayout;
    }

    /**
     * Performs no inflation; rootView must be the already inflated root of this dialog layout, and
     * the lookups search only its descendants.
     */
    @NonNull
    public static FragmentAugcSketchAnimationDialogBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the log can name the lookup that failed; if
        // video_sketch_price_view is missing, id still holds R.id.video_sketch_price_view when the
        // log line runs.
        int id;
        // Every null lookup falls out of the nested ifs to the end of this block and then to the
        // log; the return inside is the only successful exit.
        missingId: {
            // IDs are checked in alphabetical order of their names, all animated_sketch ones
            // before the video_sketch ones, and the first missing one ends the search, so later
            // gaps go unreported in that log.
            id = R.id.animated_sketch_button;
            // ViewBindings.findChildViewById returns null when no descendant carries the ID; its
            // generic result is cast to the declared type on assignment, so a view of another
            // class under the ID throws ClassCastException instead.
            SkyStateButton animatedSketchButton = ViewBindings.findChildViewById(rootView, id);
            if (animatedSketchButton != null) {
                id = R.id.animated_sketch_info_space;
                Space animatedSketchInfoSpace = ViewBindings.findChildViewById(rootView, id);
                if (animatedSketchInfoSpace != null) {
                    id = R.id.animated_sketch_label;
                    TextView animatedSketchLabel = ViewBindings.findChildViewById(rootView, id);
                    if (animatedSketchLabel != null) {
                        id = R.id.animated_sketch_logo;
                        // Looked up as CyveNia; if the layout places another widget class under
                        // animated_sketch_logo, the assignment fails with ClassCastException
                        // rather than with the null path.
                        CyveNia animatedSketchLogo = ViewBindings.findChildViewById(rootView, id);
                        if (animatedSketchLogo != null) {
                            id = R.id.animated_sketch_message_view;
                            TextView animatedSketchMessageView = ViewBindings.findChildViewById(rootView, id);
                            if (animatedSketchMessageView != null) {
                                id = R.id.animated_sketch_price_view;
                                // The animated price is resolved as a SkyStateButton directly,
                                // with no separate container lookup as the video price has.
                                SkyStateButton animatedSketchPriceView = ViewBindings.findChildViewById(rootView, id);
                                if (animatedSketchPriceView != null) {
                                    id = R.id.animated_sketch_switch_view;
                                    MaterialSwitch animatedSketchSwitchView = ViewBindings.findChildViewById(rootView, id);
                                    if (animatedSketchSwitchView != null) {
                                        id = R.id.animated_sketch_toggle_layout;
                                        LinearLayout animatedSketchToggleLayout = ViewBindings.findChildViewById(rootView, id);
                                        if (animatedSketchToggleLayout != null) {
                                            id = R.id.animated_sketch_toggle_text_view;
                                            SkyStateButton animatedSketchToggleTextView = ViewBindings.findChildViewById(rootView, id);
                                            if (animatedSketchToggleTextView != null) {
                                                // From here on the video group is resolved; any
                                                // missing video view still discards all animated
                                                // views found above.
                                                id = R.id.video_sketch_button;
                                                SkyStateButton videoSketchButton = ViewBindings.findChildViewById(rootView, id);
                                                if (videoSketchButton != null) {
                                                    id = R.id.video_sketch_discount_view;
                                                    TextView videoSketchDiscountView = ViewBindings.findChildViewById(rootView, id);
                                                    if (videoSketchDiscountView != null) {
                                                        id = R.id.video_sketch_info_space;
                                                        Space videoSketchInfoSpace = ViewBindings.findChildViewById(rootView, id);
                                                        if (videoSketchInfoSpace != null) {
                                                            id = R.id.video_sketch_label;
                                                            TextView videoSketchLabel = ViewBindings.findChildViewById(rootView, id);
                                                            if (videoSketchLabel != null) {
                                                                id = R.id.video_sketch_logo;
                                                                ImageView videoSketchLogo = ViewBindings.findChildViewById(rootView, id);
                                                                if (videoSketchLogo != null) {
                                                                    id = R.id.video_sketch_message_view;
                                                                    TextView videoSketchMessageView = ViewBindings.findChildViewById(rootView, id);
                                                                    if (videoSketchMessageView != null) {
                                                                        id = R.id.video_sketch_original_price_view;
                                                                        TextView videoSketchOriginalPriceView = ViewBindings.findChildViewById(rootView, id);
                                                                        if (videoSketchOriginalPriceView != null) {
                                                                            id = R.id.video_sketch_price_layout;
                                                                            // The card container and the price view inside it
                                                                            // are looked up separately by their own IDs.
                                                                            CardLinearLayout videoSketchPriceLayout = ViewBindings.findChildViewById(rootView, id);
                                                                            if (videoSketchPriceLayout != null) {
                                                                                id = R.id.video_sketch_price_view;
                                                                                // Resolved as a CyveNia, the same class as
                                                                                // animatedSketchLogo, not as a SkyStateButton like
                                                                                // animatedSketchPriceView.
                                                                                CyveNia videoSketchPriceView = ViewBindings.findChildViewById(rootView, id);
                                                                                if (videoSketchPriceView != null) {
                                                                                    id = R.id.video_sketch_switch_view;
                                                                                    MaterialSwitch videoSketchSwitchView = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (videoSketchSwitchView != null) {
                                                                                        id = R.id.video_sketch_toggle_layout;
                                                                                        LinearLayout videoSketchToggleLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (videoSketchToggleLayout != null) {
                                                                                            id = R.id.video_sketch_toggle_text_view;
                                                                                            SkyStateButton videoSketchToggleTextView = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (videoSketchToggleTextView != null) {
                                                                                                // Reached only when every lookup returned non-null;
                                                                                                // the cast requires the root to be a LinearLayout
                                                                                                // and throws ClassCastException otherwise.
                                                                                                return new FragmentAugcSketchAnimationDialogBinding((LinearLayout) rootView,
                                                                                                        animatedSketchButton, animatedSketchInfoSpace, animatedSketchLabel, animatedSketchLogo,
                                                                                                        animatedSketchMessageView, animatedSketchPriceView, animatedSketchSwitchView,
                                                                                                        animatedSketchToggleLayout, animatedSketchToggleTextView, videoSketchButton,
                                                                                                        videoSketchDiscountView, videoSketchInfoSpace, videoSketchLabel, videoSketchLogo,
                                                                                                        videoSketchMessageView, videoSketchOriginalPriceView, videoSketchPriceLayout,
                                                                                                        videoSketchPriceView, videoSketchSwitchView, videoSketchToggleLayout,
                                                                                                        videoSketchToggleTextView);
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
        // getResourceName converts the integer ID to its full name of the form package:id/entry,
        // so a missing toggle text view is logged with a name ending in
        // id/video_sketch_toggle_text_view.
        Logger2.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // A missing view yields null, not an exception, so callers must check the result before
        // using any field.
        return null;
    }
}
