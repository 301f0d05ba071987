/*
 * Shows one image full screen with pinch zoom, optionally starting from a low-resolution
 * placeholder and animating in from a shared element on the calling screen. launch packs the URL,
 * placeholder, fullscreen flag and transition name into the intent extras. onCreate reads them
 * back, sets window flags and transitions before the base onCreate and setContentView, then builds
 * the image controller. The save button gets a SaveImageClickListener, and fileSaveEvent,
 * registered through EventBusHelper in onResume, reacts to the ImageSaveEvent type that
 * ImageSaveSubscriber produces.
 */
package com.velvoto.crucio.ui.others;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ad;
import android.support.v4.view.s;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.imagepipeline.request.ImageRequest;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.events.ImageSaveEvent;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseActivity;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.lang.StringUtil;
import li.etc.skycommons.view.WindowUtil;

import me.relex.photodraweeview.PhotoDraweeView;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.l;

import java.util.List;

public class PhotoViewActivity extends BaseActivity {
    private PhotoDraweeView photoView;
    /**
     * Kept as a field so fileSaveEvent can disable it after a successful save or re-enable it
     * after a failure.
     */
    View saveView;
    String imageUrl;

    /**
     * Convenience entry that always opens in fullscreen mode.
     */
    public static void start(Activity activity, String url, String placeholder, View sharedElement) {
        launch(activity, url, placeholder, sharedElement, true);
    }

    public static void launch(Activity activity, String url, String placeholder, View sharedElement, boolean fullscreen) {
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing viewer in the task and drops the activities
        // above it, rather than stacking a second viewer.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_fullscreen", fullscreen);
        bundle.putString("bundle_url", url);
        // An empty or null placeholder is left out, so onCreate reads null and skips the
        // placeholder request.
        if (!TextUtils.isEmpty(placeholder)) {
            bundle.putString("BUNDLE_PLACEHOLDER_URL", placeholder);
        }

        android.support.v4.app.b activityOptions = null;
        // On Lollipop with a view that has no transition name, neither the shared transition nor
        // the animation-type extra is set, and the launch passes null options.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && sharedElement != null) {
            String transitionName = s.n(sharedElement);
            if (!TextUtils.isEmpty(transitionName)) {
                bundle.putString("bundle_shared_element_name", transitionName);
                activityOptions = android.support.v4.app.b.a(activity, sharedElement, transitionName);
            }
        } else {
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4);
        }

        intent.putExtras(bundle);
        android.support.v4.app.a.a(activity, intent, activityOptions == null ? null : activityOptions.a());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // With no extras there is nothing to show; the base onCreate must still run before
        // returning, because Android requires it on every path.
        if (bundle == null) {
            super.onCreate(savedInstanceState);
            android.support.v4.app.a.b(this);
            return;
        }

        // The two branches each clear the opposite flag, so the window never holds both the
        // fullscreen and force-not-fullscreen flags.
        if (bundle.getBoolean("bundle_fullscreen")) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AutoTransition transition = new AutoTransition();
            // requestFeature must come before any content is added, or Android throws; this is why
            // this block precedes super.onCreate and setContentView.
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setSharedElementEnterTransition(transition);
            getWindow().setSharedElementExitTransition(transition);

            android.support.v4.app.a.a(this, new ad() {
                @Override
                public void a(List<View> sharedElements) {
                    for (View v : sharedElements) {
                        if (v instanceof PhotoDraweeView) {
                            PhotoDraweeView shareView = (PhotoDraweeView) v;
                            // reset the zoom of the shared image
                            shareView.a_6.a(1f, true);
                        }
                    }
                }
            });
        }

        WindowUtil.enableDrawsSystemBars(getWindow());
        WindowUtil.setTranslucentStatusBar(getWindow());
        WindowUtil.setLightStatusBar(getWindow(), false);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoview);

        // Only non-fullscreen mode fits the toolbar layout to the status bar made translucent
        // above.
        if (!bundle.getBoolean("bundle_fullscreen")) {
            WindowUtil.fitStatusBar(this, findViewById(R.id.toolbar_layout));
        }

        findViewById(R.id.cancel).setOnClickListener(view -> onBackPressed());
        saveView = findViewById(R.id.save_view);
        saveView.setOnClickListener(new SaveImageClickListener(this));

        photoView = (PhotoDraweeView) findViewById(R.id.image_view);

        String transitionName = bundle.getString("bundle_shared_element_name");
        if (!TextUtils.isEmpty(transitionName)) {
            s.a(photoView, transitionName);
        }

        imageUrl = bundle.getString("bundle_url");
        String placeholder = bundle.getString("BUNDLE_PLACEHOLDER_URL");

        // The zoom matrix stays off until the success callback gets the final image info, and is
        // turned off again on failure.
        photoView.setEnableDraweeMatrix(false);
        com.facebook.drawee.backends.pipeline.d builder = com.facebook.drawee.backends.pipeline.b.a();
        // The placeholder request is added only when it is non-empty and differs from imageUrl,
        // since loading the same URL twice adds nothing.
        if (!TextUtils.isEmpty(placeholder)) {
            if (!StringUtil.equals(imageUrl, placeholder)) {
                // low resolution request shown while the full image loads
                builder.c = ImageRequest.a(placeholder);
                builder.a();
            }
        }
        com.facebook.drawee.controller.a controller = builder.a(ImageRequest.a(imageUrl))
                .a(photoView.getController())
                .a(new com.facebook.drawee.controller.b() {
                    @Override
                    public void a(String id, Object imageInfo, Animatable animatable) {
                        com.facebook.imagepipeline.h.e imageInfo1 = (com.facebook.imagepipeline.h.e) imageInfo;
                        super.a(id, imageInfo1, animatable);
                        if (photoView != null && imageInfo1 != null) {
                            photoView.setEnableDraweeMatrix(true);
                            photoView.a(imageInfo1.e(), imageInfo1.f());
                        }
                    }

                    @Override
                    public void b(String id, Throwable throwable) {
                        super.b(id, throwable);
                        if (photoView != null) {
                            photoView.setEnableDraweeMatrix(false);
                        }
                    }
                })
                .d();
        photoView.setController(controller);

        photoView.setOnViewTapListener(() -> android.support.v4.app.a.b(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBusHelper.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        org.greenrobot.eventbus.c.a().c(this);
    }

    @l(a = ThreadMode.MAIN)
    public void fileSaveEvent(ImageSaveEvent event) {
        if (event.success) {
            ToastUtils.show(App.getContext().getString(R.string.save_image_success_format,
                    App.getContext().getString(R.string.app_name)), Toast.LENGTH_SHORT);
            saveView.setEnabled(false);
            s.l(saveView).a(0f).a(200L).b();
        } else {
            ToastUtils.show(App.getContext().getString(R.string.save_image_failure));
            saveView.setEnabled(true);
        }
    }
}
