package li.etc.mediapicker;

import android.content.Intent;
import android.support.v4.app.a;
import android.support.v4.app.h;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class PickerPreviewFragment$3 implements View.OnClickListener {
    final PickerPreviewFragment fragment;

    PickerPreviewFragment$3(PickerPreviewFragment paramPickerPreviewFragment) {
        this.fragment = paramPickerPreviewFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View paramView) {
        h fragmentActivity = fragment.getActivity();
        // Without a URI or an attached activity, nothing is returned, but the click is still
        // tracked.
        if (fragment.photoUri == null || fragmentActivity == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
            return;
        }
        Intent intent = new Intent();
        intent.setData(fragment.photoUri);
        // The value -1 is RESULT_OK. The chosen URI goes back as the intent data before the
        // activity finishes.
        fragmentActivity.setResult(-1, intent);
        a.b(fragmentActivity);
        SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
    }
}
