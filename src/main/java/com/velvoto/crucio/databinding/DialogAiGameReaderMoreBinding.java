/*
 * Wraps a menu layout under a NestedScrollView root with a mute switch, its FrameLayout row and a
 * replay row. bind looks up the three in order and casts the root only when all exist. Otherwise
 * it hands Logger2.i the missing id's resource name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class DialogAiGameReaderMoreBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final MaterialSwitch muteBgmSwitch;

    @NonNull
    public final FrameLayout muteBgmView;

    @NonNull
    public final FrameLayout replayView;

    private DialogAiGameReaderMoreBinding(
            @NonNull NestedScrollView root,
            @NonNull MaterialSwitch muteBgmSwitch,
            @NonNull FrameLayout muteBgmView,
            @NonNull FrameLayout replayView
    ) {
        this.root = root;
        this.muteBgmSwitch = muteBgmSwitch;
        this.muteBgmView = muteBgmView;
        this.replayView = replayView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DialogAiGameReaderMoreBinding bind(@NonNull View view) {
        // The switch and its row are separate lookups; bind does not check that the switch sits
        // inside muteBgmView.
        int id = R.id.mute_bgm_switch;
        MaterialSwitch muteBgmSwitch = ViewBindings.findChildViewById(view, id);
        if (muteBgmSwitch != null) {
            id = R.id.mute_bgm_view;
            FrameLayout muteBgmView = ViewBindings.findChildViewById(view, id);
            if (muteBgmView != null) {
                id = R.id.replay_view;
                FrameLayout replayView = ViewBindings.findChildViewById(view, id);
                if (replayView != null) {
                    // A root that is not a NestedScrollView throws ClassCastException here, after
                    // all lookups have passed.
                    return new DialogAiGameReaderMoreBinding(
                            (NestedScrollView) view,
                            muteBgmSwitch,
                            muteBgmView,
                            replayView
                    );
                }
            }
        }

        // id holds the first absent view, since ids after a miss are never assigned.
        Logger2.i("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }
}
