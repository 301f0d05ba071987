/*
 * Previews a long image file and lets the user share it to a chosen platform or copy it into the
 * save-image location. start opens the fragment for a result with request code 76 and the image
 * path. View setup loads the file into a LargeImageView fixed at scale 1 and routes the share and
 * download buttons to onClick. onClick turns each share button into a platform tag for
 * ShareActivity, and the download button copies the file off the main thread. An OK result for
 * request code 61 is passed on to the hosting activity, which then finishes.
 */
package com.velvoto.crucio.ui.story.story;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.shizhefei.view.largeimage.LargeImageView;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.helper.ImageCopyUtils;
import com.velvoto.crucio.helper.RxUtils;
import com.velvoto.crucio.tools.FragmentUtils;
import com.velvoto.crucio.tools.ImageFileUtils;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import li.etc.skyshare.ShareActivity;
import unnamed.ShareContent;
import li.etc.skyshare.tools.ShareContentBuilder;

public class LongImagePreviewFragment extends BaseFragment implements View.OnClickListener {
    String imagePath;
    /**
     * When true, the download button only repeats the success toast instead of copying the file
     * again.
     */
    boolean imageSaved;

    public static void start(Activity activity, String imagePath) {
        Bundle animBundle = new Bundle();
        animBundle.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 4);

        Bundle bundle = new Bundle();
        bundle.putString("bundle_path", imagePath);
        FragmentUtils.startFragmentForResult(activity, 76, LongImagePreviewFragment.class.getName(), animBundle, bundle);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_long_image_preview, container, false);
    }

    @Override
    public void a(View rootView, Bundle savedInstanceState) {
        imagePath = getArguments().getString("bundle_path");
        // A missing path finishes the host activity before any view is set up.
        if (TextUtils.isEmpty(imagePath)) {
            getActivity().finish();
            return;
        }

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        LargeImageView imageView = rootView.findViewById(R.id.image_view);
        // scaleHook returns 1 for both the minimum and maximum scale, so the image is always shown
        // at scale 1 and cannot be zoomed.
        imageView.setCriticalScaleValueHook(scaleHook);
        imageView.setImage(new com.shizhefei.view.largeimage.a.b(new File(imagePath)));

        rootView.findViewById(R.id.share_qq_view).setOnClickListener(this);
        rootView.findViewById(R.id.share_qzone_view).setOnClickListener(this);
        rootView.findViewById(R.id.share_weixin_view).setOnClickListener(this);
        rootView.findViewById(R.id.share_weixin_line_view).setOnClickListener(this);
        rootView.findViewById(R.id.share_weibo_view).setOnClickListener(this);
        rootView.findViewById(R.id.download).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        // Stays null for the download button and unknown ids, so the share step at the end is
        // skipped for them.
        String platformType = null;

        switch (v.getId()) {
            case R.id.share_qq_view:
                platformType = "qq";
                break;
            case R.id.share_qzone_view:
                platformType = "qzone";
                break;
            case R.id.share_weixin_view:
                platformType = "weixin";
                break;
            case R.id.share_weixin_line_view:
                platformType = "pengyouquan";
                break;
            case R.id.share_weibo_view:
                platformType = "weibo";
                break;
            case R.id.download:
                String sourcePath = imagePath;

                if (imageSaved) {
                    String tips = App.getContext().getString(R.string.save_image_success_format, App.getContext().getString(R.string.app_name));
                    ToastUtils.show(tips);
                } else {
                    // The pattern yyyyMMdd_HHmmss gives a name with the date and time to the
                    // second, so two saves within the same second get the same name.
                    String filename = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

                    File sourceFile = new File(sourcePath);
                    File targetFile = ImageFileUtils.getSaveImageFile(App.getContext(), filename);

                    // A null target file ends the download with the save-error toast, and no copy
                    // is attempted.
                    if (targetFile == null) {
                        ToastUtils.showRes(R.string.crop_save_bitmap_error);
                    } else {
                        // The copy runs with the RxUtils.IO transformer; SaveSuccessConsumer or
                        // SaveErrorConsumer receives the outcome.
                        io.reactivex.r.a(() -> ImageCopyUtils.copyFile(sourceFile, targetFile))
                                .a(RxUtils.IO)
                                .a(new SaveSuccessConsumer(this), new SaveErrorConsumer(this));
                    }
                }
                break;
            default:
                break;
        }

        // Every share sends the same message text, a fixed link and the local image path; only the
        // platform tag changes per button.
        if (!TextUtils.isEmpty(platformType)) {
            ShareContent shareParams = ShareContentBuilder.buildImageShare(
                    platformType,
                    App.getContext().getString(R.string.share_to_friends_long_image_message),
                    "https://www.reader.example/",
                    imagePath
            );
            ShareActivity.a(getActivity(), shareParams);
        }
        // The click is reported to the analytics helper for every button, including download and
        // unknown ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 61 is acted on; other codes and results are ignored.
        // The OK is passed up to whoever started this screen with code 76.
        if (resultCode == Activity.RESULT_OK && requestCode == 61) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * Returning 1 from both hooks pins the image's scale range to the single value 1.
     */
    private LargeImageView.a scaleHook = new LargeImageView.a() {
        public final float getMinScale$53106d94() {
            return 1f;
        }

        @Override
        public final float getMaxScale$53106d94() {
            return 1f;
        }
    };
}
