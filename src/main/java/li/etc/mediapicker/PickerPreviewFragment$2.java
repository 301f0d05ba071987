/*
 * Click handler for the cancel view. It forwards the press to the host activity's back handling
 * and then reports the click to the analytics tracker.
 */
package li.etc.mediapicker;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class PickerPreviewFragment$2 implements View.OnClickListener {
  final PickerPreviewFragment fragment;

  PickerPreviewFragment$2(PickerPreviewFragment paramPickerPreviewFragment) {
    this.fragment = paramPickerPreviewFragment;
  }

  @Override
  @SensorsDataInstrumented
  public final void onClick(View paramView) {
    fragment.getActivity().onBackPressed();
    SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
  }
}
