/*
 * Shares a story screenshot to one social channel from a bottom sheet. newInstance passes the
 * screenshot path and the story, serialized to JSON, through the arguments. onViewCreated restores
 * them, derives the share URL and records the bottom inset. Tapping a channel builds a share image
 * with StoryShareHelper.createShareImage using that inset. The resulting image path is then handed
 * to ShareActivity along with the channel and URL, and the dialog dismisses itself. mDisposable
 * holds the current image build and is disposed on a repeated tap and in onDestroyView.
 */
package com.velvoto.crucio.ui.story.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.core.view.ViewCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velvoto.crucio.R;
import com.velvoto.crucio.model.story.StoryComposite;
import com.velvoto.crucio.rx.RxSchedulers;

import io.reactivex.disposables.Disposable;
import li.etc.skyshare.ShareActivity;
import li.etc.skyshare.builder.Share2Builder;
import li.etc.skyshare.model.Share2;

/**
 * 分享截图
 */
public class StoryScreenshotShareDialog extends BottomSheetDialogFragment {

    private String mScreenshotPath;
    /**
     * Empty until onViewCreated derives it from the story uuid.
     */
    private String mShareUrl = "";
    private StoryComposite mStoryComposite;
    /**
     * Bottom window inset in pixels, passed to createShareImage; it stays 0 until initInset or the
     * insets listener sets it.
     */
    private int mInsetBottom;

    private Disposable mDisposable;

    public StoryScreenshotShareDialog() {
    }

    public static StoryScreenshotShareDialog newInstance(String path, StoryComposite storyComposite) {
        Bundle args = new Bundle();
        args.putString("bundle_path", path);
        // A Bundle cannot hold the StoryComposite object itself, so it travels as a JSON string
        // that onViewCreated parses back.
        args.putString("bundle_story", JSON.toJSONString(storyComposite));
        StoryScreenshotShareDialog fragment = new StoryScreenshotShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_share_story_screenshot, container, false);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // Any failure here, whether missing arguments, an unparsable story or a null path,
        // dismisses the dialog before any listener is attached.
        try {
            if (arguments == null) {
                throw new NullPointerException();
            }
            mScreenshotPath = arguments.getString("bundle_path");
            mStoryComposite = JSON.parseObject(arguments.getString("bundle_story"), StoryComposite.class);

            if (mScreenshotPath == null || mStoryComposite == null) {
                throw new NullPointerException();
            }

            // The nested story.uuid access is also inside the try, so a story without that field
            // ends in the same dismiss.
            mShareUrl = StoryShareHelper.getShareUrl(mStoryComposite.story.uuid);
        } catch (Exception e) {
            dismissAllowingStateLoss();
            return;
        }

        // The inset is recorded before any channel can be tapped, because each tap reads
        // mInsetBottom.
        initInset();

        view.findViewById(R.id.share_qq_view).setOnClickListener(mShareClickListener);
        view.findViewById(R.id.share_qzone_view).setOnClickListener(mShareClickListener);
        view.findViewById(R.id.share_weixin_view).setOnClickListener(mShareClickListener);
        view.findViewById(R.id.share_weixin_line_view).setOnClickListener(mShareClickListener);
        view.findViewById(R.id.share_weibo_view).setOnClickListener(mShareClickListener);
    }

    private void initInset() {
        Window window = getDialog().getWindow();
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, the value is refreshed on every insets dispatch to the decor
            // view, so it is 0 until the first dispatch.
            ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), (v, insets) -> {
                mInsetBottom = insets.getSystemWindowInsetBottom();
                return insets;
            });
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        Resources resources = activity.getResources();
        // getIdentifier returns 0 when the platform has no such dimen, and in that case the else
        // branch sets the inset to 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            Display display = activity.getWindowManager().getDefaultDisplay();

            // Real display size is only available from API 17
            DisplayMetrics dm = new DisplayMetrics();
            // Below API 17, dm keeps its zero fields, so realHeight and realWidth are 0, both
            // differences are negative, and haveNav ends up false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealMetrics(dm);
            }

            int realHeight = dm.heightPixels;
            int realWidth = dm.widthPixels;

            dm = new DisplayMetrics();
            display.getMetrics(dm);

            int usableHeight = dm.heightPixels;
            int usableWidth = dm.widthPixels;
            // A navigation bar is assumed when the real size exceeds the usable size. For example,
            // a real height of 1920 and a usable height of 1794 give 126 > 0, so the platform
            // navigation bar height is used.
            boolean haveNav = (realWidth - usableWidth > 0) || (realHeight - usableHeight > 0);
            mInsetBottom = haveNav ? resources.getDimensionPixelSize(resourceId) : 0;
        } else {
            mInsetBottom = 0;
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing first stops a pending image build from calling ShareActivity.start after the
        // view is gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroyView();
    }

    private View.OnClickListener mShareClickListener = view -> {
        String channel;
        // Maps each share view to the channel key given to Share2Builder; any other id is only
        // tracked, and no share starts.
        switch (view.getId()) {
            case R.id.share_qq_view:
                channel = "qq";
                break;
            case R.id.share_qzone_view:
                channel = "qzone";
                break;
            case R.id.share_weibo_view:
                channel = "weibo";
                break;
            case R.id.share_weixin_view:
                channel = "weixin";
                break;
            case R.id.share_weixin_line_view:
                channel = "pengyouquan";
                break;
            default:
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }

        // A second tap disposes the earlier build before replacing mDisposable, so only the
        // latest build starts a share.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // The disposable is assigned before the click is tracked, so a repeated tap can cancel
        // this build.
        mDisposable = StoryShareHelper.createShareImage(mStoryComposite, mScreenshotPath, mInsetBottom)
                .compose(RxSchedulers.mainThread())
                .subscribe(imagePath -> {
                    String shareUrl = mShareUrl;
                    // Only the image and shareUrl carry the content, because the channel URL is
                    // passed empty.
                    String channelUrl = "";
                    Share2 share2 = Share2Builder.createImageShare(channel, channelUrl, shareUrl, imagePath);

                    // The dialog dismisses only after the share screen is started; on error it
                    // stays open, and the error is only printed.
                    ShareActivity.start(getActivity(), share2);

                    dismissAllowingStateLoss();
                }, Throwable::printStackTrace);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    };

}
