/*
 * A full-screen, non-cancellable guide dialog for publishing moments. Tapping anywhere on its root
 * view records a completion flag in MmkvSettings and dismisses the dialog. The overrides for
 * resume, hidden changes and user-visible hints pass through to the superclass and then to
 * analytics fragment tracking.
 */
package com.velvoto.crucio.ui.moment.tag;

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

public class MomentPublishGuideDialog extends DialogFragment {
    public static MomentPublishGuideDialog newInstance() {
        return new MomentPublishGuideDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_moment_publish_guide, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With back and outside touches disabled, a tap on the view is the only way to close the
        // dialog, and that tap always saves the flag.
        setCancelable(false);

        view.setOnClickListener(v -> {
            // The flag is written before the dismiss call, so it is recorded even if the dismissal
            // goes ahead after state has been saved.
            MmkvSettings.INSTANCE.putBoolean("moment_publish_guide_completed", true);
            // The state-loss variant dismisses without throwing IllegalStateException when the tap
            // comes after onSaveInstanceState.
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Tracking runs after the click listener is set and the super call is made, so it sees the
        // fully prepared view.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public int getTheme() {
        return R.style.SkyDialog_FullWindow_Transparent;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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
