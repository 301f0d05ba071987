/*
 * Lets the user pick an auto-read speed on a stepped seek bar and stores the choice in
 * preferences. The index saved under auto_read_index picks both the starting bar position and the
 * thumb label from the dialog_auto_read_menu array. Each move writes a fixed auto_read_velocity
 * value for that step, then saves the new index. StorySettingFragment reads the same index and
 * array to show the current speed, so both screens rely on the array matching the steps 0 to 4
 * handled here.
 */
package com.velvoto.crucio.ui.setting;

import android.app.Activity;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.manager.PreferenceHelper;
import unnamed.FragmentLauncher;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.view.widget.seekbar.RangeSeekBar;

public class StoryAutoReadFragment extends BaseFragment {
    private String[] mAutoReadVelocityArrays;

    /**
     * Launches this screen with the animation flag set and an empty extra bundle.
     */
    public static void startFragment(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);

        Bundle extra = new Bundle();
        FragmentLauncher.launch(activity, StoryAutoReadFragment.class.getName(), bundle, extra);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_story_auto_read, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener((v) -> {
            getActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The stored index is used directly as an array position, so it must lie inside
        // dialog_auto_read_menu.
        int index = PreferenceHelper.getInstance().getInt("auto_read_index");

        mAutoReadVelocityArrays = App.getContext().getResources().getStringArray(R.array.dialog_auto_read_menu);
        RangeSeekBar rangeSeekBar = view.findViewById(R.id.range_seek_bar);
        rangeSeekBar.setThumbText(mAutoReadVelocityArrays[index]);
        rangeSeekBar.setIndex(index);
        // Each step from 0 to 4 stores its own fixed value, and the value gets smaller as the step
        // rises, from 334 down to 66. Any other position leaves the stored value unchanged.
        rangeSeekBar.setOnRangeBarChangeListener((view1, pos) -> {
            switch (pos) {
                case 0:
                    PreferenceHelper.getInstance().putLong("auto_read_velocity", 334L);
                    break;
                case 1:
                    PreferenceHelper.getInstance().putLong("auto_read_velocity", 167L);
                    break;
                case 2:
                    PreferenceHelper.getInstance().putLong("auto_read_velocity", 110L);
                    break;
                case 3:
                    PreferenceHelper.getInstance().putLong("auto_read_velocity", 83L);
                    break;
                case 4:
                    PreferenceHelper.getInstance().putLong("auto_read_velocity", 66L);
                    break;
                default:
                    break;
            }
            // A position past the end of the label array is replaced by 1 before it is used as an
            // index, which keeps the label lookup in range. With five labels, position 5 shows and
            // saves label 1.
            if (pos >= mAutoReadVelocityArrays.length) {
                pos = 1;
            }
            view1.setThumbText(mAutoReadVelocityArrays[pos]);
            // The index is written through the shared preferences editor with apply, so the disk
            // write happens asynchronously.
            PreferenceHelper.getInstance().sharedPreferences.edit().putInt("auto_read_index", pos).apply();
        });
    }
}
