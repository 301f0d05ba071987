/*
 * Binds the secondary button row on the user's own page: a LinearLayout root with a flex container
 * and three FrameLayout entries for contact, code input and invite. bind finds them in the order
 * contact, flex, input code, invite and builds the binding only when all four exist. Otherwise it
 * logs the missing id and returns null. Three getters expose the flex container under different
 * names, and two more expose the invite and input-code entries.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeSelfOtherButtonLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout connectUsView;

    /**
     * Found under self_other_flex_layout; getSelfOtherFlexLayout, getFlexboxLayout and
     * getButtonContainer all return this same object.
     */
    @NonNull
    public final FlexboxLayout flexLayout;

    @NonNull
    public final FrameLayout inputCodeView;

    @NonNull
    public final FrameLayout inviteView;

    /**
     * connectUsView, inputCodeView and inviteView share the type FrameLayout, so swapping any two
     * of those arguments compiles but binds the wrong views.
     */
    private IncludeSelfOtherButtonLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout connectUsView, @NonNull FlexboxLayout flexLayout,
            @NonNull FrameLayout inputCodeView, @NonNull FrameLayout inviteView) {
        this.rootView = rootView;
        this.connectUsView = connectUsView;
        this.flexLayout = flexLayout;
        this.inputCodeView = inputCodeView;
        this.inviteView = inviteView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Callers must check for null. The first null lookup breaks out, so if self_other_connect_us
     * is missing no later id is searched and only that one is logged.
     */
    public static IncludeSelfOtherButtonLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.self_other_connect_us;
            FrameLayout connectUsView = ViewBindings.findChildViewById(rootView, id);
            if (connectUsView == null) {
                break missingId;
            }

            id = R.id.self_other_flex_layout;
            FlexboxLayout flexLayout = ViewBindings.findChildViewById(rootView, id);
            if (flexLayout == null) {
                break missingId;
            }

            id = R.id.self_other_input_code;
            FrameLayout inputCodeView = ViewBindings.findChildViewById(rootView, id);
            if (inputCodeView == null) {
                break missingId;
            }

            id = R.id.self_other_invite_view;
            FrameLayout inviteView = ViewBindings.findChildViewById(rootView, id);
            if (inviteView == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout, which throws ClassCastException for any other root
            // class once all four children are found.
            return new IncludeSelfOtherButtonLayoutBinding((LinearLayout) rootView, connectUsView, flexLayout,
                    inputCodeView, inviteView);
        }
        // id still holds the failed lookup because every step assigns it before searching.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read flexLayout under the name selfOtherFlexLayout. */
    @NonNull
    public FlexboxLayout getSelfOtherFlexLayout() {
        return flexLayout;
    }

    /** Callers read inviteView under the name selfOtherInviteClickView. */
    @NonNull
    public FrameLayout getSelfOtherInviteClickView() {
        return inviteView;
    }

    /** Callers read inputCodeView under the name selfOtherInputCodeClickView. */
    @NonNull
    public FrameLayout getSelfOtherInputCodeClickView() {
        return inputCodeView;
    }

    /** Callers read flexLayout under the name flexboxLayout. */
    @NonNull
    public FlexboxLayout getFlexboxLayout() {
        // Same object as getSelfOtherFlexLayout returns.
        return flexLayout;
    }

    /** Callers read flexLayout under the name buttonContainer. */
    @NonNull
    public FlexboxLayout getButtonContainer() {
        // Also the flex container; a view added through any of the three names ends up in the one
        // layout.
        return flexLayout;
    }
}
