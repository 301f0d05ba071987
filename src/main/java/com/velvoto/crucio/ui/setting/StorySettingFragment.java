/*
 * Shows the story reading settings: a night mode switch, and a row showing the current auto-read
 * speed that opens StoryAutoReadFragment. Views and speed labels are bound once in onViewCreated.
 * onResume reloads both values from PreferenceHelper each time the screen comes back, so a speed
 * chosen on the auto-read screen shows after returning. The fragment is the click listener for
 * both rows, and mIsNight carries the night mode value between the switch and the stored
 * preference.
 */
package com.velvoto.crucio.ui.setting;

import android.app.Activity;
import android.os.Bundle;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.manager.PreferenceHelper;
import unnamed.FragmentLauncher;
import com.velvoto.crucio.ui.base.BaseFragment;

public class StorySettingFragment extends BaseFragment implements View.OnClickListener {
    private TextView mStoryReadSpeed;
    private SwitchCompat mSwitchCompat;
    /**
     * Local copy of STORY_NIGHT_MODE, reloaded in onResume and flipped on each switch click.
     */
    private boolean mIsNight;
    private String[] mAutoReadVelocityArrays;

    public static void startFragment(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);
        FragmentLauncher.launch(activity, StorySettingFragment.class.getName(), bundle, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_story_setting_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener((v) -> {
            getActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mStoryReadSpeed = view.findViewById(R.id.text_view);
        mSwitchCompat = view.findViewById(R.id.image_switcher);
        // The switch and the speed row share this fragment's onClick, which tells them apart by
        // view id.
        view.findViewById(R.id.image_switcher).setOnClickListener(this);
        view.findViewById(R.id.story_auto_read_view).setOnClickListener(this);

        mAutoReadVelocityArrays = App.getContext().getResources().getStringArray(R.array.dialog_auto_read_menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread on every resume so the label reflects a change made on StoryAutoReadFragment. The
        // stored index must be a valid position in the label array.
        int index = PreferenceHelper.getInstance().getInt("auto_read_index");
        mStoryReadSpeed.setText(mAutoReadVelocityArrays[index]);

        // Night mode defaults to off when it has never been saved.
        mIsNight = PreferenceHelper.getInstance().getBoolean("STORY_NIGHT_MODE", false);
        mSwitchCompat.setChecked(mIsNight);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_switcher:
                // Toggles from the remembered value, saves it, then sets the switch to match, so
                // the switch and the preference end in the same state.
                mIsNight = !mIsNight;
                PreferenceHelper.getInstance().putBoolean("STORY_NIGHT_MODE", mIsNight);
                mSwitchCompat.setChecked(mIsNight);
                break;
            case R.id.story_auto_read_view:
                StoryAutoReadFragment.startFragment(getActivity());
                break;
            default:
                break;
        }
        // Analytics click tracking runs after the switch statement for every view id, including
        // ids it does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
