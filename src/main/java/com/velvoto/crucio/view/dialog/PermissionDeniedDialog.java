/*
 * Shows a dialog, which cannot be cancelled, that lists the denied permissions taken from its
 * arguments. It shows one row per recognised permission group. Its done button opens this app's
 * system settings page, posts a PermissionSettingsEvent and dismisses the dialog. Each lifecycle
 * override passes the event on to the analytics helper after calling super.
 */
package com.velvoto.crucio.view.dialog;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.events.PermissionSettingsEvent;

import java.util.ArrayList;
import java.util.List;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.util.CollectionUtil;

public class PermissionDeniedDialog extends DialogFragment {
    private static final String BUNDLE_LIST = "bundle_list";

    public static PermissionDeniedDialog newInstance(List<String> permissionList) {
        // The list is copied because Bundle only stores ArrayList values, so a null list throws
        // here.
        ArrayList<String> arrayList = new ArrayList<>(permissionList);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(BUNDLE_LIST, arrayList);

        PermissionDeniedDialog dialog = new PermissionDeniedDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the dialog cannot be cancelled, back presses and taps outside it do nothing, and
        // the done button is the only way to close it.
        setCancelable(false);
        return inflater.inflate(R.layout.dialog_permission_denied, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ArrayList<String> list = getArguments().getStringArrayList(BUNDLE_LIST);

        view.findViewById(R.id.done).setOnClickListener((v) -> {
            // If opening settings fails (for example, no activity handles the intent), the error
            // is only printed, so the event is still posted and the dialog is still dismissed.
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", App.getContext().getPackageName(), null));
                getActivity().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The event is posted whether or not the settings screen actually opened.
            EventBusHelper.post(new PermissionSettingsEvent());
            // Allowing state loss lets the dismiss go ahead even after the host has saved its
            // state.
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        View storage = view.findViewById(R.id.permission_storage);
        View phoneState = view.findViewById(R.id.permission_phone_state);

        // When the list is null or empty, both rows keep their layout visibility; the tracking
        // call is repeated here because this early return skips the final one.
        if (CollectionUtil.isEmpty(list)) {
            FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
            return;
        }

        // Both the read and write storage permissions reveal the same row, duplicate entries are
        // harmless, and any other permission is ignored.
        for (String s : list) {
            switch (s) {
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    storage.setVisibility(View.VISIBLE);
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    phoneState.setVisibility(View.VISIBLE);
                    break;
            }
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public int getTheme() {
        return R.style.SkyDialog;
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
