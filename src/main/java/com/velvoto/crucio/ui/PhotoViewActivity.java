/*
 * Full-screen photo viewer. The static starters pack the image URL, an optional placeholder URL, a
 * fullscreen flag and a shared-element transition name into the intent extras. onCreate reads
 * these back to set window flags, transitions and a Fresco controller on a PhotoDraweeView whose
 * drawee matrix stays off until the final image arrives. Tapping the image goes back. Tapping the
 * save view starts a save through SaveBitmapSubscriber, and fileSaveEvent receives the resulting
 * ImageSaveEvent, shows a toast and sets the save button's state.
 */
package com.velvoto.crucio.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.event.ImageSaveEvent;
import com.velvoto.crucio.ui.base.BaseActivity;
import com.velvoto.crucio.util.ToastUtils;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import li.etc.util.event.EventBusUtil;
import li.etc.util.text.StringUtil;
import me.relex.photodraweeview.PhotoDraweeView;
import me.relex.photodraweeview.f;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoViewActivity extends BaseActivity {
    /**
     * Static, so a single executor is shared by every instance of this activity rather than
     * created per screen.
     */
    private static final Executor SAVE_EXECUTOR = Executors.newSingleThreadExecutor();
    private PhotoDraweeView imageView;
    private View saveView;
    private String url;

    public static void start(Activity activity, String url, String placeholderUrl, View sharedElement){
        startWithFullscreen(activity, url, placeholderUrl, sharedElement, true);
    }

    public static void startWithFullscreen(Activity activity, String url, String placeholderUrl, View sharedElement, boolean isFullscreen) {
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, a PhotoViewActivity already on top of the task receives
        // the new intent instead of a second copy being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Bundle b = new Bundle();
        b.putBoolean("BUNDLE_FULLSCREEN", isFullscreen);
        b.putString("BUNDLE_URL", url);

        if (!TextUtils.isEmpty(placeholderUrl)) {
            b.putString("BUNDLE_PLACEHOLDER_URL", placeholderUrl);
        }

        ActivityOptionsCompat options = null;
        // A scene transition is built only when the shared element has a non-empty transition
        // name, and that name is also put in the extras so onCreate can set it on the image view.
        // On older devices, or with no shared element, animation type 4 is set instead. A non-null
        // element with an empty name gets neither.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && sharedElement != null) {
            String transName = ViewCompat.w(sharedElement);
            if (!TextUtils.isEmpty(transName)) {
                b.putString("BUNDLE_SHARED_ELEMENT_NAME", transName);
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        activity,
                        sharedElement,
                        transName
                );
            }
        } else {
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4);
        }
        intent.putExtras(b);
        // options stays null when no shared-element transition was set up, so the activity starts
        // without scene-transition options.
        ActivityCompat.startActivity(activity, intent, options != null ? options.a() : null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // With no extras there is no URL to show, so onCreate returns before any layout is set and
        // the rest of the setup is skipped.
        if (bundle == null) {
            ActivityCompat.b(this);
            return;
        }

        // Each branch clears the opposite flag before adding its own, so the two window flags are
        // never set together.
        if (bundle.getBoolean("BUNDLE_FULLSCREEN")) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition transition = new AutoTransition();

            // Window features must be requested before setContentView adds content, which is why
            // this block runs ahead of it.
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setSharedElementEnterTransition(transition);
            getWindow().setSharedElementExitTransition(transition);

            ActivityCompat.a(this, new SharedElementCallback() {
                @Override
                public void onRejectSharedElements(List<View> sharedElements) {
                    for (View view : sharedElements) {
                        if (view instanceof PhotoDraweeView) {
                            PhotoDraweeView photoDraweeView = (PhotoDraweeView) view;

                            //noinspection ConstantConditions
                            photoDraweeView.a.a(1f, true);
                        }
                    }
                }
            });
        }

        setContentView(R.layout.activity_photoview);
        imageView = findViewById(R.id.image_view);

        String sharedElementName = bundle.getString("BUNDLE_SHARED_ELEMENT_NAME");
        // Giving the image view the same transition name as the caller's view is what pairs the
        // two for the shared-element animation.
        if (!TextUtils.isEmpty(sharedElementName)) {
            ViewCompat.setTransitionName(imageView, sharedElementName);
        }

        url = bundle.getString("BUNDLE_URL");
        String placeholderUrl = bundle.getString("BUNDLE_PLACEHOLDER_URL");

        // The matrix stays off while loading and is turned on in onFinalImageSet once image info
        // is known.
        imageView.setEnableDraweeMatrix(false);

        PipelineDraweeControllerBuilder builder = Fresco.a();
        // Show the placeholder as a low-resolution image while the full one loads
        if (!TextUtils.isEmpty(placeholderUrl) && !StringUtil.equals(url, placeholderUrl)) {
            builder.c = ImageRequest.fromUri(placeholderUrl);
            builder.a();
        }

        AbstractDraweeController controller = builder
                .a(ImageRequest.fromUri(url))
                .setOldController(imageView.getController())
                .setControllerListener(new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);

                        // The matrix is enabled and the info values handed to the view only when
                        // the callback actually carries image info.
                        if (imageView != null && imageInfo != null) {
                            ImageInfo info = (ImageInfo) imageInfo;
                            imageView.setEnableDraweeMatrix(true);
                            imageView.a(info.e(), info.f());
                        }
                    }

                    @Override
                    public void b(String id, Throwable throwable) {
                        super.b(id, throwable);

                        // This override turns the matrix back off, returning the view to the state
                        // it had while loading.
                        if (imageView != null) {
                            imageView.setEnableDraweeMatrix(false);
                        }
                    }
                })
                .d();

        imageView.setController(controller);
        imageView.setOnViewTapListener(new f() {
            @Override
            public void a() {
                PhotoViewActivity.this.onBackPressed();
            }
        });

        saveView = findViewById(R.id.save_view);
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button blocks a second save while one is in flight. fileSaveEvent
                // enables it again only on failure.
                saveView.setEnabled(false);

                ImageRequest imageRequest = ImageRequest.fromUri(url);
                // The decoded image is fetched again through the pipeline rather than read from
                // the view. One shared single-thread executor serves every tap.
                Fresco.c().fetchDecodedImage(imageRequest, null, ImageRequest.RequestLevel.FULL_FETCH)
                        .subscribe(new SaveBitmapSubscriber(PhotoViewActivity.this), SAVE_EXECUTOR);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity so that fileSaveEvent can receive the ImageSaveEvent produced by
        // a save.
        EventBusUtil.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.a().b(this);
    }

    /**
     * ThreadMode.MAIN runs this handler on the main thread, which the toast and view calls need,
     * because the save itself ran on SAVE_EXECUTOR's thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fileSaveEvent(ImageSaveEvent event) {
        // After a success the button stays disabled so the same image is not saved again. After a
        // failure it is enabled so the user can retry.
        if (event.success) {
            String appName = App.getContext().getString(R.string.app_name);
            String format = App.getContext().getString(R.string.save_image_success_format, appName);

            ToastUtils.show(format, Toast.LENGTH_SHORT);

            saveView.setEnabled(false);
            ViewCompat.s(saveView).a(0.0F).a(200L).b();
        } else {
            String failure = App.getContext().getString(R.string.save_image_failure);

            ToastUtils.show(failure, Toast.LENGTH_SHORT);

            saveView.setEnabled(true);
        }
    }
}
