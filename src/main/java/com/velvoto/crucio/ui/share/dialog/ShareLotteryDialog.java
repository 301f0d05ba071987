/*
 * Dialog that shares a single story. It uses a fullscreen window with a slide-from-bottom
 * animation. Every platform button requests share content for target "story" and source
 * "story_detail". ShareCallback then builds the ShareMessage, posts a ShareEvent and dismisses.
 * When the config allows screenshot sharing, a long-image button opens LongImageCreateDialog. Taps
 * on the root layout, or any other unmatched view, just close the dialog.
 */
package com.velvoto.crucio.ui.share.dialog;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velvoto.crucio.R;
import com.velvoto.crucio.event.ShareEvent;
import unnamed.ShareContent;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiUrl;
import app.dto.AppConfig;
import com.lorradex.bridge2.LifecycleCallback;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.story.story.LongImageCreateDialog;
import com.velvoto.crucio.ui.ugc.dialogs.UgcShareDialog;

import org.greenrobot.eventbus.EventBus;

import li.etc.skycommons.app.FragmentUtil;
import li.etc.skycommons.text.StringUtil;
import li.etc.skyshare.model.ShareMessage;

public class ShareLotteryDialog extends DialogFragment implements View.OnClickListener {
    private String storyUuid;
    private String path;

    /**
     * Only the story id and the local image path are stored. The title, description and url are
     * always fetched at click time.
     */
    public static ShareLotteryDialog newInstance(String storyUuid, String path) {
        ShareLotteryDialog sl = new ShareLotteryDialog();

        Bundle bundle = new Bundle();
        bundle.putString("bundle_story_uuid", storyUuid);
        bundle.putString("bundle_path", path);
        sl.setArguments(bundle);

        return sl;
    }

    @Override
    public int getTheme() {
        // super.onCreateDialog builds the dialog with this style, before the window flags below
        // are applied.
        return R.style.SkyDialog_Fullscreen_Translucent;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int dialogViewId = AppConfig.isAllowSharingStoryScreenshot() ? R.layout.dialog_share_lottery_with_long_image : R.layout.dialog_share_lottery;
        return inflater.inflate(dialogViewId, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            // Applied to every instance, because this dialog has no fullscreen argument. The
            // window animation is set on the attributes before the dialog is shown.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getAttributes().windowAnimations = R.style.AnimationSlideBottom;
        }

        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets back presses and outside touches cancel the dialog.
        setCancelable(true);
        Bundle bundle = getArguments();
        storyUuid = bundle.getString("bundle_story_uuid");
        path = bundle.getString("bundle_path");

        view.findViewById(R.id.share_qq_view).setOnClickListener(this);
        view.findViewById(R.id.share_qzone_view).setOnClickListener(this);
        view.findViewById(R.id.share_weixin_view).setOnClickListener(this);
        view.findViewById(R.id.share_weixin_line_view).setOnClickListener(this);
        view.findViewById(R.id.share_weibo_view).setOnClickListener(this);
        // Root-layout taps fall to the default case in onClick and dismiss the dialog, so touching
        // the area outside the buttons closes it.
        view.findViewById(R.id.root_layout).setOnClickListener(this);

        if (AppConfig.isAllowSharingStoryScreenshot()) {
            view.findViewById(R.id.share_long_image_view).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The long-image and default cases leave this at 0, which sends them to dismiss instead of
        // a fetch.
        int shareType = 0;
        switch (v.getId()) {
            case R.id.share_qq_view:
                shareType = 3;
                break;
            case R.id.share_qzone_view:
                shareType = 4;
                break;
            case R.id.share_weixin_view:
                shareType = 1;
                break;
            case R.id.share_weixin_line_view:
                shareType = 2;
                break;
            case R.id.share_weibo_view:
                shareType = 5;
                break;
            case R.id.share_long_image_view:
                DialogFragment dialog = LongImageCreateDialog.newInstance(storyUuid);
                FragmentUtil.showDialog(dialog, LongImageCreateDialog.class, getFragmentManager());
                break;
            default:
                break;
        }

        // A platform tap keeps the dialog open until the fetch succeeds. On error only a toast is
        // shown and the dialog stays.
        if (shareType != 0) {
            ApiUrl.fetchShareContent("story", storyUuid, "story_detail", shareType,
                    new ShareCallback(UgcShareDialog.getPlatformName(shareType)));
        } else {
            // Covers root-layout taps and the long-image button. In the long-image case,
            // LongImageCreateDialog is already showing when this dialog closes.
            dismiss();
        }
    }

    private final class ShareCallback extends LifecycleCallback<ShareContent> {
        private final String platform;

        public ShareCallback(String platform) {
            this.platform = platform;
        }

        @Override
        public void onSuccess(ShareContent shareContent) {
            // A null result or a detached fragment skips the event and leaves the dialog open.
            if (shareContent != null && getActivity() != null) {
                ShareMessage shareMessage = new ShareMessage(platform, shareContent.getTitle(), shareContent.getDesc(), shareContent.getUrl());
                // The mini-program branch here depends only on the config flag, and unlike
                // ShareDialog it sets no thumbnail url.
                if (StringUtil.isEqual("weixin", platform) && AppConfig.isEnableWXMiniProgramSharing()) {
                    shareMessage.setImageLocalPath(path);
                    // For example, storyUuid "abc" gives "/pages/story_detail/index?sid=abc".
                    shareMessage.setMiniProPath(String.format("/pages/story_detail/index?sid=%s", storyUuid));
                    shareMessage.setShareType(3);
                } else {
                    shareMessage.setShareType(1);
                }

                ShareEvent shareEvent = new ShareEvent(shareMessage);
                EventBus.getDefault().post(shareEvent);

                dismiss();
            }
        }

        @Override
        public void onError(ApiError error) {
            ToastUtils.show(error.getMsg());
        }
    }
}
