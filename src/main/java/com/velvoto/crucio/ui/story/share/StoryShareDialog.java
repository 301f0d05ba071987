/*
 * Shows a bottom sheet with two share actions, record and long image. Each action posts its own
 * event on the default EventBus, carrying the lottery flag, and then dismisses. The lottery flag
 * is read from the arguments in onCreate, and it chooses which of two layouts is inflated. After
 * the activity is created, the sheet container's background is made transparent, so only the
 * inflated layout's own background shows.
 */
package com.velvoto.crucio.ui.story.share;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.velvoto.crucio.R;
import com.velvoto.crucio.events.share.LongImageEvent;
import com.velvoto.crucio.events.share.ShareRecordEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享
 */
public class StoryShareDialog extends BottomSheetDialogFragment {
    /**
     * Read in onCreate, before onCreateView, because the layout choice depends on it; it defaults
     * to false when no arguments are set.
     */
    private boolean mEnableLottery;

    public StoryShareDialog() {
    }

    public static StoryShareDialog newInstance(boolean enableLottery) {
        Bundle args = new Bundle();
        args.putBoolean("bundle_lottery", enableLottery);
        StoryShareDialog fragment = new StoryShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mEnableLottery = bundle.getBoolean("bundle_lottery");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lottery flag picks the layout, but both layouts must contain share_record_view and
        // share_long_image_view, because onViewCreated looks both up without null checks.
        return inflater.inflate(mEnableLottery ? R.layout.dialog_story_share_lottery : R.layout.dialog_story_share, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after the dialog content has been set, when the design_bottom_sheet container
        // can be found.
        initBottomSheetTransparent();
    }

    private void initBottomSheetTransparent() {
        // If the container is not found, the default sheet background is kept.
        View bottomSheetView = getDialog().findViewById(R.id.design_bottom_sheet);
        if (bottomSheetView != null) {
            bottomSheetView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.share_record_view).setOnClickListener(v -> {
            ShareRecordEvent event = new ShareRecordEvent(mEnableLottery);
            // The dialog does not act on the choice itself; whatever subscribes to
            // ShareRecordEvent handles it, with the lottery flag included.
            EventBus.getDefault().post(event);

            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.share_long_image_view).setOnClickListener(v -> {
            // The long-image action works the same way: it posts LongImageEvent with the flag and
            // then dismisses.
            LongImageEvent event = new LongImageEvent(mEnableLottery);
            EventBus.getDefault().post(event);

            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
