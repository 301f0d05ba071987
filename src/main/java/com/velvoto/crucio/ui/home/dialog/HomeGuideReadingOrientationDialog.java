/*
 * Shows a full-window, transparent guide dialog about reading orientation that the user can only
 * leave by tapping its root layout. That tap stores a completion flag in MmkvSettings, closes the
 * dialog and reports the click to Sensors Data. The remaining lifecycle overrides call the
 * superclass first and then pass visibility changes to FragmentTrackHelper.
 */
package com.velvoto.crucio.ui.home.dialog;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velvoto.crucio.R;
import com.velvoto.crucio.instances.MmkvSettings;

public class HomeGuideReadingOrientationDialog extends DialogFragment {
    /**
     * The arguments bundle is empty; it is attached only so the fragment is created with a
     * non-null argument set.
     */
    public static HomeGuideReadingOrientationDialog newInstance() {
        Bundle bundle = new Bundle();
        HomeGuideReadingOrientationDialog fragment = new HomeGuideReadingOrientationDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_home_guide_reading_orientation_button, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With cancelling disabled, the back button and outside touches do nothing, so the root
        // tap is the only way the completion flag gets written.
        setCancelable(false);
        HomeGuideReadingOrientationDialog dialog = this;
        // Tapping anywhere marks the guide as seen and closes it
        view.findViewById(R.id.root_layout).setOnClickListener(v -> {
            MmkvSettings.INSTANCE.putBoolean("home_guide_reading_orientation_completed", true);
            // Unlike dismiss(), this does not throw if the tap arrives after the host has saved
            // its instance state.
            dialog.dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public int getTheme() {
        // DialogFragment applies this style when it builds the dialog window.
        return R.style.SkyDialog_FullWindow_Transparent;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Sensors Data is told of hide and show changes after the fragment has updated its own
        // state.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
