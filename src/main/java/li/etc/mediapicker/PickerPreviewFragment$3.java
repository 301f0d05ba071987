/*
 * Click handler for the confirm view. It returns the previewed image URI to the activity's caller
 * and finishes the activity. The click is reported to analytics on both paths.
 */
package li.etc.mediapicker;

import android.content.Intent;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class PickerPreviewFragment$3 implements View.OnClickListener {
    final PickerPreviewFragment fragment;

    PickerPreviewFragment$3(PickerPreviewFragment paramPickerPreviewFragment) {
        this.fragment = paramPickerPreviewFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View paramView) {
        FragmentActivity fragmentActivity = fragment.getActivity();
        // With no URI or no attached activity there is nothing to return, so only the click is
        // tracked.
        if (fragment.photoUri == null || fragmentActivity == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
            return;
        }
        Intent intent = new Intent();
        intent.setData(fragment.photoUri);
        // -1 is Activity.RESULT_OK. finishAfterTransition lets a shared-element exit transition
        // run before the activity closes, where the platform supports it.
        fragmentActivity.setResult(-1, intent);
        ActivityCompat.finishAfterTransition(fragmentActivity);
        SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
    }
}
