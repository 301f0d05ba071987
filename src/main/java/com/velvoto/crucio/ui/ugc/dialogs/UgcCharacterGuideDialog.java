/*
 * Shows a full-screen, transparent guide dialog about creating characters. Tapping its done button
 * stores a completed flag in preferences and closes the dialog. The remaining lifecycle overrides
 * report view creation, resume, hidden changes and visibility hints to the Sensors analytics
 * helper.
 */
package com.velvoto.crucio.ui.ugc.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velvoto.crucio.R;
import com.velvoto.crucio.prefs.PreferenceHelper;

public class UgcCharacterGuideDialog extends DialogFragment {

    /**
     * The empty Bundle is still set as the arguments, so the fragment can be re-created by the
     * system like any other.
     */
    public static UgcCharacterGuideDialog newInstance() {
        Bundle args = new Bundle();

        UgcCharacterGuideDialog fragment = new UgcCharacterGuideDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            // The window is stretched to fill the screen, and the transparent theme from getTheme
            // lets the content behind it show through.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_publish_create_character_guide, container, true);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.done).setOnClickListener(v -> {
            // The flag is written before the dismiss. dismissAllowingStateLoss avoids an
            // IllegalStateException when the tap arrives after state has been saved.
            PreferenceHelper.getInstance().putBoolean("publish_create_character_guide_completed", true);
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // View creation is reported here because the override above replaces the one the analytics
        // helper would otherwise track.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public int getTheme() {
        return R.style.AppTheme_Transparent;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
