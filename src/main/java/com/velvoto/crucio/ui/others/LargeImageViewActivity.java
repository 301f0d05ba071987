/*
 * Full-screen viewer for one image. launch packs the URL and the ImageBean, as JSON, into the
 * intent. onCreate shows a preview sized from the bean, then either shows a PNG already cached at
 * imageFile or asks Fresco for the full image. ImageSaveCallback writes that image to the same
 * imageFile and announces it with a FileFetchEvent, which this activity handles on the main thread
 * while registered between onResume and onPause. showImage then swaps the preview for the zoomable
 * LargeImageView, or shows an error toast.
 */
package com.velvoto.crucio.ui.others;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.events.FileFetchEvent;
import com.velvoto.crucio.model.ImageBean;
import com.velvoto.crucio.network.ShareSettings;
import com.velvoto.crucio.tools.ImageFileUtils;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseActivity;

import java.io.File;

import li.etc.skycommons.events.EventBusUtil;
import li.etc.skycommons.io.FileUtil;
import li.etc.skycommons.view.WindowUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LargeImageViewActivity extends BaseActivity {
    private LargeImageView largeImageView;
    private SimpleDraweeView previewImageView;
    private View loadingView;
    View toolbarLayout;
    View downloadButton;

    private String imageUrl;
    private ImageBean imageInfo;

    boolean fullscreen = true;
    File imageFile;

    /**
     * Fixed zoom bounds for LargeImageView: the hook returns 2.0 from getMaxScale$53106d94 and 1.0
     * from getMinScale$53106d94.
     */
    private LargeImageView.CriticalScaleValueHook scaleValueHook = new LargeImageView.CriticalScaleValueHook() {
        public final float getMaxScale$53106d94() {
            return 2.0F;
        }

        public final float getMinScale$53106d94() {
            return 1.0F;
        }
    };

    public static void launch(Activity activity, String imageUrl, ImageBean image) {
        Intent intent = new Intent(activity, LargeImageViewActivity.class);
        // If this activity is already in the task, these flags clear the activities above it and
        // deliver the intent to that instance instead of creating a second viewer.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_fullscreen", true);
        bundle.putString("bundle_url", imageUrl);
        bundle.putString("bundle_image", JSON.toJSONString(image));

        intent.putExtras(bundle);
        intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4);

        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // Without extras there is no URL or image data to show, so setup stops right after that
        // call.
        if (bundle == null) {
            ActivityCompat.b(this);
            return;
        }
        imageUrl = bundle.getString("bundle_url");
        imageInfo = JSON.parseObject(bundle.getString("bundle_image"), ImageBean.class);

        // launch always sets this key to true; the else branch only applies to intents built
        // elsewhere.
        if (bundle.getBoolean("bundle_fullscreen")) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }

        WindowUtil.applySystemBarLayout(getWindow());
        WindowUtil.applySystemBarColor(getWindow());
        WindowUtil.setLightStatusBar(getWindow(), false);

        setContentView(R.layout.activity_large_image_view);

        toolbarLayout = findViewById(R.id.toolbar_layout);
        loadingView = findViewById(R.id.loading_view);
        largeImageView = findViewById(R.id.image_view);

        String sharedName = bundle.getString("bundle_shared_element_name");
        // launch puts no shared-element key, so for its intents the name is null and no transition
        // name is set.
        if (!TextUtils.isEmpty(sharedName)) {
            ViewCompat.setTransitionName(largeImageView, sharedName);
        }

        previewImageView = findViewById(R.id.drawee_image_view);
        int screenWidth = App.getScreenWidth();
        // The preview's size comes from the bean's width and height fitted against the screen
        // width, and its URI is requested for that same width.
        int[] imageSize = li.etc.skycommons.image.ImageSizeUtil.fitToWidth(imageInfo.getWidth(), imageInfo.getHeight(), screenWidth);
        int w = imageSize[0];
        int h = imageSize[1];

        ViewGroup.LayoutParams layoutParams = previewImageView.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        previewImageView.setLayoutParams(layoutParams);

        Uri uri = ShareSettings.getImageUri(imageInfo.getUuid(), screenWidth);
        previewImageView.setImageURI(uri);

        File file = ImageFileUtils.getDownloadedFile(App.getContext(), getFileNameFromUrl(this.imageUrl));
        downloadButton = findViewById(R.id.download);
        // The download button is shown only when getDownloadedFile gives no existing file; the
        // listener receives that file, which may be null.
        downloadButton.setVisibility(file != null && file.exists() ? View.GONE : View.VISIBLE);
        downloadButton.setOnClickListener(new DownloadClickListener(this, file));

        largeImageView.setCriticalScaleValueHook(scaleValueHook);
        largeImageView.setEnabled(true);
        largeImageView.setOnClickListener(new ImageClickListener(this));

        findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));

        // imageFile is the cache copy shared with ImageSaveCallback; for example, a last segment
        // of photo.jpeg gives kuaidian_photo.png in the cache directory.
        imageFile = new File(FileUtil.getCacheDirectory(App.getContext(), true), String.format("kuaidian_%s.png", getFileNameFromUrl(imageUrl)));
        // A cached copy skips the fetch: the preview is hidden at once and the file goes straight
        // to showImage. Otherwise the preview stays up while Fresco fetches on the thread pool.
        if (imageFile.exists()) {
            previewImageView.setVisibility(View.GONE);
            showImage(imageFile);
        } else {
            previewImageView.setVisibility(View.VISIBLE);

            Fresco.getImagePipeline().a(ImageRequest.fromUri(imageUrl))
                    .subscribe(new ImageSaveCallback(this), AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public static String getFileNameFromUrl(String url) {
        // Drops the last five characters of the final path segment, so photo.jpeg becomes photo.
        // The segment must be at least five characters long, or substring throws.
        String path = Uri.parse(url).getLastPathSegment();
        return path.substring(0, path.length() - 5);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because registration lasts only while resumed, a FileFetchEvent posted while paused is
        // not handled by this instance.
        EventBusUtil.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fileFetchEvent(FileFetchEvent event) {
        showImage(event.file);
    }

    private void showImage(File file) {
        // On success the download button is enabled and the file goes to LargeImageView. On a null
        // or missing file the button is disabled and an error toast is shown. Both paths hide the
        // loading view and fade out the preview.
        if (file != null && file.exists()) {
            downloadButton.setEnabled(true);
            loadingView.setVisibility(View.GONE);
            largeImageView.setImage(new FileBitmapDecoderFactory(file));
            fadeOutPreview();
        } else {
            downloadButton.setEnabled(false);
            loadingView.setVisibility(View.GONE);
            fadeOutPreview();
            ToastUtils.show(App.getContext().getString(R.string.crop_fetch_bitmap_error));
        }
    }

    private void fadeOutPreview() {
        // Fades the preview to transparent over 200 ms and sets it GONE only when the animation
        // ends.
        previewImageView.animate().alpha(0).setDuration(200).setListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animation) {
            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                previewImageView.setVisibility(View.GONE);
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {
            }
        }).start();
    }
}
