/*
 * Bottom sheet that shares a story to one of five channel buttons or, when allowed, asks for a
 * long screenshot image. A channel click maps the button id to a channel number and asks ApiClient
 * for share info. The integer returned in the result pair is turned into a channel name by
 * ShareChannel, and ShareUriProvider then supplies an image Uri. Finally ShareData is built and
 * posted as a ShareEvent on EventBus, so the share itself is handed off to whoever receives that
 * event. The story uuid, source, thumbnail path and cover uuid come from the arguments read in
 * onCreate, and every subscription is passed to mCompositeDisposable.
 */
package com.velvoto.crucio.ui.story.share;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.core.util.Pair;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velvoto.crucio.R;
import com.velvoto.crucio.events.ShareEvent;
import com.velvoto.crucio.events.share.LongImageEvent;
import com.velvoto.crucio.model.ShareInfo;
import com.velvoto.crucio.network.ApiClient;
import com.velvoto.crucio.network.AvatarUrlHelper;
import com.velvoto.crucio.network.response.exception.ResponseExceptionHandler;
import com.velvoto.crucio.rx.RxSchedulers;
import com.velvoto.crucio.tools.ShareChannel;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.share.ShareUriProvider;

import org.greenrobot.eventbus.EventBus;

import li.etc.skycommons.lang.StringUtil;
import li.etc.skyhttpclient.rx.SkyClient;
import li.etc.skyshare.factory.ShareDataFactory;
import li.etc.skyshare.model.ShareData;

public class StoryShareLinkDialog extends BottomSheetDialogFragment {
    private String mStoryUuid;
    private String mShareSource;
    private String mMiniProgramThumbFilePath;
    private String mCoverUuid;
    private io.reactivex.b.a mCompositeDisposable = new io.reactivex.b.a();
    /**
     * One listener is shared by all five channel buttons; it tells them apart by view id.
     */
    private View.OnClickListener mShareClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            int channel;

            // Only these five ids start a request, with channel numbers 1 to 5. Any other id falls
            // to default, where the click is only tracked and no request is made.
            switch (v.getId()) {
                case R.id.share_weixin_view:
                    channel = 1;
                    break;
                case R.id.share_weixin_line_view:
                    channel = 2;
                    break;
                case R.id.share_qq_view:
                    channel = 3;
                    break;
                case R.id.share_qzone_view:
                    channel = 4;
                    break;
                case R.id.share_weibo_view:
                    channel = 5;
                    break;
                default:
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
            }

            // The "story" type and the uuid and source from the arguments go with the channel
            // number. A success goes to handleShareResult, and a failure is turned into a toast
            // through ResponseExceptionHandler.
            io.reactivex.b.b disposable = ApiClient.getShareInfo("story", mStoryUuid, mShareSource, channel)
                    .a(SkyClient.schedulers())
                    .a(pair -> handleShareResult(pair)
                            , ResponseExceptionHandler.handle(ToastUtils::show));

            mCompositeDisposable.a(disposable);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        // A null ShareInfo closes the dialog without sharing; otherwise the pair's integer becomes
        // a channel name, which processShare and doShare rely on.
        private void handleShareResult(Pair<ShareInfo, Integer> pair) {
            ShareInfo shareInfo = pair.first;
            String shareChannel = ShareChannel.toName(pair.second);

            if (shareInfo != null) {
                processShare(shareInfo, shareChannel);
            } else {
                dismissAllowingStateLoss();
            }
        }
    };

    /**
     * An empty thumbnail path or cover uuid is not put in the bundle, so the matching field read
     * in onCreate is null rather than "".
     */
    public static StoryShareLinkDialog newInstance(String storyUuid, String shareSource, String miniProgramThumbFilePath, String coverUuid) {
        StoryShareLinkDialog fragment = new StoryShareLinkDialog();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_story_uuid", storyUuid);
        bundle.putString("bundle_source", shareSource);
        if (!TextUtils.isEmpty(miniProgramThumbFilePath)) {
            bundle.putString("bundle_path", miniProgramThumbFilePath);
        }
        if (!TextUtils.isEmpty(coverUuid)) {
            bundle.putString("bundle_cover_uuid", coverUuid);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    public static StoryShareLinkDialog newInstance(String storyUuid, String shareSource, String path) {
        // Passing "" for the cover means the cover key is never stored. For example,
        // newInstance("s1", "story_detail", path) leaves mCoverUuid null.
        return newInstance(storyUuid, shareSource, path, "");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            // The window is flagged fullscreen so that showing the sheet does not bring back the
            // status bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments there is no story to share, so the dialog closes before any field is
        // set.
        if (bundle == null) {
            dismissAllowingStateLoss();
            return;
        }
        mStoryUuid = bundle.getString("bundle_story_uuid");
        mShareSource = bundle.getString("bundle_source");
        mMiniProgramThumbFilePath = bundle.getString("bundle_path");
        mCoverUuid = bundle.getString("bundle_cover_uuid");
    }

    protected boolean enableStoryScreenshot() {
        // This is true only when the source is exactly "story_detail" and the helper allows
        // screenshots. For example, source "story_list" always gets the plain layout.
        return StringUtil.equals(mShareSource, "story_detail") && AvatarUrlHelper.isAllowSharingStoryScreenshot();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int res = enableStoryScreenshot() ? R.layout.dialog_share_with_long_image : R.layout.dialog_share;
        return inflater.inflate(res, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setCancelable(true);

        view.findViewById(R.id.share_qq_view).setOnClickListener(mShareClickListener);
        view.findViewById(R.id.share_qzone_view).setOnClickListener(mShareClickListener);
        view.findViewById(R.id.share_weixin_view).setOnClickListener(mShareClickListener);
        view.findViewById(R.id.share_weixin_line_view).setOnClickListener(mShareClickListener);
        view.findViewById(R.id.share_weibo_view).setOnClickListener(mShareClickListener);

        // 分享图
        if (enableStoryScreenshot()) {
            // The same check that chose the layout in onCreateView guards this line, so the
            // long-image listener is wired only when the long-image layout was inflated. A tap
            // posts LongImageEvent(false) and closes the sheet.
            view.findViewById(R.id.share_long_image_view).setOnClickListener(v -> {
                LongImageEvent longImageEvent = new LongImageEvent(false);
                EventBus.getDefault().post(longImageEvent);
                dismissAllowingStateLoss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCompositeDisposable.a();
    }

    /**
     * The share is finished asynchronously, and the result is delivered on the main thread
     * scheduler before doShare runs.
     */
    private void processShare(ShareInfo shareInfo, String channel) {
        io.reactivex.b.b disposable = ShareUriProvider.getUri(channel, mCoverUuid)
                .a(RxSchedulers.MainThreadScheduler.get())
                .c(throwable -> {
                    throwable.printStackTrace();
                    return Uri.EMPTY;
                })
                .a(uri -> doShare(shareInfo, channel, uri), Throwable::printStackTrace);

        mCompositeDisposable.a(disposable);
    }

    private void doShare(ShareInfo shareInfo, String channel, Uri uri) {
        ShareData shareData;
        // The mini-program form is used only when the channel name equals "weixin" and the helper
        // enables it; every other case uses the plain link form with the Uri.
        if (StringUtil.equals("weixin", channel) && AvatarUrlHelper.isEnableWXMiniProgramSharing()) {
            // For example, mStoryUuid "abc" gives the path "/pages/story_detail/index?sid=abc".
            String path = String.format("/pages/story_detail/index?sid=%s", mStoryUuid);
            // This branch uses the thumbnail file path from the arguments and ignores uri.
            shareData = ShareDataFactory.createMiniProgram(shareInfo.title, shareInfo.desc, shareInfo.url, path, mMiniProgramThumbFilePath);
        } else {
            shareData = ShareDataFactory.create(channel, shareInfo.title, shareInfo.desc, shareInfo.url, uri);
        }

        ShareEvent shareEvent = new ShareEvent(shareData);
        EventBus.getDefault().post(shareEvent);

        // The sheet closes only after the event is posted, so the receiver already has the data.
        dismissAllowingStateLoss();
    }
}
