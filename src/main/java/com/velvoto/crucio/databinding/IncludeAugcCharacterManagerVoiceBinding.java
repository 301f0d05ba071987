/*
 * Binds a voice row whose root is a CardFrameLayout. bind finds four children by id, in order, and
 * at the first one that is absent it logs that id's resource name and returns null. Otherwise it
 * stores them in public final fields. Two getters give nameView and arrowView a second name each.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class IncludeAugcCharacterManagerVoiceBinding implements ViewBinding {
    /**
     * The view given to bind, cast to CardFrameLayout; getRoot returns it.
     */
    public final CardFrameLayout rootView;

    public final AppCompatImageView arrowView;

    public final TextView nameView;

    public final AppCompatImageView statusView;

    public final TextView voiceInitView;

    private IncludeAugcCharacterManagerVoiceBinding(CardFrameLayout rootView,
                                                    AppCompatImageView arrowView,
                                                    TextView nameView,
                                                    AppCompatImageView statusView,
                                                    TextView voiceInitView) {
        this.rootView = rootView;
        this.arrowView = arrowView;
        this.nameView = nameView;
        this.statusView = statusView;
        this.voiceInitView = voiceInitView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Expects the inflated voice row; any of the four ids being absent makes the result null.
     */
    public static IncludeAugcCharacterManagerVoiceBinding bind(View rootView) {
        int id;
        missingId: {
            // arrow_view is checked first, so it is the id reported when it and later ones are all
            // absent.
            id = R.id.arrow_view;
            AppCompatImageView arrowView = ViewBindings.findChildViewById(rootView, id);
            if (arrowView == null) {
                break missingId;
            }

            id = R.id.name_view;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.status_view;
            AppCompatImageView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            id = R.id.voice_init_view;
            TextView voiceInitView = ViewBindings.findChildViewById(rootView, id);
            if (voiceInitView == null) {
                break missingId;
            }

            // Throws ClassCastException here if the root is not a CardFrameLayout, even though
            // every lookup passed.
            return new IncludeAugcCharacterManagerVoiceBinding((CardFrameLayout) rootView,
                    arrowView, nameView, statusView, voiceInitView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        // Callers must handle this null before reading any field.
        return null;
    }

    /** Callers read nameView under the name voiceNameView. */
    public TextView getVoiceNameView() {
        // Same reference as nameView; no lookup happens here.
        return nameView;
    }

    /** Callers read arrowView under the name voiceArrowView. */
    public AppCompatImageView getVoiceArrowView() {
        // Same reference as arrowView, so both names reach one view.
        return arrowView;
    }
}
