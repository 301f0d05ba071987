/*
 * Wraps an already inflated auto-read panel, whose root is a LinearLayout, and gives callers typed
 * references to its thirteen views. The constructor is private, so bind is the only way to get an
 * instance. bind looks up twelve child views by resource id, one after another, and builds the
 * binding only when every lookup returns a view. At the first missing id it passes that id's
 * resource name to Logger2.i and returns null, so callers must check the result before touching
 * any field. getRoot and getPlayButton return stored references.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.button.SkyStateThemeButton;
import li.etc.skywidget.cardlayout.CardConstraintLayout;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class IncludeStory3AutoReadPanelBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; getRoot returns it.
     */
    public final LinearLayout rootView;

    /**
     * Found under R.id.auto_read_state_layout, so unlike the other fields its name does not follow
     * its id.
     */
    public final CardLinearLayout stateLayout;

    public final SkyStateThemeButton exitView;

    public final SkyStateImageView playStateView;

    /**
     * Each of the five speed*xView buttons is a separate required child, and none of them is
     * optional in bind.
     */
    public final SkyStateButton speed05xView;

    public final SkyStateButton speed15xView;

    public final SkyStateButton speed1xView;

    public final SkyStateButton speed25xView;

    public final SkyStateButton speed2xView;

    public final AppCompatImageView speedArrowView;

    public final CardConstraintLayout speedBarLayout;

    public final CardFrameLayout speedIndicatorView;

    public final SkyStateButton speedTextView;

    /**
     * Stores each argument as given and does no checking of its own; it relies on bind to pass
     * only views it actually found.
     */
    private IncludeStory3AutoReadPanelBinding(LinearLayout rootView, CardLinearLayout stateLayout,
            SkyStateThemeButton exitView, SkyStateImageView playStateView,
            SkyStateButton speed05xView, SkyStateButton speed15xView, SkyStateButton speed1xView,
            SkyStateButton speed25xView, SkyStateButton speed2xView,
            AppCompatImageView speedArrowView, CardConstraintLayout speedBarLayout,
            CardFrameLayout speedIndicatorView, SkyStateButton speedTextView) {
        this.rootView = rootView;
        this.stateLayout = stateLayout;
        this.exitView = exitView;
        this.playStateView = playStateView;
        this.speed05xView = speed05xView;
        this.speed15xView = speed15xView;
        this.speed1xView = speed1xView;
        this.speed25xView = speed25xView;
        this.speed2xView = speed2xView;
        this.speedArrowView = speedArrowView;
        this.speedBarLayout = speedBarLayout;
        this.speedIndicatorView = speedIndicatorView;
        this.speedTextView = speedTextView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Runs the lookups in a fixed order. For example, with a panel that lacks speed_1x_view, the
     * sixth lookup fails, the six lookups after it are never made, and the message names
     * speed_1x_view.
     */
    public static IncludeStory3AutoReadPanelBinding bind(View rootView) {
        // Set to each id just before its lookup, so when the search stops it still holds the id
        // that failed; the log line after the block reads it.
        int id;
        // Labelled block: every failed check drops out of the nested ifs to the end of the block,
        // and the only way to skip the log line is the return inside.
        missingId: {
            id = R.id.auto_read_state_layout;
            CardLinearLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
            if (stateLayout != null) {
                id = R.id.exit_view;
                SkyStateThemeButton exitView = ViewBindings.findChildViewById(rootView, id);
                if (exitView != null) {
                    id = R.id.play_state_view;
                    SkyStateImageView playStateView = ViewBindings.findChildViewById(rootView, id);
                    if (playStateView != null) {
                        id = R.id.speed_05x_view;
                        SkyStateButton speed05xView = ViewBindings.findChildViewById(rootView, id);
                        if (speed05xView != null) {
                            id = R.id.speed_15x_view;
                            SkyStateButton speed15xView = ViewBindings.findChildViewById(rootView, id);
                            if (speed15xView != null) {
                                id = R.id.speed_1x_view;
                                SkyStateButton speed1xView = ViewBindings.findChildViewById(rootView, id);
                                if (speed1xView != null) {
                                    id = R.id.speed_25x_view;
                                    SkyStateButton speed25xView = ViewBindings.findChildViewById(rootView, id);
                                    if (speed25xView != null) {
                                        id = R.id.speed_2x_view;
                                        SkyStateButton speed2xView = ViewBindings.findChildViewById(rootView, id);
                                        if (speed2xView != null) {
                                            id = R.id.speed_arrow_view;
                                            AppCompatImageView speedArrowView = ViewBindings.findChildViewById(rootView, id);
                                            if (speedArrowView != null) {
                                                id = R.id.speed_bar_layout;
                                                CardConstraintLayout speedBarLayout = ViewBindings.findChildViewById(rootView, id);
                                                if (speedBarLayout != null) {
                                                    id = R.id.speed_indicator_view;
                                                    CardFrameLayout speedIndicatorView = ViewBindings.findChildViewById(rootView, id);
                                                    if (speedIndicatorView != null) {
                                                        id = R.id.speed_text_view;
                                                        SkyStateButton speedTextView = ViewBindings.findChildViewById(rootView, id);
                                                        if (speedTextView != null) {
                                                            // Reached only when all twelve lookups succeeded.
                                                            // The root is cast last, so a root of another type
                                                            // throws ClassCastException instead of returning
                                                            // null.
                                                            return new IncludeStory3AutoReadPanelBinding((LinearLayout) rootView, stateLayout, exitView, playStateView, speed05xView, speed15xView, speed1xView, speed25xView, speed2xView, speedArrowView, speedBarLayout, speedIndicatorView, speedTextView);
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
            // Leaves the labelled block explicitly; any null check that fails in the nested ifs
            // falls through to this point.
            break missingId;
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // A missing view is reported to the caller as null, not as an exception.
        return null;
    }

    /** Callers read playStateView under the name playButton. */
    public SkyStateImageView getPlayButton() {
        return playStateView;
    }
}
