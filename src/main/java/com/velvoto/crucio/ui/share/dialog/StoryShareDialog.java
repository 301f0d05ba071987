/*
 * Bottom sheet for sharing a story. newInstance stores the story id, the source and an optional
 * path as arguments, and b(Bundle) reads them into fields. The view gets one listener on five
 * channel buttons, plus a long-image button when that is allowed. A channel tap requests share
 * info from ApiManager for the story and channel. share() turns the response into a ShareObject,
 * wraps it in a ShareEvent and then calls a().
 */
package com.velvoto.crucio.ui.share.dialog;

import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.ShareInfo;
import com.velvoto.crucio.events.ShareEvent;
import com.velvoto.crucio.network.ShareSettings;
import com.velvoto.crucio.network.exception.ApiErrorHelper;
import com.velvoto.crucio.network_ex.ApiManager;

import li.etc.skycommons.lang.StringUtil;
import com.velvoto.crucio.rx.RxSchedulers;
import li.etc.skyshare.tools.ShareFactory;
import li.etc.skyshare.model.ShareObject;

public class StoryShareDialog extends BottomSheetDialogFragment {
    String storyUuid;
    private String source;
    private io.reactivex.b.b disposable;
    /**
     * Null when newInstance got an empty lotteryUrl; it is forwarded both to the long-image screen
     * and as the last argument of the mini program share.
     */
    String path;

    public static StoryShareDialog newInstance(String storyUuid, String source, String lotteryUrl) {
        StoryShareDialog dialog = new StoryShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_story_uuid", storyUuid);
        bundle.putString("bundle_source", source);
        if (!TextUtils.isEmpty(lotteryUrl)) {
            bundle.putString("bundle_path", lotteryUrl);
        }
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            storyUuid = bundle.getString("bundle_story_uuid");
            source = bundle.getString("bundle_source");
            path = bundle.getString("bundle_path");
        } else {
            a();
        }
    }

    /**
     * True only when source is exactly story_detail and ShareSettings allows story screenshots.
     * Both layout choice and view setup check it, so share_long_image_view is looked up only in
     * the layout that holds it.
     */
    protected boolean isLongImageShareEnabled() {
        return StringUtil.equals(source, "story_detail") && ShareSettings.isAllowSharingStoryScreenshot();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(isLongImageShareEnabled() ? R.layout.dialog_share_with_long_image : R.layout.dialog_share, container, false);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        setCancelable(true);

        view.findViewById(R.id.share_qq_view).setOnClickListener(clickListener);
        view.findViewById(R.id.share_qzone_view).setOnClickListener(clickListener);
        view.findViewById(R.id.share_weixin_view).setOnClickListener(clickListener);
        view.findViewById(R.id.share_weixin_line_view).setOnClickListener(clickListener);
        view.findViewById(R.id.share_weibo_view).setOnClickListener(clickListener);

        if (isLongImageShareEnabled()) {
            view.findViewById(R.id.share_long_image_view).setOnClickListener(v -> {
                MainNavigator.getInstance().launchStoryShareImageFragment(v, storyUuid, source, path);
                a();
            });
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int channel;
            switch (view.getId()) {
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
                    return;
            }

            // Each tap disposes the previous subscription before storing the new one, so e()
            // disposes any pending request. Errors are swallowed and the dialog stays open.
            if (disposable != null) {
                disposable.dispose();
            }
            // The platform passed to share() comes from the response, not from the button that was
            // tapped.
            disposable = ApiManager.getShareInfo("story", storyUuid, source, channel)
                    .a(RxSchedulers.ioToMain)
                    .a(response -> share(response.share, response.platform),
                            ApiErrorHelper.consumer(exception -> {
                                //ignore
                            }));
        }
    };

    @Override
    public final void e() {
        super.e();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void share(ShareInfo shareInfo, String platform) {
        ShareObject shareObject;
        // The mini program form is used only when the response platform is weixin and the setting
        // is on. Every other case, including weixin with the setting off, gets a web share with
        // the title, description and url. For example, storyUuid abc gives the path
        // /pages/story_detail/index?sid=abc.
        if (StringUtil.equals("weixin", platform) && ShareSettings.isEnableWXMiniProgramSharing()) {
            // share to WeChat as a mini program page
            String miniProgramPath = String.format("/pages/story_detail/index?sid=%s", storyUuid);
            shareObject = ShareFactory.createMiniProgramShare(shareInfo.title, shareInfo.desc, shareInfo.url, miniProgramPath, path);
        } else {
            shareObject = ShareFactory.createWebShare(platform, shareInfo.title, shareInfo.desc, shareInfo.url);
        }
        org.greenrobot.eventbus.c.a().d(new ShareEvent(shareObject));
        a();
    }
}
