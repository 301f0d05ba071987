/*
 * Wraps a menu layout under a NestedScrollView root with a mute switch and three FrameLayout rows
 * for mute, replay and report. bind finds the four children in a fixed chain, and casts the root
 * and builds the binding only when all exist. Otherwise it passes Logger2.i the missing id's
 * resource name and returns null.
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

public final class DialogZalreViaReaderMoreBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final MaterialSwitch muteBgmSwitch;

    @NonNull
    public final FrameLayout muteBgmView;

    @NonNull
    public final FrameLayout replayView;

    @NonNull
    public final FrameLayout reportView;

    private DialogZalreViaReaderMoreBinding(
            @NonNull NestedScrollView root,
            @NonNull MaterialSwitch muteBgmSwitch,
            @NonNull FrameLayout muteBgmView,
            @NonNull FrameLayout replayView,
            @NonNull FrameLayout reportView
    ) {
        this.root = root;
        this.muteBgmSwitch = muteBgmSwitch;
        this.muteBgmView = muteBgmView;
        this.replayView = replayView;
        this.reportView = reportView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DialogZalreViaReaderMoreBinding bind(@NonNull View view) {
        // The order is switch, mute row, replay row, report row; ids after the first miss are
        // never assigned, so id names the absent view.
        int id = R.id.mute_bgm_switch;
        MaterialSwitch muteBgmSwitch = ViewBindings.findChildViewById(view, id);
        if (muteBgmSwitch != null) {
            id = R.id.mute_bgm_view;
            FrameLayout muteBgmView = ViewBindings.findChildViewById(view, id);
            if (muteBgmView != null) {
                id = R.id.replay_view;
                FrameLayout replayView = ViewBindings.findChildViewById(view, id);
                if (replayView != null) {
                    id = R.id.report_view;
                    FrameLayout reportView = ViewBindings.findChildViewById(view, id);
                    if (reportView != null) {
                        // The NestedScrollView cast comes last, after every lookup has passed; a
                        // root of another class throws ClassCastException.
                        return new DialogZalreViaReaderMoreBinding(
                                (NestedScrollView) view,
                                muteBgmSwitch,
                                muteBgmView,
                                replayView,
                                reportView
                        );
                    }
                }
            }
        }

        // A missing report_view, for instance, leaves id at R.id.report_view, so the message names
        // it and the caller gets null.
        Logger2.i("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }
}
