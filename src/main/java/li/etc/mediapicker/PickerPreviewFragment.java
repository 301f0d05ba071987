/*
 * Full-screen preview step of the media picker. show stores the chosen image URI in the arguments
 * and displays the fragment in the picker's container. onViewCreated reads the URI back, wires the
 * cancel and confirm views, and loads the image into the photo view through Fresco. The listener
 * classes share the photoUri and photoView fields and read them when clicks and load results
 * arrive. The remaining overrides only forward lifecycle events to the analytics tracker.
 */
package li.etc.mediapicker;

import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import li.etc.skycommons.app.FragmentHelper;
import me.relex.photodraweeview.PhotoDraweeView;

public class PickerPreviewFragment extends Fragment {
    PhotoDraweeView photoView;

    Uri photoUri;

    public static void show(FragmentActivity activity, Uri imageUri) {
        Bundle bundle = new Bundle();
        // This key must match the one onViewCreated reads back from the arguments.
        bundle.putParcelable("BUNDLE_PHOTO_URI", imageUri);
        FragmentHelper.showFragment(R.id.sp_fragment_container, activity.getSupportFragmentManager(), new PickerPreviewFragment(), bundle, true, true);
    }

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle savedInstanceState) {
        return paramLayoutInflater.inflate(R.layout.sp_fragment_picker_preview, paramViewGroup, false);
    }

    @Override
    @SensorsDataInstrumented
    public final void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        // Both listeners are set before the URI check, so cancel still works when no image is
        // shown. In that case confirm only tracks the click.
        paramView.findViewById(R.id.sp_cancel_view).setOnClickListener(new PickerPreviewFragment$2(this));
        paramView.findViewById(R.id.sp_confirm_view).setOnClickListener(new PickerPreviewFragment$3(this));
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.photoUri = arguments.getParcelable("BUNDLE_PHOTO_URI");
        }
        // Without a URI, photoView stays unassigned, and the load listener checks for that before
        // using it.
        if (this.photoUri == null) {
            FragmentTrackHelper.onFragmentViewCreated(this, paramView, paramBundle);
            return;
        }
        Uri uri = this.photoUri;
        photoView = paramView.findViewById(R.id.sp_image_view);

        // Passing the view's current controller lets Fresco reuse it rather than build a new one
        // when the view is recreated.
        AbstractDraweeController drawee = Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequest.fromUri(uri))
                .setOldController(photoView.getController())
                .setControllerListener(new PickerPreviewFragment$1(this)).build();
        photoView.setController(drawee);
        FragmentTrackHelper.onFragmentViewCreated(this, paramView, paramBundle);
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
